/*
 * Enum for profile history states, with UNKNOWN__ as the catch-all.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class HistoryStatusEnum(
  val rawValue: String,
) {
  DOWNLOADED("DOWNLOADED"),
  ACTIVATED("ACTIVATED"),
  ENABLED("ENABLED"),
  DISABLED("DISABLED"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("HistoryStatusEnum", listOf("DOWNLOADED", "ACTIVATED", "ENABLED", "DISABLED"))

    /**
     * Matches rawValue exactly. "ENABLED" gives ENABLED, while a new server state such as
     * "DELETED" gives UNKNOWN__ and does not throw.
     */
    fun safeValueOf(rawValue: String): HistoryStatusEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
