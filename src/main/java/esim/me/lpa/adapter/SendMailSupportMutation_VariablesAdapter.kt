/*
 * Serializes the SendMailSupportMutation variables: the type enum through
 * MailSupportTypeEnum_ResponseAdapter and an optional cardId string.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.type.adapter.MailSupportTypeEnum_ResponseAdapter

object SendMailSupportMutation_VariablesAdapter : Adapter<SendMailSupportMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendMailSupportMutation {
    // Only serialization is supported for variables, so reading throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * cardId is not wrapped in Optional, so the "cardId" key is sent on every call, carrying JSON
   * null when the value is null; type is written first.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendMailSupportMutation) {
    writer.name("type")
    MailSupportTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("cardId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.cardId)
  }
}
