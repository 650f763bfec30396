/*
 * Names today's log file and removes leftover lock files and "copied.txt" from the log directory,
 * sparing any whose name contains today's log name.
 */
package esim.me.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileManager {
    companion object {
        fun getTodayLogFileName() =
            "log_" + SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date(System.currentTimeMillis())) + ".txt"

        fun deleteOldLogFile() {
            val fileDir = File(Constants.LOG_FILE_PATH)
            // listFiles returns null for a missing or unreadable directory, in which case nothing
            // happens.
            fileDir.listFiles()?.let {
                val todayLogFileName = getTodayLogFileName()
                for (f: File in it) {
                    val fileName = f.name
                    if ((fileName.contains(todayLogFileName)).not()) {
                        // Only names containing "lck" or equal to "copied.txt" are deleted; older
                        // log files stay, and delete failures are ignored.
                        if (fileName.contains("lck")) {
                            f.delete()
                        } else if (fileName == "copied.txt") {
                            f.delete()
                        }
                    }
                }
            }
        }
    }
}
