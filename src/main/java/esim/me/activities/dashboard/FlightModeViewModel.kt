package esim.me.activities.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlightModeViewModel: ViewModel() {
    private val _flightModeState = MutableLiveData<Boolean>()

    /**
     * Exposes the mutable backing field, so callers can set the state directly; observableFlightModeState
     * is the read-only view.
     */
    val flightModeState: MutableLiveData<Boolean> get() = _flightModeState
    val observableFlightModeState: LiveData<Boolean> get() = _flightModeState

    /**
     * postValue lets this be called from any thread; the value arrives later on the main thread.
     */
    fun setFlightModeState(state: Boolean) {
        _flightModeState.postValue(state)
    }
}
