/*
 * Exposes eSIM module state to the dashboard screen as LiveData and forwards user actions to
 * ModuleApi. Actions launch coroutines on the IO dispatcher that call ModuleApi, and the results
 * come back through ModuleApi's observables, which the getters here convert with the injected
 * mappers. The `profiles` cache is shared state: only the `observableProfiles` mapping writes it,
 * and `deleteProfile` and new-profile detection read it. So `observableProfiles` must be observed
 * before those checks see real data, because until then the cache is an empty list.
 */
package esim.me.activities.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import esim.me.extensions.SingleLiveEvent
import esim.me.extensions.combineLatest
import esim.me.extensions.map
import esim.me.lifecycle.LiveEvent
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ProfileInfo
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.PopUpMessagePresentationModel
import esim.me.mapper.ProfileDownloadStatusMapper
import esim.me.mapper.ProfileDownloadStatusPresentationModel
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ProfilePresentationModel
import esim.me.mapper.ReaderMapper
import esim.me.mapper.ReaderPresentationModel
import esim.me.sdk.ModuleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashboardViewModel(
        private val moduleApi: ModuleApi,
        private val readerMapper: ReaderMapper,
        private val popUpErrorsMapper: PopUpErrorsMapper,
        private val profileMapper: ProfileMapper,
        private val logger: LoggerManager,
        private val profileDownloadStatusMapper: ProfileDownloadStatusMapper,
) : ViewModel() {

    /**
     * The reader mapper receives the reader list with null entries removed, together with the
     * currently selected reader.
     */
    val observableReaderList: LiveData<List<ReaderPresentationModel>> = combineLatest(
            moduleApi.getObservableReaders()!!,
            moduleApi.getObservableSelectedReader()!!
    ).map {
        readerMapper.mapToPresentationModel(it.first!!.filterNotNull(), it.second!!)
    }

    private val _observableDownloadedProfile = SingleLiveEvent<ProfilePresentationModel>()

    private val _observableSuccessfulSaveEvent = SingleLiveEvent<Unit>()
    val observableSuccessfulSaveEvent: LiveData<Unit> get() = _observableSuccessfulSaveEvent
    private val _observableChangeStateErrorMessages = SingleLiveEvent<String>()
    val observableChangeStateErrorMessages: LiveData<String> get() = _observableChangeStateErrorMessages
    private val _observableErrorMessagesMerger: MediatorLiveData<String> = MediatorLiveData()
    val observableErrorMessages: LiveData<String> get() = _observableErrorMessagesMerger
    val observablePopUpErrors: LiveData<PopUpMessagePresentationModel>
        get() = moduleApi.getObservableCommunicationError()!!.map {
            popUpErrorsMapper.mapToPresentationModel(it!!)
        }
    val observableEid: LiveData<String?> get() = moduleApi.getObservableEid()!!
    /**
     * Every error message from the module maps to `true`, so any error tells the UI to stop its
     * refresh indicator.
     */
    val observableStopRefreshingCommand: LiveData<Boolean>
        get() = moduleApi.getObservableErrorMessages()!!.map { true }

    val observableProfiles: LiveData<List<ProfilePresentationModel>>
        get() = moduleApi.getObservableProfiles()!!.map { profiles ->
            val newProfiles = profileMapper.mapToPresentationModel(profiles!!.filterNotNull())
            // This snapshot of ICCIDs from the previous emission is taken before `profiles` is
            // reassigned below. For example, old [A, B] and new [A, B, C] yields C. On the first
            // emission the cache is empty, so the first mapped profile counts as new.
            val oldIccids = this@DashboardViewModel.profiles.mapTo(ArrayList()) { it.iccid }

            // to send only the new one
            val newProfile = newProfiles.find { !oldIccids.contains(it.iccid) }

            if (newProfile != null) {
                _observableDownloadedProfile.postValue(newProfile)
            }

            // This must come after the comparison above; updating the cache earlier would make
            // every profile look already known.
            this@DashboardViewModel.profiles = newProfiles

            newProfiles
        }

    var profiles: List<ProfilePresentationModel> = listOf()


    private val _observableRequestId = SingleLiveEvent<String>()
    val observableRequestId: LiveData<String> get() = _observableRequestId


    /**
     * Both module error streams write into one merger, so observers see whichever source emitted
     * last.
     */
    init {
        val observableActivationCodeErrorMessage = moduleApi.getObservableActivationCodeErrorMessage()!!
        _observableErrorMessagesMerger.addSource(
                observableActivationCodeErrorMessage,
        ) {
            _observableErrorMessagesMerger.value = it
        }

        val observableErrorMessages = moduleApi.getObservableErrorMessages()!!
        _observableErrorMessagesMerger.addSource(
                observableErrorMessages,
        ) {
            _observableErrorMessagesMerger.value = it
        }
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            // A fixed 1500 ms wait comes before the fetches, which then run one after another in
            // this coroutine: readers, then EID, then profiles.
            delay(1500)
            moduleApi.fetchReaders()
            moduleApi.fetchEid()
            moduleApi.fetchProfiles()
        }
    }

    fun fetchReaders() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.fetchReaders()
        }
    }

    fun fetchEid() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.fetchEid()
        }
    }

    fun fetchProfiles() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.fetchProfiles()
        }
    }

    fun getProfile(iccid: String): ProfileInfo? {
        return moduleApi.getProfile(iccid)
    }

    fun isEuiccAvailable(): Boolean {
        return moduleApi.isEuiccAvailable
    }

    fun onActivationCodeEntered(activationCode: String) {
        logger.log("DashboardViewModel. Entered activation code")
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.onActivationCodeEntered(activationCode)
        }
    }

    /**
     * Only enabling reaches the module; a request to disable never calls ModuleApi and just posts
     * an error message.
     */
    fun changeProfileStateTo(iccid: String, enabled: Boolean, context: Context) {
        if (enabled) {
            viewModelScope.launch(Dispatchers.IO) {
                moduleApi.enableProfile(iccid, context)
            }
        } else {
            _observableChangeStateErrorMessages.postValue("Can't disable profile")
        }
    }

    fun changeName(iccid: String, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val successful = moduleApi.setProfileNickname(iccid, name)
            if (successful) {
                // The one-shot save event fires only when the nickname call returns true; a failed
                // save posts nothing.
                _observableSuccessfulSaveEvent.call(false)
            }
        }
    }

    fun deleteProfile(iccid: String) {
        // This check depends on the cached `profiles` list. If that list is empty or stale, an
        // enabled profile is not detected and the delete goes through. The module call runs on the
        // caller's thread, not in a coroutine.
        if (profileIsEnabled(iccid)) {
            _observableChangeStateErrorMessages.postValue("Can't delete enabled profile")
        } else {
            moduleApi.deleteProfile(iccid)
        }
    }

    private fun profileIsEnabled(iccid: String): Boolean {
        // A profile counts as enabled only if both its ICCID matches and it is flagged enabled; an
        // unknown ICCID returns false.
        return profiles.any { it.iccid == iccid && it.isEnabled }
    }

    /**
     * Although this function is suspend, it only launches a job and returns before the pending
     * notifications are processed.
     */
    suspend fun onProcessPendingNotificationsClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.processPendingNotifications()
        }
    }

    val observableLastProfileDownloadStatus: LiveData<ProfileDownloadStatusPresentationModel>
        get() = moduleApi.getObservableLastProfileDownloadStatus()!!.map {
            profileDownloadStatusMapper.mapToPresentationModel(it!!)
        }

    fun onRequestIdClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            // `postValue` is used because this runs on an IO thread, where setting LiveData
            // directly is not allowed.
            _observableRequestId.postValue(moduleApi.requestId())
        }
    }

    fun onRefreshClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.refreshState()
        }
    }

    private val _confirmDeleteProfile = LiveEvent<Unit>()
    val confirmDeleteProfile: LiveData<Unit> = _confirmDeleteProfile

    /**
     * This only signals that deletion was confirmed; the actual removal happens through
     * `deleteProfile`.
     */
    fun onConfirmDeleteProfile() {
        _confirmDeleteProfile.post()
    }
}
