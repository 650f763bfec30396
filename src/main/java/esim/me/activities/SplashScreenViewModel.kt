/*
 * Connects a splash screen to the eSIM module API: each fetch, refresh or reader selection runs on
 * the IO dispatcher inside viewModelScope, and results come back through LiveData streams owned by
 * the module. Most streams are passed straight through, while the eUICC info and reader list are
 * mapped into presentation models. The compatibility check result goes into a single-event
 * LiveData. Lifecycle callbacks are forwarded to the module, and screen state sits in a
 * MutableLiveData that can be updated from any thread.
 */
package esim.me.activities

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import esim.me.extensions.SingleLiveEvent
import esim.me.extensions.combineLatest
import esim.me.extensions.map
import esim.me.lpa.library.sdk.CompatibilityCheckResult
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.EuiccInfoPresentationModel
import esim.me.mapper.EuiccMapper
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ReaderMapper
import esim.me.mapper.ReaderPresentationModel
import esim.me.sdk.ModuleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenViewModel(
    private val moduleApi: ModuleApi,
    private val progressMapper: ProgressMapper,
    private val readerMapper: ReaderMapper,
    private val popUpErrorsMapper: PopUpErrorsMapper,
    private val logger: LoggerManager,
    private val mapper: EuiccMapper
) : ViewModel() {

    private val screenState = MutableLiveData<SplashScreenScreenState>()
    /**
     * Returns the mutable instance itself, so callers can also write to it directly, bypassing
     * setScreenState.
     */
    fun getScreenState(): MutableLiveData<SplashScreenScreenState> {
        return screenState
    }

    fun setScreenState(screenScreenState: SplashScreenScreenState) {
        // postValue instead of setValue lets background threads call this; several posts made
        // before the main thread runs may be merged, so observers see only the last one.
        screenState.postValue(screenScreenState)
    }

    fun isEuiccAvailable(): Boolean {
        return moduleApi.isEuiccAvailable
    }


    fun isNetworkUnavailable(): Boolean {
        return moduleApi.isNetworkUnavailable
    }

    /**
     * Written only by performCompatibleCheck and exposed to observers as read-only LiveData.
     */
    private val observableCompatibilityCheckResult = SingleLiveEvent<CompatibilityCheckResult>()

    /**
     * Provides an observable LiveData for the compatibility check result of the SDK with the device.
     *
     * @return LiveData observable containing the compatibility check result.
     */
    fun getObservableCompatibilityCheckResult(): LiveData<CompatibilityCheckResult> =
        observableCompatibilityCheckResult


    /**
     * Performs the SDK compatibility check.
     *
     * The `performCompatibleCheck()` function initiates a compatibility check of the SDK with the device.
     * The result of the compatibility check is posted as an observable `CompatibilityCheckResult`.
     *
     * @see CompatibilityCheckResult
     */
    fun performCompatibleCheck(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The check runs on the IO thread, so the result must be posted, not set, to reach
            // main-thread observers.
            observableCompatibilityCheckResult.postValue(moduleApi.performCompatibilityCheck(context))
        }
    }


    fun getObservableEid() = moduleApi.getObservableEid()
    fun getObservableProfiles() = moduleApi.getObservableProfiles()
    /**
     * observableEuiccInfo and observableReaderList are declared further down, but these getters
     * run only after construction, when both are initialized.
     */
    fun getObservableEuiccInfo() = observableEuiccInfo
    fun getObservableErrorMessages() = moduleApi.getObservableErrorMessages()
    fun getObservableReaderList() = observableReaderList
    fun getObservableEuiccAvailability() = moduleApi.getObservableEuiccAvailability()
    fun getObservableEUICCUnavailabilityCause() =
        moduleApi.getObservableEUICCUnavailabilityCause()

    fun fetchEid() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.fetchEid()
        }
    }

    fun fetchReader() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.fetchReaders()
        }
    }


    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Progress for INIT_PHASE is bracketed at 0.0 and 1.0, and the waiting delay comes
            // before any fetch.
            moduleApi.emitProgressUpdate(moduleApi.INIT_PHASE, percentage = 0.0)
            delay(moduleApi.INITIAL_DELAY_MS)
            // Runs in sequence within one coroutine: readers, then profiles, EID and eUICC info,
            // so the 1.0 update is emitted only after all four calls return.
            moduleApi.fetchReaders()
            moduleApi.fetchProfiles()
            moduleApi.fetchEid()
            moduleApi.fetchEuiccInfo()
            moduleApi.emitProgressUpdate(moduleApi.INIT_PHASE, percentage = 1.0)
        }
    }

    fun onRefreshClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.refreshState()
        }
    }

    /**
     * Built once at construction. The !! throws during construction if the module gives a null
     * stream, and the lambda throws if a null value is emitted.
     */
    private val observableEuiccInfo: LiveData<EuiccInfoPresentationModel> =
        map(
            moduleApi.getObservableEUICCInfo()!!
        ) {
            mapper.mapToPresentationModel(it!!)
        }

    /**
     * Pairs the reader list with the selected reader. Null entries in the list are dropped before
     * mapping, but a null list or null selection throws.
     */
    private val observableReaderList =
        map(
            combineLatest(
                moduleApi.getObservableReaders()!!,
                moduleApi.getObservableSelectedReader()!!
            )
        ) { (readers, selectedReader) ->
            readerMapper.mapToPresentationModel(readers!!.filterNotNull(), selectedReader!!)
        }

    fun onReaderClicked(reader: ReaderPresentationModel) {
        // Tapping the reader that is already selected does nothing, so no redundant selection
        // reaches the module.
        if (reader.isSelected) return
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.setSelectedReader(readerMapper.mapFromPresentationModel(reader))
        }
    }


    fun onPause() {
        moduleApi.onPause()
    }

    fun onStop() {
        moduleApi.onStop()
    }

    fun onDestroy() {
        moduleApi.onDestroy()
    }

    fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Only forwards the call; neither bundle is written to.
        moduleApi.onSaveInstanceState()
    }
}
