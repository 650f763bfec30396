/*
 * Describes the Esim GraphQL query, which takes a cardId and selects an eSIM's id, status, owning
 * user's id, compatible brand and model, and license details. Apollo writes cardId through
 * EsimQuery_VariablesAdapter and parses the reply into Data through EsimQuery_ResponseAdapter.
 * Data, Esim, User and License mirror the nesting of the selection set in OPERATION_DOCUMENT.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.EsimQuery_ResponseAdapter
import esim.me.lpa.adapter.EsimQuery_VariablesAdapter
import esim.me.lpa.selections.EsimQuerySelections
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimStatusEnum

data class EsimQuery(
  val cardId: String?,
) : Query<EsimQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EsimQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = EsimQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Query.type
  )
    .selections(EsimQuerySelections.__root)
    .build()

  data class Data(
    val esim: Esim?,
  ) : Query.Data

  /**
   * Only id here, and User.id, are non-null; every other field is typed nullable, so callers must
   * handle null for each one.
   */
  data class Esim(
    val id: String,
    val status: EsimStatusEnum?,
    val user: User?,
    val compatibleBrand: String?,
    val compatibleModel: String?,
    val license: License?,
  )

  data class User(
    val id: String,
  )

  data class License(
    val licenseType: EsimLicenseTypeEnum?,
    val storage: Int?,
    val isAllowedDual: Boolean?,
    val productId: String?,
    val isMarketplace: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String =
        "5f0fecbd502a5a7f68474fad5db4954df9e6755472bd10ecc40a5d684771bfb5"

    val OPERATION_DOCUMENT: String
      get() =
        "query Esim(${'$'}cardId: String) { esim(cardId: ${'$'}cardId) { id status user { id } compatibleBrand compatibleModel license { licenseType storage isAllowedDual productId isMarketplace } } }"

    const val OPERATION_NAME: String = "Esim"
  }
}
