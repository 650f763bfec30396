/*
 * Names the AddProfileResponse object type for Apollo selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class AddProfileResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "AddProfileResponse").build()
  }
}
