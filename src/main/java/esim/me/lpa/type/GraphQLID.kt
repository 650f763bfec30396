/*
 * Binds the built-in ID scalar, used by the non-null id fields.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ScalarType

class GraphQLID {
  companion object {
    val type: ScalarType = ScalarType("ID")
  }
}
