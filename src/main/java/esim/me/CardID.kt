/*
 * Keeps card ids in a private SharedPreferences file: a general id and one id per SIM slot. It
 * also stores the selected slot, a single-slot flag, a slot-2-attached flag, a compatible-slots
 * string and a JSON list of reported EIDs. Getters return defaults when a key is absent: an empty
 * string for ids, "[]" for compatible slots, 1 for the slot, true for single-slot and false for
 * slot-2-attached. The two HAS_CARD_ASSIGNED keys are only ever removed in this object.
 */
package esim.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Shared Preference implementation that permits the app to store
 * card ids and SIM slot information.
 */
@SuppressLint("ApplySharedPref")
object CardID {

    private const val CARD_ID = "CARD_ID"
    private const val CARD_ID_SLOT_1 = "CARD_ID_SLOT_1"
    private const val CARD_ID_SLOT_2 = "CARD_ID_SLOT_2"
    private const val SENT_REPORTED_CARD_LIST = "SENT_REPORTED_CARD_LIST"
    private const val CARD_SLOT = "CARD_SLOT"
    /**
     * Cleared together with the slot 1 id in clearCardSim1Data, so this unsuffixed key goes with
     * slot 1.
     */
    private const val HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT =
        "HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT"
    private const val IS_SINGLE_SIM_SLOT = "IS_SINGLE_SIM_SLOT"
    private const val IS_SIM_2_ATTACH_TO_ACCOUNT = "IS_SIM_2_ATTACH_TO_ACCOUNT"
    private const val COMPATIBLE_CARD_SLOTS = "COMPATIBLE_CARD_SLOTS"
    private const val HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT_ON_SLOT_2 =
        "HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT_ON_SLOT_2"


    private fun preferences(context: Context) = context.getSharedPreferences(
        "card_id_prefs",
        Context.MODE_PRIVATE
    )

    fun setCompatibleCardSlots(context: Context, value: String) {
        preferences(context).edit {
            putString(COMPATIBLE_CARD_SLOTS, value)
        }
    }

    fun getCompatibleCardSlots(context: Context): String? {
        val preferences = preferences(context)
        // The default is the text of an empty JSON array, not an empty string.
        return preferences.getString(COMPATIBLE_CARD_SLOTS, "[]")
    }


    fun getCardId(context: Context): String? {
        val preferences = preferences(context)
        return preferences.getString(CARD_ID, "")
    }

    fun setCardId(context: Context, value: String) {
        preferences(context).edit {
            putString(CARD_ID, value)
        }
    }

    fun getCardIdSlot1(context: Context): String? {
        val preferences = preferences(context)
        return preferences.getString(CARD_ID_SLOT_1, "")
    }

    fun setCardIdSlot1(context: Context, value: String) {
        preferences(context).edit {
            putString(CARD_ID_SLOT_1, value)
        }
    }

    fun getCardIdSlot2(context: Context): String? {
        val preferences = preferences(context)
        return preferences.getString(CARD_ID_SLOT_2, "")
    }

    fun setCardIdSlot2(context: Context, value: String) {
        preferences(context).edit {
            putString(CARD_ID_SLOT_2, value)
        }
    }

    fun getCardSlot(context: Context): Int {
        val preferences = preferences(context)
        // Reads as slot 1 until setCardSlot stores another value.
        return preferences.getInt(CARD_SLOT, 1)
    }

    fun setCardSlot(context: Context, value: Int) {
        preferences(context).edit {
            putInt(CARD_SLOT, value)
        }
    }

    /**
     * Leaves CARD_ID and CARD_SLOT unchanged, so the general id and the selected slot survive.
     */
    fun clearCardSim1Data(context: Context) {
        preferences(context).edit {
            remove(CARD_ID_SLOT_1)
            remove(HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT)
        }
    }

    /**
     * Removes IS_SIM_2_ATTACH_TO_ACCOUNT as well, so getIsSim2AttachedToAccount reads false
     * afterwards.
     */
    fun clearCardSim2Data(context: Context){
        preferences(context).edit {
            remove(CARD_ID_SLOT_2)
            remove(HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT_ON_SLOT_2)
            remove(IS_SIM_2_ATTACH_TO_ACCOUNT)
        }
    }

    fun getSentReportedCardList(context: Context): MutableList<String> {
        val sentReportedCardList: MutableList<String> = ArrayList()
        val gson = Gson()
        val json = preferences(context).getString(SENT_REPORTED_CARD_LIST, "")

        // An empty string means nothing is stored yet, so an empty mutable list is returned.
        // appendSentReportedCardList and removeSentReportedCardList both read through this method.
        if (json == "") {
            return sentReportedCardList
        }

        val type = object : TypeToken<ArrayList<String?>?>() {}.type

        return gson.fromJson(json, type)
    }

    fun appendSentReportedCardList(context: Context, reportedEid: String) {
        val sentReportedCardList = getSentReportedCardList(context)
        // Duplicates are not checked, so appending the same EID twice stores it twice.
        sentReportedCardList.add(reportedEid)

        val gson = Gson()
        val json: String = gson.toJson(sentReportedCardList)

        preferences(context).edit {
            putString(SENT_REPORTED_CARD_LIST, json)
        }
    }

    fun removeSentReportedCardList(context: Context, reportedEid: String) {
        val sentReportedCardList = getSentReportedCardList(context)
        // Removes only the first matching entry. If the EID is absent, the list is written back
        // unchanged.
        sentReportedCardList.remove(reportedEid)

        val gson = Gson()
        val json: String = gson.toJson(sentReportedCardList)

        preferences(context).edit {
            putString(SENT_REPORTED_CARD_LIST, json)
        }
    }

    fun getIsSingleSimSlot(context: Context): Boolean? {
        // getBoolean never yields null here, and the device counts as single-slot until set
        // otherwise.
        return preferences(context).getBoolean(IS_SINGLE_SIM_SLOT, true)
    }

    fun setIsSingleSimSlot(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(IS_SINGLE_SIM_SLOT, value)
        }
    }

    fun getIsSim2AttachedToAccount(context: Context): Boolean? {
        return preferences(context).getBoolean(IS_SIM_2_ATTACH_TO_ACCOUNT, false)
    }

    fun setIsSim2AttachedToAccount(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(IS_SIM_2_ATTACH_TO_ACCOUNT, value)
        }
    }

    /**
     * CARD_SLOT is not removed, so the selected slot outlives a clear.
     */
    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(CARD_ID)
            remove(CARD_ID_SLOT_1)
            remove(CARD_ID_SLOT_2)
            remove(IS_SIM_2_ATTACH_TO_ACCOUNT)
            remove(SENT_REPORTED_CARD_LIST)
            remove(HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT)
            remove(HAS_CARD_ASSIGNED_TO_ANOTHER_ACCOUNT_ON_SLOT_2)
            remove(IS_SINGLE_SIM_SLOT)
            remove(COMPATIBLE_CARD_SLOTS)
        }
    }

}
