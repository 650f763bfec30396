/*
 * Enum for log levels, where ERROR is the only server value.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class LogLevelEnum(
  val rawValue: String,
) {
  ERROR("ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("LogLevelEnum", listOf("ERROR"))

    /**
     * Returns ERROR only for the exact string "ERROR", and UNKNOWN__ for any other input.
     */
    fun safeValueOf(rawValue: String): LogLevelEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
