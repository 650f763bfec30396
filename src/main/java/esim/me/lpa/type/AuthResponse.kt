/*
 * Object type used by the signIn and signUp root fields.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class AuthResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "AuthResponse").build()
  }
}
