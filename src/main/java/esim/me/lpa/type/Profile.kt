/*
 * Holds the Apollo schema object type descriptor for the GraphQL type Profile.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Profile {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Profile").build()
  }
}
