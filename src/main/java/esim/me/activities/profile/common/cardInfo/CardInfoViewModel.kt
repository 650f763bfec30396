/*
 * Loads the stored details of two card slots and turns the selected slot's details into LiveData
 * for a card info screen. fetchAllDataFromLocal must run before onTabSelected, because the tab
 * handler reads only the per-slot fields that the two loaders fill. Tab 0 reads slot 1 and tab 1
 * reads slot 2. The selected slot goes through a blocked-and-licence check, then
 * updateLogoAndDescription sets the storage text, icon and subscription text. Every LiveData is
 * set with postValue, so these methods can run off the main thread, and observers get the values
 * later on the main thread.
 */
package esim.me.activities.profile.common.cardInfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import esim.me.CardID
import esim.me.EsimStatusDB
import esim.me.R
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.utils.EsimUtil
import java.util.Locale

class CardInfoViewModel:ViewModel() {
    /**
     * Per-slot cache: suffix 1 is slot 1 (tab 0) and suffix 2 is slot 2 (tab 1). Only the loaders
     * write these fields. When a slot has no card ID, only its eId field is reset, and the other
     * fields keep values from an earlier load.
     */
    var eId1 : String? = null
    var eId2 : String? = null
    var brand1 : String? = null
    var brand2 : String? = null
    var model1 : String? = null
    var model2 : String? = null
    var storage1 : Int? = null
    var storage2 : Int? = null
    var licenseType1 : String? = null
    var licenseType2 : String? = null
    var productId1 : String? = null
    var productId2 : String? = null
    var isBlocked1 : Boolean = false
    var isBlocked2 : Boolean = false
    var licenseCompatible1 : Boolean = false
    var licenseCompatible2 : Boolean = false
    var isMarketPlace1 : Boolean = false
    var isMarketPlace2 : Boolean = false

    /**
     * Shared outputs that the screen observes. Whichever tab was selected last overwrites them.
     * The initial values are shown until the first selection.
     */
    var eId: MutableLiveData<String> = MutableLiveData("")
    var storage: MutableLiveData<String> = MutableLiveData("")
    var subscription: MutableLiveData<String> = MutableLiveData("")
    var subscriptionImage: MutableLiveData<Int> = MutableLiveData(R.drawable.ic_single)
    var canUpgrade: MutableLiveData<Boolean> = MutableLiveData(false)
    var showContent: MutableLiveData<Boolean> = MutableLiveData(false)
    var blockAndLicensed: MutableLiveData<Boolean> = MutableLiveData(false)
    var blockAndNotLicensed: MutableLiveData<Boolean> = MutableLiveData(false)
    var showCardView: MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * Reads both slots from local storage. Call this before onTabSelected, or both card IDs stay
     * null and every tab hides its content.
     */
    fun fetchAllDataFromLocal(context: Context){
        getCardInfo1(context)
        getCardInfo2(context)
    }

    /**
     * Any tabIndex other than 0 or 1 posts nothing.
     */
    fun onTabSelected(context: Context, tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                // A null or empty card ID only hides the content. The other LiveData keep whatever
                // an earlier selection posted.
                if (eId1.isNullOrEmpty()){ showContent.postValue(false) }
                else {
                    eId.postValue(eId1)
                    // Upgrade is offered for every licence type except OMNI, including the text
                    // "null".
                    canUpgrade.postValue(licenseType1 != EsimLicenseTypeEnum.OMNI.rawValue)
                    showContent.postValue(true)
                    // A blocked card is shown as blocked-and-licensed only when it is compatible
                    // and has a licence type. Otherwise the card view is hidden and the method
                    // returns early, so the storage, icon and subscription text keep their earlier
                    // values.
                    if(isBlocked1){
                        // licenseType is stored as the text "null" when the card has no license type
                        if(licenseCompatible1 && licenseType1 != "null") {
                            showCardView.postValue(true)
                            blockAndNotLicensed.postValue(false)
                            blockAndLicensed.postValue(true)
                        }
                        else{
                            showCardView.postValue(false)
                            blockAndLicensed.postValue(false)
                            blockAndNotLicensed.postValue(true)
                            return
                        }
                    }
                    else{
                        showCardView.postValue(true)
                        blockAndLicensed.postValue(false)
                        blockAndNotLicensed.postValue(false)
                    }
                    // Capitalises only the first character, using the default locale. For example,
                    // "pixel 7" becomes "Pixel 7". A null model stays null.
                    var model1Formatted = model1?.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                    // After a load licenseType1 is never null, because toString gives the text
                    // "null". A null productId1 therefore skips the storage and subscription
                    // update.
                    if (licenseType1 != null && productId1 != null)
                        updateLogoAndDescription(context, licenseType1!!, productId1!!, brand1, model1Formatted, isMarketPlace1, storage1)
                }
            }

            1 -> {
                if (eId2.isNullOrEmpty()) { showContent.postValue(false) }
                else {
                    // Same steps as tab 0, using the slot 2 fields.
                    eId.postValue(eId2)
                    canUpgrade.postValue(licenseType2 != EsimLicenseTypeEnum.OMNI.rawValue)
                    showContent.postValue(true)
                    if(isBlocked2){
                        if(licenseCompatible2 && licenseType2 != "null") {
                            showCardView.postValue(true)
                            blockAndNotLicensed.postValue(false)
                            blockAndLicensed.postValue(true)
                        }
                        else{
                            showCardView.postValue(false)
                            blockAndLicensed.postValue(false)
                            blockAndNotLicensed.postValue(true)
                            return
                        }
                    }
                    else{
                        showCardView.postValue(true)
                        blockAndLicensed.postValue(false)
                        blockAndNotLicensed.postValue(false)
                    }
                    var model2Formatted = model2?.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                    if (licenseType2 != null && productId2 != null)
                        updateLogoAndDescription(context, licenseType2!!, productId2!!, brand2, model2Formatted, isMarketPlace2, storage2)
                }
            }
        }
    }


    /**
     * Reads the slot 1 card ID, then each stored attribute keyed by that ID. When the ID is null,
     * nothing else is read.
     */
    private fun getCardInfo1(context: Context){
        eId1 = CardID.getCardIdSlot1(context)
        if (eId1 != null){
            brand1 = EsimStatusDB.getCompatibleBrandFromLocalDB(context,eId1!!)
            model1 = EsimStatusDB.getCompatibleModelFromLocalDB(context,eId1!!)
            storage1 = EsimStatusDB.getCardStorageFromLocalDB(context,eId1!!)
            // toString turns a missing licence type into the text "null", which onTabSelected
            // tests for.
            licenseType1 = EsimStatusDB.getEsimLicenseTypeFromLocalDB(context,eId1!!).toString()
            productId1 = EsimStatusDB.getProductIdFromLocalDB(context,eId1!!)
            isBlocked1 = EsimStatusDB.getIsBlockedFromLocalDB(context,eId1!!)
            isMarketPlace1 = EsimStatusDB.getIsMarketplaceFromLocalDB(context, eId1!!)
            licenseCompatible1 = EsimUtil.isLicenseTypeCompatible(context,eId1!!)
        }
    }

    /**
     * Same as getCardInfo1, but for slot 2.
     */
    private fun getCardInfo2(context: Context){
        eId2 = CardID.getCardIdSlot2(context)
        if (eId2 != null){
            brand2 = EsimStatusDB.getCompatibleBrandFromLocalDB(context,eId2!!)
            model2 = EsimStatusDB.getCompatibleModelFromLocalDB(context,eId2!!)
            storage2 = EsimStatusDB.getCardStorageFromLocalDB(context,eId2!!)
            licenseType2 = EsimStatusDB.getEsimLicenseTypeFromLocalDB(context,eId2!!).toString()
            productId2 = EsimStatusDB.getProductIdFromLocalDB(context,eId2!!)
            isBlocked2 = EsimStatusDB.getIsBlockedFromLocalDB(context,eId2!!)
            isMarketPlace2 = EsimStatusDB.getIsMarketplaceFromLocalDB(context, eId2!!)
            licenseCompatible2 = EsimUtil.isLicenseTypeCompatible(context,eId2!!)
        }
    }

    /**
     * Sets the storage line only when a capacity is known. For each licence type, the marketplace
     * icon replaces the type's own icon. A licence type that matches none of the four branches,
     * such as "null", leaves the icon and subscription text unchanged.
     */
    private fun updateLogoAndDescription(context: Context, licenseType: String, productId: String, brand: String?, customModel: String?, isMarketPlace: Boolean = false, storageCapacity : Int?) {
        storageCapacity?.let {
            // For example, a capacity of 8 fills the up_to_x_profile string with "8".
            var text = context.resources.getString(R.string.up_to_x_profile,storageCapacity.toString())
            storage.postValue(text)
        }
        if (licenseType == EsimLicenseTypeEnum.OMNI.rawValue) {
            if (isMarketPlace) {
                subscriptionImage.postValue(R.drawable.ic_marketplace)
            }
            else subscriptionImage.postValue(R.drawable.ic_omni)
            // OMNI text names no brand or model, only the product ID.
            subscription.postValue("${productId} | Manage with any ANDROID device")
        }
        else if (licenseType == EsimLicenseTypeEnum.SINGLE.rawValue) {
            if (isMarketPlace){
                subscriptionImage.postValue(R.drawable.ic_marketplace)
            }
            else subscriptionImage.postValue(R.drawable.ic_single)
            // The brand is uppercased. A null brand or model is written out as "null". For
            // example, productId "P1", brand "abc" and model "X" give "P1 | Manage with ABC X".
            subscription.postValue("${productId} | Manage with ${brand?.uppercase()} ${customModel}")
        }
        else if (licenseType == EsimLicenseTypeEnum.MULTI.rawValue) {
            if (isMarketPlace) {
                subscriptionImage.postValue(R.drawable.ic_marketplace)

            }
            else subscriptionImage.postValue(R.drawable.ic_multi)
            // MULTI names only the uppercased brand, with no model.
            subscription.postValue("${productId} | Manage with any ${brand?.uppercase()} device")
        }
        else if (licenseType == EsimLicenseTypeEnum.BLANK.rawValue) {
            if (isMarketPlace) {
                subscriptionImage.postValue(R.drawable.ic_marketplace)
            }
            else subscriptionImage.postValue(R.drawable.ic_blank)
            // BLANK shows the product ID alone.
            subscription.postValue("${productId}")
        }
    }



}
