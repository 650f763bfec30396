/*
 * Holds the Apollo schema object type descriptor for the GraphQL type ServicesResponse.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class ServicesResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ServicesResponse").build()
  }
}
