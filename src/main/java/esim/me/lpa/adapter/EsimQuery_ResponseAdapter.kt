/*
 * Decodes the esim query response into EsimQuery.Data and encodes it back. Data holds an optional
 * esim, which Esim reads along with two optional nested objects: user, read by User, and license,
 * read by License. Enum fields go through EsimStatusEnum_ResponseAdapter and
 * EsimLicenseTypeEnum_ResponseAdapter. In each adapter, fields may arrive in any order, while
 * toJson writes them in RESPONSE_NAMES order. Only the id of Esim and the id of User are required.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.EsimQuery
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.adapter.EsimLicenseTypeEnum_ResponseAdapter
import esim.me.lpa.type.adapter.EsimStatusEnum_ResponseAdapter

object EsimQuery_ResponseAdapter {
  object Data : Adapter<EsimQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("esim")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimQuery.Data {
      var _esim: EsimQuery.Esim? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for esim gives Data(esim = null) instead of an exception.
          0 -> _esim = Esim.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Because esim is nullable, a missing key also yields Data(null).
      return EsimQuery.Data(
        esim = _esim
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimQuery.Data) {
      writer.name("esim")
      Esim.obj().nullable().toJson(writer, customScalarAdapters, value.esim)
    }
  }

  object Esim : Adapter<EsimQuery.Esim> {
    /**
     * These six names map to branches 0 through 5 in fromJson. Adding a field means extending this
     * list, the when, the constructor call and toJson together.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "status", "user", "compatibleBrand", "compatibleModel", "license")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimQuery.Esim {
      var _id: String? = null
      var _status: EsimStatusEnum? = null
      var _user: EsimQuery.User? = null
      var _compatibleBrand: String? = null
      var _compatibleModel: String? = null
      var _license: EsimQuery.License? = null

      // The loop exits on any selectName result other than 0 to 5. A key that repeats overwrites
      // its variable.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // status is optional: a JSON null yields a null EsimStatusEnum without calling the enum
          // adapter.
          1 -> _status = EsimStatusEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _compatibleBrand = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _compatibleModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _license = License.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only required field. Without it, the !! throws a NullPointerException, while any
      // other missing key just leaves its field null. Example: {"id":"e1","license":null} produces
      // Esim("e1", null, null, null, null, null).
      return EsimQuery.Esim(
        id = _id!!,
        status = _status,
        user = _user,
        compatibleBrand = _compatibleBrand,
        compatibleModel = _compatibleModel,
        license = _license
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimQuery.Esim) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      // A null status is written as JSON null, so all six keys always appear in the output.
      EsimStatusEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("compatibleBrand")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.compatibleBrand)
      writer.name("compatibleModel")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.compatibleModel)
      writer.name("license")
      License.obj().nullable().toJson(writer, customScalarAdapters, value.license)
    }
  }

  object User : Adapter<EsimQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimQuery.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // User requires its id, so an object without it makes the !! throw.
      return EsimQuery.User(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object License : Adapter<EsimQuery.License> {
    /**
     * All five License fields are optional, and indexes 0 to 4 match the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("licenseType", "storage", "isAllowedDual", "productId", "isMarketplace")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimQuery.License {
      var _licenseType: EsimLicenseTypeEnum? = null
      var _storage: Int? = null
      var _isAllowedDual: Boolean? = null
      var _productId: String? = null
      var _isMarketplace: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _licenseType = EsimLicenseTypeEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // storage is read as a nullable Int, so a JSON null gives null rather than zero.
          1 -> _storage = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isAllowedDual = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isMarketplace = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"storage":5,"isMarketplace":true} matches indexes 1 and 4, giving License(null,
      // 5, null, null, true).
      return EsimQuery.License(
        licenseType = _licenseType,
        storage = _storage,
        isAllowedDual = _isAllowedDual,
        productId = _productId,
        isMarketplace = _isMarketplace
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimQuery.License) {
      writer.name("licenseType")
      // The enum adapter is wrapped in nullable(), so a null licenseType is written as JSON null.
      EsimLicenseTypeEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.licenseType)
      writer.name("storage")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.storage)
      writer.name("isAllowedDual")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAllowedDual)
      writer.name("productId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
      writer.name("isMarketplace")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isMarketplace)
    }
  }
}
