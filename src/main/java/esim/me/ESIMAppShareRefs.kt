/*
 * Keeps three strings, the local UUID, the fingerprint and the log file name, in a private
 * SharedPreferences file. Each getter returns an empty string when the key is missing, and each
 * setter overwrites the value.
 */
package esim.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit

/**
 * Shared Preference implementation that permits the app to store
 * the local UUID, fingerprint and log file name.
 */
@SuppressLint("ApplySharedPref")
object ESIMAppShareRefs {

    private const val LOCAL_UUID = "LOCAL_UUID"
    private const val FINGER_PRINT = "FINGER_PRINT"
    private const val LOG_FILE_NAME = "LOG_FILE_NAME"

    private fun preferences(context: Context) = context.getSharedPreferences(
        "app_preference_prefs",
        Context.MODE_PRIVATE
    )

    fun getLocalUUID(context: Context): String? {
        // An empty result cannot be told apart from a UUID that was stored as an empty string.
        return preferences(context).getString(LOCAL_UUID, "")
    }

    fun setLocalUUID(context: Context, value: String) {
        preferences(context).edit {
            putString(LOCAL_UUID, value)
        }
    }

    fun getFingerPrint(context: Context): String? {
        return preferences(context).getString(FINGER_PRINT, "")
    }

    fun setFingerPrint(context: Context, value: String) {
        preferences(context).edit {
            putString(FINGER_PRINT, value)
        }
    }

    fun getLogFileName(context: Context): String? {
        return preferences(context).getString(LOG_FILE_NAME, "")
    }

    fun setLogFileName(context: Context, value: String) {
        preferences(context).edit {
            putString(LOG_FILE_NAME, value)
        }
    }

    /**
     * Only the log file name is removed. The local UUID and fingerprint persist across this clear.
     */
    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(LOG_FILE_NAME)
        }
    }
}
