/*
 * Serializes the two SendIssueReportMutation variables, imei and fileName, as required strings in
 * that order.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.SendIssueReportMutation


object SendIssueReportMutation_VariablesAdapter : Adapter<SendIssueReportMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendIssueReportMutation {
    // Variables are never read back from JSON; calling this throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Both values are non-null strings, so each key is written with a string value; the caller
   * supplies the surrounding object braces.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendIssueReportMutation) {
    writer.name("imei")
    StringAdapter.toJson(writer, customScalarAdapters, value.imei)
    writer.name("fileName")
    StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
  }
}
