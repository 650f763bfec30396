/*
 * Input object for an activity log entry, where every field is optional.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

/**
 * Each field defaults to Optional.Absent, which leaves it out of the request.
 * Optional.Present(null) sends an explicit null instead.
 */
data class ActivityLogInput(
  val activity: Optional<ActivityEnum?> = Optional.Absent,
  val esimId: Optional<String?> = Optional.Absent,
  val iccid: Optional<String?> = Optional.Absent,
  val level: Optional<LogLevelEnum?> = Optional.Absent,
  val log: Optional<String?> = Optional.Absent,
  val time: Optional<String?> = Optional.Absent,
)
