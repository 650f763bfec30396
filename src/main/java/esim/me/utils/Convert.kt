/*
 * Stateless conversions: history status to ProfileState, server date strings to short display
 * text, the device clock to an offset timestamp, a file-name-safe form of it and back, hex text to
 * a Bitmap, and ICCIDs to nibble-swapped form. Most string parsing relies on fixed character
 * positions rather than a parser. Several functions catch every exception and return an empty
 * string or null, so callers must treat that as a failed conversion.
 */
package esim.me.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import esim.me.lpa.type.HistoryStatusEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex

class Convert {
    companion object {

        /**
         * ACTIVATED maps to INITIALLY_ENABLED, and any status not listed falls back to DOWNLOADED.
         */
        fun toLocalHistoryState(status: HistoryStatusEnum): ProfileState {
            return when (status) {
                HistoryStatusEnum.ENABLED -> {
                    ProfileState.ENABLE
                }
                HistoryStatusEnum.DISABLED -> {
                    ProfileState.DISABLE
                }
                HistoryStatusEnum.DOWNLOADED -> {
                    ProfileState.DOWNLOADED
                }
                HistoryStatusEnum.ACTIVATED -> {
                    ProfileState.INITIALLY_ENABLED
                }
                else -> ProfileState.DOWNLOADED
            }
        }

        //date -> dd.mm.yyyy
        fun toDobDisplayFormat(birthday: String): String {
            var dob = ""
            if (birthday.isEmpty()) {
                return ""
            }
            try {
                // Expects year-month-day separated by hyphens, so "1990-04-07" gives "07.04.1990";
                // with fewer than three parts the index throws and the empty dob is returned.
                val dateInfo = birthday.split("-")

                val month = dateInfo[1]
                val year = dateInfo[0]
                val day = dateInfo[2]

                dob = "${day}.${month}.${year}"
            } catch (e: Exception) {}
            return dob
        }

        fun getCurrentDateTime(): String {
            val millis = System.currentTimeMillis()
            val timeZone = TimeZone.getDefault()

            // Locale.US keeps the digits ASCII, which the fixed substring positions below depend
            // on.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
            sdf.timeZone = timeZone
            var dateTime = sdf.format(Date(millis)) // Sample output: 2022-02-14 03:54:00.997+0930
            val dateAndTime = dateTime.split(" ")
            // Tracing the sample: the time part "03:54:00.997+0930" gives "03:54:00", then "+09"
            // and "30", so the result is 2022-02-14T03:54:00+09:30 with the milliseconds dropped.
            dateTime = dateAndTime[0] + "T" + dateAndTime[1].subSequence(0, 8)
            dateTime += dateAndTime[1].substring(12, 15) + ":" + dateAndTime[1].substring(15, 17)
            return dateTime
        }

        fun convertCurrentDateTimeToFileNameFormat(name: String): String {
            // Turns 2022-02-14T03:54:00+09:30 into 2022-02-14T03-54-00_09-30; a negative offset
            // keeps its '-'.
            return name.replace(":", "-").replace("+", "_")
        }

        fun getCurrentTimeFormatToYYYYMMdd(): String {
            val currentTime = System.currentTimeMillis()
            val sdf = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
            return sdf.format(Date(currentTime))
        }

        fun convertFileNameFormatToDateTime(name: String): String {
            // Reverses convertCurrentDateTimeToFileNameFormat after skipping four leading
            // characters; nothing is caught, so a name shorter than 29 characters throws.
            val dateAndHour = name.substring(4, 17)
            val min = name.substring(18, 20)
            val sec = name.substring(21, 23)
            val offsetHours = name.substring(24, 26)
            val offsetMinutes = name.substring(27, 29)
            // Position 23 holds the offset sign: '-' stays negative, and anything else, such as
            // the '_' that replaced '+', becomes '+'.
            val sign = if (name[23] == '-') "-" else "+"

            return "$dateAndHour:$min:$sec$sign$offsetHours:$offsetMinutes"
        }

        fun dateTimeServerToDownloadHistoryDisplay(dateTime: String, onlyReturnDate: Boolean = false): String {
            var date = ""
            try {
                if (dateTime.isEmpty()) {
                    return ""
                }
                // Fixed positions give "14.02.22 - 03:54" for 2022-02-14T03:54:00+09:30, or
                // "14.02.22" with onlyReturnDate; no zone shift is applied, and input under 19
                // characters throws and yields "".
                val dateString = dateTime.subSequence(0, 10).split("-")
                val timeString = dateTime.subSequence(11, 19).split(":")

                val shortDate = dateString[2] + "." + dateString[1] + "." + dateString[0].subSequence(2, 4)
                val time = timeString[0] + ":" + timeString[1]

                if (onlyReturnDate) return shortDate

                date = "$shortDate - $time"
            } catch (e: Exception) {}
            return date
        }

        fun toLocalTimeZone(dateTime: String, onlyReturnDate: Boolean = false): String {
            var date = ""
            try {
                if (dateTime.isEmpty()) {
                    return ""
                }
                val format = "yyyy-MM-dd HH:mm:ss"
                // Only the first 19 characters are read, so any offset in the input is ignored and
                // the added device offset treats the time as UTC: 03:54 on a +09:30 device shows
                // as 13:24.
                val serverDateTime = dateTime.subSequence(0, 19).toString().replace("T", " ")
                // No zone is set on the format, so both parse and format use the device zone; the
                // zone offset is then added as a manual shift.
                val dateFormat = SimpleDateFormat(format)
                val parsedDate = dateFormat.parse(serverDateTime)
                val cal = Calendar.getInstance()
                cal.time = parsedDate
                // The zone's offset at that moment, daylight saving included.
                cal.add(Calendar.SECOND, TimeZone.getDefault().getOffset(parsedDate.time) / 1000)
                val newDate = cal.time
                val formatted = dateFormat.format(newDate)

                // Slices the result exactly as dateTimeServerToDownloadHistoryDisplay does.
                val dateString = formatted.subSequence(0, 10).split("-")
                val timeString = formatted.subSequence(11, 19).split(":")

                val shortDate = dateString[2] + "." + dateString[1] + "." + dateString[0].subSequence(2, 4)
                val time = timeString[0] + ":" + timeString[1]

                if (onlyReturnDate) return shortDate

                date = "$shortDate - $time"
            } catch (e: Exception) {}
            return date
        }

        fun hexStringToImageBitmap(hex: String?): Bitmap? {
            // Odd-length or non-hex text makes decodeHex throw and bytes BitmapFactory cannot
            // decode make it return null; both cases give null.
            if (hex == null) return null

            var bitmap: Bitmap? = null

            try {
                val hexArray = Hex.decodeHex(hex.toCharArray())
                bitmap = BitmapFactory.decodeByteArray(hexArray, 0, hexArray.size)
            } catch (e: Exception) {}

            return bitmap
        }

        fun doNibbleSwapIccid(iccid: String?): String {
            if (iccid.isNullOrEmpty()) return ""
            var chars = iccid.toCharArray()

            // Swaps each adjacent character pair, so "89440123" starts "98441032"; lengths other
            // than 19 or 20 return "".
            when (iccid.length) {
                20 -> { // correct iccid length
                    for (i in iccid.indices step 2) {
                        val char = chars[i + 1]
                        chars[i + 1] = chars[i]
                        chars[i] = char
                    }
                }
                19 -> {
                    // swap the first 18 digits pairwise, then pair the last digit with the filler 'F'
                    for (i in iccid.indices step 2) {
                        // At i == 18 only one digit is left, so it is paired with 'F' as 'F' then
                        // the digit and the swap stops; a 19-digit ICCID yields 20 characters.
                        if (i == 18) {
                            // CharArray plus returns a new 20-element array, which is why chars is
                            // a var; index 18 is then overwritten with 'F'.
                            chars += chars[18]
                            chars[18] = 'F'
                            break
                        }
                        val char = chars[i + 1]
                        chars[i + 1] = chars[i]
                        chars[i] = char
                    }
                }
                else -> return ""
            }

            return String(chars)
        }
    }
}
