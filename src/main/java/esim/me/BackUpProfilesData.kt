/*
 * Stores eSIM profile data for two SIM slots as JSON strings in one private SharedPreferences
 * file, with Gson and a TypeToken subclass for each stored shape. Each setter serializes a value
 * and saves it with apply. Each list getter returns a new empty list when the stored string is ""
 * and otherwise parses it with the matching token. The BySlot methods send slot 1 to the
 * unsuffixed or SIM_1/SLOT_1 keys and any other slot number to the SIM_2/SLOT_2 keys. Pending
 * Apollo inputs for upload histories and profile edits are flattened into plain model classes
 * before they are stored and rebuilt into inputs when read. Clearing either writes "" or removes
 * the key, and a getter returns the same empty result in both cases.
 */
package esim.me

import android.content.Context
import android.content.SharedPreferences
import com.apollographql.apollo3.api.Optional
import com.google.gson.Gson
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.type.AddProfileInput
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.lpa.type.ValidityUnitEnum
import esim.me.mapper.DownloadHistoryModel
import esim.me.mapper.LocalProfile
import esim.me.mapper.ProfileHistoryModelBackUp
import esim.me.mapper.ProfilePresentationModel
import esim.me.model.EditEsimProfile
import esim.me.model.UploadProfileHistory

object BackUpProfilesData {
    /**
     * Slot-1 data lives under keys that are unsuffixed or end in SIM_1/SLOT_1, and slot-2 data
     * under keys ending in SIM_2/SLOT_2. NETWORK_STATE, ADD_PROFILE_INPUT, UPLOAD_HISTORY_INPUT
     * and LIST_UPDATE_PROFILE_PARAMS belong to no slot. Every key shares one file, so a new key
     * must not reuse any of these names.
     */
    private const val KEY_PROFILE_LIST = "KEY_PROFILE_LIST"
    private const val KEY_SELECTED_PROFILE_SIM_1 = "KEY_SELECTED_PROFILE_SIM_1"
    private const val KEY_SELECTED_PROFILE_SIM_2 = "KEY_SELECTED_PROFILE_SIM_2"
    private const val KEY_SELECTED_PROFILE_ID = "KEY_SELECTED_PROFILE_ID"
    private const val KEY_SELECTED_PROFILE_ID_SIM_2 = "KEY_SELECTED_PROFILE_ID_SIM_2"
    private const val KEY_PROFILE_LIST_INCLUDED_ID = "KEY_PROFILE_LIST_INCLUDED_ID"
    private const val KEY_PROFILE_HISTORY_LIST = "KEY_PROFILE_HISTORY_LIST"
    private const val KEY_NETWORK_STATE = "KEY_NETWORK_STATE"
    private const val KEY_ADD_PROFILE_INPUT = "KEY_ADD_PROFILE_INPUT"
    private const val KEY_UPLOAD_HISTORY_INPUT = "KEY_UPLOAD_HISTORY_INPUT"
    private const val KEY_LIST_UPDATE_PROFILE_PARAMS = "KEY_LIST_UPDATE_PROFILE_PARAMS"
    private const val KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1 = "KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1"
    private const val KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2 = "KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2"

    private const val KEY_PROFILE_LIST_SIM_2 = "KEY_PROFILE_LIST_SIM_2"
    private const val KEY_PROFILE_LIST_INCLUDED_ID_SIM_2 = "KEY_PROFILE_LIST_INCLUDED_ID_SIM_2"
    private const val KEY_PROFILE_HISTORY_LIST_SIM_2 = "KEY_PROFILE_HISTORY_LIST_SIM_2"

    /**
     * The object holds no state of its own; every accessor asks the given Context for the
     * "profiles_prefs" file on each call.
     */
    private fun preferences(context: Context): SharedPreferences = context.getSharedPreferences("profiles_prefs", Context.MODE_PRIVATE)

    /**
     * Only slot == 1 selects the SIM 1 list; 2, 0 or 3 all select the SIM 2 list. Returns a
     * mutable list, so callers can edit it and write it back through setBackupProfilesBySlot.
     */
    fun getBackupProfilesBySlot(context: Context, slot: Int): MutableList<LocalProfile> =
        if (slot == 1) getProfilesIncludedId(context) else getProfilesIncludedIdSim2(context)

    /**
     * Uses the same routing rule as the getter and replaces the slot's whole list.
     */
    fun setBackupProfilesBySlot(context: Context, slot: Int, localProfiles: List<LocalProfile>) {
        if (slot == 1) {
            setProfilesIncludedId(context, localProfiles)
        } else {
            setProfilesIncludedIdSim2(context, localProfiles)
        }
    }

    /**
     * Removes only the first backed-up profile with this id, writes the list back even when
     * nothing matched, then removes every history entry with that id in the same slot. Example:
     * stored ids [a, b, a] with profileId a leave [b, a] in the profile list, while all histories
     * with id a are removed. A null id returns before anything is read or written.
     */
    fun removeProfileBySlot(context: Context, slot: Int, profileId: String?) {
        if (profileId == null) return

        val profiles = getBackupProfilesBySlot(context, slot)
        profiles.firstOrNull { it.id == profileId }?.let { profiles.remove(it) }
        setBackupProfilesBySlot(context, slot, profiles)
        deleteProfileHistoriesById(context, slot, profileId)
    }

    /**
     * Replaces the whole SIM 1 presentation list with its JSON.
     */
    fun setBackUpProfiles(context: Context, profiles: List<ProfilePresentationModel>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST, json)
        // apply updates the in-memory preferences at once, so a getter called next sees the new
        // value; the disk write happens in the background.
        editor.apply()
    }

    fun getBackUpProfiles(context: Context): MutableList<ProfilePresentationModel> {
        val profiles = mutableListOf<ProfilePresentationModel>()
        val json = preferences(context).getString(KEY_PROFILE_LIST, "")
        // A key that was never written and a key cleared to "" both come back as "", so both
        // produce an empty list.
        if (json == "") {
            return profiles
        }
        // Any other text is parsed. Malformed JSON makes Gson throw to the caller, because only
        // the upload-history and edit-params readers catch parse errors.
        return Gson().fromJson(json, BackUpProfilesType().type)
    }

    /**
     * Clears by writing "" rather than removing the key; the getter treats both cases the same
     * way.
     */
    fun clearBackUpProfiles(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST, "")
        editor.apply()
    }

    /**
     * SIM 1 stores a whole ProfilesQuery.Profile, while SIM 2 stores a LocalProfile, so the two
     * selections use different shapes.
     */
    fun setSelectedProfileSim1(context: Context, profile: ProfilesQuery.Profile) {
        val json = Gson().toJson(profile)
        val editor = preferences(context).edit()
        editor.putString(KEY_SELECTED_PROFILE_SIM_1, json)
        editor.apply()
    }

    /**
     * Null when nothing was saved: Gson parses the "" default as null.
     */
    fun getSelectedProfileSim1(context: Context): ProfilesQuery.Profile? {
        val json = preferences(context).getString(KEY_SELECTED_PROFILE_SIM_1, "")
        return Gson().fromJson(json, SelectedProfileSim1Type().type)
    }

    /**
     * Kept under its own key. Nothing here keeps it in step with the profile saved by
     * setSelectedProfileSim1.
     */
    fun setSelectedProfileId(context: Context, id: String) {
        val editor = preferences(context).edit()
        editor.putString(KEY_SELECTED_PROFILE_ID, id)
        editor.apply()
    }

    /**
     * Returns "" when no id was saved; orEmpty only turns getString's nullable result into a
     * String.
     */
    fun getSelectedProfileId(context: Context): String {
        return preferences(context).getString(KEY_SELECTED_PROFILE_ID, "").orEmpty()
    }

    /**
     * Slot-1 store behind getBackupProfilesBySlot and setBackupProfilesBySlot; it replaces the
     * whole list.
     */
    fun setProfilesIncludedId(context: Context, localProfiles: List<LocalProfile>) {
        val json = Gson().toJson(localProfiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST_INCLUDED_ID, json)
        editor.apply()
    }

    fun getProfilesIncludedId(context: Context): MutableList<LocalProfile> {
        val profiles = mutableListOf<LocalProfile>()
        val json = preferences(context).getString(KEY_PROFILE_LIST_INCLUDED_ID, "")
        if (json == "") {
            return profiles
        }
        return Gson().fromJson(json, ProfilesIncludedIdType().type)
    }

    fun setNetworkState(context: Context, value: Boolean) {
        val editor = preferences(context).edit()
        editor.putBoolean(KEY_NETWORK_STATE, value)
        editor.apply()
    }

    /**
     * Returns false when the flag was never written or after clearSharedPreferences removed it.
     */
    fun getNetworkState(context: Context): Boolean = preferences(context).getBoolean(KEY_NETWORK_STATE, false)

    /**
     * Replaces the stored pending add-profile list with list and does not merge with earlier
     * entries. To add one item, a caller must read the list, add the item and pass the full list
     * here.
     */
    fun appendAllAddProfileInput(context: Context, list: List<AddProfileInput>) {
        val json = Gson().toJson(list)
        val editor = preferences(context).edit()
        editor.putString(KEY_ADD_PROFILE_INPUT, json)
        editor.apply()
    }

    fun getAddProfileInputList(context: Context): MutableList<AddProfileInput> {
        val profiles = mutableListOf<AddProfileInput>()
        val json = preferences(context).getString(KEY_ADD_PROFILE_INPUT, "")
        if (json == "") {
            return profiles
        }
        return Gson().fromJson(json, AddProfileInputListType().type)
    }

    fun clearAddProfileInputList(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_ADD_PROFILE_INPUT, "")
        editor.apply()
    }

    /**
     * Read, add, write: the new input goes to the end of the list returned by
     * getUploadHistoriesInputBackUp. That list is empty if the stored JSON failed to parse and was
     * cleared.
     */
    fun appendUploadHistoryInputBackUp(context: Context, uploadHistoryInput: UploadProfileHistoryInput) {
        var uploadProfileHistoryInputList: MutableList<UploadProfileHistoryInput> = getUploadHistoriesInputBackUp(context)
        uploadProfileHistoryInputList.add(uploadHistoryInput)
        addAllUploadHistoryInputBackUp(context, uploadProfileHistoryInputList)
    }

    /**
     * Replaces the whole stored list instead of appending to it.
     */
    fun addAllUploadHistoryInputBackUp(context: Context, list: List<UploadProfileHistoryInput>) {
        val gson = Gson()
        // Each input becomes a plain UploadProfileHistory, with status as its raw string and time
        // taken out of its Optional; an Absent time becomes null.
        val uploadProfileHistories = list.map { input ->
            UploadProfileHistory(
                profileId = input.profileId,
                status = input.status.rawValue,
                time = input.time.getOrNull(),
            )
        }
        val json = gson.toJson(uploadProfileHistories)
        val editor = preferences(context).edit()
        editor.putString(KEY_UPLOAD_HISTORY_INPUT, json)
        editor.apply()
    }

    /**
     * Returns a new empty list for "". If parsing fails, the stored value is cleared, so later
     * reads also return empty.
     */
    fun getUploadHistoriesInputBackUp(context: Context): MutableList<UploadProfileHistoryInput> {
        val gson = Gson()
        val json = preferences(context).getString(KEY_UPLOAD_HISTORY_INPUT, "")
        if (json == "") {
            return mutableListOf()
        }
        return try {
            val uploadProfileHistories: List<UploadProfileHistory> =
                gson.fromJson(
                    json, UploadHistoriesInputBackUpType().type
                )
            // Rebuilds each Apollo input: status comes from HistoryStatusEnum.safeValueOf on the
            // stored string, and time from Optional.presentIfNotNull, so a null time comes back
            // Absent. Example: an input saved with time Present(null) is stored with time null and
            // read back with time Absent.
            val list: List<UploadProfileHistoryInput> =
                uploadProfileHistories.map { uploadProfileHistory ->
                    UploadProfileHistoryInput(
                        profileId = uploadProfileHistory.profileId,
                        status = HistoryStatusEnum.safeValueOf(uploadProfileHistory.status),
                        time = Optional.presentIfNotNull(uploadProfileHistory.time),
                    )
                }
            // Copied into a new mutable list so appendUploadHistoryInputBackUp and
            // removePendingUploadParamsById can change it before writing it back.
            mutableListOf<UploadProfileHistoryInput>().apply { addAll(list) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Se der erro de parsing, limpar o JSON corrompido e retornar lista vazia
            clearUploadProfileHistoriesInput(context)
            mutableListOf()
        }
    }

    fun clearUploadProfileHistoriesInput(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_UPLOAD_HISTORY_INPUT, "")
        editor.apply()
    }

    /**
     * Replaces the slot-1 download history list; clearSharePreferencesSim1 removes it.
     */
    fun setDownloadHistoriesSimSlot1(context: Context, profiles: List<DownloadHistoryModel>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1, json)
        editor.apply()
    }

    /**
     * Read the same way as the other lists: "" gives an empty list and any other text is parsed as
     * a list of DownloadHistoryModel.
     */
    fun getDownloadHistoriesSimSlot1(context: Context): MutableList<DownloadHistoryModel> {
        val list = mutableListOf<DownloadHistoryModel>()
        val json = preferences(context).getString(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1, "")
        if (json == "") {
            return list
        }
        return Gson().fromJson(json, DownloadHistoriesSimSlot1Type().type)
    }

    /**
     * Slot-2 counterpart of setBackUpProfiles, stored under its own key.
     */
    fun setBackUpProfilesSim2(context: Context, profiles: List<ProfilePresentationModel>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST_SIM_2, json)
        editor.apply()
    }

    fun getBackUpProfilesSim2(context: Context): MutableList<ProfilePresentationModel> {
        val profiles = mutableListOf<ProfilePresentationModel>()
        val json = preferences(context).getString(KEY_PROFILE_LIST_SIM_2, "")
        if (json == "") {
            return profiles
        }
        return Gson().fromJson(json, BackUpProfilesSim2Type().type)
    }

    fun clearBackUpProfilesSim2(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST_SIM_2, "")
        editor.apply()
    }

    /**
     * Stores the whole LocalProfile. Its id is kept separately by setSelectedProfileIdSim2.
     */
    fun setSelectedProfileSim2(context: Context, profile: LocalProfile) {
        val json = Gson().toJson(profile)
        val editor = preferences(context).edit()
        editor.putString(KEY_SELECTED_PROFILE_SIM_2, json)
        editor.apply()
    }

    /**
     * As with SIM 1, null before anything was saved or after a clear.
     */
    fun getSelectedProfileSim2(context: Context): LocalProfile? {
        val json = preferences(context).getString(KEY_SELECTED_PROFILE_SIM_2, "")
        return Gson().fromJson(json, SelectedProfileSim2Type().type)
    }

    /**
     * Removes the key instead of writing "", so the getter receives the "" default and returns
     * null.
     */
    fun clearSelectedProfileSim2(context: Context) {
        val editor = preferences(context).edit()
        editor.remove(KEY_SELECTED_PROFILE_SIM_2)
        editor.apply()
    }

    fun setSelectedProfileIdSim2(context: Context, id: String) {
        val editor = preferences(context).edit()
        editor.putString(KEY_SELECTED_PROFILE_ID_SIM_2, id)
        editor.apply()
    }

    /**
     * Returns "" when no id was saved, the same as the SIM 1 id getter.
     */
    fun getSelectedProfileIdSim2(context: Context): String {
        return preferences(context).getString(KEY_SELECTED_PROFILE_ID_SIM_2, "").orEmpty()
    }

    /**
     * Slot-2 store behind the BySlot profile methods; it replaces the whole list.
     */
    fun setProfilesIncludedIdSim2(context: Context, localProfiles: List<LocalProfile>) {
        val json = Gson().toJson(localProfiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_LIST_INCLUDED_ID_SIM_2, json)
        editor.apply()
    }

    fun getProfilesIncludedIdSim2(context: Context): MutableList<LocalProfile> {
        val backupProfiles = mutableListOf<LocalProfile>()
        val json = preferences(context).getString(KEY_PROFILE_LIST_INCLUDED_ID_SIM_2, "")
        if (json == "") {
            return backupProfiles
        }
        return Gson().fromJson(json, ProfilesIncludedIdSim2Type().type)
    }

    /**
     * Keeps every history whose id differs, so all entries with profileId are removed. The
     * filtered list is written back even when nothing matched.
     */
    fun deleteProfileHistoriesById(context: Context, slot: Int, profileId: String) {
        val histories = getProfileHistoriesBySlot(context, slot)
        setProfileHistoriesBySlot(context, slot, histories.filter { it.id != profileId })
    }

    /**
     * Uses the same routing as the profile lists: only slot 1 reaches the unsuffixed key.
     */
    fun getProfileHistoriesBySlot(context: Context, slot: Int) =
        if (slot == 1) getProfileHistories(context) else getProfileHistoriesSim2(context)

    fun setProfileHistoriesBySlot(context: Context, slot: Int, profiles: List<ProfileHistoryModelBackUp>) {
        if (slot == 1) setProfileHistories(context, profiles) else setProfileHistoriesSim2(context, profiles)
    }

    /**
     * Adds to the slot's existing histories, unlike setProfileHistoriesBySlot, which replaces
     * them.
     */
    fun appendProfileHistoriesBySlot(context: Context, slot: Int, profiles: List<ProfileHistoryModelBackUp>) {
        if (slot == 1) {
            appendProfileHistories(context, profiles)
        } else {
            appendProfileHistoriesSim2(context, profiles)
        }
    }

    fun setProfileHistories(context: Context, profiles: List<ProfileHistoryModelBackUp>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST, json)
        editor.apply()
    }

    /**
     * Appends after the stored entries without checking ids, so calling it twice with the same
     * list stores each entry twice.
     */
    fun appendProfileHistories(context: Context, newProfiles: List<ProfileHistoryModelBackUp>) {
        val profiles = getProfileHistories(context)
        profiles.addAll(newProfiles)

        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST, json)
        editor.apply()
    }

    fun getProfileHistories(context: Context): MutableList<ProfileHistoryModelBackUp> {
        val profileHistories = mutableListOf<ProfileHistoryModelBackUp>()
        val json = preferences(context).getString(KEY_PROFILE_HISTORY_LIST, "")
        if (json == "") {
            return profileHistories
        }
        // A malformed stored value is not caught here and propagates from Gson.
        return Gson().fromJson(json, ProfileHistoriesType().type)
    }

    fun clearProfileHistories(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST, "")
        editor.apply()
    }

    fun setProfileHistoriesSim2(context: Context, profiles: List<ProfileHistoryModelBackUp>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST_SIM_2, json)
        editor.apply()
    }

    /**
     * Same append-without-dedup rule as appendProfileHistories, applied to the SIM 2 key.
     */
    fun appendProfileHistoriesSim2(context: Context, newProfiles: List<ProfileHistoryModelBackUp>) {
        val profiles = getProfileHistoriesSim2(context)
        profiles.addAll(newProfiles)

        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST_SIM_2, json)
        editor.apply()
    }

    fun getProfileHistoriesSim2(context: Context): MutableList<ProfileHistoryModelBackUp> {
        val profileHistories = mutableListOf<ProfileHistoryModelBackUp>()
        val json = preferences(context).getString(KEY_PROFILE_HISTORY_LIST_SIM_2, "")
        if (json == "") {
            return profileHistories
        }
        return Gson().fromJson(json, ProfileHistoriesSim2Type().type)
    }

    fun clearProfileHistoriesSim2(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_PROFILE_HISTORY_LIST_SIM_2, "")
        editor.apply()
    }

    /**
     * Replaces the stored pending edit list. Each Optional field is unwrapped with getOrNull and
     * each enum field is stored by its name, so both Absent and Present(null) become null.
     */
    fun setListEditProfileParams(context: Context, list: List<EditEsimProfileInput>) {
        val gson = Gson()
        val profileInputList = list.map { input ->
            EditEsimProfile(
                apn = input.apn.getOrNull(),
                country = input.country.getOrNull(),
                coverage = input.coverage.getOrNull()?.name,
                data = input.data.getOrNull(),
                dataUnit = input.dataUnit.getOrNull()?.name,
                name = input.name.getOrNull(),
                planType = input.planType.getOrNull()?.name,
                profileId = input.profileId,
                provider = input.provider.getOrNull(),
                validity = input.validity.getOrNull(),
                validityUnit = input.validityUnit.getOrNull()?.name,
            )
        }
        val json = gson.toJson(profileInputList)
        val editor = preferences(context).edit()
        editor.putString(KEY_LIST_UPDATE_PROFILE_PARAMS, json)
        editor.apply()
    }

    /**
     * Returns a new empty ArrayList for "". If parsing fails, the stored value is cleared first,
     * so later reads also return empty.
     */
    fun getListEditProfileParams(context: Context): ArrayList<EditEsimProfileInput> {
        val gson = Gson()
        val json = preferences(context).getString(KEY_LIST_UPDATE_PROFILE_PARAMS, "")
        if (json == "") {
            return arrayListOf()
        }
        return try {
            val profiles: List<EditEsimProfile> =
                gson.fromJson(
                    json, ListEditProfileParamsType().type
                )
            // Each null field comes back Absent, and enum names pass through that enum's
            // safeValueOf. Example: name Present("X") with planType Absent is stored as name "X"
            // and planType null, then read back as name Present("X") and planType Absent.
            val list = profiles.map { profile ->
                EditEsimProfileInput(
                    profileId = profile.profileId,
                    name = Optional.presentIfNotNull(profile.name),
                    provider = Optional.presentIfNotNull(profile.provider),
                    planType = Optional.presentIfNotNull(profile.planType?.let { PlanTypeEnum.safeValueOf(it) }),
                    coverage = Optional.presentIfNotNull(profile.coverage?.let { ProfileCoverageEnum.safeValueOf(it) }),
                    country = Optional.presentIfNotNull(profile.country),
                    data = Optional.presentIfNotNull(profile.data),
                    dataUnit = Optional.presentIfNotNull(profile.dataUnit?.let { DataUnitEnum.safeValueOf(it) }),
                    validity = Optional.presentIfNotNull(profile.validity),
                    validityUnit = Optional.presentIfNotNull(profile.validityUnit?.let { ValidityUnitEnum.safeValueOf(it) }),
                )
            }
            // Returned as a new ArrayList so removePendingUploadParamsById can call removeAll on
            // it.
            arrayListOf<EditEsimProfileInput>().apply { addAll(list) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Se der erro de parsing, limpar o JSON corrompido e retornar lista vazia
            clearListEditProfileParams(context)
            arrayListOf()
        }
    }

    fun clearListEditProfileParams(context: Context) {
        val editor = preferences(context).edit()
        editor.putString(KEY_LIST_UPDATE_PROFILE_PARAMS, "")
        editor.apply()
    }

    /**
     * Replaces the slot-2 download history list; clearSharePreferencesSim2 removes it.
     */
    fun setDownloadHistoriesSimSlot2(context: Context, profiles: List<DownloadHistoryModel>) {
        val json = Gson().toJson(profiles)
        val editor = preferences(context).edit()
        editor.putString(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2, json)
        editor.apply()
    }

    fun getDownloadHistoriesSimSlot2(context: Context): MutableList<DownloadHistoryModel> {
        val list = mutableListOf<DownloadHistoryModel>()
        val json = preferences(context).getString(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2, "")
        if (json == "") {
            return list
        }
        return Gson().fromJson(json, DownloadHistoriesSimSlot2Type().type)
    }

    /**
     * Removes only the six slot-1 keys in one apply. The network state and the three pending input
     * lists are kept.
     */
    fun clearSharePreferencesSim1(context: Context) {
        val editor = preferences(context).edit()
        editor.remove(KEY_PROFILE_LIST)
        editor.remove(KEY_PROFILE_LIST_INCLUDED_ID)
        editor.remove(KEY_PROFILE_HISTORY_LIST)
        editor.remove(KEY_SELECTED_PROFILE_SIM_1)
        editor.remove(KEY_SELECTED_PROFILE_ID)
        editor.remove(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1)
        editor.apply()
    }

    /**
     * Removes only the six slot-2 keys; the slot-independent keys are kept.
     */
    fun clearSharePreferencesSim2(context: Context) {
        val editor = preferences(context).edit()
        editor.remove(KEY_PROFILE_LIST_SIM_2)
        editor.remove(KEY_PROFILE_LIST_INCLUDED_ID_SIM_2)
        editor.remove(KEY_PROFILE_HISTORY_LIST_SIM_2)
        editor.remove(KEY_SELECTED_PROFILE_SIM_2)
        editor.remove(KEY_SELECTED_PROFILE_ID_SIM_2)
        editor.remove(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2)
        editor.apply()
    }

    /**
     * Removes every pending edit and upload-history input for id, then writes both lists back. If
     * either stored JSON was corrupt, its reader has already cleared it, and an empty list "[]" is
     * written back in its place.
     */
    fun removePendingUploadParamsById(context: Context, id: String) {
        val editProfileParams: ArrayList<EditEsimProfileInput> = getListEditProfileParams(context)
        editProfileParams.removeAll { input -> input.profileId == id }
        setListEditProfileParams(context, editProfileParams)

        val uploadProfileHistories: MutableList<UploadProfileHistoryInput> =
            getUploadHistoriesInputBackUp(context)
        uploadProfileHistories.removeAll { input -> input.profileId == id }
        addAllUploadHistoryInputBackUp(context, uploadProfileHistories)
    }

    /**
     * Removes all sixteen keys this object uses, for both slots and the slot-independent data, in
     * a single apply.
     */
    fun clearSharedPreferences(context: Context) {
        val editor = preferences(context).edit()
        editor.remove(KEY_PROFILE_LIST)
        editor.remove(KEY_PROFILE_LIST_INCLUDED_ID)
        editor.remove(KEY_PROFILE_HISTORY_LIST)
        editor.remove(KEY_SELECTED_PROFILE_SIM_1)
        editor.remove(KEY_SELECTED_PROFILE_ID)
        editor.remove(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_1)
        editor.remove(KEY_NETWORK_STATE)
        editor.remove(KEY_ADD_PROFILE_INPUT)
        editor.remove(KEY_UPLOAD_HISTORY_INPUT)
        editor.remove(KEY_LIST_UPDATE_PROFILE_PARAMS)

        editor.remove(KEY_PROFILE_LIST_SIM_2)
        editor.remove(KEY_PROFILE_LIST_INCLUDED_ID_SIM_2)
        editor.remove(KEY_PROFILE_HISTORY_LIST_SIM_2)
        editor.remove(KEY_SELECTED_PROFILE_SIM_2)
        editor.remove(KEY_SELECTED_PROFILE_ID_SIM_2)
        editor.remove(KEY_DOWNLOAD_HISTORIES_SIM_SLOT_2)
        editor.apply()
    }
}
