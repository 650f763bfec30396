/*
 * Holds the Apollo schema object type descriptor for the GraphQL type Service.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Service {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Service").build()
  }
}
