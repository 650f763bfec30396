/*
 * Profile history upload arguments: profileId and status are required, and time is optional.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class UploadProfileHistoryInput(
  val profileId: String,
  val status: HistoryStatusEnum,
  val time: Optional<String?> = Optional.Absent,
)
