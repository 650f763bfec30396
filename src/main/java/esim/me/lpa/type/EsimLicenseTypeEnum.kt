/*
 * Enum for eSIM license kinds, with a fallback for values the client does not list.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class EsimLicenseTypeEnum(
  val rawValue: String,
) {
  OMNI("OMNI"),
  SINGLE("SINGLE"),
  MULTI("MULTI"),
  BLANK("BLANK"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("EsimLicenseTypeEnum", listOf("OMNI", "SINGLE", "MULTI", "BLANK"))

    /**
     * Scans values() for an exact rawValue match, so "MULTI" gives MULTI. Any string outside the
     * four listed names, or any case variant, yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): EsimLicenseTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
