/*
 * Object type for the me field in the sign-in and sign-up selections.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class Customer {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Customer").build()
  }
}
