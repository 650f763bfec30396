/*
 * Serializes the profile query's response to and from ProfileQuery objects. Data reads one
 * optional profile object, and Profile reads six fields, including an optional nested uiccInfo
 * object. UiccInfo reads twelve plan and network fields, four of them decoded by enum adapters.
 * Each fromJson fills locals in whatever order names arrive and builds its result after the loop.
 * Each toJson writes keys in the order of its RESPONSE_NAMES.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.ProfileQuery
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum
import esim.me.lpa.type.adapter.DataUnitEnum_ResponseAdapter
import esim.me.lpa.type.adapter.PlanTypeEnum_ResponseAdapter
import esim.me.lpa.type.adapter.ProfileCoverageEnum_ResponseAdapter
import esim.me.lpa.type.adapter.ValidityUnitEnum_ResponseAdapter

object ProfileQuery_ResponseAdapter {
  object Data : Adapter<ProfileQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("profile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileQuery.Data {
      var _profile: ProfileQuery.Profile? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // profile is optional: a JSON null or a missing key gives a Data with profile = null
          // instead of an exception.
          0 -> _profile = Profile.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileQuery.Data(
        profile = _profile
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileQuery.Data) {
      writer.name("profile")
      Profile.obj().nullable().toJson(writer, customScalarAdapters, value.profile)
    }
  }

  object Profile : Adapter<ProfileQuery.Profile> {
    /**
     * The index of each name in this list is its branch number in fromJson below, so the two must
     * change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "uiccInfo", "name", "dateOfDownloaded", "dateOfUsed", "lastDisabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileQuery.Profile {
      var _id: String? = null
      var _uiccInfo: ProfileQuery.UiccInfo? = null
      var _name: String? = null
      var _dateOfDownloaded: Any? = null
      var _dateOfUsed: Any? = null
      var _lastDisabled: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _uiccInfo = UiccInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The three date-named fields are read untyped by NullableAnyAdapter. They reach callers
          // as Any? in whatever form the reader produced, not as parsed dates.
          3 -> _dateOfDownloaded = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dateOfUsed = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          5 -> _lastDisabled = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only required field of Profile. A missing id throws a NullPointerException from
      // !!, while uiccInfo, name and the three date fields may stay null.
      return ProfileQuery.Profile(
        id = _id!!,
        uiccInfo = _uiccInfo,
        name = _name,
        dateOfDownloaded = _dateOfDownloaded,
        dateOfUsed = _dateOfUsed,
        lastDisabled = _lastDisabled
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileQuery.Profile) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("uiccInfo")
      UiccInfo.obj().nullable().toJson(writer, customScalarAdapters, value.uiccInfo)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("dateOfDownloaded")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateOfDownloaded)
      writer.name("dateOfUsed")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateOfUsed)
      writer.name("lastDisabled")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastDisabled)
    }
  }

  object UiccInfo : Adapter<ProfileQuery.UiccInfo> {
    /**
     * Twelve names, matched by position to branches 0 to 11. For example, iccid sits at index 9,
     * so selectName returns 9 and branch 9 reads it with StringAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("provider", "planType", "network", "validity", "validityUnit", "data", "dataUnit", "coverage", "country", "iccid", "apn", "roaming")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileQuery.UiccInfo {
      var _provider: String? = null
      var _planType: PlanTypeEnum? = null
      var _network: String? = null
      var _validity: Int? = null
      var _validityUnit: ValidityUnitEnum? = null
      var _data: Int? = null
      var _dataUnit: DataUnitEnum? = null
      var _coverage: ProfileCoverageEnum? = null
      var _country: String? = null
      var _iccid: String? = null
      var _apn: String? = null
      var _roaming: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // planType, validityUnit, dataUnit and coverage are strings decoded by their enum
          // adapters. nullable() passes a JSON null through as null before the enum adapter is
          // reached.
          1 -> _planType = PlanTypeEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _network = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // validity and data use NullableIntAdapter, so they are Int? and stay null when missing.
          3 -> _validity = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _validityUnit = ValidityUnitEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          5 -> _data = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _dataUnit = DataUnitEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> _coverage = ProfileCoverageEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _iccid = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _apn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _roaming = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // iccid is the only required field here. The other eleven stay null when their keys are
      // missing or null.
      return ProfileQuery.UiccInfo(
        provider = _provider,
        planType = _planType,
        network = _network,
        validity = _validity,
        validityUnit = _validityUnit,
        data = _data,
        dataUnit = _dataUnit,
        coverage = _coverage,
        country = _country,
        iccid = _iccid!!,
        apn = _apn,
        roaming = _roaming
      )
    }

    /**
     * Writes all twelve keys in list order, JSON nulls included, so the output always has the full
     * key set, whichever keys the input had.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileQuery.UiccInfo) {
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("planType")
      PlanTypeEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.planType)
      writer.name("network")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.network)
      writer.name("validity")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.validity)
      writer.name("validityUnit")
      ValidityUnitEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.validityUnit)
      writer.name("data")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.data)
      writer.name("dataUnit")
      DataUnitEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.dataUnit)
      writer.name("coverage")
      ProfileCoverageEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.coverage)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("iccid")
      StringAdapter.toJson(writer, customScalarAdapters, value.iccid)
      writer.name("apn")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.apn)
      writer.name("roaming")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.roaming)
    }
  }
}
