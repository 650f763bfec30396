/*
 * Maps the GraphQL coverage strings to constants; safeValueOf matches rawValue exactly, so an
 * unlisted string such as "local" becomes UNKNOWN__.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class ProfileCoverageEnum(
  val rawValue: String,
) {
  LOCAL("LOCAL"),
  REGIONAL("REGIONAL"),
  GLOBAL("GLOBAL"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ProfileCoverageEnum", listOf("LOCAL", "REGIONAL", "GLOBAL"))

    fun safeValueOf(rawValue: String): ProfileCoverageEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
