/*
 * Holds the ICCID and profile id of one deleted profile in a private SharedPreferences file. Each
 * setter overwrites the previous value, and each getter returns null when nothing is stored.
 * removeDeletedProfile and clearSharedPreferences remove the same two keys.
 */
package esim.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit

/**
 * Shared Preference implementation that permits the app to store
 * the ICCID and profile id of a deleted profile.
 */
@SuppressLint("ApplySharedPref")
object DeletedProfile {

    private const val ICCID = "ICCID"
    private const val PROFILE_ID = "PROFILE_ID"

    private fun preferences(context: Context) = context.getSharedPreferences(
        "deleted_profile_shared_prefs",
        Context.MODE_PRIVATE
    )

    fun getDeletedProfileIccid(context: Context): String? {
        return preferences(context).getString(ICCID, null)
    }

    fun setDeletedProfileIccid(context: Context, iccid: String) {
        preferences(context).edit {
            putString(ICCID, iccid)
        }
    }

    fun getDeletedProfileId(context: Context): String? {
        return preferences(context).getString(PROFILE_ID, null)
    }

    /**
     * The argument is stored under PROFILE_ID, whatever its parameter name.
     */
    fun setDeletedProfileId(context: Context, iccid: String) {
        preferences(context).edit {
            putString(PROFILE_ID, iccid)
        }
    }

    fun removeDeletedProfile(context: Context) {
        preferences(context).edit {
            remove(ICCID)
            remove(PROFILE_ID)
        }
    }

    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(ICCID)
            remove(PROFILE_ID)
        }
    }
}
