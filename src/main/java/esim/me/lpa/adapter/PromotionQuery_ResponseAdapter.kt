/*
 * Maps the promotion query's response to PromotionQuery objects and back. Data reads one optional
 * promotion object and passes it to Promotion through obj(). Promotion reads four fields, and its
 * toJson writes them back in the same order.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.PromotionQuery


object PromotionQuery_ResponseAdapter {
  object Data : Adapter<PromotionQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("promotion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionQuery.Data {
      var _promotion: PromotionQuery.Promotion? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null promotion gives a Data with promotion = null, and no exception is
          // raised at this level.
          0 -> _promotion = Promotion.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PromotionQuery.Data(
        promotion = _promotion
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionQuery.Data) {
      writer.name("promotion")
      Promotion.obj().nullable().toJson(writer, customScalarAdapters, value.promotion)
    }
  }

  object Promotion : Adapter<PromotionQuery.Promotion> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "description", "discount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionQuery.Promotion {
      var _id: String? = null
      var _name: String? = null
      var _description: String? = null
      var _discount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the id fields read elsewhere in this package, this id is read with
          // NullableStringAdapter, so every field of Promotion may be null.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _discount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so an empty promotion object {} parses into a Promotion with all four
      // fields null.
      return PromotionQuery.Promotion(
        id = _id,
        name = _name,
        description = _description,
        discount = _discount
      )
    }

    /**
     * Writes id, name, description and discount in that order, each as JSON null when unset.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionQuery.Promotion) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("discount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.discount)
    }
  }
}
