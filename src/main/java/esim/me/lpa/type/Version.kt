/*
 * Holds the Apollo schema object type descriptor for the GraphQL type Version.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Version {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Version").build()
  }
}
