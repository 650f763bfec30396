/*
 * Binds the built-in Float scalar, used by the services amount field.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ScalarType

class GraphQLFloat {
  companion object {
    val type: ScalarType = ScalarType("Float")
  }
}
