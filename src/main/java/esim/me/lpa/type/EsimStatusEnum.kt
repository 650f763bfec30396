/*
 * Enum for eSIM status values, with a fallback entry.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class EsimStatusEnum(
  val rawValue: String,
) {
  ACTIVE("ACTIVE"),
  INACTIVE("INACTIVE"),
  BLOCKED("BLOCKED"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("EsimStatusEnum", listOf("ACTIVE", "INACTIVE", "BLOCKED"))

    /**
     * Returns the first entry whose rawValue equals the input exactly. "BLOCKED" gives BLOCKED,
     * and any other string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): EsimStatusEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
