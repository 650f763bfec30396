/*
 * Describes a GraphQL query with no variables that fetches lastVersion with its id, version, info
 * and required fields. The runtime takes the request text, id and name from the companion
 * constants and parses the reply into Data and LastVersion through the response adapter.
 * rootField() gives the selection tree rooted at the schema's Query type.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.LastVersionQuery_ResponseAdapter
import esim.me.lpa.selections.LastVersionQuerySelections

/**
 * A plain class with no properties. equals and hashCode depend only on the runtime class, so any
 * two instances compare equal and share a hash.
 */
class LastVersionQuery : Query<LastVersionQuery.Data> {
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * The body is empty because the document declares no variables, so nothing is written to the
   * writer.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }

  override fun adapter(): Adapter<Data> = LastVersionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Query.type
  )
  .selections(LastVersionQuerySelections.__root)
  .build()

  data class Data(
    val lastVersion: LastVersion,
  ) : Query.Data

  /**
   * Only id is non-null. version, info and required may each come back null.
   */
  data class LastVersion(
    val id: String,
    val version: String?,
    val info: String?,
    val required: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String =
        "68e235e6b974c7b23c5dcf10e047bf89310759a1fb2c6520a5af6c40ee753a3d"

    /**
     * The document has no $ variables, so the string needs no escaping.
     */
    val OPERATION_DOCUMENT: String
      get() = "query LastVersion { lastVersion { id version info required } }"

    const val OPERATION_NAME: String = "LastVersion"
  }
}
