/*
 * Filter arguments for profile history; each field starts Absent, and its adapter leaves Absent
 * fields out of the JSON.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class ProfileHistoryFilterInput(
  val iccid: Optional<String?> = Optional.Absent,
  val cardId: Optional<String?> = Optional.Absent,
  val cursor: Optional<String?> = Optional.Absent,
  val slotPosition: Optional<String?> = Optional.Absent,
  val status: Optional<HistoryStatusEnum?> = Optional.Absent,
)
