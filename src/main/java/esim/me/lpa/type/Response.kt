/*
 * Holds the Apollo schema object type descriptor for the GraphQL type Response.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Response {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Response").build()
  }
}
