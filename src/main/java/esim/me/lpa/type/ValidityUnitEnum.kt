/*
 * Maps the validity unit string DAY to a constant; safeValueOf turns any other string into
 * UNKNOWN__.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class ValidityUnitEnum(
  val rawValue: String,
) {
  DAY("DAY"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ValidityUnitEnum", listOf("DAY"))

    fun safeValueOf(rawValue: String): ValidityUnitEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
