/*
 * Declares the eSIM management contract that the app calls: lifecycle forwarding, profile and
 * eUICC operations, discovery and download, reader selection, and a few tunable or persisted
 * settings. Most results come back through the getObservable methods. Each of these returns a
 * nullable LiveData whose value is also nullable, so callers must check both levels. The companion
 * holds fixed labels and a delay that every implementation sees.
 */
package esim.me.sdk

import android.content.Context
import androidx.lifecycle.LiveData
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

interface ModuleApi {
    /**
     * Implementations supply these three values per instance. INITIAL_DELAY_MS and INIT_PHASE
     * share names with companion constants but are separate declarations, so changing one leaves
     * the other as it was.
     */
    val DEFAULT_SM_DS_SERVER_URL: String
    val INITIAL_DELAY_MS: Long
    val INIT_PHASE: String

    fun onDestroy()

    fun onPause()

    fun onStop()

    fun onSaveInstanceState()

    fun getObservableErrorMessages(): LiveData<String?>?

    fun getObservableEUICCUnavailabilityCause(): LiveData<String?>?

    fun getObservableEUICCInfo(): LiveData<EUICCInfo2?>?

    fun getObservableProgress(): LiveData<ProgressData?>?

    fun getObservableCommunicationError(): LiveData<CommunicationStatus?>?

    fun getObservableLastProfileDownloadStatus(): LiveData<DownloadProfileStatusData?>?

    val isNetworkUnavailable: Boolean

    fun fetchProfiles()

    fun fetchEuiccInfo()

    fun getObservableProfiles(): LiveData<MutableList<ProfileInfo?>?>?

    fun getProfile(iccid: String): ProfileInfo?

    fun enableProfile(iccid: String, context: Context)

    fun disableProfile(iccid: String, context: Context)

    fun deleteProfile(iccid: String)

    fun setProfileNickname(iccid: String, nickname: String): Boolean

    fun resetOperationalProfiles()

    fun resetTestProfiles()

    /**
     * The default is read from the receiver at call time, so discoveryProfiles() with no argument
     * passes that implementation's DEFAULT_SM_DS_SERVER_URL. Overrides cannot declare a different
     * default.
     */
    fun discoveryProfiles(smDsServerUrl: String = DEFAULT_SM_DS_SERVER_URL)

    fun getObservableDiscoveredProfiles(): LiveData<MutableList<DiscoveryProfileEventEntry?>?>?

    fun getObservableEid(): LiveData<String?>?

    val isEuiccAvailable: Boolean

    fun getObservableEuiccAvailability(): LiveData<Boolean?>?

    fun refreshState()

    fun onActivationCodeEntered(activationCode: String)

    val observableActivationCode: LiveData<ActivationCode?>?

    fun getObservableActivationCodeErrorMessage(): LiveData<String?>?

    fun downloadProfile(
        activationCode: ActivationCode,
        confirmationCode: String? = null,
        confirmationCodeProvider: ConfirmationCodeProvider,
    )

    /**
     * This overload downloads from a discovery entry instead of an activation code. In the other
     * overload, confirmationCode comes before a required parameter, so it can only be skipped by
     * passing confirmationCodeProvider by name.
     */
    fun downloadProfile(discoveredProfile: DiscoveryProfileEventEntry, confirmationCodeProvider: ConfirmationCodeProvider)

    /**
     * Retrieves the EID of the eUICC.
     */
    fun fetchEid(): Boolean

    /**
     * step and message may be left out, but percentage has no default and must always be given, as
     * null when no value applies.
     */
    fun emitProgressUpdate(phase: String, step: String = "", percentage: Double?, message: String = "")

    fun processPendingNotifications()

    fun fetchReaders()

    fun setSelectedReader(reader: Reader)

    fun getObservableReaders(): LiveData<MutableList<Reader?>?>?

    fun getObservableSelectedReader(): LiveData<Reader?>?

    fun requestId(): String

    fun performCompatibilityCheck(context: Context): CompatibilityCheckResult

    fun getTriggerProfileRefresh(context: Context): Boolean

    fun setTriggerProfileRefresh(context: Context, triggerProfileRefresh: Boolean)

    fun getProfileInstallationOperationDelay(): Int

    fun setProfileInstallationOperationDelay(delay: Int)

    fun getParseProfileBF76Tag(): Boolean

    fun setParseProfileBF76Tag(parseBF76Tag: Boolean)

    /**
     * These are string labels named as phases, usable as the phase argument of emitProgressUpdate,
     * plus a delay in milliseconds. Being const, they are inlined into callers at compile time.
     */
    companion object {
        const val IDLE_PHASE: String = "Idle state..."
        const val INITIAL_DELAY_MS: Long = 500L
        const val INIT_PHASE: String = "Initializing..."
        const val START_PHASE: String = "Starting..."
        const val REFRESH_PHASE: String = "Refreshing..."
        const val SAVE_PHASE: String = "Saving..."
    }
}
