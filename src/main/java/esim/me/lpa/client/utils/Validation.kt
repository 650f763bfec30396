/*
 * Checks connectivity, email and birth-date input, and whether a UTC server timestamp falls on
 * today or yesterday in local time. isToday and isYesterday both rely on daysAgo.
 */
package esim.me.lpa.client.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object Validation {
    private const val DOB_FORMAT = "dd.MM.yyyy"
    private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    fun verifyAvailableNetwork(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isValidEmail(email: CharSequence?): Boolean {
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * A date of birth is written "dd.MM.yyyy" (as the date picker writes it) and must be a real
     * date.
     */
    fun isValidDobFormat(dob: String): Boolean {
        if (!Regex("\\d{2}\\.\\d{2}\\.\\d{4}").matches(dob)) return false
        return try {
            // Non-lenient parsing rejects a date that passes the regex but does not exist, such as
            // the 31st of February.
            SimpleDateFormat(DOB_FORMAT, Locale.US).apply { isLenient = false }.parse(dob) != null
        } catch (e: ParseException) {
            false
        }
    }

    /** Whether a server time ("yyyy-MM-ddTHH:mm:ss...", UTC) falls on today, local time. */
    fun isToday(dateTime: String): Boolean = daysAgo(dateTime) == 0

    /** Whether a server time ("yyyy-MM-ddTHH:mm:ss...", UTC) falls on yesterday, local time. */
    fun isYesterday(dateTime: String): Boolean = daysAgo(dateTime) == 1

    private fun daysAgo(dateTime: String): Int? {
        // Only the first 19 characters are parsed, dropping any fractional seconds or zone suffix.
        // Shorter or unparsable input gives null, which neither caller treats as a match.
        if (dateTime.length < 19) return null
        val date = try {
            SimpleDateFormat(SERVER_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(dateTime.substring(0, 19))
        } catch (e: ParseException) {
            null
        } ?: return null
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        // The loop makes two passes. A match on today returns 0; otherwise today steps back one
        // day, and a match then returns 1. Older or future times give null.
        for (ago in 0..1) {
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) return ago
            today.add(Calendar.DAY_OF_YEAR, -1)
        }
        return null
    }
}
