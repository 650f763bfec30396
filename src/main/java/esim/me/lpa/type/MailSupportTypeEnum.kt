/*
 * Enum for mail support request kinds, with a fallback entry.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.EnumType

enum class MailSupportTypeEnum(
  val rawValue: String,
) {
  ALREADY_ASSIGNED("ALREADY_ASSIGNED"),
  BLOCKED_ESIM("BLOCKED_ESIM"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("MailSupportTypeEnum", listOf("ALREADY_ASSIGNED", "BLOCKED_ESIM"))

    /**
     * Does an exact match: "BLOCKED_ESIM" gives BLOCKED_ESIM. Anything else, including lowercase
     * forms, yields UNKNOWN__, which is not in the EnumType list.
     */
    fun safeValueOf(rawValue: String): MailSupportTypeEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
