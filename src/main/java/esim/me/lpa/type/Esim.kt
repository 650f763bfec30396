/*
 * Names the Esim object type for Apollo selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Esim {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Esim").build()
  }
}
