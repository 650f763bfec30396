/*
 * Parses and writes the JSON result of ServicesQuery, a nested tree of objects. Data holds an
 * optional services envelope with isSuccess, message and an optional array of Service entries,
 * each of which may carry a FromLicense and a ToLicense object. Each level reads with a loop over
 * selectName, matching keys by position in its RESPONSE_NAMES. Nested values go to the adapter one
 * level down through obj(), with list() for the array and nullable() wherever JSON null is
 * allowed. Writing walks the same tree top-down and emits every key, including nulls.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.ServicesQuery


object ServicesQuery_ResponseAdapter {
  object Data : Adapter<ServicesQuery.Data> {
    /**
     * Index 0 of this list corresponds to branch 0 in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("services")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery.Data {
      var _services: ServicesQuery.Services? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _services = Services.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // services is nullable, so a null or missing envelope gives Data(services = null) rather
      // than an error.
      return ServicesQuery.Data(
        services = _services
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery.Data) {
      writer.name("services")
      Services.obj().nullable().toJson(writer, customScalarAdapters, value.services)
    }
  }

  object Services : Adapter<ServicesQuery.Services> {
    /**
     * The third name is also "services": here it is the array inside the envelope, distinct from
     * the envelope key read by Data.
     */
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message", "services")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery.Services {
      var _isSuccess: Boolean? = null
      var _message: String? = null
      var _services: List<ServicesQuery.Service>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This adapter chain reads a JSON null as null, an empty array [] as an empty list, and
          // [{…},{…}] as two Service values, each parsed by Service inside braces supplied by
          // obj().
          2 -> _services = Service.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ServicesQuery.Services(
        isSuccess = _isSuccess,
        message = _message,
        services = _services
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery.Services) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("services")
      Service.obj().list().nullable().toJson(writer, customScalarAdapters, value.services)
    }
  }

  object Service : Adapter<ServicesQuery.Service> {
    /**
     * Seven names, so the matching selectName results here are 0 through 6; adding a field means
     * appending here and adding a matching branch and model argument.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "amount", "concurrency", "productId", "fromLicense", "toLicense")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery.Service {
      var _id: String? = null
      var _name: String? = null
      var _amount: Double? = null
      var _concurrency: String? = null
      var _productId: String? = null
      var _fromLicense: ServicesQuery.FromLicense? = null
      var _toLicense: ServicesQuery.ToLicense? = null

      // A key that appears twice overwrites the earlier value, since each branch simply assigns.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // amount is read as a Double, so a JSON integer such as 5 arrives as 5.0.
          2 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _concurrency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _fromLicense = FromLicense.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _toLicense = ToLicense.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only required field of a Service: if the key is absent the !! throws
      // NullPointerException, while the other six fields fall back to null.
      return ServicesQuery.Service(
        id = _id!!,
        name = _name,
        amount = _amount,
        concurrency = _concurrency,
        productId = _productId,
        fromLicense = _fromLicense,
        toLicense = _toLicense
      )
    }

    /**
     * Keys are emitted in RESPONSE_NAMES order, and the nested license objects are written as null
     * when absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery.Service) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("concurrency")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.concurrency)
      writer.name("productId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
      writer.name("fromLicense")
      FromLicense.obj().nullable().toJson(writer, customScalarAdapters, value.fromLicense)
      writer.name("toLicense")
      ToLicense.obj().nullable().toJson(writer, customScalarAdapters, value.toLicense)
    }
  }

  /**
   * FromLicense carries only the isMarketplace flag; ToLicense below adds a productId.
   */
  object FromLicense : Adapter<ServicesQuery.FromLicense> {
    val RESPONSE_NAMES: List<String> = listOf("isMarketplace")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery.FromLicense {
      var _isMarketplace: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isMarketplace = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty object {} produces isMarketplace = null.
      return ServicesQuery.FromLicense(
        isMarketplace = _isMarketplace
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery.FromLicense) {
      writer.name("isMarketplace")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isMarketplace)
    }
  }

  object ToLicense : Adapter<ServicesQuery.ToLicense> {
    val RESPONSE_NAMES: List<String> = listOf("isMarketplace", "productId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery.ToLicense {
      var _isMarketplace: Boolean? = null
      var _productId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isMarketplace = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"productId": "p1"} yields isMarketplace = null and productId = "p1".
      return ServicesQuery.ToLicense(
        isMarketplace = _isMarketplace,
        productId = _productId
      )
    }

    /**
     * Writes isMarketplace before productId, with nulls emitted explicitly.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery.ToLicense) {
      writer.name("isMarketplace")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isMarketplace)
      writer.name("productId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
    }
  }
}
