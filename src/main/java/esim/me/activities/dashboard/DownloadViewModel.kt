/*
 * Starts eSIM profile downloads when an activation code arrives from the module API, pausing to
 * ask the user for a confirmation code when one is needed. Activation codes go straight to a
 * download unless they need a code; in that case a UI event asks for it, and the entered code is
 * merged with the activation code to start the download. During a download the SDK may ask for
 * another code through the provider, whose callback is kept until the user answers or cancels.
 * Progress from the module API is mapped into presentation models for the screen.
 */
package esim.me.activities.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import esim.me.extensions.SingleLiveEvent
import esim.me.extensions.map
import esim.me.extensions.mergeLatest
import esim.me.lpa.library.sdk.ActivationCode
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ProgressMessagePresentationModel
import esim.me.sdk.ModuleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadViewModel(
    private val moduleApi: ModuleApi,
    private val logger: LoggerManager,
    private val progressMapper: ProgressMapper
) : ViewModel() {

    private val observableActivationCode = moduleApi.observableActivationCode as LiveData<ActivationCode>
    private val _observableShowConfirmationCodeEvent = SingleLiveEvent<Unit>()
    private val _observableShowAdditionalConfirmationCodeEvent = SingleLiveEvent<Unit>()
    private val observableConfirmationCode = SingleLiveEvent<String>()
    private val observableActivationAndConfirmationCodes: LiveData<Pair<ActivationCode, String>> =
        mergeLatest(observableActivationCode, observableConfirmationCode)

    /**
     * Set only while the SDK waits for a mid-download code; cleared after one answer, so any later
     * answer or cancel is ignored.
     */
    private var requestConfirmationCodeCallback: ConfirmationCodeProvider.RequestConfirmationCodeCallback? =
        null

    /**
     * Chooses the path by requireCc: with it, only the prompt event fires and the download waits
     * for the merged activation and confirmation stream; without it, the download runs at once on
     * the IO dispatcher.
     */
    private val activationCodeObserver = Observer<ActivationCode?> {
        if (it != null) {
            if (it.requireCc) {
                logger.log("DownloadViewModel. Observed new activation code with confirmation:\n$it")
                _observableShowConfirmationCodeEvent.call(false)
            } else {
                logger.log("DownloadViewModel. Observed new activation code without confirmation:\n$it")
                viewModelScope.launch(Dispatchers.IO) {
                    moduleApi.downloadProfile(
                        it,
                        confirmationCodeProvider = confirmationCodeProvider
                    )
                }
            }
        }
    }

    /**
     * Fires from the merged stream, so the download starts with both the activation code and the
     * user's confirmation code.
     */
    private val confirmationCodeObserver = Observer<Pair<ActivationCode, String>?> {
        if (it != null) {
            val (activationCode, confirmationCode) = it
            logger.log("DownloadViewModel. Observed new activation code:\n$activationCode\nwith confirmation code")
            viewModelScope.launch(Dispatchers.IO) {
                moduleApi.downloadProfile(activationCode, confirmationCode, confirmationCodeProvider)
            }
        }

    }

    /**
     * Passed to every download so the SDK can ask for a code while a download runs; it stores the
     * callback and fires the UI event.
     */
    private val confirmationCodeProvider: ConfirmationCodeProvider =
        object : ConfirmationCodeProvider {
            override fun requestCode(callback: ConfirmationCodeProvider.RequestConfirmationCodeCallback) {
                logger.log("DownloadViewModel. Requested to enter confirmation code during profile downloading procedure")
                requestConfirmationCodeCallback = callback
                _observableShowAdditionalConfirmationCodeEvent.call(false)
            }
        }

    /**
     * Runs after all property initializers, so confirmationCodeProvider is already set when the
     * observers first fire.
     */
    init {
        observableActivationCode.observeForever(activationCodeObserver)
        observableActivationAndConfirmationCodes.observeForever(confirmationCodeObserver)
    }

    /**
     * Observers added with observeForever stay until removed, so they are detached here to stop
     * downloads starting after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        observableActivationCode.removeObserver(activationCodeObserver)
        observableActivationAndConfirmationCodes.removeObserver(confirmationCodeObserver)
    }

    fun onConfirmationCodeEntered(confirmationCode: String) {
        logger.log("DownloadViewModel. Entered confirmation code")
        // Feeds the merged stream, which triggers confirmationCodeObserver.
        observableConfirmationCode.value = confirmationCode
    }

    fun getObservableShowConfirmationCodeEvent(): LiveData<Unit> =
        _observableShowConfirmationCodeEvent


    /**
     * Each read builds a new mapped LiveData, so observers should read it once; it requires
     * non-null progress values.
     */
    val observableProgressState: LiveData<ProgressMessagePresentationModel?>
        get() {
            return moduleApi.getObservableProgress()!!.map {
                progressMapper.mapToPresentationModel(it!!)
            }
        }

    val observableShowAdditionalConfirmationCodeEvent: LiveData<Unit>
        get() = _observableShowAdditionalConfirmationCodeEvent

    fun onAdditionalConfirmationCodeEntered(confirmationCode: String) {
        logger.log("DownloadViewModel. Entered confirmation code during profile downloading procedure")
        requestConfirmationCodeCallback?.onSuccess(confirmationCode)
        requestConfirmationCodeCallback = null
    }

    fun onAdditionalConfirmationCodeCanceled() {
        logger.log("DownloadViewModel. Canceled entering confirmation code during profile downloading procedure")
        // Reports the cancel to the waiting SDK callback, then drops it.
        requestConfirmationCodeCallback?.onCancel()
        requestConfirmationCodeCallback = null
    }
}
