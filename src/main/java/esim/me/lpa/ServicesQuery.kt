/*
 * Holds the Services GraphQL query, which lists services under an optional
 * ListServicesFilterInput. The filter goes out through ServicesQuery_VariablesAdapter.
 * ServicesQuery_ResponseAdapter parses the reply into Data, whose Services holds isSuccess,
 * message and a list of Service entries. Each entry has an amount, a concurrency, a product id and
 * the from and to license it links.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.ServicesQuery_ResponseAdapter
import esim.me.lpa.adapter.ServicesQuery_VariablesAdapter
import esim.me.lpa.selections.ServicesQuerySelections
import esim.me.lpa.type.ListServicesFilterInput

data class ServicesQuery(
  val filter: Optional<ListServicesFilterInput?> = Optional.Absent,
) : Query<ServicesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ServicesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ServicesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Query.type
  )
    .selections(ServicesQuerySelections.__root)
    .build()

  data class Data(
    val services: Services?,
  ) : Query.Data

  /**
   * services is a nullable list, so null and an empty list are distinct values that callers may
   * see.
   */
  data class Services(
    val isSuccess: Boolean?,
    val message: String?,
    val services: List<Service>?,
  )

  data class Service(
    val id: String,
    val name: String?,
    val amount: Double?,
    val concurrency: String?,
    val productId: String?,
    val fromLicense: FromLicense?,
    val toLicense: ToLicense?,
  )

  data class FromLicense(
    val isMarketplace: Boolean?,
  )

  data class ToLicense(
    val isMarketplace: Boolean?,
    val productId: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "c59feb2463908881f789524491a4c1c5b537ca1d1377eb06aede2066432641e1"

    val OPERATION_DOCUMENT: String
      get() =
        "query Services(${'$'}filter: ListServicesFilterInput) { services(filter: ${'$'}filter) { isSuccess message services { id name amount concurrency productId fromLicense { isMarketplace } toLicense { isMarketplace productId } } } }"

    const val OPERATION_NAME: String = "Services"
  }
}
