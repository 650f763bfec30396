/*
 * Declares the EmailAddress custom scalar mapped to kotlin.Any, so values are untyped.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.CustomScalarType

class EmailAddress {
  companion object {
    val type: CustomScalarType = CustomScalarType("EmailAddress", "kotlin.Any")
  }
}
