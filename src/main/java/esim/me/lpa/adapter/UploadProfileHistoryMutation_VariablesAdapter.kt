/*
 * Writes the profile-history upload variables as one "params" object that
 * UploadProfileHistoryInput_InputAdapter produces. Reading variables back always fails.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.UploadProfileHistoryMutation
import esim.me.lpa.type.adapter.UploadProfileHistoryInput_InputAdapter

object UploadProfileHistoryMutation_VariablesAdapter : Adapter<UploadProfileHistoryMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadProfileHistoryMutation {
    // Variables flow only outward, so there is no parse path.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadProfileHistoryMutation) {
    writer.name("params")
    // obj() places the input's fields inside a nested JSON object under "params".
    UploadProfileHistoryInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
