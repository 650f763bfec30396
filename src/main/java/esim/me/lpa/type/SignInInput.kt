/*
 * Sign-in arguments: email is required, and the other fields default to Absent and are sent only
 * when set.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class SignInInput(
  val email: String,
  val esimAppUuid: Optional<String?> = Optional.Absent,
  val emailVerificationCode: Optional<String?> = Optional.Absent,
  val hardwareModel: Optional<String?> = Optional.Absent,
  val os: Optional<String?> = Optional.Absent,
)
