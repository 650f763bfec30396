/*
 * Writes the variables of a debug-file upload. The required fileName string is always written, and
 * createdAt is written only when the caller set it. Parsing variables is not supported.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.UploadDebugFileMutation


object UploadDebugFileMutation_VariablesAdapter : Adapter<UploadDebugFileMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadDebugFileMutation {
    // Variables are only sent, never read, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadDebugFileMutation) {
    writer.name("fileName")
    StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
    // Optional.Absent skips the key entirely, while Present(null) still writes "createdAt": null.
    // present() unwraps the value for NullableAnyAdapter.
    if (value.createdAt is Optional.Present) {
      writer.name("createdAt")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.createdAt)
    }
  }
}
