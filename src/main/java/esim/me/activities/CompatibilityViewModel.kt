/*
 * Holds four mutable Boolean LiveData flags that live as long as the ViewModel; each starts with
 * no value until set.
 */
package esim.me.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CompatibilityViewModel: ViewModel() {

    val isFirstTimeCheckCompatibility = MutableLiveData<Boolean>()
    val isCompatible = MutableLiveData<Boolean>()
    val isNotYetCompatible = MutableLiveData<Boolean>()
    val uploadLogFile = MutableLiveData<Boolean>()
}
