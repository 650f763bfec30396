/*
 * Enum for the ActivityEnum GraphQL type. It has no server values, so safeValueOf maps every
 * string, including UNKNOWN__, to UNKNOWN__.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class ActivityEnum(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ActivityEnum", listOf())

    fun safeValueOf(rawValue: String): ActivityEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
