/*
 * Drives a dashboard screen that lists the eSIM profiles of one of two card slots. A profile list
 * from moduleApi enters through onListProfileLoaded, which picks out the enabled profile and the
 * disabled list and publishes storage use, license type and marketplace state read from the local
 * DB. Under a mutex it then fetches server profiles and histories, registers card profiles the
 * server lacks, or falls back to local backups when offline. Most per-slot choices test
 * selectedCardSlot to pick cardId1 or cardId2, so onTabSelected sets the slot before a load.
 * Screen events go out through LiveEvent fields exposed as LiveData.
 */
package esim.me.activities.profile.list

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.DeletedProfile
import esim.me.EsimStatusDB
import esim.me.FirstLaunchApp
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.SimStateEnum
import esim.me.extensions.map
import esim.me.lifecycle.LiveEvent
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.mapper.LocalProfile
import esim.me.mapper.ProfileHistoryModelBackUp
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ProfilePresentationModel
import esim.me.mapper.ReaderMapper
import esim.me.mapper.ReaderPresentationModel
import esim.me.mapper.toLocalProfile
import esim.me.repository.ApolloRepository
import esim.me.sdk.ModuleApi
import esim.me.utils.Constants
import esim.me.utils.Convert
import esim.me.utils.EsimUtil
import esim.me.utils.ProfileParser
import esim.me.utils.ProfileState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The context is used only by the property initializers below to read the slot, card ids and
 * license compatibility; it is not kept as a field.
 */
class ProfilesListViewModel(
    private val moduleApi: ModuleApi,
    private val apolloRepository: ApolloRepository,
    private val readerMapper: ReaderMapper,
    private val profileMapper: ProfileMapper,
    context: Context,
) : ViewModel() {

    /**
     * These flags start true and feed hasSim1 and hasSim2; checkSim2LicenseType overwrites
     * isSim2DualAllowed and may set isSim1DualAllowed to false.
     */
    var isSim1DualAllowed = true
    var isSim2DualAllowed = true
    var isInStack = false
    /**
     * Dropdown state is kept per slot, so switching tabs posts back the saved state of that slot
     * through isDropDownOpen.
     */
    private var isSim1DropdownOpen = false
    private var isSim2DropdownOpen = false

    /**
     * Most per-slot branches in this class test selectedCardSlot == 1 and treat any other value as
     * slot 2.
     */
    var selectedCardSlot = CardID.getCardSlot(context) // 1 or 2
    var cardId1: String = CardID.getCardIdSlot1(context).toString()
    var cardId2: String = CardID.getCardIdSlot2(context).toString()
    var isSim1AssignedToAnotherAccount = false
    var isSim2AssignedToAnotherAccount = false
    /**
     * At construction isSim1DualAllowed is true and isSim1AssignedToAnotherAccount is false, so
     * hasSim1 starts equal to the license compatibility of cardId1; onSimStateChange and
     * checkSim2LicenseType recompute it later.
     */
    var hasSim1: Boolean = EsimUtil.isLicenseTypeCompatible(context, cardId1) &&
            isSim1DualAllowed && !isSim1AssignedToAnotherAccount
    var hasSim2: Boolean = EsimUtil.isLicenseTypeCompatible(context, cardId2) &&
            isSim2DualAllowed && !isSim2AssignedToAnotherAccount

    /**
     * Holds the card's profiles minus the provisioning one and the deleted iccid;
     * getBackUpProfileFromLocal narrows it further to disabled profiles only.
     */
    var profilesListFromCard: List<ProfilePresentationModel> = emptyList()
    /**
     * A kotlinx Mutex is not reentrant, so nothing run inside syncLock may call
     * onListProfileLoaded again.
     */
    private val syncLock = Mutex()
    /**
     * Replaced only when fetchProfilesFromServer gets a non-null result; until then it is empty,
     * and handleSyncProfileToServer then finds no server match for any card profile.
     */
    var profilesListFromServer: List<ProfilesQuery.Profile> = emptyList()

    val isDropDownOpen = MutableLiveData<Boolean>(false)

    /**
     * Iccid of the enabled card profile, or empty; handleSyncProfileToServer uses it to pick the
     * server record that fills the selected* fields.
     */
    var selectedProfileIccId: String = ""
    val selectedProviderName = MutableLiveData<String>("")
    val selectedProfileName = MutableLiveData<String>("")
    val selectedCoverageName = MutableLiveData<String>("")
    val selectedDataName = MutableLiveData<String>("")
    val selectedValidityName = MutableLiveData<String>("")
    val selectedProfileIcon: MutableLiveData<Bitmap?> = MutableLiveData(null)

    var listDisabledProfile = MutableLiveData<List<ProfilePresentationModel>>(emptyList())
    /**
     * Text has the form " used/capacity" with a leading space; " -/-" means no stored capacity for
     * the card.
     */
    val licenseStorageUsage = MutableLiveData<String>(" -/-")
    val licenseStorageFull = MutableLiveData<Boolean>(false)
    val licenseType = MutableLiveData<EsimLicenseTypeEnum>(EsimLicenseTypeEnum.UNKNOWN__)
    /**
     * The provisioning-class profile from the last load, kept apart from profilesListFromCard.
     */
    var preInstallProfile: ProfilePresentationModel? = null
    val isMarketPlaceLicenseWithNoProfile = MutableLiveData<Boolean>(false)

    private val _reloadView = LiveEvent<Unit>()
    internal val reloadView: LiveData<Unit> = _reloadView

    private val _addProfileRequested = LiveEvent<Unit>()
    internal val addProfileRequested: LiveData<Unit> = _addProfileRequested

    private val _addMarketPlaceProfileRequested = LiveEvent<Unit>()
    internal val addMarketPlaceProfileRequested: LiveData<Unit> = _addMarketPlaceProfileRequested

    private val _noNetwork = LiveEvent<Unit>()
    internal val noNetwork: LiveData<Unit> = _noNetwork

    private val _addProfileStorageFull = LiveEvent<String>()
    internal val addProfileStorageFull: LiveData<String> = _addProfileStorageFull


    /**
     * Tab positions are 0-based and slots 1-based: tab 1 becomes slot 2, which is saved with
     * CardID.setCardSlot and then checked against hasSim2. If that card is usable and its reader
     * is not yet selected, the method shows loading, restores the slot's dropdown state, asks for
     * the reader switch and returns without posting reloadView; every other path posts reloadView.
     */
    fun onTabSelected(activity: DashboardActivity, tabPosition: Int) {
        val cardSlot = tabPosition + 1
        CardID.setCardSlot(activity, cardSlot)
        selectedCardSlot = cardSlot

        // True when the chosen slot's card passes hasSim1 or hasSim2; a slot outside 1..2 counts
        // as unusable.
        val card2Usable = when (cardSlot) {
            1 -> hasSim1
            2 -> hasSim2
            else -> false
        }

        if (card2Usable) {
            when (cardSlot) {
                1 -> CardID.setCardId(activity, cardId1)
                2 -> CardID.setCardId(activity, cardId2)
            }

            // readers is indexed by tab position, so it needs one entry per tab; tab 1 needs at
            // least two entries.
            if (!activity.readers[tabPosition].isSelected) {
                activity.showOverlayLoading()
                if (selectedCardSlot == 1) {
                    isDropDownOpen.postValue(isSim1DropdownOpen)
                } else if (selectedCardSlot == 2) {
                    isDropDownOpen.postValue(isSim2DropdownOpen)
                }

                onReaderClicked(activity.readers[tabPosition])
                return
            }
        }

        _reloadView.post()
    }

    fun onDropDownPress(viewGroup: ViewGroup) {
        // Starts an automatic transition on viewGroup so the layout change that follows the flag
        // toggle is animated.
        TransitionManager.beginDelayedTransition(viewGroup, AutoTransition())
        if (selectedCardSlot == 1) {
            isSim1DropdownOpen = !isSim1DropdownOpen
            isDropDownOpen.postValue(isSim1DropdownOpen)
        } else if (selectedCardSlot == 2) {
            isSim2DropdownOpen = !isSim2DropdownOpen
            isDropDownOpen.postValue(isSim2DropdownOpen)
        }
    }

    /**
     * Checks run in order: a full storage posts the current card id, no network posts noNetwork,
     * and otherwise the marketplace flag from the local DB picks which add event fires.
     */
    fun onPressAddProfile(activity: AppCompatActivity) {
        val currentCardId = if (selectedCardSlot == 1) cardId1 else cardId2
        if (licenseStorageFull.value == true) {
            _addProfileStorageFull.postValue(currentCardId)
            return
        }

        val isConnectNetwork = Validation.verifyAvailableNetwork(activity)
        if (!isConnectNetwork) {
            _noNetwork.post()
            return
        }

        val isMarketplace = EsimStatusDB.getIsMarketplaceFromLocalDB(activity, currentCardId)
        if (isMarketplace) {
            _addMarketPlaceProfileRequested.post()
        } else {
            _addProfileRequested.post()
        }
    }

    /**
     * Runs one full load: filtering, local UI state, then a single sync pass under syncLock, and
     * finally a reloadView event.
     */
    suspend fun onListProfileLoaded(
        activity: DashboardActivity,
        listProfile: List<ProfilePresentationModel>,
    ) {

        val deletedIccid = DeletedProfile.getDeletedProfileIccid(activity)

        // find keeps only the first provisioning profile; any others are still dropped by the
        // filter below.
        preInstallProfile = listProfile.find { it.profileClass == "provisioning" }
        profilesListFromCard = listProfile.filter {
            (it.profileClass == "provisioning" || it.iccid == deletedIccid).not()
        }

        // With no enabled profile this receives null, which clears every selected* field.
        handleEnableProfile(profilesListFromCard.firstOrNull { it.isEnabled })
        handleDisabledProfileList(profilesListFromCard.filter { !it.isEnabled })
        // handleStorageUsage and handleMarketPlaceSim read profilesListFromCard, so the filter
        // above has to run before them.
        handleStorageUsage(activity)
        handleLicenseType(activity)
        handleMarketPlaceSim(activity)

        // The network is checked before waiting on the lock, so a pass that waited uses that
        // earlier reading.
        val isConnectNetwork = Validation.verifyAvailableNetwork(activity)
        // One pass at a time: a pass sees on the server the profiles the one before it registered.
        syncLock.withLock {
            // needSync is read only after the lock is taken, so it reflects any activateSyncFlag
            // call made by the pass that held the lock before.
            val needSync = if (selectedCardSlot == 1) activity.needSyncSim1 else activity.needSyncSim2

            // Online with needSync: fetch, then sync. Online without it: sync against the current
            // profilesListFromServer. Offline: local backups only.
            if (isConnectNetwork) {
                if (needSync) {
                    fetchProfilesFromServer(activity)
                } else {
                    handleSyncProfileToServer(activity)
                }
            } else {
                getBackUpProfileFromLocal(activity)
            }
        }

        // Posted after the lock is released, on every route, including the backup fallbacks.
        _reloadView.post()

    }


    private fun handleLicenseType(context: Context) {
        val currentCardId = if (selectedCardSlot == 1) cardId1 else cardId2
        // A null license type from the DB leaves licenseType at its last value.
        EsimStatusDB.getEsimLicenseTypeFromLocalDB(context, currentCardId)?.let {
            licenseType.postValue(it)
        }
    }

    private fun handleMarketPlaceSim(context: Context) {
        val currentCardId = if (selectedCardSlot == 1) cardId1 else cardId2
        val isMarketplace = EsimStatusDB.getIsMarketplaceFromLocalDB(context, currentCardId)
        val noProfiles = profilesListFromCard.isEmpty()
        // True only for a marketplace license whose card, after filtering, lists no profiles.
        val isMarketplaceAndNoProfiles = isMarketplace && noProfiles
        isMarketPlaceLicenseWithNoProfile.postValue(isMarketplaceAndNoProfiles)
    }

    /**
     * With capacity 5 and 3 profiles the text is " 3/5" and full is false, since 3 is in 0..<5;
     * with 5 profiles it is " 5/5" and full is true. With the unlimited constant the text uses
     * R.string.unlimited and full is false. When no capacity is stored only the text is reset, and
     * licenseStorageFull keeps its last value.
     */
    private fun handleStorageUsage(activity: AppCompatActivity) {
        val currentCardId = if (selectedCardSlot == 1) cardId1 else cardId2
        EsimStatusDB.getCardStorageFromLocalDB(activity, currentCardId)?.let { capacity ->
            // -1 means unlimited storage
            val capacityText = if (capacity == Constants.UNLIMITED_STORAGE_LICENSE) activity.getString(R.string.unlimited) else capacity
            val currentUsage = profilesListFromCard.size

            licenseStorageUsage.postValue(" $currentUsage/$capacityText")
            licenseStorageFull.postValue(capacity != Constants.UNLIMITED_STORAGE_LICENSE && !(currentUsage in 0..<capacity))
        } ?: run {
            licenseStorageUsage.postValue(" -/-")
        }

    }

    private fun handleDisabledProfileList(listDisable: List<ProfilePresentationModel>) {
        listDisabledProfile.postValue(listDisable)
    }

    /**
     * Coverage, data and validity are only cleared here; the server or backup path fills them in
     * later. The icon is decoded from its hex string.
     */
    private fun handleEnableProfile(profile: ProfilePresentationModel?) {
        if (profile != null) {
            selectedProfileIccId = profile.iccid
            selectedProviderName.postValue(profile.providerName)
            selectedProfileName.postValue(profile.nickName)
            selectedProfileIcon.postValue(Convert.hexStringToImageBitmap(profile.iconHex))
        } else {
            selectedProfileIccId = ""
            selectedProviderName.postValue("")
            selectedProfileName.postValue("")
            selectedCoverageName.postValue("")
            selectedDataName.postValue("")
            selectedValidityName.postValue("")
            selectedProfileIcon.postValue(null)
        }

    }

    /**
     * Here slot is 0-based: 0 means SIM1 and any other value SIM2. READY recomputes availability
     * only when online and adds the blocked check from the local DB; ABSENT clears it whatever the
     * network; other states change nothing.
     */
    fun onSimStateChange(context: Context, state: SimStateEnum, slot: Int, isConnectNetwork: Boolean) {
        when (state) {
            SimStateEnum.SIM_STATE_READY -> {
                if (isConnectNetwork) {
                    if (slot == 0) {
                        hasSim1 = EsimUtil.isLicenseTypeCompatible(context, cardId1) &&
                                !EsimStatusDB.getIsBlockedFromLocalDB(context, cardId1) &&
                                !isSim1AssignedToAnotherAccount && isSim1DualAllowed
                    } else {
                        hasSim2 = EsimUtil.isLicenseTypeCompatible(context, cardId2) &&
                                !EsimStatusDB.getIsBlockedFromLocalDB(context, cardId2) &&
                                !isSim2AssignedToAnotherAccount && isSim2DualAllowed
                    }
                }
            }

            SimStateEnum.SIM_STATE_ABSENT -> {
                if (slot == 0) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
            }

            else -> Unit
        }
    }

    /**
     * An already selected reader is ignored; otherwise the switch runs on the IO dispatcher in
     * viewModelScope and is cancelled if the ViewModel is cleared.
     */
    fun onReaderClicked(reader: ReaderPresentationModel) {
        if (reader.isSelected) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.setSelectedReader(readerMapper.mapFromPresentationModel(reader))
        }
    }

    /**
     * Only updates the assigned flags; hasSim1 and hasSim2 pick them up the next time
     * onSimStateChange recomputes them.
     */
    fun checkEsimIdAssignAccountToOtherAccount(context: Context) {
        val listId = EsimStatusDB.getIdAssignedToOtherAccountFromLocalDB(context)
        isSim1AssignedToAnotherAccount = listId.contains(cardId1)
        isSim2AssignedToAnotherAccount = listId.contains(cardId2)
    }

    /**
     * Runs only when card 2 is license-compatible, and then sets hasSim2 true before checking slot
     * 1. If hasSim1 is true and SIM1 allows dual use, hasSim2 falls back to false when SIM2 does
     * not. If SIM1 does not allow dual use, SIM1 is turned off, and SIM2 also unless it allows
     * dual use. An incompatible card 2 leaves hasSim2 unchanged. Returns the compatibility result.
     */
    fun checkSim2LicenseType(context: Context): Boolean {
        // Comparing with true makes a null DB value count as not allowed.
        isSim2DualAllowed = EsimStatusDB.getIsDualEsimFromLocalDB(context, cardId2) == true
        val isLicenseTypeCompatible = EsimUtil.isLicenseTypeCompatible(context, cardId2)

        if (isLicenseTypeCompatible) {
            hasSim2 = true

            if (hasSim1) {
                if (isSim1DualAllowed) {
                    if (!isSim2DualAllowed) {
                        hasSim2 = false
                    }
                } else {
                    hasSim1 = false
                    isSim1DualAllowed = false
                    if (!isSim2DualAllowed) {
                        hasSim2 = false
                    }
                }
            }
        }
        return isLicenseTypeCompatible
    }

    /**
     * A null fetch result falls back to local backups and leaves profilesListFromServer as it was.
     */
    suspend fun fetchProfilesFromServer(activity: DashboardActivity) {
        val listProfile = apolloRepository.fetchProfile()
        if (listProfile == null) {
            getBackUpProfileFromLocal(activity)
            return
        }

        profilesListFromServer = listProfile

        // The slot's history backup is cleared before the appends below, so each fetch rebuilds it
        // instead of adding duplicates.
        if (selectedCardSlot == 1) {
            BackUpProfilesData.clearProfileHistories(activity)
        } else {
            BackUpProfilesData.clearProfileHistoriesSim2(activity)
        }

        // Histories are fetched one by one in server order; profiles with a null id are skipped.
        for (profile in profilesListFromServer) {
            profile.id?.let {
                fetchProfileHistories(activity, it)
            }
        }

        handleSyncProfileToServer(activity)
    }

    /**
     * The sync flag is cleared first, and only a newly registered profile sets it again. Card
     * profiles the server lacks are registered; matched ones take the server name and dates and go
     * into the slot's backups.
     */
    suspend fun handleSyncProfileToServer(activity: DashboardActivity) {
        activity.deactivateSyncFlag()
        val localProfiles = mutableListOf<LocalProfile>()
        val backUpProfiles = mutableListOf<ProfilePresentationModel>()

        for (profileCard in profilesListFromCard) {
            val profileServer = profilesListFromServer.find { it.uiccInfo?.iccid == profileCard.iccid }
            if (profileServer == null) {
                if (activity.isDownloadingProfile) { // Don't add the profile if it's downloading
                    continue
                }

                // The uiccInfo fields come from an entry already added to localProfiles in this
                // loop with the same iccid; with none, they are all null.
                val addedProfile = localProfiles.firstOrNull { it.uiccInfo?.iccid == profileCard.iccid }
                val uiccInfo = addedProfile?.uiccInfo
                val eid = activity.eIdSim
                val iccid = profileCard.iccid
                val coverage = uiccInfo?.coverage
                val planType = uiccInfo?.planType
                val country = uiccInfo?.country
                val data = uiccInfo?.data
                val validity = uiccInfo?.validity
                val providerName = profileCard.providerName
                val nickName = profileCard.nickName
                val networkType = FirstLaunchApp.getNetworkType(activity)
                // A null result returns from the whole method, so later card profiles, the backup
                // writes and hideOverlayLoading below are skipped for this pass.
                val result = apolloRepository.addProfile(
                    eid, iccid, coverage, planType, country, data, validity, providerName, nickName, networkType
                ) ?: run {
                    activity.setAddedProfileId("", iccid)
                    return
                }
                // A missing profile id becomes an empty string, and the history uploads and
                // setAddedProfileId receive that value.
                val downloadedProfileId = result.profile?.id ?: ""
                apolloRepository.uploadProfileHistory(downloadedProfileId, HistoryStatusEnum.DOWNLOADED)
                // An ENABLED history is uploaded only when the card lists exactly one profile.
                if (profilesListFromCard.size == 1) {
                    apolloRepository.uploadProfileHistory(downloadedProfileId, HistoryStatusEnum.ENABLED)
                }
                activity.setAddedProfileId(downloadedProfileId, iccid)
                // The next pass reads the server's list again, with this profile in it.
                activity.activateSyncFlag()
            } else {
                // localDate always comes from the download date, while date switches to
                // lastDisabled when present. With a download three days ago and a disable two days
                // ago, neither today nor yesterday matches, so the card shows the download date,
                // not the disable date.
                var date = (profileServer.dateOfDownloaded ?: "") as String
                val localDate = Convert.toLocalTimeZone(date, true)

                profileServer.lastDisabled?.let {
                    date = it as String
                    profileCard.usedToBeDisabled = true
                }

                // Only the server record of the enabled card profile updates the selected* fields
                // and the slot's stored selected profile id.
                if (selectedProfileIccId == profileServer.uiccInfo?.iccid) {
                    selectedProviderName.postValue(profileServer.uiccInfo?.provider ?: "")
                    selectedProfileName.postValue(profileServer.name ?: profileCard.nickName)
                    selectedCoverageName.postValue(
                        if (profileServer.uiccInfo?.coverage == ProfileCoverageEnum.GLOBAL) {
                            profileServer.uiccInfo?.coverage?.name
                        } else {
                            profileServer.uiccInfo?.country?.toString() ?: activity.resources.getString(R.string.NaN)
                        }
                    )
                    selectedDataName.postValue(
                        ProfileParser.getDataDisplayString(
                            profileServer.uiccInfo?.data,
                            profileServer.uiccInfo?.dataUnit,
                            activity.resources
                        )
                    )
                    selectedValidityName.postValue(
                        ProfileParser.getValidityDisplayString(
                            profileServer.uiccInfo?.validity,
                            profileServer.uiccInfo?.validityUnit,
                            activity.resources
                        )
                    )
                    if (selectedCardSlot == 1) {
                        BackUpProfilesData.setSelectedProfileId(activity, profileServer.id)
                    } else {
                        BackUpProfilesData.setSelectedProfileIdSim2(activity, profileServer.id)
                    }
                }

                profileCard.nickName = profileServer.name.toString()

                if (Validation.isToday(date)) { // check if the date is today
                    profileCard.downloadDate = (activity.getString(R.string.today))
                } else if (Validation.isYesterday(date)) { // check if the date is yesterday
                    profileCard.downloadDate = (activity.getString(R.string.yesterday))
                } else {
                    profileCard.downloadDate = localDate
                }
                // Only profiles matched on the server reach the backups, so this pass replaces the
                // slot's backup with exactly those.
                backUpProfiles.add(profileCard)
                localProfiles.add(profileCard.toLocalProfile(profileServer))
            }
        }

        if (selectedCardSlot == 1) {
            BackUpProfilesData.setBackUpProfiles(activity, backUpProfiles)
            BackUpProfilesData.setProfilesIncludedId(activity, localProfiles)
        } else {
            BackUpProfilesData.setBackUpProfilesSim2(activity, backUpProfiles)
            BackUpProfilesData.setProfilesIncludedIdSim2(activity, localProfiles)
        }

        // Reposted because the loop changed nickName, downloadDate and usedToBeDisabled on the
        // card objects.
        handleDisabledProfileList(profilesListFromCard.filter { !it.isEnabled })

        activity.hideOverlayLoading()
    }

    /**
     * Fills the enabled profile's details from the slot's backup, copies the disabled marker and a
     * readable date onto each matched card profile, then keeps only disabled, non-deleted
     * profiles, publishes them and saves them as the slot's new backup.
     */
    fun getBackUpProfileFromLocal(activity: DashboardActivity) {

        val backupProfiles = BackUpProfilesData.getBackupProfilesBySlot(activity, selectedCardSlot)

        for (card in profilesListFromCard) {
            val profile = backupProfiles.find { it.iccid == card.iccid }
            profile?.let {
                if (card.isEnabled) {
                    val uiccInfo = it.uiccInfo
                    selectedProviderName.postValue(
                        if (uiccInfo?.provider?.isEmpty() == true) {
                            it.providerName
                        } else {
                            uiccInfo?.provider
                        }
                    )

                    selectedCoverageName.postValue(
                        uiccInfo?.country?.toString() ?: activity.resources.getString(R.string.NaN)
                    )

                    selectedDataName.postValue(
                        ProfileParser.getDataDisplayString(
                            uiccInfo?.data,
                            uiccInfo?.dataUnit,
                            activity.resources
                        )
                    )
                    selectedValidityName.postValue(
                        ProfileParser.getValidityDisplayString(
                            uiccInfo?.validity,
                            uiccInfo?.validityUnit,
                            activity.resources
                        )
                    )
                }

                card.usedToBeDisabled = it.usedToBeDisabled

                // A profile once disabled shows its last-disabled date, or an empty string if none
                // was stored; otherwise its download date.
                val date = if (it.usedToBeDisabled == true) {
                    it.lastDisabled ?: ""
                } else {
                    it.downloadDate
                }


                if (Validation.isToday(date)) { // check if the date is today
                    card.downloadDate = activity.getString(R.string.today)
                } else if (Validation.isYesterday(date)) { // check if the date is yesterday
                    card.downloadDate = activity.getString(R.string.yesterday)
                } else {
                    card.downloadDate = Convert.toLocalTimeZone(date, true)
                }
            }
        }

        // This replaces profilesListFromCard itself, so later readers such as handleStorageUsage
        // or handleSyncProfileToServer see only disabled profiles until the next
        // onListProfileLoaded.
        profilesListFromCard = profilesListFromCard.filter { !it.isEnabled }
        // The deleted iccid is read again from DeletedProfile for each element.
        profilesListFromCard = profilesListFromCard.filter { it.iccid != DeletedProfile.getDeletedProfileIccid(activity) }
        handleDisabledProfileList(profilesListFromCard)
        if (selectedCardSlot == 1) {
            BackUpProfilesData.setBackUpProfiles(activity, profilesListFromCard)
        } else {
            BackUpProfilesData.setBackUpProfilesSim2(activity, profilesListFromCard)
        }
        handleDisabledProfileList(profilesListFromCard.filter { !it.isEnabled })
    }

    /**
     * Uses the card id stored through CardID, not cardId1 or cardId2, but picks the backup by
     * selectedCardSlot. Statuses are matched by their string form: "ACTIVATED" becomes
     * INITIALLY_ENABLED and any unlisted status becomes ENABLE. A null result appends nothing.
     */
    private suspend fun fetchProfileHistories(context: Context, profileId: String?) {
        profileId ?: return

        val cardId = CardID.getCardId(context)
        val result = apolloRepository.fetchProfileHistory(cardId, profileId) ?: return

        val data = result.map {
            ProfileHistoryModelBackUp(
                profileId,
                when (it.status.toString()) {
                    "DOWNLOADED" -> ProfileState.DOWNLOADED
                    "ACTIVATED" -> ProfileState.INITIALLY_ENABLED
                    "ENABLED" -> ProfileState.ENABLE
                    "DISABLED" -> ProfileState.DISABLE
                    else -> ProfileState.ENABLE
                },
                Convert.toLocalTimeZone(it.createdAt.toString(), true)
            )
        }

        if (selectedCardSlot == 1) {
            BackUpProfilesData.appendProfileHistories(context, data)
        } else {
            BackUpProfilesData.appendProfileHistoriesSim2(context, data)
        }
    }

    /**
     * Cache deletion errors are only printed; the finally block always starts the launch activity
     * in a new task and then ends the process with exit code 0.
     */
    fun restartApp(context: Context) {
        try {
            try {
                val cache = context.cacheDir
                deleteDir(cache)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            val mStartActivity = context.packageManager.getLaunchIntentForPackage(context.packageName)
            context.startActivity(Intent.makeRestartActivityTask(mStartActivity?.component))
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the rest in
     * place. An empty directory is removed directly. A path that is neither file nor directory, or
     * a directory whose listing returns null, gives false. The root directory itself is deleted
     * too.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val listFile = dir.list() ?: return false
            for (file in listFile) {
                val success = deleteDir(File(dir, file))
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else if (dir.isFile) {
            return dir.delete()
        } else {
            return false
        }
    }

    /**
     * Runs on the IO dispatcher; the results arrive through getObservableProfiles.
     */
    fun fetchProfiles() {
        viewModelScope.launch(Dispatchers.IO) { moduleApi.fetchProfiles() }
    }

    fun getObservableProfiles(): LiveData<List<ProfilePresentationModel>> {
        // Both !! operators throw if moduleApi returns a null LiveData or emits a null list; null
        // entries are dropped before mapping.
        return moduleApi.getObservableProfiles()!!.map { profileMapper.mapToPresentationModel(it!!.filterNotNull()) }
    }

    fun getObservableStopRefreshingCommand(): LiveData<Boolean> {
        // Every error message emission becomes true; its content is discarded.
        return moduleApi.getObservableErrorMessages()!!.map { true }
    }
}
