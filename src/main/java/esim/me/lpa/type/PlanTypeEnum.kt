/*
 * Enum for plan kinds, used by the uiccInfo planType field.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class PlanTypeEnum(
  val rawValue: String,
) {
  DATA("DATA"),
  DATA_VOICE("DATA_VOICE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("PlanTypeEnum", listOf("DATA", "DATA_VOICE"))

    /**
     * Uses exact matching, so "DATA_VOICE" gives DATA_VOICE, while "VOICE" or "data" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PlanTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
