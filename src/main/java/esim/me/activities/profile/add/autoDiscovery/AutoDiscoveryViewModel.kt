/*
 * Drives the profile auto-discovery screen: it starts a discovery against an SM-DS server URL,
 * exposes the discovered profiles as presentation models, and downloads the one the user picks.
 * Both long-running calls go to moduleApi on the IO dispatcher inside viewModelScope. During a
 * download the module may ask for a confirmation code through the provider object. The request's
 * callback is kept in a field, and a single-shot event tells the UI to prompt. Then
 * onConfirmationCodeEntered or onConfirmationCodeCanceled must be called to resolve the request
 * and clear the field.
 */
package esim.me.activities.profile.add.autoDiscovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import esim.me.extensions.SingleLiveEvent
import esim.me.extensions.map
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.DiscoveryProfileEventEntryPresentationModel
import esim.me.mapper.DiscoveryProfilesMapper
import esim.me.sdk.ModuleApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutoDiscoveryViewModel(
    private val moduleApi: ModuleApi,
    private val mapper: DiscoveryProfilesMapper,
    private val logger: LoggerManager
) : ViewModel() {

    /**
     * Starts at the module's default server URL; it is also exposed read-only through
     * observableSmDsServerUrlLiveData.
     */
    val observableSmDsServerUrl = MutableLiveData<String>().apply {
        value = moduleApi.DEFAULT_SM_DS_SERVER_URL
    }
    private val showConfirmationCodeEvent = SingleLiveEvent<Unit>()
    private var requestConfirmationCodeCallback: ConfirmationCodeProvider.RequestConfirmationCodeCallback? = null
    /**
     * Handed to every download; the download asks through it and the callback waits until
     * onConfirmationCodeEntered supplies the code or onConfirmationCodeCanceled ends the download.
     */
    private val confirmationCodeProvider = object : ConfirmationCodeProvider {
        override fun requestCode(callback: ConfirmationCodeProvider.RequestConfirmationCodeCallback) {
            logger.log("DiscoveryProfilesViewModel. Requested to enter confirmation code during download discovered profile")
            // Only one pending request is held, so a second request before the first is answered
            // replaces the earlier callback.
            requestConfirmationCodeCallback = callback
            showConfirmationCodeEvent.call(false)
        }
    }

    val observableSmDsServerUrlLiveData: LiveData<String>
        get() = observableSmDsServerUrl
    /**
     * Each read builds a new mapped LiveData; both !! operators throw if the module returns a null
     * LiveData or emits a null list, while null entries are dropped before mapping.
     */
    val observableDiscoveryProfileEventEntryList: LiveData<List<DiscoveryProfileEventEntryPresentationModel>>
        get() = moduleApi.getObservableDiscoveredProfiles()!!.map { mapper.mapToPresentationModel(it!!.filterNotNull()) }
    val observableShowConfirmationCodeEvent: LiveData<Unit>
        get() = showConfirmationCodeEvent

    fun onDiscoveryProfilesClicked(smDsServerUrl: String) {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the ViewModel is
        // cleared; the call's result is not used here.
        viewModelScope.launch(Dispatchers.IO) {
            moduleApi.discoveryProfiles(smDsServerUrl)
        }
    }

    fun onConfirmationCodeEntered(confirmationCode: String) {
        logger.log("DiscoveryProfilesViewModel. Entered confirmation code during download discovered profile")
        requestConfirmationCodeCallback?.onSuccess(confirmationCode)
        // Clearing the field makes a repeated confirm or cancel a no-op instead of answering the
        // same callback twice.
        requestConfirmationCodeCallback = null
    }

    fun onConfirmationCodeCanceled() {
        logger.log("DiscoveryProfilesViewModel. Canceled entering confirmation code during download discovered profile")
        requestConfirmationCodeCallback?.onCancel()
        requestConfirmationCodeCallback = null
    }

    fun downloadDiscoveredProfile(discoveredProfile: DiscoveryProfileEventEntryPresentationModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The chosen entry is mapped back to the module's model, and the shared provider is
            // passed so a code request can reach the UI.
            moduleApi.downloadProfile(
                mapper.mapFromPresentationModel(discoveredProfile),
                confirmationCodeProvider
            )
        }
    }
}
