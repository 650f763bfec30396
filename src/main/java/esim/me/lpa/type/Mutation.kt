/*
 * Names the Mutation root object type for Apollo.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Mutation").build()
  }
}
