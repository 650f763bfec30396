/*
 * Binds the built-in Boolean scalar for use in compiled selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ScalarType

class GraphQLBoolean {
  companion object {
    val type: ScalarType = ScalarType("Boolean")
  }
}
