/*
 * java.util.logging Formatter that renders each record as one line: local time to the millisecond,
 * the level name and the message after formatMessage has filled in any parameters.
 */
package esim.me.lpa.library.sdk.logger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.LogRecord

/**
 * One line per record: time, level and message.
 */
class LoggerFormatter : Formatter() {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun format(record: LogRecord): String =
        "${dateFormat.format(Date(record.millis))} ${record.level.name}: ${formatMessage(record)}\n"
}
