/*
 * Decodes the profiles query's response into ProfilesQuery objects and encodes it back. Data reads
 * a required list of profiles. Each Profile reads six fields, including an optional nested
 * UiccInfo, and UiccInfo reads fifteen fields. Names in each RESPONSE_NAMES list are in
 * alphabetical order, and both the fromJson branch indexes and the toJson key order follow that
 * list. Values stay in locals until the loop ends, then one constructor call builds the result.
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
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum
import esim.me.lpa.type.adapter.DataUnitEnum_ResponseAdapter
import esim.me.lpa.type.adapter.PlanTypeEnum_ResponseAdapter
import esim.me.lpa.type.adapter.ProfileCoverageEnum_ResponseAdapter
import esim.me.lpa.type.adapter.ValidityUnitEnum_ResponseAdapter

object ProfilesQuery_ResponseAdapter {
  object Data : Adapter<ProfilesQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("profiles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilesQuery.Data {
      var _profiles: List<ProfilesQuery.Profile>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Profile.obj().list() has no nullable() at either level, so a null array or a null
          // element is not accepted. An empty array is accepted and gives an empty list.
          0 -> _profiles = Profile.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without a profiles key leaves _profiles null, and !! throws here.
      return ProfilesQuery.Data(
        profiles = _profiles!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilesQuery.Data) {
      writer.name("profiles")
      Profile.obj().list().toJson(writer, customScalarAdapters, value.profiles)
    }
  }

  object Profile : Adapter<ProfilesQuery.Profile> {
    /**
     * The positions differ from those in ProfileQuery_ResponseAdapter.Profile: here id is index 2,
     * not 0, so branch numbers cannot be copied between the two adapters.
     */
    val RESPONSE_NAMES: List<String> = listOf("dateOfDownloaded", "dateOfUsed", "id", "lastDisabled", "name", "uiccInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilesQuery.Profile {
      // Every local starts null, so after the loop a missing key shows up only as null. The
      // required id is checked once, at construction, not while reading.
      var _dateOfDownloaded: Any? = null
      var _dateOfUsed: Any? = null
      var _id: String? = null
      var _lastDisabled: Any? = null
      var _name: String? = null
      var _uiccInfo: ProfilesQuery.UiccInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // dateOfDownloaded, dateOfUsed and lastDisabled come back untyped as Any? from
          // NullableAnyAdapter.
          0 -> _dateOfDownloaded = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dateOfUsed = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastDisabled = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _uiccInfo = UiccInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is forced with !!, so the other five fields may be null.
      return ProfilesQuery.Profile(
        dateOfDownloaded = _dateOfDownloaded,
        dateOfUsed = _dateOfUsed,
        id = _id!!,
        lastDisabled = _lastDisabled,
        name = _name,
        uiccInfo = _uiccInfo
      )
    }

    /**
     * Writes the six keys in RESPONSE_NAMES order. Each profile in the list is written through the
     * obj() wrapper, which supplies the object braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilesQuery.Profile) {
      writer.name("dateOfDownloaded")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateOfDownloaded)
      writer.name("dateOfUsed")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateOfUsed)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("lastDisabled")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastDisabled)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("uiccInfo")
      UiccInfo.obj().nullable().toJson(writer, customScalarAdapters, value.uiccInfo)
    }
  }

  object UiccInfo : Adapter<ProfilesQuery.UiccInfo> {
    /**
     * Fifteen names mapped to branches 0 to 14; for example, mcc is index 7 and validityUnit is
     * index 14. A name inserted mid-list shifts every later index, so the branches must be
     * renumbered to match.
     */
    val RESPONSE_NAMES: List<String> = listOf("apn", "country", "coverage", "data", "dataUnit", "iccid", "imsi", "mcc", "mnc", "network", "planType", "provider", "roaming", "validity", "validityUnit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilesQuery.UiccInfo {
      var _apn: String? = null
      var _country: String? = null
      var _coverage: ProfileCoverageEnum? = null
      var _data: Int? = null
      var _dataUnit: DataUnitEnum? = null
      var _iccid: String? = null
      var _imsi: String? = null
      var _mcc: String? = null
      var _mnc: String? = null
      var _network: String? = null
      var _planType: PlanTypeEnum? = null
      var _provider: String? = null
      var _roaming: String? = null
      var _validity: Int? = null
      var _validityUnit: ValidityUnitEnum? = null

      // The loop consumes name/value pairs until selectName returns anything outside 0 to 14. A
      // duplicated key keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _apn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _coverage = ProfileCoverageEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> _data = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _dataUnit = DataUnitEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // iccid uses the non-null StringAdapter and is the only field of UiccInfo whose absence
          // makes parsing fail.
          5 -> _iccid = StringAdapter.fromJson(reader, customScalarAdapters)
          // imsi, mcc and mnc are read as nullable strings. These three are the fields this
          // UiccInfo has beyond the one in ProfileQuery_ResponseAdapter.
          6 -> _imsi = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _mcc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _mnc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _network = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _planType = PlanTypeEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          11 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _roaming = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _validity = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          14 -> _validityUnit = ValidityUnitEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The four enum fields (coverage, dataUnit, planType and validityUnit) and both Int fields
      // stay null when missing. Only iccid goes through !!.
      return ProfilesQuery.UiccInfo(
        apn = _apn,
        country = _country,
        coverage = _coverage,
        data = _data,
        dataUnit = _dataUnit,
        iccid = _iccid!!,
        imsi = _imsi,
        mcc = _mcc,
        mnc = _mnc,
        network = _network,
        planType = _planType,
        provider = _provider,
        roaming = _roaming,
        validity = _validity,
        validityUnit = _validityUnit
      )
    }

    /**
     * Writes all fifteen keys in alphabetical order, with JSON null for null values, so a written
     * object always carries the full key set.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilesQuery.UiccInfo) {
      writer.name("apn")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.apn)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("coverage")
      ProfileCoverageEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.coverage)
      writer.name("data")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.data)
      writer.name("dataUnit")
      DataUnitEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.dataUnit)
      writer.name("iccid")
      StringAdapter.toJson(writer, customScalarAdapters, value.iccid)
      writer.name("imsi")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imsi)
      writer.name("mcc")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mcc)
      writer.name("mnc")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mnc)
      writer.name("network")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.network)
      writer.name("planType")
      PlanTypeEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.planType)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("roaming")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.roaming)
      writer.name("validity")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.validity)
      writer.name("validityUnit")
      ValidityUnitEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.validityUnit)
    }
  }
}
