/*
 * Implements ModuleApi by forwarding nearly every call and property to the injected LpaApi, and
 * keeps no state of its own. Two members go elsewhere. Network availability is asked of the
 * ConnectivitySource on each read, and the profile-refresh flag is read and written through
 * DeviceStatusDB with a Context. enableProfile and disableProfile join the two paths: they read
 * the stored flag and pass it to lpaApi.
 */
package esim.me.sdk

import android.content.Context
import androidx.lifecycle.LiveData
import esim.me.DeviceStatusDB
import esim.me.lpa.library.LpaApi
import esim.me.lpa.library.sdk.ActivationCode
import esim.me.lpa.library.sdk.CompatibilityCheckResult
import esim.me.lpa.library.sdk.DiscoveryProfileEventEntry
import esim.me.lpa.library.sdk.DownloadProfileStatusData
import esim.me.lpa.library.sdk.ProgressData
import esim.me.lpa.library.sdk.Reader
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.EUICCInfo2
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ProfileInfo
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatus
import esim.me.sdk.datasorce.local.ConnectivitySource
import org.koin.core.KoinComponent

/**
 * `ModuleRepository` - Implementation of the ModuleApi interface for handling eSIM management operations.
 *
 * This class acts as a bridge between the LPA library and the application's functionality,
 * providing a comprehensive set of methods for managing embedded SIM profiles and operations.
 *
 * Constructor:
 * - Accepts connectivity provider and LPA API implementations
 *
 * Key functionalities:
 * - Lifecycle management (pause, stop, destroy)
 * - State persistence
 * - Error and progress monitoring
 * - eUICC information retrieval
 * - Profile management (enable, disable, delete, nickname setting)
 * - Profile discovery and download
 * - Reader management
 * - Test and operational profile resets
 *
 * The class follows the repository pattern to encapsulate data access and provide
 * a clean API for managing embedded SIM operations.
 */
class ModuleRepository(
    private val connectivityProvider: ConnectivitySource,
    private val lpaApi: LpaApi,
) : ModuleApi, KoinComponent {
    /**
     * Returns the same value on every read. It becomes the server URL whenever discoveryProfiles
     * is called without an argument.
     */
    override val DEFAULT_SM_DS_SERVER_URL: String
        get() = "https://lpa.ds.gsma.com"
    /**
     * Equals the companion ModuleApi.INITIAL_DELAY_MS, 500 ms, but is declared separately, so a
     * change to one leaves the other unchanged.
     */
    override val INITIAL_DELAY_MS: Long
        get() = 500L

    /**
     * Duplicates the companion INIT_PHASE label as an instance property; keep both in step if
     * either changes.
     */
    override val INIT_PHASE: String
        get() = "Initializing..."

    /**
     * The four lifecycle methods forward to lpaApi one to one, with no guard or extra work here,
     * so whatever order the host calls them in is the order lpaApi sees.
     */
    override fun onDestroy() {
        lpaApi.onDestroy()
    }

    override fun onPause() {
        lpaApi.onPause()
    }

    override fun onStop() {
        lpaApi.onStop()
    }

    override fun onSaveInstanceState() {
        lpaApi.onSaveInstanceState()
    }

    /**
     * Each observable getter returns lpaApi's property at the time of the call and keeps no
     * reference here. A null from lpaApi reaches the caller unchanged.
     */
    override fun getObservableErrorMessages(): LiveData<String?>? {
        return lpaApi.observableErrorMessages
    }

    override fun getObservableEUICCUnavailabilityCause(): LiveData<String?>? {
        return lpaApi.observableEUICCUnavailabilityCause
    }

    override fun getObservableEUICCInfo(): LiveData<EUICCInfo2?>? {
        return lpaApi.observableEUICCInfo
    }

    override fun getObservableProgress(): LiveData<ProgressData?>? {
        return lpaApi.observableProgress
    }

    override fun getObservableCommunicationError(): LiveData<CommunicationStatus?>? {
        return lpaApi.observableCommunicationError
    }

    override fun getObservableLastProfileDownloadStatus(): LiveData<DownloadProfileStatusData?>? {
        return lpaApi.observableLastProfileDownloadStatus
    }

    /**
     * Not cached: every read queries connectivityProvider again, so two reads in a row can
     * disagree if connectivity changes between them.
     */
    override val isNetworkUnavailable: Boolean
        get() = connectivityProvider.isNetworkUnavailable()

    override fun fetchProfiles() {
        lpaApi.fetchProfiles()
    }

    override fun fetchEuiccInfo() {
        lpaApi.fetchEuiccInfo()
    }

    override fun getObservableProfiles(): LiveData<MutableList<ProfileInfo?>?>? {
        return lpaApi.observableProfiles
    }

    override fun getProfile(iccid: String): ProfileInfo? {
        return lpaApi.getProfile(iccid)
    }

    override fun enableProfile(iccid: String, context: Context) {
        // The context is used only to read the stored refresh flag at call time, so an earlier
        // setTriggerProfileRefresh affects the next enable or disable.
        lpaApi.enableProfile(iccid, this.getTriggerProfileRefresh(context))
    }

    override fun disableProfile(iccid: String, context: Context) {
        lpaApi.disableProfile(iccid, this.getTriggerProfileRefresh(context))
    }

    override fun deleteProfile(iccid: String) {
        lpaApi.deleteProfile(iccid)
    }

    override fun setProfileNickname(iccid: String, nickname: String): Boolean {
        return lpaApi.setProfileNickname(iccid, nickname)
    }

    override fun resetOperationalProfiles() {
        lpaApi.resetOperationalProfiles()
    }

    override fun resetTestProfiles() {
        lpaApi.resetTestProfiles()
    }

    /**
     * Receives either the caller's URL or, when none is given, the interface default
     * DEFAULT_SM_DS_SERVER_URL. It forwards the URL without checking its form.
     */
    override fun discoveryProfiles(smDsServerUrl: String) {
        lpaApi.discoveryProfiles(smDsServerUrl)
    }

    override fun getObservableDiscoveredProfiles(): LiveData<MutableList<DiscoveryProfileEventEntry?>?>? {
        return lpaApi.observableDiscoveredProfiles
    }


    override fun getObservableEid(): LiveData<String?>? {
        return lpaApi.observableEid
    }

    /**
     * Read through on every access, like isNetworkUnavailable, so it reflects lpaApi's current
     * value and not one stored here.
     */
    override val isEuiccAvailable: Boolean
        get() = lpaApi.isEuiccAvailable

    override fun getObservableEuiccAvailability(): LiveData<Boolean?>? {
        return lpaApi.observableEuiccAvailability
    }

    override fun refreshState() {
        lpaApi.refreshState()
    }

    override fun onActivationCodeEntered(activationCode: String) {
        lpaApi.onActivationCodeEntered(activationCode)
    }

    override val observableActivationCode: LiveData<ActivationCode?>?
        get() = lpaApi.observableActivationCode

    override fun getObservableActivationCodeErrorMessage(): LiveData<String?>? {
        return lpaApi.observableActivationCodeErrorMessage
    }

    /**
     * confirmationCode may be null, which is its interface default. It is forwarded as given, null
     * included, with no check here.
     */
    override fun downloadProfile(
        activationCode: ActivationCode,
        confirmationCode: String?,
        confirmationCodeProvider: ConfirmationCodeProvider,
    ) {
        lpaApi.downloadProfile(activationCode, confirmationCode, confirmationCodeProvider)
    }

    override fun downloadProfile(
        discoveredProfile: DiscoveryProfileEventEntry,
        confirmationCodeProvider: ConfirmationCodeProvider,
    ) {
        lpaApi.downloadProfile(discoveredProfile, confirmationCodeProvider)
    }

    override fun fetchEid(): Boolean {
        return lpaApi.fetchEid()
    }

    /**
     * Defaults for step and message come from ModuleApi. percentage is forwarded as given, null
     * included.
     */
    override fun emitProgressUpdate(
        phase: String,
        step: String,
        percentage: Double?,
        message: String,
    ) {
        lpaApi.emitProgressUpdate(phase, step, percentage, message)
    }

    override fun processPendingNotifications() {
        lpaApi.processPendingNotifications()
    }

    override fun fetchReaders() {
        lpaApi.fetchReaders()
    }

    override fun setSelectedReader(reader: Reader) {
        lpaApi.setSelectedReader(reader)
    }

    override fun getObservableReaders(): LiveData<MutableList<Reader?>?>? {
        return lpaApi.observableReaders
    }

    override fun getObservableSelectedReader(): LiveData<Reader?>? {
        return lpaApi.observableSelectedReader
    }

    /**
     * The ID string comes from lpaApi; this class neither generates nor stores it.
     */
    override fun requestId(): String {
        return lpaApi.requestId()
    }

    override fun performCompatibilityCheck(context: Context): CompatibilityCheckResult {
        return lpaApi.performCompatibilityCheck(context)
    }

    /**
     * The refresh flag is the only setting here kept in DeviceStatusDB through a Context. The
     * installation delay and the BF76 setting below are properties of lpaApi instead.
     */
    override fun getTriggerProfileRefresh(context: Context): Boolean {
        return DeviceStatusDB.getTriggerProfileRefresh(context)
    }

    override fun setTriggerProfileRefresh(context: Context, triggerProfileRefresh: Boolean) {
        DeviceStatusDB.setTriggerProfileRefresh(context, triggerProfileRefresh)
    }

    override fun getProfileInstallationOperationDelay(): Int {
        return lpaApi.profileInstallationOperationDelay
    }

    /**
     * No range check here: any Int, zero or negative included, is assigned to lpaApi as given.
     */
    override fun setProfileInstallationOperationDelay(delay: Int) {
        lpaApi.profileInstallationOperationDelay = delay
    }

    override fun getParseProfileBF76Tag(): Boolean {
        return lpaApi.parseProfileBF76Tag
    }

    /**
     * Written straight to lpaApi's property, which getParseProfileBF76Tag reads back.
     */
    override fun setParseProfileBF76Tag(parseBF76Tag: Boolean) {
        lpaApi.parseProfileBF76Tag = parseBF76Tag
    }
}
