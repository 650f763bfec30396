/*
 * Object type used by the fromLicense and toLicense fields of services.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.ObjectType

class License {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "License").build()
  }
}
