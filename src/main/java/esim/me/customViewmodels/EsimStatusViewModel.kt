/*
 * Holds four observable Boolean flags, each starting false, for per-slot and dual eSIM use
 * permission.
 */
package esim.me.customViewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EsimStatusViewModel : ViewModel() {
    val isEsim1AllowedToUse = MutableLiveData<Boolean>(false)
    val isEsim2AllowedToUse = MutableLiveData<Boolean>(false)

    val isDualEsim1Allowed = MutableLiveData<Boolean>(false)
    val isDualEsim2Allowed = MutableLiveData<Boolean>(false)
}
