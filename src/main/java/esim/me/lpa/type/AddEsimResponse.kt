/*
 * Names the AddEsimResponse object type for Apollo selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class AddEsimResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "AddEsimResponse").build()
  }
}
