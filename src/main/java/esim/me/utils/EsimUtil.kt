/*
 * Helpers for locally cached eSIM card state, license compatibility checks, dialogs and app
 * restart. storeEsimStateToLocalDB writes a server eSIM record into EsimStatusDB under a card id,
 * and isLicenseTypeCompatible later reads those same keys to compare against the running device.
 * showInvalidLicenseDialog first awaits fetchListLicense to get a transfer product id, then builds
 * a store URL and message from it. The clearing helpers keep CardID, BackUpProfilesData and
 * EsimStatusDB in step when a card is removed.
 */
package esim.me.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.apollographql.apollo3.api.Optional
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.EsimStatusDB
import esim.me.R
import esim.me.User
import esim.me.activities.profile.common.upgrade.FetchListResponse
import esim.me.apollo.apolloClient
import esim.me.lpa.EsimQuery
import esim.me.lpa.ServicesQuery
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.ListServicesFilterInput
import esim.me.lpa.type.ServiceTypeEnum
import esim.me.mapper.ReaderPresentationModel
import java.util.Locale

object EsimUtil {
    fun getIncompatibleMessage(context: Context, cardSlot: String): String {
        return context.getString(R.string.sim_invalid_license, cardSlot)
    }

    /**
     * Copies the server record into local storage field by field; a null field is skipped, so the
     * value stored earlier for that card stays in place.
     */
    fun storeEsimStateToLocalDB(context: Context, cardId: String, esim: EsimQuery.Esim) {
        esim.status?.let {
            EsimStatusDB.addEsimStatusToLocalDB(context, cardId, it)
        }
        esim.user?.id?.let { EsimStatusDB.addUserIdToLocalDB(context, cardId, it) }
        // The blocked flag is always rewritten, so a card that was blocked and is now active gets
        // reset to false.
        if (esim.status == EsimStatusEnum.BLOCKED) EsimStatusDB.addIsBlockedToLocalDB(context, cardId, true)
        else EsimStatusDB.addIsBlockedToLocalDB(context, cardId, false)
        esim.license?.licenseType?.let { EsimStatusDB.addEsimLicenseTypeToLocalDB(context, cardId, it) }
        esim.license?.storage?.let { EsimStatusDB.addCardStorageToLocalDB(context, cardId, it) }
        esim.compatibleBrand?.let { EsimStatusDB.addCompatibleBrandToLocalDB(context, cardId, it) }
        esim.compatibleModel?.let { EsimStatusDB.addCompatibleModelToLocalDB(context, cardId, it) }
        esim.license?.isAllowedDual?.let { EsimStatusDB.addIsDualEsimToLocalDB(context, cardId, it) }
        esim.license?.productId?.let { EsimStatusDB.addProductIdToLocalDB(context, cardId, it) }
        esim.license?.isMarketplace?.let { EsimStatusDB.addIsMarketplaceToLocalDB(context, cardId, it) }
        // If the eSIM has no user, the ids differ whenever a local user id exists, so the card is
        // marked as assigned to another account.
        if (User.getId(context) != esim.user?.id) {
            EsimStatusDB.addIdAssignedToOtherAccountToLocalDB(context, cardId)
        } else {
            EsimStatusDB.removeIdAssignedToOtherAccountFromLocalDB(context, cardId)
        }
    }

    /**
     * Returns false when no license type is stored for the card, and also for any type not listed
     * below.
     */
    fun isLicenseTypeCompatible(context: Context, cardId: String): Boolean {
        val type = EsimStatusDB.getEsimLicenseTypeFromLocalDB(context, cardId) ?: return false
        when (type) {
            EsimLicenseTypeEnum.OMNI, EsimLicenseTypeEnum.BLANK -> return true
            // Brands are compared after lowercasing and removing spaces, so a stored "Sam Sung"
            // matches a device brand of "samsung"; a missing stored brand never matches.
            EsimLicenseTypeEnum.MULTI -> {
                return if (EsimStatusDB.getCompatibleBrandFromLocalDB(context, cardId)?.lowercase()
                        ?.replace(" ", "") != Build.BRAND.lowercase().replace(" ", "")
                ) {
                    false
                } else true
            }
            // SINGLE needs both the brand and the model to match under the same normalisation;
            // MULTI needs only the brand.
            EsimLicenseTypeEnum.SINGLE -> {
                return if (EsimStatusDB.getCompatibleBrandFromLocalDB(context, cardId)?.lowercase()
                        ?.replace(" ", "") != Build.BRAND.lowercase().replace(" ", "")
                ) {
                    false
                } else EsimStatusDB.getCompatibleModelFromLocalDB(context, cardId)?.lowercase()
                    ?.replace(" ", "") == Build.MODEL.lowercase().replace(" ", "")
            }
            else -> {}
        }
        return false
    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Plain substring test, case-sensitive, on the raw error text.
     */
    fun checkInvalidOrUnAuth(error: String): Boolean {
        return error.contains("Invalid access token") || error.contains("UNAUTHENTICATED")
    }

    /**
     * One id can match both slots, and then both are cleared; the EsimStatusDB entry for the id is
     * cleared even when neither slot matches.
     */
    fun clearLocalDataById(context: Context, eid: String?) {
        eid ?: return
        Log.e("TAG", "clearLocalDataById: eid:$eid")
        val cardId01 = CardID.getCardIdSlot1(context)
        val cardId02 = CardID.getCardIdSlot2(context)
        if (cardId01 == eid) {
            CardID.clearCardSim1Data(context)
            BackUpProfilesData.clearSharePreferencesSim1(context)
        }
        if (cardId02 == eid) {
            CardID.clearCardSim2Data(context)
            BackUpProfilesData.clearSharePreferencesSim2(context)
        }
        EsimStatusDB.clearCardDataById(context, eid)
    }

    /**
     * Wipes all three stores together so no slot keeps data for a card the others no longer know.
     */
    fun clearAllLocalCardData(context: Context) {
        CardID.clearSharedPreferences(context)
        EsimStatusDB.clearSharedPreferences(context)
        BackUpProfilesData.clearSharedPreferences(context)
    }

    /**
     * The result always goes through the callback, never a return value: success needs both a
     * non-null services object and isSuccess true, and a null inner list becomes an empty list.
     */
    suspend fun fetchListLicense(context: Context, productId: String? = null, type: ServiceTypeEnum = ServiceTypeEnum.UPGRADE, callBack: (FetchListResponse<List<ServicesQuery.Service>>) -> Unit) {
        try {
            val filter = ListServicesFilterInput(
                productId = Optional.presentIfNotNull(productId), serviceType = Optional.presentIfNotNull(type)
            )
            val response = apolloClient(context).query(ServicesQuery(Optional.presentIfNotNull(filter))).execute()
            if (response.data?.services != null && response.data?.services?.isSuccess == true) {
                val result = response.data?.services?.services ?: listOf()
                callBack.invoke(FetchListResponse.Success(result))
            } else{
                callBack.invoke(FetchListResponse.Failed("Something went wrong!"))
            }
        } catch (e: Exception) {
            // Any thrown exception, network errors included, becomes a Failed result carrying its
            // message text.
            callBack.invoke(FetchListResponse.Failed(e.message.toString()))
        }
    }

    suspend fun showInvalidLicenseDialog(
        context: Context,
        licenseType: EsimLicenseTypeEnum,
        brandLicensed: String,
        modelLicensed: String,
        productId: String,
        cardId:String,
        cardSlot: String,
        onPressCancel: (Dialog) -> Unit
    ) {
        var url = ""
        var message = ""
        var openCartProductID = ""
        val update = context.getString(R.string.update).uppercase()
        // The callback runs inside the suspended call, so openCartProductID is set before the URL
        // below reads it.
        fetchListLicense(context,productId, ServiceTypeEnum.TRANSFER){
            openCartProductID = if (it is FetchListResponse.Success) {
                it.data?.get(0)?.productId.toString()
            } else{
                Log.d("TAG", "fetchListLicense error: ${it.message}")
                ""
            }
        }
        // Device details are added to the store URL so the product page can see which phone made
        // the request.
        val param = "&model=${Build.MODEL}&brand=${Build.BRAND}&device=${Build.DEVICE}"
        // Only MULTI and SINGLE set a URL and message; for other types both stay empty.
        when (licenseType) {
            EsimLicenseTypeEnum.MULTI -> {
                url = "https://store.example/index.php?route=product/product/atc&product_id=${openCartProductID}&eid=$cardId$param"
                message = context.getString(R.string.incompatible_multi,licenseType.rawValue,brandLicensed.uppercase(),Build.BRAND.uppercase(),Build.BRAND.uppercase())
            }

            EsimLicenseTypeEnum.SINGLE -> {
                url = "https://store.example/index.php?route=product/product/atc&product_id=${openCartProductID}&eid=$cardId$param"
                message = context.getString(R.string.incompatible_single,licenseType.rawValue,"${brandLicensed.uppercase()} $modelLicensed","${Build.BRAND.uppercase()} ${Build.MODEL}","${Build.BRAND.uppercase()} ${Build.MODEL}")
            }
            else -> {}
        }
        // The span covers the whole title string, so the entire title is shown in bold.
        val title = SpannableString(getIncompatibleMessage(context, cardSlot)).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                length,
                0
            )
        }
        // The positive button gets a null listener here and a click listener on the button view
        // itself afterward. A listener set on the view directly means pressing Update opens the
        // page without dismissing the dialog.
        MaterialAlertDialogBuilder(
            context, R.style.MaterialAlertDialog
        ).setCancelable(false).setTitle(title).setMessage(message)
            .setPositiveButton(update, null).setNegativeButton(context.getString(R.string.cancel).uppercase()) { dialog, _ ->
                onPressCancel.invoke(dialog as Dialog)
            }.show().getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                url
                            )
                        )
                    )
                } catch (e: Exception) {
                    Toast.makeText(
                        context, context.resources.getString(R.string.cant_open_web_page), Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    // Swaps each pair of adjacent characters; a trailing odd character is dropped
    fun nibbleSwap(iccid: String): String {
        if (iccid.isEmpty()) {
            return ""
        }
        var iccidSwapped = ""
        for (i in iccid.indices) {
            if (i > 0 && i % 2 != 0) {
                // Each odd index adds its own character and then the one before it. For example,
                // "123456" becomes "214365".
                iccidSwapped = iccidSwapped + iccid[i] + iccid[i - 1]
            }
        }
        return iccidSwapped
    }
    fun isSimAvailable(listReader: List<ReaderPresentationModel>):Boolean{
        return listReader.any { it.isAvailable }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the restart button.
     */
    fun eSimCardNotFoundDialog(context: Context) : AlertDialog {
        val alertDialog = MaterialAlertDialogBuilder(
            context, R.style.MaterialAlertDialog
        ).setCancelable(false)
            .setTitle(context.getString(R.string.esimme_not_found))
            .setMessage(
                context.getString(R.string.close_and_restart_the_esimme_app_after_installing)
            )
            .setPositiveButton(context.getString(R.string.restart)) { _, _ ->
                restartApp(context)
            }.show()
        return alertDialog
    }

    fun restartApp(context: Context) {
        // Builds a fresh task from the launcher activity, then ends the process so the app starts
        // again with no state left in memory.
        val mStartActivity = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(mStartActivity?.component))
        Runtime.getRuntime().exit(0)
    }

    fun storeUserToBackUpProfilesData(context: Context, params: EditEsimProfileInput){
        val listParams = BackUpProfilesData.getListEditProfileParams(context)

        // Keeps at most one saved entry per profileId: the first match is removed and the new
        // params are added at the end of the list.
        val profile = listParams.find { it.profileId == params.profileId }
        profile?.let { listParams.remove(it) }

        listParams.add(params)


        // The whole changed list is written back, replacing the list stored before.
        BackUpProfilesData.setListEditProfileParams(context, listParams)
    }
}
