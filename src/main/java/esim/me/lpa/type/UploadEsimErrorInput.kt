/*
 * Error upload arguments; both fields default to Absent and can be omitted.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class UploadEsimErrorInput(
  val cardId: Optional<String?> = Optional.Absent,
  val error: Optional<String?> = Optional.Absent,
)
