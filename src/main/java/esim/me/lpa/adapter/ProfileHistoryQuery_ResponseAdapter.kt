/*
 * Turns the profileHistory query's response into ProfileHistoryQuery objects and back, through
 * four nested levels. Data reads a list of history entries, each ProfileHistory holds an optional
 * Profile, and each Profile holds an optional UiccInfo. Each level reads its own JSON object
 * through obj() and hands any nested object to the next adapter. status is decoded by
 * HistoryStatusEnum_ResponseAdapter. Writing follows the same chain downward.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.adapter.HistoryStatusEnum_ResponseAdapter

object ProfileHistoryQuery_ResponseAdapter {
  object Data : Adapter<ProfileHistoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("profileHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryQuery.Data {
      var _profileHistory: List<ProfileHistoryQuery.ProfileHistory>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj().list().nullable() reads a JSON array of objects, or null. The whole list may be
          // null, so no !! is applied below, and an empty array gives an empty list. Each element
          // must be an object, because obj() inside list() is not wrapped in nullable().
          0 -> _profileHistory = ProfileHistory.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHistoryQuery.Data(
        profileHistory = _profileHistory
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryQuery.Data) {
      writer.name("profileHistory")
      ProfileHistory.obj().list().nullable().toJson(writer, customScalarAdapters, value.profileHistory)
    }
  }

  object ProfileHistory : Adapter<ProfileHistoryQuery.ProfileHistory> {
    /**
     * Branch numbers in fromJson are positions in this list: id is 0, profile 1, status 2 and
     * createdAt 3.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "profile", "status", "createdAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryQuery.ProfileHistory {
      var _id: String? = null
      var _profile: ProfileHistoryQuery.Profile? = null
      var _status: HistoryStatusEnum? = null
      var _createdAt: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _profile = Profile.obj().nullable().fromJson(reader, customScalarAdapters)
          // The enum adapter is wrapped in nullable(), so a JSON null leaves status null. Only a
          // non-null string reaches HistoryStatusEnum_ResponseAdapter for decoding.
          2 -> _status = HistoryStatusEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // createdAt is read untyped by NullableAnyAdapter and passed on as Any?.
          3 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each entry needs an id. An entry without one throws here, and the exception stops parsing
      // of the whole list.
      return ProfileHistoryQuery.ProfileHistory(
        id = _id!!,
        profile = _profile,
        status = _status,
        createdAt = _createdAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryQuery.ProfileHistory) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("profile")
      Profile.obj().nullable().toJson(writer, customScalarAdapters, value.profile)
      writer.name("status")
      HistoryStatusEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
    }
  }

  object Profile : Adapter<ProfileHistoryQuery.Profile> {
    val RESPONSE_NAMES: List<String> = listOf("uiccInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryQuery.Profile {
      var _uiccInfo: ProfileHistoryQuery.UiccInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Profile holds only uiccInfo. A missing key and a JSON null both leave _uiccInfo null.
          0 -> _uiccInfo = UiccInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHistoryQuery.Profile(
        uiccInfo = _uiccInfo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryQuery.Profile) {
      writer.name("uiccInfo")
      UiccInfo.obj().nullable().toJson(writer, customScalarAdapters, value.uiccInfo)
    }
  }

  object UiccInfo : Adapter<ProfileHistoryQuery.UiccInfo> {
    val RESPONSE_NAMES: List<String> = listOf("iccid", "provider")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryQuery.UiccInfo {
      var _iccid: String? = null
      var _provider: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // iccid is read with the non-null StringAdapter and enforced by the !! below, while
          // provider may be null.
          0 -> _iccid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHistoryQuery.UiccInfo(
        iccid = _iccid!!,
        provider = _provider
      )
    }

    /**
     * Writes iccid, then provider. Together with the toJson methods above, this rebuilds the
     * nested tree in the same shape that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryQuery.UiccInfo) {
      writer.name("iccid")
      StringAdapter.toJson(writer, customScalarAdapters, value.iccid)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
    }
  }
}
