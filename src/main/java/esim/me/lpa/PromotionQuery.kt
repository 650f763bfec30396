/*
 * Describes a GraphQL query named Promotion that takes no variables and fetches one promotion's
 * id, name, description and discount. The runtime sends document() and id(), then turns the JSON
 * reply into Data through the adapter from adapter().
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.PromotionQuery_ResponseAdapter
import esim.me.lpa.selections.PromotionQuerySelections

class PromotionQuery : Query<PromotionQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return PromotionQuery_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = esim.me.lpa.type.Query.type)
                .selections(PromotionQuerySelections.__root)
                .build()
    }

    override fun id(): String {
        return OPERATION_ID
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    /**
     * Equality and hashCode depend only on the class, because a query without variables always
     * asks for the same data.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    /**
     * Left empty because the query has no variables to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    companion object {
        const val OPERATION_ID = "ad97ddef5a3612a0c5160c9fb58f80666f92dfba2c326b4d08681282d9daf148"

        val OPERATION_DOCUMENT: String
            get() {
                return "query Promotion { promotion { id name description discount } }"
            }

        const val OPERATION_NAME = "Promotion"
    }

    /**
     * promotion is nullable, so a reply whose promotion is null still parses, to Data(null).
     */
    data class Data(
        val promotion: Promotion?
    ) : Query.Data

    /**
     * Every field is nullable, so a promotion may come back without any of them, including its
     * discount.
     */
    data class Promotion(
        val id: String?,
        val name: String?,
        val description: String?,
        val discount: Int?
    )
}
