/*
 * Maps the UPGRADE and TRANSFER strings to constants; safeValueOf returns UNKNOWN__ for any other
 * string, and the schema list leaves UNKNOWN__ out.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class ServiceTypeEnum(
  val rawValue: String,
) {
  UPGRADE("UPGRADE"),
  TRANSFER("TRANSFER"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ServiceTypeEnum", listOf("UPGRADE", "TRANSFER"))

    fun safeValueOf(rawValue: String): ServiceTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
