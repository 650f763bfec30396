/*
 * Holds the latest SIM state paired with an Int behind a read-only LiveData view; setSimState
 * posts updates from any thread.
 */
package esim.me.activities.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SimStateViewModel : ViewModel() {
    val simState = MutableLiveData<Pair<SimStateEnum, Int>>()
    val simStateLiveData : LiveData<Pair<SimStateEnum, Int>> get() = simState

    fun setSimState(value: Pair<SimStateEnum, Int>) {
        simState.postValue(value)
    }
}
