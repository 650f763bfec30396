/*
 * Keeps onboarding and device-compatibility state in one private SharedPreferences file, with a
 * getter and setter pair for each value keyed by a private constant. Each call reopens the file
 * through preferences, so any Context of the app sees the same values. Setters use the androidx
 * edit block, which applies asynchronously by default, yet later reads in the same process see the
 * new value at once. Unset keys read back as fixed defaults, and only the compatibility result is
 * stored as Gson JSON.
 */
package esim.me

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import esim.me.lpa.library.sdk.CompatibilityCheckResult

object FirstLaunchApp {

    /**
     * These constant values are the stored key names; renaming one strands earlier saved values,
     * since the getters then return their defaults.
     */
    private const val KEY_FIRST_LAUNCH_APP = "KEY_FIRST_LAUNCH_APP"
    private const val KEY_FIRST_INSERT_CARD = "KEY_FIRST_INSERT_CARD"
    private const val KEY_NETWORK_TYPE = "KEY_NETWORK_TYPE"
    private const val KEY_IS_COMPATIBLE = "KEY_IS_COMPATIBLE"
    private const val KEY_IS_NOT_YET_COMPATIBLE = "KEY_IS_NOT_YET_COMPATIBLE"
    /**
     * Backs the IsNotFirstTimeCheckCompatibility getter and setter despite the differing name.
     */
    private const val KEY_FIRST_CHECK_COMPATIBILITY = "KEY_FIRST_CHECK_COMPATIBILITY"
    private const val KEY_COMPATIBLE_TYPE = "KEY_COMPATIBLE_TYPE"
    private const val KEY_READERS_MESSAGE = "KEY_READERS_MESSAGE"
    private const val KEY_HAS_CARD_SLOT_1 = "KEY_HAS_CARD_SLOT_1"
    private const val KEY_COMPLETE_COMPATIBILITY_CHECK = "KEY_COMPLETE_COMPATIBILITY_CHECK"
    private const val KEY_VERSION_RELEASE = "KEY_VERSION_RELEASE"
    private const val KEY_VERSION_SDK = "KEY_VERSION_SDK"

    private fun preferences(context: Context) =
        context.getSharedPreferences("first_launch_prefs", Context.MODE_PRIVATE)

    /**
     * Defaults to true, so a fresh install, or any state after clearSharedPreferences removes this
     * key, reads as a first launch; getBoolean never yields null, despite the nullable return
     * type.
     */
    fun getFirstLaunchApp(context: Context): Boolean? = preferences(context).getBoolean(
        KEY_FIRST_LAUNCH_APP,
        true
    )

    fun setFirstLaunchApp(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_FIRST_LAUNCH_APP, value)
        }
    }

    /**
     * Rebuilds the value written by setCompatibilityType with a fresh default Gson, matching the
     * one used to write it. A missing key passes null to fromJson, which returns null, so the
     * fallback applies; stored text that is not valid JSON makes fromJson throw instead.
     */
    fun getCompatibilityType(context: Context): CompatibilityCheckResult {
        val gson = Gson()
        val json = preferences(context).getString(KEY_COMPATIBLE_TYPE, null)

        val jsonString=json

        // Falls back to NotCompatible when nothing could be read
        val type = object : TypeToken<CompatibilityCheckResult?>() {}.type
        return  gson.fromJson(jsonString, type) ?: CompatibilityCheckResult.NotCompatible

    }

    /**
     * Stores the whole result as one JSON string, replacing any earlier one.
     */
    fun setCompatibilityType(context: Context, value: CompatibilityCheckResult) {
        val gson = Gson()
        preferences(context).edit {
            putString(KEY_COMPATIBLE_TYPE, gson.toJson(value))
        }
    }

    fun getFirstInsertCard(context: Context): Boolean = preferences(context).getBoolean(
        KEY_FIRST_INSERT_CARD,
        false
    )

    fun setFirstInsertCard(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_FIRST_INSERT_CARD, value)
        }
    }

    fun getNetworkType(context: Context): String? = preferences(context).getString(
        KEY_NETWORK_TYPE,
        ""
    )

    fun setNetworkType(context: Context, value: String) {
        preferences(context).edit {
            putString(KEY_NETWORK_TYPE, value)
        }
    }

    /**
     * Defaults to false, so until the setter stores true the check counts as a first run.
     */
    fun getIsNotFirstTimeCheckCompatibility(context: Context): Boolean =
        preferences(context).getBoolean(KEY_FIRST_CHECK_COMPATIBILITY, false)

    fun setIsNotFirstTimeCheckCompatibility(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_FIRST_CHECK_COMPATIBILITY, value)
        }
    }

    fun getIsCompatible(context: Context): Boolean? =
        preferences(context).getBoolean(KEY_IS_COMPATIBLE, false)

    fun setIsCompatible(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_IS_COMPATIBLE, value)
        }
    }

    fun getIsNotYetCompatible(context: Context): Boolean =
        preferences(context).getBoolean(KEY_IS_NOT_YET_COMPATIBLE, false)

    fun setIsNotYetCompatible(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_IS_NOT_YET_COMPATIBLE, value)
        }
    }

    fun getReadersMessage(context: Context): String? =
        preferences(context).getString(KEY_READERS_MESSAGE, "")

    fun setReaderMessage(context: Context, value: String) {
        preferences(context).edit {
            putString(KEY_READERS_MESSAGE, value)
        }
    }

    /**
     * Defaults to true, so slot 1 is assumed present until false is saved.
     */
    fun getHasCardSlot1(context: Context): Boolean? =
        preferences(context).getBoolean(KEY_HAS_CARD_SLOT_1, true)

    fun setHasCardSlot1(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_HAS_CARD_SLOT_1, value)
        }
    }

    /**
     * Removes only the first-launch, first-insert-card and network-type keys; compatibility
     * results, reader message, card-slot flag and version strings stay stored. Afterwards
     * getFirstLaunchApp reads true again and getNetworkType returns an empty string.
     */
    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(KEY_FIRST_LAUNCH_APP)
            remove(KEY_FIRST_INSERT_CARD)
            remove(KEY_NETWORK_TYPE)
        }
    }

    fun getCompletedCompatibilityCheck(context: Context): Boolean =
        preferences(context).getBoolean(KEY_COMPLETE_COMPATIBILITY_CHECK, false)

    fun setCompletedCompatibilityCheck(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(KEY_COMPLETE_COMPATIBILITY_CHECK, value)
        }
    }

    fun getVersionRelease(context: Context): String? = preferences(context).getString(
        KEY_VERSION_RELEASE,
        ""
    )

    fun setVersionRelease(context: Context, value: String) {
        preferences(context).edit {
            putString(KEY_VERSION_RELEASE, value)
        }
    }

    fun getVersionSdk(context: Context): String? = preferences(context).getString(KEY_VERSION_SDK, "")

    fun setVersionSdk(context: Context, value: String) {
        preferences(context).edit {
            putString(KEY_VERSION_SDK, value)
        }
    }

}
