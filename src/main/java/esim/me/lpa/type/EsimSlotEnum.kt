/*
 * Enum for eSIM slots, with UNKNOWN__ kept client-side only.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class EsimSlotEnum(
  val rawValue: String,
) {
  ESIM1("ESIM1"),
  ESIM2("ESIM2"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("EsimSlotEnum", listOf("ESIM1", "ESIM2"))

    /**
     * Does an exact match: "ESIM2" gives ESIM2, while "ESIM3" or "esim1" falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): EsimSlotEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
