/*
 * Holds the Apollo schema object type descriptor for the GraphQL type ProfileHistory.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class ProfileHistory {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ProfileHistory").build()
  }
}
