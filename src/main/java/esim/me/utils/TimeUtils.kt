/*
 * Produces the current local date-time as text and converts a date in a given pattern to a UTC
 * ISO-8601 string. Each call builds a new SimpleDateFormat, so nothing is shared between calls.
 * The two helpers that can fail return null rather than throw.
 */
package esim.me.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeUtils {
    companion object {
        // Builds a local timestamp like "yyyy-MM-ddTHH:mm:ss+hh:mm" (milliseconds dropped, colon added to the offset)
        fun getCurrentDateTime(): String {
            val milliSeconds = System.currentTimeMillis()
            val tz = TimeZone.getDefault()

            // Locale.US keeps the digits ASCII, so the fixed character offsets below stay valid;
            // the Z field gives the offset as a sign plus four digits.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
            formatter.timeZone = tz

            val currentDateTime = formatter.format(Date(milliSeconds))
            val dateTime = currentDateTime.split(" ")
            // The offsets index into the time part: for "13:05:09.123+0530", 0 to 8 is "13:05:09",
            // 12 to 15 is "+05" and 15 to 17 is "30", giving "13:05:09+05:30".
            return "${dateTime[0]}T${dateTime[1].subSequence(0, 8)}${dateTime[1].subSequence(12, 15)}:${dateTime[1].subSequence(15, 17)}"
        }

        fun getCurrentDay(pattern: String = "yyyy-MM-dd"): String? {
            return try {
                val calendar = Calendar.getInstance()
                // An invalid pattern makes the SimpleDateFormat constructor throw, and the catch
                // turns that into null.
                SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
            }
            catch (e: Exception) { null }
        }

        fun toIsoString(dateString: String, pattern: String = "yyyy-MM-dd"): String? {
            try {
                // The input is read in the device's default time zone. Local midnight in a +02:00
                // zone therefore comes out as 22:00:00.000Z of the previous day, and text that
                // does not parse returns null.
                val date = SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString)
                if (date != null) {
                    // The output ends in a literal 'Z' and is formatted in UTC.
                    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .format(date)
                }
            }
            catch (e: Exception) { return null }
            return null
        }
    }
}
