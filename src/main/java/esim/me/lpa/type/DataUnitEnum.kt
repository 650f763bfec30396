/*
 * Enum for the DataUnitEnum GraphQL type, with a fallback for unlisted values.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class DataUnitEnum(
  val rawValue: String,
) {
  MB("MB"),
  GB("GB"),
  TB("TB"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("DataUnitEnum", listOf("MB", "GB", "TB"))

    /**
     * Does an exact, case-sensitive match: "GB" gives GB, while "gb" or "KB" gives UNKNOWN__.
     * UNKNOWN__ is left out of the EnumType list.
     */
    fun safeValueOf(rawValue: String): DataUnitEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
