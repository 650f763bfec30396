/*
 * Keeps a list of ActivityLogInput entries as one Gson JSON string under a single key in a private
 * SharedPreferences file. setLogs overwrites the stored list, and getLogs decodes it. appendLogs
 * reads the current list through getLogs, adds the new entries and writes the whole list back.
 */
package esim.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import esim.me.lpa.type.ActivityLogInput

/**
 * Shared Preference implementation that permits the app to store
 * the activity logs as JSON.
 */
@SuppressLint("ApplySharedPref")
object ActivityLog {

    private const val KEY_LOG = "LOG"

    private fun preferences(context: Context) = context.getSharedPreferences(
        "activity_logs_prefs",
        Context.MODE_PRIVATE
    )

    fun setLogs(context: Context, logs: List<ActivityLogInput>) {
        val gson = Gson()
        val json: String = gson.toJson(logs)

        // The KTX edit block applies by default, so the in-memory value changes at once while the
        // disk write finishes later.
        preferences(context).edit { putString(KEY_LOG, json) }
    }

    fun getLogs(context: Context): MutableList<ActivityLogInput> {
        val logs: MutableList<ActivityLogInput> = ArrayList()
        val gson = Gson()
        val json = preferences(context).getString(KEY_LOG, "")

        // An empty string means the key was never written, was cleared by clearLogs or was
        // removed, so a fresh empty mutable list is returned.
        if (json == "") {
            return logs
        }

        // The TypeToken keeps the generic element type, so Gson builds ActivityLogInput objects
        // rather than untyped maps.
        val type = object : TypeToken<ArrayList<ActivityLogInput?>?>() {}.type

        return gson.fromJson(json, type)
    }

    fun appendLogs(context: Context, newLogs: List<ActivityLogInput>) {
        val logs = getLogs(context)

        logs.addAll(newLogs)

        val gson = Gson()
        val json = gson.toJson(logs)

        preferences(context).edit { putString(KEY_LOG, json) }
    }

    fun clearLogs(context: Context) {
        // This stores an empty string rather than removing the key; getLogs treats both cases as
        // no logs.
        preferences(context).edit { putString(KEY_LOG, "") }
    }

    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(KEY_LOG);
        }
    }
}
