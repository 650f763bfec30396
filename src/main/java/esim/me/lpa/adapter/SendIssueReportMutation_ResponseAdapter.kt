/*
 * Reads and writes the JSON result of the sendIssueReport mutation as
 * SendIssueReportMutation.Data. Data covers the top-level key and hands its object value to
 * SendIssueReport via obj(). That wrapper brackets the nested object, so SendIssueReport deals
 * only with the isSuccess and message pairs inside it.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.SendIssueReportMutation


object SendIssueReportMutation_ResponseAdapter {
  object Data : Adapter<SendIssueReportMutation.Data> {
    /**
     * Branch numbers in fromJson are positions in this list: index 0 is "sendIssueReport".
     */
    val RESPONSE_NAMES: List<String> = listOf("sendIssueReport")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendIssueReportMutation.Data {
      var _sendIssueReport: SendIssueReportMutation.SendIssueReport? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendIssueReport = SendIssueReport.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The payload is non-null in the model, so a result lacking "sendIssueReport" ends in a
      // NullPointerException from the !!.
      return SendIssueReportMutation.Data(
        sendIssueReport = _sendIssueReport!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendIssueReportMutation.Data) {
      writer.name("sendIssueReport")
      SendIssueReport.obj().toJson(writer, customScalarAdapters, value.sendIssueReport)
    }
  }

  object SendIssueReport : Adapter<SendIssueReportMutation.SendIssueReport> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    /**
     * Missing keys or JSON nulls leave a field null; an empty object {} produces isSuccess = null
     * and message = null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendIssueReportMutation.SendIssueReport {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendIssueReportMutation.SendIssueReport(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    /**
     * Key order here is fixed as isSuccess then message, independent of the order in which they
     * were read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendIssueReportMutation.SendIssueReport) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
