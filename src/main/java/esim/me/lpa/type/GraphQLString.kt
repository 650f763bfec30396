/*
 * Binds the built-in String scalar for use in compiled selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ScalarType

class GraphQLString {
  companion object {
    val type: ScalarType = ScalarType("String")
  }
}
