/*
 * Labels a date-time string "Today" or "Yesterday" via Validation, otherwise returns the
 * download-history display form from Convert.
 */
package esim.me.utils

import esim.me.lpa.client.utils.Validation

class TimeConverter {
    companion object {
        fun toToday(dateTime: String): String {
            return if (Validation.isToday(dateTime)) "Today"
                else if (Validation.isYesterday(dateTime)) "Yesterday"
                else Convert.dateTimeServerToDownloadHistoryDisplay(dateTime, true)
        }
    }
}
