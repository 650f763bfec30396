/*
 * Holds the Apollo schema object type descriptor for the GraphQL type Promotion.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Promotion {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Promotion").build()
  }
}
