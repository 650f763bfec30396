/*
 * Holds the editable state of the profile information screen. profileName, iccId and profileId are
 * plain strings, while every other field is MutableLiveData that views can observe. The unit
 * fields start at their Default entries, not the Local, GB and Days defaults of
 * ProfileInformationFragmentArgs.
 */
package esim.me.activities.profile.detail.profileInformation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileInformationFragmentViewModel : ViewModel() {
    var profileName: String = ""
    var iccId: String = ""
    var profileId: String = ""
    var providerName: MutableLiveData<String?> = MutableLiveData("")
    var planType: MutableLiveData<PlanType> = MutableLiveData(PlanType.Default)
    var coverage: MutableLiveData<CoverageType> = MutableLiveData(CoverageType.Default)
    var country: MutableLiveData<String?> = MutableLiveData("")
    var region: MutableLiveData<String?> = MutableLiveData("")
    var amountOfData: MutableLiveData<Int?> = MutableLiveData(0)
    var amountOfDataUnit: MutableLiveData<DataAmountUnit> =
        MutableLiveData(DataAmountUnit.Default)
    /**
     * Starts as null, so observers must handle null until a type is set.
     */
    var amountOfDataType: MutableLiveData<DataAmountType?> =
        MutableLiveData(null)
    var validity: MutableLiveData<Int?> = MutableLiveData(0)
    var validityUnit: MutableLiveData<ValidityUnit> =
        MutableLiveData(  ValidityUnit.Default)
    var validityType: MutableLiveData<ValidityType?> =
        MutableLiveData(    ValidityType.Default)

 }
