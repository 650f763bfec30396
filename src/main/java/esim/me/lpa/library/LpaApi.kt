/*
 * Connects the app to its eUICC. performCompatibilityCheck probes an OMAPI channel and a
 * TelephonyManager channel and stores the usable one in apduChannel. Card operations then go
 * through withEuicc, which holds lock, opens the channel, runs one block and closes it again. That
 * block goes through stream and transmit, which chain GET RESPONSE and turn a missing answer or
 * 6F00 into an unavailability report. Decoded ES10 responses are pushed with postValue into the
 * LiveData fields that the UI reads through the observable* getters. A nonzero result code becomes
 * a message through the companion's maps, and each successful profile change is followed by a new
 * GetProfilesInfo, so profiles and observableProfiles follow the card.
 */
package esim.me.lpa.library

import android.content.Context
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import esim.me.lifecycle.LiveEvent
import esim.me.lpa.library.sdk.ActivationCode
import esim.me.lpa.library.sdk.CompatibilityCheckResult
import esim.me.lpa.library.sdk.DiscoveryProfileEventEntry
import esim.me.lpa.library.sdk.DownloadProfileStatusData
import esim.me.lpa.library.sdk.ProgressData
import esim.me.lpa.library.sdk.Reader
import esim.me.lpa.library.sdk.datasorce.local.DeviceInfoSource
import esim.me.lpa.library.sdk.datasorce.local.StringSource
import esim.me.lpa.library.sdk.datasorce.local.deviceinfo.DefaultDeviceInfoSource
import esim.me.lpa.library.sdk.datasorce.local.localization.LocalizedStringSource
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.apdu.ApduUtils
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.DeleteProfileResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.DisableProfileResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.EUICCInfo2
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.EnableProfileResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.EuiccMemoryResetResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.GetEuiccDataResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ListNotificationResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.NotificationSentResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ProfileInfo
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ProfileInfoListResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.RetrieveNotificationsListResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.SetProfileNicknameWorker
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidSEServiceProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.TelephonyManagerApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.CommandApdu
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.ResponseApdu
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download.ProfileDownloader
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download.RspServerClient
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatus
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedCommunicationData
import esim.me.lpa.library.sdk.datasorce.local.uuic.util.Util
import esim.me.lpa.library.sdk.logger.LoggerManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.concurrent.thread
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.euicc.ApduUtils as EuiccApduUtils

/**
 * The local profile assistant: ES10 commands to the eUICC over the channel that
 * performCompatibilityCheck chose, with the results published through LiveData. Every card
 * operation opens the channel, exchanges its APDUs and closes it again; operations run one at a
 * time. Profile download and discovery (ES9+/ES11 with the SM-DP+ and SM-DS) run in ProfileDownloader.
 */
class LpaApi(
    private val context: Context,
    private val logger: LoggerManager
) {
    /**
     * ES10 payloads and the result names that reportError uses; a code missing from a map is
     * reported by its number.
     */
    private companion object {
        /** ProfileInfo elements asked for when BF76 is not to be parsed. */
        const val PROFILE_INFO_TAG_LIST = "5A4F9F70909192939495B6B7B899"
        /** resetOptions: deleteOperationalProfiles(0). */
        const val RESET_OPERATIONAL_PROFILES = "0780"
        /** resetOptions: deleteFieldLoadedTestProfiles(1). */
        const val RESET_TEST_PROFILES = "0640"
        /**
         * transmit treats this status word as the channel itself failing, so it is reported as an
         * unreachable eUICC rather than as a failed command.
         */
        const val SW_NO_PRECISE_DIAGNOSIS = 0x6F00
        /**
         * Example: an enableResult of 3 gives "EnableProfile failed: disallowedByPolicy", while an
         * unlisted 9 gives "EnableProfile failed: result 9".
         */
        val ENABLE_RESULTS = mapOf(1 to "iccidOrAidNotFound", 2 to "profileNotInDisabledState", 3 to "disallowedByPolicy",
            4 to "wrongProfileReenabling", 5 to "catBusy", 127 to "undefinedError")
        /**
         * DisableProfile has no code 4 here, so a 4 is reported by its number.
         */
        val DISABLE_RESULTS = mapOf(1 to "iccidOrAidNotFound", 2 to "profileNotInEnabledState", 3 to "disallowedByPolicy",
            5 to "catBusy", 127 to "undefinedError")
        val DELETE_RESULTS = mapOf(1 to "iccidOrAidNotFound", 2 to "profileNotInDisabledState", 3 to "disallowedByPolicy",
            127 to "undefinedError")
        /**
         * The SetNickname worker's result string is looked up here after toInt.
         */
        val NICKNAME_RESULTS = mapOf(1 to "iccidNotFound", 127 to "undefinedError")
        val RESET_RESULTS = mapOf(1 to "nothingToDelete", 5 to "catBusy", 127 to "undefinedError")
        /**
         * Phase names carried in each ProgressData; processPendingNotifications also sends its
         * progress under DOWNLOAD_PHASE.
         */
        const val DOWNLOAD_PHASE = "Downloading profile..."
        const val DISCOVERY_PHASE = "Discovering profiles..."
    }

    /** The eUICC did not answer, or answered 6F00 through the channel. */
    private class EuiccUnreachableException(message: String) : Exception(message)

    /**
     * Read only by performCompatibilityCheck, to tell NotYetCompatible from NotCompatible through
     * omapiIsAvailable.
     */
    private val deviceInfoSource: DeviceInfoSource = DefaultDeviceInfoSource(logger)
    private val stringSource: StringSource = LocalizedStringSource(context.resources)
    /**
     * Held for the reader calls, the channel assignment and every open, exchange and close, so
     * APDUs from different threads never interleave on the card.
     */
    private val lock = Any()
    /**
     * Kept apart from lock so that only one first-use check runs; performCompatibilityCheck takes
     * lock inside this one, so the order is always checkLock, then lock.
     */
    private val checkLock = Any()
    /**
     * One client shared by each ProfileDownloader that rsp builds.
     */
    private val rspServer = RspServerClient()

    /**
     * Null until a check finds a usable route. It is volatile so that the unlocked first read in
     * channel() sees an assignment made on another thread.
     */
    @Volatile
    private var apduChannel: ApduChannel? = null
    /**
     * Written only by setEuiccAvailable, together with euiccAvailability.
     */
    @Volatile
    private var euiccAvailable = false
    /**
     * The last list that fetchProfiles decoded; it is replaced whole, never changed in place, and
     * getProfile searches it.
     */
    @Volatile
    private var profiles: List<ProfileInfo> = emptyList()

    /**
     * Every failure message; reportEuiccUnreachable posts the generic unavailable text here as
     * well as its cause.
     */
    private val errorMessages = MutableLiveData<String?>()
    private val euiccUnavailabilityCause = MutableLiveData<String?>()
    private val activationCodeErrorMessage = MutableLiveData<String?>()
    private val eid = MutableLiveData<String?>()
    private val euiccInfo = MutableLiveData<EUICCInfo2?>()
    /**
     * Written by emitProgressUpdate, which is called for each step that a ProfileDownloader
     * reports.
     */
    private val progress = MutableLiveData<ProgressData?>()
    // A download's error and an entered activation code are events: each goes to the observers there when it comes,
    // and is not handed again to a later one (a new dashboard's download view model, a turned screen's pop-up).
    private val communicationError = LiveEvent<CommunicationStatus?>()
    /**
     * One value for each downloadProfile call that reached the card, whether it succeeded or
     * failed.
     */
    private val lastProfileDownloadStatus = MutableLiveData<DownloadProfileStatusData?>()
    /**
     * Posted as a copy of the decoded list, whose element type is widened to nullable for this
     * LiveData.
     */
    private val profileList = MutableLiveData<MutableList<ProfileInfo?>?>()
    private val discoveredProfiles = MutableLiveData<MutableList<DiscoveryProfileEventEntry?>?>()
    /**
     * Mirrors euiccAvailable for observers.
     */
    private val euiccAvailability = MutableLiveData<Boolean?>()
    private val activationCode = LiveEvent<ActivationCode?>()
    private val readers = MutableLiveData<MutableList<Reader?>?>()
    private val selectedReader = MutableLiveData<Reader?>()

    /**
     * Read-only views of the fields above. The MutableLiveData ones are written only with
     * postValue, so observers get values on the main thread, and several posts made before it runs
     * reach them as the last one only.
     */
    val observableErrorMessages: LiveData<String?> get() = errorMessages
    val observableEUICCUnavailabilityCause: LiveData<String?> get() = euiccUnavailabilityCause
    val observableActivationCodeErrorMessage: LiveData<String?> get() = activationCodeErrorMessage
    val observableEid: LiveData<String?> get() = eid
    val observableEUICCInfo: LiveData<EUICCInfo2?> get() = euiccInfo
    val observableProgress: LiveData<ProgressData?> get() = progress
    val observableCommunicationError: LiveData<CommunicationStatus?> get() = communicationError
    val observableLastProfileDownloadStatus: LiveData<DownloadProfileStatusData?> get() = lastProfileDownloadStatus
    val observableProfiles: LiveData<MutableList<ProfileInfo?>?> get() = profileList
    val observableDiscoveredProfiles: LiveData<MutableList<DiscoveryProfileEventEntry?>?> get() = discoveredProfiles
    val observableEuiccAvailability: LiveData<Boolean?> get() = euiccAvailability
    val observableActivationCode: LiveData<ActivationCode?> get() = activationCode
    val observableReaders: LiveData<MutableList<Reader?>?> get() = readers
    val observableSelectedReader: LiveData<Reader?> get() = selectedReader

    /** Whether the last card operation reached the eUICC. */
    val isEuiccAvailable: Boolean get() = euiccAvailable

    /** Milliseconds to wait after a profile is enabled, disabled or deleted before the profiles are read again. */
    var profileInstallationOperationDelay: Int = 0

    /** Whether GetProfilesInfo asks for every element, the proprietary BF76 included, and parses it. */
    var parseProfileBF76Tag: Boolean = false

    /**
     * Takes lock, so it waits for a running operation to finish before closing the channel.
     */
    fun onDestroy() {
        synchronized(lock) { apduChannel?.close() }
    }

    /** Nothing stays open between operations, so pausing, stopping and saving keep no state. */
    fun onPause() {
        logger.log("LpaApi. onPause")
    }

    fun onStop() {
        logger.log("LpaApi. onStop")
    }

    fun onSaveInstanceState() {
        logger.log("LpaApi. onSaveInstanceState")
    }

    /**
     * Chooses the channel: TelephonyManager when the app has carrier privileges and the ISD-R opens
     * that way, OMAPI when a "SIM" reader opens the ISD-R. With both, OMAPI is used. NotYetCompatible
     * means OMAPI lists SIM readers but none of them lets the ISD-R be opened.
     */
    fun performCompatibilityCheck(context: Context): CompatibilityCheckResult {
        // Device info matters only when neither route works, where omapiIsAvailable decides
        // between the two incompatible results.
        val deviceInfo = deviceInfoSource.getDeviceInfo(context)
        logger.log("LpaApi. Device info: $deviceInfo")
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val tmChannel = TelephonyManagerApduChannel(logger, context)
        // Without carrier privileges the TelephonyManager route is not probed at all and counts as
        // incompatible.
        val tmReaders = if (telephonyManager?.hasCarrierPrivileges() == true) probeReaders(tmChannel) else emptyList()
        // OMAPI is tried only on Android 9 (API 28) and later; below that omapiReaders stays
        // empty.
        val omapiChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AndroidApduChannel(AndroidSEServiceProvider(context, logger), logger)
        } else null
        // probeReaders swallows failures, so a probe that throws simply yields no readers.
        val omapiReaders = omapiChannel?.let { probeReaders(it) } ?: emptyList()
        // A route counts as compatible when any one of its readers reports isAvailable.
        val tmCompatible = tmReaders.any { it.isAvailable }
        val omapiCompatible = omapiReaders.any { it.isAvailable }

        // Example: no OMAPI reader available but a TelephonyManager one available gives
        // TmCompatibleOnly(tmReaders); both available gives OmapiCompatibleToo with the OMAPI
        // readers.
        val result = when {
            omapiCompatible && tmCompatible -> CompatibilityCheckResult.OmapiCompatibleToo(omapiReaders)
            tmCompatible -> CompatibilityCheckResult.TmCompatibleOnly(tmReaders)
            omapiCompatible -> CompatibilityCheckResult.OmapiCompatibleOnly(omapiReaders)
            deviceInfo.omapiIsAvailable -> CompatibilityCheckResult.NotYetCompatible
            else -> CompatibilityCheckResult.NotCompatible
        }
        // Same preference as the result: OMAPI first, then TelephonyManager, otherwise no channel.
        val channel = when {
            omapiCompatible -> omapiChannel
            tmCompatible -> tmChannel
            else -> null
        }
        // The reader is selected and the channel published under lock, so no operation runs on a
        // half-configured channel. The route's first available reader exists, because that route
        // counted as compatible.
        synchronized(lock) {
            channel?.setSelectedReader(
                (if (channel === omapiChannel) omapiReaders else tmReaders).first { it.isAvailable }
            )
            apduChannel = channel
        }
        // No usable route marks the eUICC unavailable right away; a later operation finds
        // channel() null and reports it.
        setEuiccAvailable(channel != null)
        logger.log("LpaApi. Compatibility check result: $result")
        return result
    }

    /** The channel the compatibility check chose; on later launches, where the app skips the check, it is chosen on first use. */
    private fun channel(): ApduChannel? =
        apduChannel ?: synchronized(checkLock) { apduChannel ?: performCompatibilityCheck(context).let { apduChannel } }

    fun fetchReaders() {
        // With no channel, the report is made and fetchReaders returns, since
        // reportEuiccUnreachable returns Unit.
        val channel = channel() ?: return reportEuiccUnreachable(stringSource.euiccUnavailableMessage)
        try {
            // Readers are read without opening the channel, but under lock, so they do not race an
            // exchange.
            synchronized(lock) {
                readers.postValue(channel.getReaders().toMutableList())
                selectedReader.postValue(channel.getSelectedReader())
            }
        } catch (e: Exception) {
            // A failure to list readers counts as the eUICC being unreachable, with the
            // exception's message as the cause when there is one.
            reportEuiccUnreachable(e.message ?: stringSource.euiccUnavailableMessage)
        }
    }

    fun setSelectedReader(reader: Reader) {
        val channel = channel() ?: return reportEuiccUnreachable(stringSource.euiccUnavailableMessage)
        synchronized(lock) {
            // The selection is posted only when the channel accepts the reader; a refused reader
            // leaves the observed selection as it was and reports nothing.
            if (channel.setSelectedReader(reader)) {
                selectedReader.postValue(reader)
            }
        }
    }

    /** GetEID; true when the EID was read. */
    fun fetchEid(): Boolean {
        // exchange returns null when there is no channel or a step failed, and withEuicc has
        // already reported that, so only false is left to return.
        val response = exchange("GetEID", ApduUtils.getEidApdu()) { GetEuiccDataResponse().apply { decode(it) } }
            ?: return false
        // Hex with no separator, so EID bytes 0x89 0x04 … become "8904…".
        eid.postValue(Util.byteArrayToHexString(response.eidValue.value, ""))
        return true
    }

    fun fetchEuiccInfo() {
        // On failure nothing is posted, so observers keep the previous EUICCInfo2.
        exchange("GetEUICCInfo", ApduUtils.getEuiccInfo2Apdu()) { EUICCInfo2().apply { decode(it) } }
            ?.let { euiccInfo.postValue(it) }
    }

    fun fetchProfiles() {
        // Read once, so the APDU and the parser agree even if the flag changes in the meantime.
        val parseBF76 = parseProfileBF76Tag
        // Null asks for every element, BF76 included; otherwise only the fixed tag list is asked
        // for.
        val apdu = ApduUtils.getProfilesInfoApdu(if (parseBF76) null else PROFILE_INFO_TAG_LIST)
        val response = exchange("GetProfilesInfo", apdu) { ProfileInfoListResponse(parseBF76).apply { decode(it) } }
            ?: return
        // The OK list and the error code are alternatives. Without the list, a code of 1 gives
        // "GetProfilesInfo failed: incorrectInputValues", and profiles keeps its previous list.
        val list = response.profileInfoListOk
        if (list == null) {
            reportError("GetProfilesInfo", response.profileInfoListError.value.toInt(), mapOf(1 to "incorrectInputValues", 127 to "undefinedError"))
            return
        }
        // Set before posting, so getProfile already searches the new list when observers are told.
        profiles = list
        profileList.postValue(list.toMutableList<ProfileInfo?>())
    }

    /** The profile with this ICCID from the last list the eUICC gave. */
    fun getProfile(iccid: String): ProfileInfo? =
        profiles.firstOrNull { it.iccid?.toString().equals(iccid, ignoreCase = true) }

    fun enableProfile(iccid: String, refresh: Boolean) {
        // The refresh flag is built into the command itself.
        val response = exchange("EnableProfile", ApduUtils.enableProfileApdu(iccid, refresh)) {
            EnableProfileResponse().apply { decode(it) }
        } ?: return
        // A result of 0 leads to the optional delay and a new profile list; any other result is
        // only reported.
        afterProfileOperation("EnableProfile", response.enableResult.value.toInt(), ENABLE_RESULTS)
    }

    fun disableProfile(iccid: String, refresh: Boolean) {
        val response = exchange("DisableProfile", ApduUtils.disableProfileApdu(iccid, refresh)) {
            DisableProfileResponse().apply { decode(it) }
        } ?: return
        afterProfileOperation("DisableProfile", response.disableResult.value.toInt(), DISABLE_RESULTS)
    }

    /** The app asks for this on its main thread, which an OMAPI service needs free to connect: the card is then reached from another. */
    fun deleteProfile(iccid: String) {
        // When called on the main thread it starts a new thread running the same call and returns
        // at once. That second call is off the main looper and does the work, and its outcome
        // arrives only through LiveData.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            thread { deleteProfile(iccid) }
            return
        }
        val response = exchange("DeleteProfile", ApduUtils.deleteProfileApdu(iccid)) {
            DeleteProfileResponse().apply { decode(it) }
        } ?: return
        afterProfileOperation("DeleteProfile", response.deleteResult.value.toInt(), DELETE_RESULTS)
    }

    /** SetNickname through SetProfileNicknameWorker; true when the eUICC took the nickname. */
    fun setProfileNickname(iccid: String, nickname: String): Boolean {
        // The worker returns its result code as a string; null means no channel or an exception,
        // which withEuicc has already reported.
        val result = withEuicc("SetNickname") { channel ->
            SetProfileNicknameWorker(iccid, nickname, channel).run()
        } ?: return false
        // "0" is success; for example "1" gives "SetNickname failed: iccidNotFound".
        if (result != "0") {
            reportError("SetNickname", result.toInt(), NICKNAME_RESULTS)
            return false
        }
        // The new list is read in a second operation that opens the channel again after withEuicc
        // has released it.
        fetchProfiles()
        return true
    }

    fun resetOperationalProfiles() = memoryReset(RESET_OPERATIONAL_PROFILES)

    fun resetTestProfiles() = memoryReset(RESET_TEST_PROFILES)

    /**
     * Lists the pending notifications (ListNotification), retrieves each one
     * (RetrieveNotificationsList), sends it to its SM-DP+ (ES9+ handleNotification) and removes the
     * ones sent from the eUICC (RemoveNotificationFromList).
     */
    fun processPendingNotifications() {
        // All steps share one open channel and one hold of lock. Any exception from
        // ListNotification, a retrieve or a send ends the loop, withEuicc posts it as
        // "ProcessPendingNotifications failed: …", and the notifications left wait for the next
        // call.
        withEuicc("ProcessPendingNotifications") { channel ->
            val list = ListNotificationResponse().apply { decode(stream(channel, ApduUtils.listNotificationApdu())) }
            // A null metadata list means the eUICC answered with the error branch instead.
            val metadataList = list.notificationMetadataList
                ?: throw IllegalStateException("ListNotification failed: ${list.listNotificationsResultError}")
            metadataList.forEach { metadata ->
                val seqNumber = metadata.seqNumber.value
                val retrieved = RetrieveNotificationsListResponse()
                retrieved.decode(stream(channel, ApduUtils.retrieveNotificationApdu(seqNumber)), true)
                // Only the first pending notification of each retrieved list is sent; an empty or
                // error answer stops the loop by throwing.
                val notification = retrieved.notificationList?.pendingNotification?.firstOrNull()
                    ?: throw IllegalStateException("RetrieveNotificationsList failed for $seqNumber: $retrieved")
                logger.log("LpaApi. Pending notification $seqNumber for ${metadata.notificationAddress}: ${notification.code.size} bytes")
                // A new ProfileDownloader for each notification, whose ES10 commands go over this
                // same open channel.
                val sent = rsp(channel, DOWNLOAD_PHASE).sendNotification(notification.code)
                logger.log("LpaApi. Notification $seqNumber sent and removed: $sent")
            }
        }
    }

    fun refreshState() {
        // Each of these succeeds or reports on its own; a failure in one does not stop the ones
        // after it.
        fetchReaders()
        fetchEid()
        fetchEuiccInfo()
        fetchProfiles()
    }

    /**
     * A new random UUID string on every call, so two calls never share an id in practice.
     */
    fun requestId(): String = UUID.randomUUID().toString()

    /**
     * The message is only logged, and rsp passes an empty one, so its steps reach observers
     * without a log line. A null percentage becomes 0.
     */
    fun emitProgressUpdate(phase: String, step: String, percentage: Double?, message: String) {
        if (message.isNotBlank()) logger.log("LpaApi. $phase $step: $message")
        progress.postValue(ProgressData(phase, step, percentage?.toFloat() ?: 0f))
    }

    /**
     * Reads an activation code `[LPA:]1$<SM-DP+ address>$<matching ID>[$<SM-DP+ OID>[$1]]`: a valid one
     * goes to observableActivationCode, anything else gives the wrong-structure message.
     */
    fun onActivationCodeEntered(activationCode: String) {
        // Example: "LPA:1$smdp.example$MATCH-0001" becomes ["1", "smdp.example", "MATCH-0001"]
        // after trimming, removing the prefix and splitting on the literal "$".
        val parts = activationCode.trim().removePrefix("LPA:").split("$")
        // "1$smdp.example" (two parts) and "2$a$b" are rejected; a blank matching ID passes, and a
        // fifth part other than "1" fails.
        val valid = parts.size in 3..5 && parts[0] == "1" && parts[1].isNotBlank() &&
            (parts.size < 5 || parts[4] == "1")
        if (!valid) {
            activationCodeErrorMessage.postValue(stringSource.activationCodeWrongStructureMessage)
            return
        }
        // The OID is null when it is missing or blank, and the last argument is true only for a
        // five-part code, whose fifth part has just been checked to be "1".
        this.activationCode.postValue(
            ActivationCode(parts[1], parts[2], parts.getOrNull(3)?.ifBlank { null }, parts.size == 5)
        )
    }

    /** ES11 with the SM-DS: the events it holds for this eUICC go to observableDiscoveredProfiles. */
    fun discoveryProfiles(smDsServerUrl: String) {
        // Discovery holds lock for its whole server exchange. A Failure is caught inside the
        // block, so it goes to communicationError, the list is not updated, and withEuicc still
        // counts the call as reaching the eUICC.
        withEuicc("discoveryProfiles") { channel ->
            try {
                discoveredProfiles.postValue(rsp(channel, DISCOVERY_PHASE).discover(smDsServerUrl).toMutableList())
            } catch (failure: ProfileDownloader.Failure) {
                communicationError.postValue(failure.status)
            }
        }
    }

    /**
     * Downloads and installs the profile (ES9+ with the SM-DP+, ES10b with the eUICC); the outcome goes to
     * observableLastProfileDownloadStatus, a failure to observableCommunicationError too.
     */
    fun downloadProfile(activationCode: ActivationCode, confirmationCode: String?, confirmationCodeProvider: ConfirmationCodeProvider) {
        // A Failure is caught inside the block, so its status becomes both the communication-error
        // event and the stored last status, and the profiles are read again in either case. Null
        // means no channel or some other exception, and then nothing is posted here.
        val status = withEuicc("downloadProfile") { channel ->
            try {
                rsp(channel, DOWNLOAD_PHASE).download(activationCode.smdpAddress, activationCode.matchingId, confirmationCode, confirmationCodeProvider)
            } catch (failure: ProfileDownloader.Failure) {
                communicationError.postValue(failure.status)
                failure.status
            }
        } ?: return
        // Keyed by the activation code's string form, so observers can tell which download the
        // status belongs to.
        lastProfileDownloadStatus.postValue(DownloadProfileStatusData(activationCode.toString(), status))
        fetchProfiles()
    }

    /** An SM-DS event is downloaded as the activation code of its SM-DP+ with the event id as matching id. */
    fun downloadProfile(discoveredProfile: DiscoveryProfileEventEntry, confirmationCodeProvider: ConfirmationCodeProvider) {
        // No confirmation code is passed up front, and the flag for a required confirmation code
        // is false; any code has to come through the provider.
        downloadProfile(ActivationCode(discoveredProfile.rspServerAddress, discoveredProfile.eventId, null, false), null, confirmationCodeProvider)
    }

    private fun memoryReset(resetOptions: String) {
        // memoryReset shares the path of the profile operations, including the delay and the new
        // list read after a result of 0.
        val response = exchange("eUICCMemoryReset", ApduUtils.euiccMemoryResetApdu(resetOptions)) {
            EuiccMemoryResetResponse().apply { decode(it) }
        } ?: return
        afterProfileOperation("eUICCMemoryReset", response.resetResult.value.toInt(), RESET_RESULTS)
    }

    private fun afterProfileOperation(operation: String, result: Int, results: Map<Int, String>) {
        // Zero is the success result in every map used here.
        if (result != 0) {
            reportError(operation, result, results)
            return
        }
        // Sleeps on the calling thread after withEuicc has released lock; zero or a negative value
        // skips the wait.
        if (profileInstallationOperationDelay > 0) {
            Thread.sleep(profileInstallationOperationDelay.toLong())
        }
        fetchProfiles()
    }

    /**
     * Used only while probing, where a failure should mean "no readers" and not an error shown to
     * the user.
     */
    private fun probeReaders(channel: ApduChannel): List<Reader> =
        try {
            channel.getReaders()
        } catch (e: Exception) {
            logger.log("LpaApi. Reader probe failed: ${e.message}")
            emptyList()
        }

    /** Profile download and discovery on this channel; each ES10 command goes in as many STORE DATA blocks as it needs. */
    private fun rsp(channel: ApduChannel, phase: String) = ProfileDownloader({ command ->
        EuiccApduUtils.wrapInStoreDataApdus(command).map { stream(channel, ByteUtils.bytesToHexStringNs(it.bytes)) }.last().readBytes()
    }, rspServer) { step, share -> emitProgressUpdate(phase, step, share, "") }

    /** Sends one ES10 command and decodes the response data. */
    private fun <T> exchange(operation: String, apdu: String, decode: (ByteArrayInputStream) -> T): T? =
        withEuicc(operation) { channel -> decode(stream(channel, apdu)) }

    /**
     * Returns the block's result, or null once it has reported a problem. No channel or an
     * EuiccUnreachableException is reported as an unreachable eUICC. Any other exception is logged
     * and posted as "<operation> failed: <message>", and the availability flag is left as it was.
     */
    private fun <T> withEuicc(operation: String, block: (ApduChannel) -> T): T? {
        val channel = channel() ?: run {
            reportEuiccUnreachable(stringSource.euiccUnavailableMessage)
            return null
        }
        // Open, block and close all happen under one hold of lock, so each operation has the
        // channel to itself.
        synchronized(lock) {
            try {
                channel.open()
                val result = block(channel)
                // Availability is set only after the whole block has returned.
                setEuiccAvailable(true)
                return result
            } catch (e: EuiccUnreachableException) {
                reportEuiccUnreachable("$operation: ${e.message}")
            } catch (e: Exception) {
                logger.log("LpaApi. $operation failed: $e")
                errorMessages.postValue("$operation failed: ${e.message}")
            } finally {
                // Runs after any outcome, so the channel is never left open between operations.
                channel.close()
            }
            return null
        }
    }

    /** The response data of one command, after GET RESPONSE for each 61xx; other status words than 9000 throw. */
    private fun stream(channel: ApduChannel, apdu: String): ByteArrayInputStream {
        // Example: an answer ending 6110 keeps its data, and GET RESPONSE is sent with Le 0x10.
        // The loop repeats while answers end in 61xx, the last answer must be a success, and the
        // data pieces are joined in order.
        val data = ByteArrayOutputStream()
        var response = transmit(channel, apdu)
        while ((response.sw and 0xFF00) == EuiccApduUtils.SW_DATA_AVAILABLE.toInt()) {
            response.dataBytes?.let { data.write(it) }
            // Interindustry CLA, P1 and P2 of 0, and the low byte of the previous status word as
            // Le.
            val getResponse = CommandApdu(EuiccApduUtils.CLA_INTERINDUSTRY, EuiccApduUtils.INS_GET_RESPONSE, 0, 0, response.swBytes[1])
            response = transmit(channel, ByteUtils.bytesToHexStringNs(getResponse.bytes))
        }
        // This IllegalStateException reaches withEuicc's general branch, so a refused command is
        // an error message and not an unreachable eUICC.
        if (!EuiccApduUtils.isSwSuccess(response.sw)) {
            throw IllegalStateException("eUICC answered SW ${response.swString}")
        }
        response.dataBytes?.let { data.write(it) }
        return ByteArrayInputStream(data.toByteArray())
    }

    private fun transmit(channel: ApduChannel, apdu: String): ResponseApdu {
        // The answer is hex: data followed by the two status bytes, so fewer than 4 characters
        // cannot hold a status word.
        val response: String? = channel.transmitAPDU(apdu)
        if (response == null || response.length < 4) {
            throw EuiccUnreachableException("no answer from the eUICC")
        }
        val responseApdu = ResponseApdu(response)
        // Checked here, before stream looks at the status word, so a 6F00 always means
        // unreachable.
        if (responseApdu.sw == SW_NO_PRECISE_DIAGNOSIS) {
            throw EuiccUnreachableException("the channel to the eUICC failed (SW 6F00)")
        }
        return responseApdu
    }

    private fun reportError(operation: String, result: Int, results: Map<Int, String>) {
        // Example: DeleteProfile with result 2 gives "DeleteProfile failed:
        // profileNotInDisabledState".
        val message = "$operation failed: ${results[result] ?: "result $result"}"
        logger.log("LpaApi. $message")
        errorMessages.postValue(message)
    }

    /**
     * The specific cause goes to euiccUnavailabilityCause, while errorMessages gets only the
     * generic text.
     */
    private fun reportEuiccUnreachable(cause: String) {
        logger.log("LpaApi. eUICC unavailable: $cause")
        setEuiccAvailable(false)
        euiccUnavailabilityCause.postValue(cause)
        errorMessages.postValue(stringSource.euiccUnavailableMessage)
    }

    /**
     * Keeps the field and the LiveData in step; the field changes at once, observers later.
     */
    private fun setEuiccAvailable(available: Boolean) {
        euiccAvailable = available
        euiccAvailability.postValue(available)
    }
}
