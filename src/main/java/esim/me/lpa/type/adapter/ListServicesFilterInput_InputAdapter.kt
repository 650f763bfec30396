/*
 * Writes ListServicesFilterInput as variables JSON into an object the caller has already opened,
 * and reading it back throws. Both fields are optional and written only when Present, so an
 * all-Absent filter adds no keys.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.ListServicesFilterInput

object ListServicesFilterInput_InputAdapter : Adapter<ListServicesFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListServicesFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListServicesFilterInput) {
    // Present(null) writes "productId": null, while Absent writes nothing.
    if (value.productId is Optional.Present) {
      writer.name("productId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.productId)
    }
    // Through ServiceTypeEnum_ResponseAdapter, Present(TRANSFER) writes "TRANSFER" and
    // Present(null) writes null.
    if (value.serviceType is Optional.Present) {
      writer.name("serviceType")
      ServiceTypeEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.serviceType)
    }
  }
}
