/*
 * Keeps the signed-in user's session token, profile fields, two card lists and two flags in one
 * app-private SharedPreferences file. setUserInfo takes a sign-in result and passes each field to
 * its own setter, and the getters read the values back with fixed defaults. Each setter opens its
 * own editor and commits with apply(), so every write is asynchronous and separate from the
 * others. clearSharedPreferences resets the session and profile data in one edit, but it leaves
 * the two Boolean flags in place.
 */
package esim.me

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import esim.me.lpa.SignInMutation

/**
 * The object holds no fields in memory. Every call reads the file again through the given Context,
 * so the values last across process restarts.
 */
object User {

    private const val KEY_TOKEN = "TOKEN"
    private const val KEY_ID = "ID"
    private const val COMPANY_NAME = "COMPANY_NAME"
    private const val COMPANY_NUMBER = "COMPANY_NUMBER"
    private const val FIRST_NAME = "FIRST_NAME"
    private const val LAST_NAME = "LAST_NAME"
    private const val DOB = "DOB"
    private const val ADDRESS = "ADDRESS"
    private const val COUNTRY = "COUNTRY"
    private const val CITY = "CITY"
    private const val ZIP = "ZIP"
    private const val EMAIL = "EMAIL"
    private const val CARD_WAS_ASSIGNED_TO_ANOTHER_ACCOUNT = "CARD_WAS_ASSIGNED_TO_ANOTHER_ACCOUNT"
    private const val CARD_IS_DISABLED = "CARD_IS_DISABLED"
    private const val IS_INVALID_TOKEN = "IS_INVALID_TOKEN"
    private const val IS_FIRST_RATING = "IS_FIRST_RATING"

    /**
     * Every method opens the same file by name. Context.MODE_PRIVATE limits that file to the
     * calling app.
     */
    private fun preferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("user_shared_prefs", Context.MODE_PRIVATE)
    }

    /**
     * The token is always written, even when it is null, and putString with a null value removes
     * the key. A profile field is written only when it is non-null, so a null field keeps its
     * earlier stored value instead of clearing it.
     */
    fun setUserInfo(context: Context, token: String?, info: SignInMutation.Me?) {
        setToken(context, token)
        info?.id?.let { setId(context, it) }
        info?.company?.let { setCompanyName(context, it) }
        info?.registrationNumber?.let { setCompanyNumber(context, it) }
        info?.firstName?.let { setFirstName(context, it) }
        info?.lastName?.let { setLastName(context, it) }
        // The birthday and email are stored through toString(), so getDob and getEmail return that
        // text and not the original typed value.
        info?.birthday?.let { setDob(context, it.toString()) }
        info?.address?.let { setAddress(context, it) }
        info?.country?.let { setCountry(context, it) }
        info?.city?.let { setCity(context, it) }
        info?.zipCode?.let { setZip(context, it) }
        info?.email?.let { setEmail(context, it.toString()) }
    }

    /**
     * The token getter returns null when no token is stored, while the profile getters below
     * return "".
     */
    fun getToken(context: Context): String? = preferences(context).getString(KEY_TOKEN, null)
    fun setToken(context: Context, token: String?) {
        preferences(context).edit().apply {
            putString(KEY_TOKEN, token)
            apply()
        }
    }
    fun removeToken(context: Context){
        preferences(context).edit().apply {
            remove(KEY_TOKEN)
            apply()
        }
    }

    /**
     * The profile getters use "" as their default, so a field that was never set and a field that
     * was cleared look the same to callers.
     */
    fun getId(context: Context): String? = preferences(context).getString(KEY_ID, "")
    fun setId(context: Context, id: String) {
        preferences(context).edit().apply {
            putString(KEY_ID, id)
            apply()
        }
    }
    fun removeId(context: Context) {
        preferences(context).edit().apply {
            remove(KEY_ID)
            apply()
        }
    }

    fun getCompanyName(context: Context): String? = preferences(context).getString(COMPANY_NAME, "")
    fun setCompanyName(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(COMPANY_NAME, value)
            apply()
        }
    }

    fun getCompanyNumber(context: Context): String? = preferences(context).getString(COMPANY_NUMBER, "")
    fun setCompanyNumber(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(COMPANY_NUMBER, value)
            apply()
        }
    }

    fun getFirstName(context: Context): String? = preferences(context).getString(FIRST_NAME, "")
    fun setFirstName(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(FIRST_NAME, value)
            apply()
        }
    }

    fun getLastName(context: Context): String? = preferences(context).getString(LAST_NAME, "")
    fun setLastName(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(LAST_NAME, value)
            apply()
        }
    }

    fun getDob(context: Context): String? = preferences(context).getString(DOB, "")
    fun setDob(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(DOB, value)
            apply()
        }
    }

    fun getAddress(context: Context): String? = preferences(context).getString(ADDRESS, "")
    fun setAddress(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(ADDRESS, value)
            apply()
        }
    }

    fun getCountry(context: Context): String? = preferences(context).getString(COUNTRY, "")
    fun setCountry(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(COUNTRY, value)
            apply()
        }
    }

    fun getCity(context: Context): String? = preferences(context).getString(CITY, "")
    fun setCity(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(CITY, value)
            apply()
        }
    }

    fun getZip(context: Context): String? = preferences(context).getString(ZIP, "")
    fun setZip(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(ZIP, value)
            apply()
        }
    }

    fun getEmail(context: Context): String? = preferences(context).getString(EMAIL, "")
    fun setEmail(context: Context, value: String) {
        preferences(context).edit().apply {
            putString(EMAIL, value)
            apply()
        }
    }

    /**
     * The list is written as one Gson JSON array of string maps. For example, a single map with
     * key "a" and value "b" is stored as [{"a":"b"}].
     */
    fun setAccountOfAnotherCardList(context: Context, profiles: List<Map<String, String>>){
        val json = Gson().toJson(profiles)
        preferences(context).edit().apply {
            putString(CARD_WAS_ASSIGNED_TO_ANOTHER_ACCOUNT, json)
            apply()
        }
    }
    /**
     * The list returns as an ArrayList through a TypeToken, because the element type is lost at
     * run time.
     */
    fun getAccountOfAnotherCardList(context: Context): List<Map<String, String>> {
        val cardList: List<Map<String, String>> = arrayListOf()

        val gson = Gson()
        val preferences = preferences(context)
        val jsonString = preferences.getString(CARD_WAS_ASSIGNED_TO_ANOTHER_ACCOUNT, "")
        // A missing key reads as "" through the default, so this check returns an empty list both
        // before the first save and after clearSharedPreferences.
        if (jsonString == "") return cardList
        val itemType = object : TypeToken<ArrayList<Map<String, String>>>() {}.type
        return gson.fromJson<ArrayList<Map<String, String>>>(jsonString, itemType)
    }

    /**
     * The disabled-card list uses the same JSON format as the list above, under its own key, so
     * the two lists never overwrite each other.
     */
    fun setDisabledCardList(context: Context, profiles: List<Map<String, String>>){
        val json = Gson().toJson(profiles)
        preferences(context).edit().apply {
            putString(CARD_IS_DISABLED, json)
            apply()
        }
    }
    fun getDisabledCardList(context: Context): List<Map<String, String>> {
        val cardList: List<Map<String, String>> = arrayListOf()

        val gson = Gson()
        val preferences = preferences(context)
        val jsonString = preferences.getString(CARD_IS_DISABLED, "")
        // An absent key again gives an empty list rather than passing "" to Gson.
        if (jsonString == "") return cardList
        val itemType = object : TypeToken<ArrayList<Map<String, String>>>() {}.type
        return gson.fromJson<ArrayList<Map<String, String>>>(jsonString, itemType)
    }

    /**
     * This flag defaults to false, and clearSharedPreferences does not remove it, so its value
     * stays after the session data is cleared.
     */
    fun getIsInvalidToken(context: Context): Boolean = preferences(context).getBoolean(IS_INVALID_TOKEN, false)
    fun setIsInvalidToken(context: Context, value: Boolean) {
        preferences(context).edit().apply {
            putBoolean(IS_INVALID_TOKEN, value)
            apply()
        }
    }

    /**
     * This flag reads true until setFirstRating stores a value, and clearSharedPreferences leaves
     * it in place as well.
     */
    fun isFirstRating(context: Context): Boolean = preferences(context).getBoolean(IS_FIRST_RATING, true)
    fun setFirstRating(context: Context, value: Boolean) {
        preferences(context).edit().apply {
            putBoolean(IS_FIRST_RATING, value)
            apply()
        }
    }

    /**
     * All removals share one editor and one apply(), so they are committed together. Afterwards
     * getToken returns null, the profile getters return "", and both card-list getters return
     * empty lists.
     */
    fun clearSharedPreferences(context: Context) {
        preferences(context).edit().apply {
            remove(KEY_TOKEN)
            remove(KEY_ID)
            remove(COMPANY_NAME)
            remove(COMPANY_NUMBER)
            remove(FIRST_NAME)
            remove(LAST_NAME)
            remove(DOB)
            remove(ADDRESS)
            remove(COUNTRY)
            remove(CITY)
            remove(ZIP)
            remove(EMAIL)
            remove(CARD_WAS_ASSIGNED_TO_ANOTHER_ACCOUNT)
            remove(CARD_IS_DISABLED)
            apply()
        }
    }
}
