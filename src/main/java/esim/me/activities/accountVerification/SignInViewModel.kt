/*
 * Bridges the sign-in screen to the module API: it exposes that API's LiveData streams, mapping
 * the eUICC info and the reader list into presentation models. It forwards user actions and
 * lifecycle callbacks to the same API. Data loading, refresh and reader selection run in
 * viewModelScope on the IO dispatcher, so results arrive only through the observed streams.
 */
package esim.me.activities.accountVerification

import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.LiveData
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

class SignInViewModel(
    private val moduleApi: ModuleApi,
    private val progressMapper: ProgressMapper,
    private val readerMapper: ReaderMapper,
    private val popUpErrorsMapper: PopUpErrorsMapper,
    private val logger: LoggerManager,
    private val mapper: EuiccMapper
) : ViewModel() {

    fun isEuiccAvailable() = moduleApi.isEuiccAvailable

    fun isNetworkUnavailable() = moduleApi.isNetworkUnavailable

    private val observableCompatibilityCheckResult =
        SingleLiveEvent<CompatibilityCheckResult>()

    /**
     * Built once when the view model is created; the non-null assertions throw if the API returns
     * no stream or if it emits a null eUICC.
     */
    val observableEuiccInfo: LiveData<EuiccInfoPresentationModel> =
        moduleApi.getObservableEUICCInfo()!!.map { euicc ->
            mapper.mapToPresentationModel(euicc!!)
        }

    /**
     * These getters return the module API's stream again on each access and do no mapping.
     */
    val observableEid: LiveData<String?>
        get() = moduleApi.getObservableEid()!!

    val observableErrorMessages: LiveData<String?>
        get() = moduleApi.getObservableErrorMessages()!!
    val observableEuiccAvailability: LiveData<Boolean?>
        get() = moduleApi.getObservableEuiccAvailability()!!
    val observableEUICCUnavailabilityCause: LiveData<String?>
        get() = moduleApi.getObservableEUICCUnavailabilityCause()!!

    fun fetchData() {
        // Progress goes from 0.0 to 1.0 around the fetches, with a set delay first; readers,
        // profiles and EID are requested in that order within one coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.emitProgressUpdate(moduleApi.INIT_PHASE, percentage = 0.0)
            delay(moduleApi.INITIAL_DELAY_MS)
            moduleApi.fetchReaders()
            moduleApi.fetchProfiles()
            moduleApi.fetchEid()
            moduleApi.emitProgressUpdate(moduleApi.INIT_PHASE, percentage = 1.0)
        }
    }

    /**
     * Each combined value is destructured into the reader list and the selected reader; null
     * readers are dropped, but a null list or a null selection throws.
     */
    val observableReaderList: LiveData<List<ReaderPresentationModel>> =
        combineLatest(moduleApi.getObservableReaders()!!,
            moduleApi.getObservableSelectedReader()!!
        ).map { (readers, selectedReader) ->
            readerMapper.mapToPresentationModel(readers!!.filterNotNull(), selectedReader!!)
        }

    fun onRefreshClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.refreshState()
        }
    }

    fun onReaderClicked(reader: ReaderPresentationModel) {
        // Clicking the reader that is already selected starts no coroutine and makes no API call.
        if (reader.isSelected) return
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.setSelectedReader(
                readerMapper.mapFromPresentationModel(reader)
            )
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

    /**
     * Both bundles are ignored; only the module API is told to save its state.
     */
    fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        moduleApi.onSaveInstanceState()
    }
}
