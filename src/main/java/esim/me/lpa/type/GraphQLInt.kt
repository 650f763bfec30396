/*
 * Binds the built-in Int scalar for use in compiled selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ScalarType

class GraphQLInt {
  companion object {
    val type: ScalarType = ScalarType("Int")
  }
}
