/*
 * Holds the Apollo schema object type descriptor for the GraphQL type UiccInfo.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class UiccInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UiccInfo").build()
  }
}
