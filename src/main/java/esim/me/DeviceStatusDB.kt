/*
 * Stores a list of ReaderPresentationModel as Gson JSON under READERS, plus a profile-refresh
 * flag, in a private SharedPreferences file. addListReader serialises the list, and getListReader
 * decodes it back into a mutable list.
 */
package esim.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import esim.me.mapper.ReaderPresentationModel

/**
 * Shared Preference implementation that permits the app to store
 * device status information.
 */
@SuppressLint("ApplySharedPref")
object DeviceStatusDB {
    private const val READERS = "READERS"
    private const val TRIGGER_PROFILE_REFRESH = "TRIGGER_PROFILE_REFRESH"

    private fun preferences(context: Context) = context.getSharedPreferences(
        "device_status_prefs",
        Context.MODE_PRIVATE
    )

    fun addListReader(context: Context, list: List<ReaderPresentationModel>) {
        val gson = Gson()
        // Replaces any stored list with the one given rather than adding to it.
        val json: String = gson.toJson(list)
        preferences(context).edit { putString(READERS, json) }
    }

    fun getListReader(context: Context): MutableList<ReaderPresentationModel> {
        val list: MutableList<ReaderPresentationModel> = ArrayList()
        val gson = Gson()
        val json = preferences(context).getString(READERS, "")
        // An empty string means no list has been saved, so a fresh empty list is returned.
        if (json == "") {
            return list
        }
        // The TypeToken keeps the element type, so Gson rebuilds ReaderPresentationModel objects.
        val type = object : TypeToken<ArrayList<ReaderPresentationModel?>?>() {}.type
        return gson.fromJson(json, type)
    }

    fun getTriggerProfileRefresh(context: Context): Boolean {
        val preferences = preferences(context)
        // Reads true until set false, so a refresh is requested by default.
        return preferences.getBoolean(TRIGGER_PROFILE_REFRESH, true)
    }

    fun setTriggerProfileRefresh(context: Context, triggerProfileRefresh: Boolean) {
        preferences(context).edit {
            putBoolean(TRIGGER_PROFILE_REFRESH, triggerProfileRefresh)
        }
    }
}
