/*
 * Holds registration form answers in a private SharedPreferences file: ten text fields that read
 * back as an empty string when unset, and six flags that read back as false. Each setter writes
 * one key through the androidx edit block, which applies asynchronously, so values persist across
 * restarts but nothing here validates or links them. There are two reset paths: clearAllData wipes
 * the whole file synchronously, while clearSharedPreferences removes the sixteen declared keys
 * with an asynchronous apply.
 */
package esim.me

import android.content.Context
import androidx.core.content.edit

object RegistrationDetail {

    /**
     * These constant values are the stored key names; changing one leaves data saved under the old
     * name unreadable by the getters.
     */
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
    private const val WANT_TO_SUBSCRIBE = "WANT_TO_SUBSCRIBE"
    private const val HAVE_READ_PRIVACY = "HAVE_READ_PRIVACY"
    private const val HAVE_READ_TERM = "HAVE_READ_TERM"
    private const val IS_STORING_DATA = "IS_STORING_DATA"
    private const val IS_STORING_DATA_COMPANY = "IS_STORING_DATA_COMPANY"
    private const val IS_STORING_DATA_PERSONAL = "IS_STORING_DATA_PERSONAL"


    /**
     * The file is looked up by name on each call, so every method works on the same store for any
     * Context of the app.
     */
    private fun preferences(context: Context) =
        context.getSharedPreferences("registration_shared_prefs", Context.MODE_PRIVATE)

    /**
     * The empty-string default means callers get an empty string, not null, for a name never saved
     * or one cleared.
     */
    fun getCompanyName(context: Context): String? {
        return preferences(context).getString(COMPANY_NAME, "")
    }

    fun setCompanyName(context: Context, value: String) {
        preferences(context).edit {
            putString(COMPANY_NAME, value)
        }
    }

    fun getCompanyNumber(context: Context): String? {
        return preferences(context).getString(COMPANY_NUMBER, "")
    }

    fun setCompanyNumber(context: Context, value: String) {
        preferences(context).edit {
            putString(COMPANY_NUMBER, value)
        }
    }

    fun getFirstName(context: Context): String? {
        return preferences(context).getString(FIRST_NAME, "")
    }

    fun setFirstName(context: Context, value: String) {
        preferences(context).edit {
            putString(FIRST_NAME, value)
        }
    }

    fun getLastName(context: Context): String? {
        return preferences(context).getString(LAST_NAME, "")
    }

    fun setLastName(context: Context, value: String) {
        preferences(context).edit {
            putString(LAST_NAME, value)
        }
    }

    /**
     * The date of birth is kept as whatever string the caller passes; no format is checked here.
     */
    fun getDob(context: Context): String? {
        return preferences(context).getString(DOB, "")
    }

    fun setDob(context: Context, value: String) {
        preferences(context).edit {
            putString(DOB, value)
        }
    }

    fun getAddress(context: Context): String? {
        return preferences(context).getString(ADDRESS, "")
    }

    fun setAddress(context: Context, value: String) {
        preferences(context).edit {
            putString(ADDRESS, value)
        }
    }

    fun getCountry(context: Context): String? {
        return preferences(context).getString(COUNTRY, "")
    }

    fun setCountry(context: Context, value: String) {
        preferences(context).edit {
            putString(COUNTRY, value)
        }
    }

    fun getCity(context: Context): String? {
        return preferences(context).getString(CITY, "")
    }

    fun setCity(context: Context, value: String) {
        preferences(context).edit {
            putString(CITY, value)
        }
    }

    fun getZip(context: Context): String? {
        return preferences(context).getString(ZIP, "")
    }

    fun setZip(context: Context, value: String) {
        preferences(context).edit {
            putString(ZIP, value)
        }
    }

    fun getEmail(context: Context): String? {
        return preferences(context).getString(EMAIL, "")
    }

    fun setEmail(context: Context, value: String) {
        preferences(context).edit {
            putString(EMAIL, value)
        }
    }

    /**
     * For the boolean fields the setter comes before its getter; an unset flag reads as false.
     */
    fun setWantToSubscribe(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(WANT_TO_SUBSCRIBE, value)
        }
    }

    fun getWantToSubscribe(context: Context): Boolean? {
        return preferences(context).getBoolean(WANT_TO_SUBSCRIBE, false)
    }

    fun setHaveReadPrivacy(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(HAVE_READ_PRIVACY, value)
        }
    }

    fun getHaveReadPrivacy(context: Context): Boolean? {
        return preferences(context).getBoolean(HAVE_READ_PRIVACY, false)
    }

    fun setHaveReadTerm(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(HAVE_READ_TERM, value)
        }
    }

    fun getHaveReadTerm(context: Context): Boolean? {
        return preferences(context).getBoolean(HAVE_READ_TERM, false)
    }

    /**
     * The three storing-data flags are separate keys; setting one leaves the others unchanged, so
     * callers must keep them consistent.
     */
    fun setIsStoringDataPersonal(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(IS_STORING_DATA_PERSONAL, value)
        }
    }

    fun getIsStoringDataPersonal(context: Context): Boolean? {
        return preferences(context).getBoolean(IS_STORING_DATA_PERSONAL, false)
    }

    fun setIsStoringDataCompany(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(IS_STORING_DATA_COMPANY, value)
        }
    }

    fun getIsStoringDataCompany(context: Context): Boolean? {
        return preferences(context).getBoolean(IS_STORING_DATA_COMPANY, false)
    }

    fun setIsStoringData(context: Context, value: Boolean) {
        preferences(context).edit {
            putBoolean(IS_STORING_DATA, value)
        }
    }

    fun getIsStoringData(context: Context): Boolean? {
        return preferences(context).getBoolean(IS_STORING_DATA, false)
    }

    /**
     * Clears every key in the file, including any not declared here, and uses commit, so the call
     * blocks until the wipe is written; the boolean result of commit is dropped.
     */
    fun clearAllData(context: Context) {
        preferences(context).edit().clear().commit()
    }

    /**
     * Removes exactly the sixteen declared keys through edit's default apply, so it returns before
     * the disk write; unlike clearAllData, any other keys in the same file survive.
     */
    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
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
            remove(WANT_TO_SUBSCRIBE)
            remove(HAVE_READ_PRIVACY)
            remove(HAVE_READ_TERM)
            remove(IS_STORING_DATA_PERSONAL)
            remove(IS_STORING_DATA_COMPANY)
            remove(IS_STORING_DATA)
        }
    }
}
