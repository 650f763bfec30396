/*
 * Sign-up arguments in which only email is required. Every other field defaults to Absent, and its
 * adapter writes a field only when it is Present, sending Present(null) as an explicit null.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class SignUpInput(
  val address: Optional<String?> = Optional.Absent,
  val birthday: Optional<String?> = Optional.Absent,
  val city: Optional<String?> = Optional.Absent,
  val companyName: Optional<String?> = Optional.Absent,
  val country: Optional<String?> = Optional.Absent,
  val email: String,
  val firstName: Optional<String?> = Optional.Absent,
  val lastName: Optional<String?> = Optional.Absent,
  val registrationNumber: Optional<String?> = Optional.Absent,
  val subscribed: Optional<Boolean?> = Optional.Absent,
  val zipCode: Optional<String?> = Optional.Absent,
)
