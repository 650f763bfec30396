/*
 * Writes diagnostic messages to a dated text file in the app's external files directory, but only
 * for debug builds, through a java.util.logging Logger with a custom formatter. setupLogger must
 * run first: until it assigns the logger, every log overload silently drops its message. When that
 * call creates the day's file, it writes an application header and a device report. The report
 * holds Build fields, secure-element features and telephony/eUICC status, written at once. An
 * OMAPI section follows 250 ms later from a coroutine, which probes two secure-element stacks and
 * ends with a combined compatibility flag. State is the shared singleton instance and its logger.
 */
package esim.me.lpa.library.sdk.logger

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import android.text.TextUtils
import android.widget.Toast

import com.google.gson.GsonBuilder

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidSEServiceProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi.OmapiApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi.OmapiSEServiceProvider

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoggerManager private constructor() {

    companion object {
        /**
         * Holds the singleton; getInstance creates it on the first call and returns that same
         * object on later calls.
         */
        private var loggerManager: LoggerManager? = null

        fun getInstance(): LoggerManager {
            if (loggerManager != null) {
                return loggerManager!!
            }
            loggerManager = LoggerManager()
            return loggerManager!!
        }
    }

    /**
     * Built on first use; only the collection overload of log uses it, to turn a collection into
     * indented JSON.
     */
    private val gsonFormatter by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .create()
    }

    /**
     * Stays null for release builds and when logger setup throws; the log overloads test it and do
     * nothing while it is null.
     */
    private var logger: Logger? = null

    /**
     * Returns early for release builds, and also when getExternalFilesDir gives null, leaving
     * logging disabled in both cases.
     */
    internal fun setupLogger(context: Context, isDebugBuild: Boolean, appVersionName: String) {
        if (!isDebugBuild) return
        val logsDir = File(context.getExternalFilesDir(null)?.path ?: return)
        if (!logsDir.exists()) {
            // A failed mkdirs only shows a toast; setup carries on to file creation regardless.
            if (!logsDir.mkdirs()) {
                Toast.makeText(context, "Can not create log directory. Give storage permission", Toast.LENGTH_LONG)
                    .show()
            }
        }

        // The name depends only on the current day, so every setup on the same day points at the
        // same file.
        val logFile = File(logsDir, generateLogFileName())
        // True only when this call created the file, so the header sections are written once per
        // daily file and not on each later setup that day.
        val isLogFileCreated: Boolean
        if (!logFile.exists()) {
            isLogFileCreated = try {
                logFile.createNewFile()
                true
            } catch (e: IOException) {
                Toast.makeText(context, "IO exception while create file", Toast.LENGTH_LONG).show()
                false
            }
        } else {
            // An existing file means the header was already written there today, so it is not
            // repeated.
            isLogFileCreated = false
        }

        try {
            // getLogger returns the same named logger each time, so each setupLogger call adds one
            // more FileHandler to it. Append mode keeps lines written earlier to the file.
            logger = Logger.getLogger("esim.me.lpa")
            val fh = FileHandler(logFile.absolutePath, true)
            fh.formatter = LoggerFormatter()
            logger!!.addHandler(fh)
        } catch (e: SecurityException) {
            when (e) {
                is SecurityException -> {
                    Toast.makeText(context, "No permission added to start logger", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(context, "IO exception while init logger", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: IOException) {
            when (e) {
                is SecurityException -> {
                    Toast.makeText(context, "No permission added to start logger", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(context, "IO exception while init logger", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Runs after the handler is attached, so the header lines reach the file instead of being
        // dropped by a null logger.
        if (isLogFileCreated) {
            addApplicationDataToLogFile(appVersionName)
            addDeviceDataToLogFile(context)
        }
    }

    fun log(message: String) {
        // Logs at INFO level; a no-op before setup or in release builds.
        logger?.info(message)
    }

    fun log(collection: Collection<*>) {
        // Serializes the collection with the pretty-printing Gson instance, so one call can
        // produce a multi-line JSON entry.
        logger?.info(gsonFormatter.toJson(collection))
    }

    /**
     * Lets the caller pick the level, whereas the other overloads always use INFO.
     */
    fun log(level: Level, message: String) {
        if (logger == null) {
            return
        }
        logger!!.log(level, message)
    }

    private fun generateLogFileName(): String {
        // The date pattern yields names of the form log_yyyy_MM_dd.txt, formatted with the
        // device's default locale.
        return "log_${SimpleDateFormat(
            "yyyy_MM_dd",
            Locale.getDefault()
        ).format(Date(System.currentTimeMillis()))}.txt"
    }

    /**
     * The Build and telephony part is built and logged at once on the caller's thread. The OMAPI
     * part runs in a GlobalScope coroutine on the default background dispatcher after 250 ms, so
     * it lands later in the file and can interleave with other messages.
     */
    fun addDeviceDataToLogFile(context: Context) {
        var sb = getStandardDeviceInfo(context)
        val coroutineScope = GlobalScope
        sb = addTelephonyAndCarrierPrivileges(sb, context)
        log(sb.toString())
        coroutineScope.launch {
            delay(250)
            // Проверяет совместимость девайса c OMAPI
            log("addDeviceDataToLogFile: start adding OMAPI Device compatibility section")
            var omapiSection = StringBuilder()
            // Runs inside the coroutine because the method it calls must not run on the main
            // thread.
            omapiSection = addOmapiDeviceCompatibility(omapiSection, context)
            log(omapiSection.toString())
            log("addDeviceDataToLogFile: OMAPI Device compatibility section added")
        }
    }

    private fun addApplicationDataToLogFile(appVersionName: String) {
        log("Application version: $appVersionName")
        log("LPA SDK version: 0.9.2")
    }

    private fun addTelephonyAndCarrierPrivileges(sb: StringBuilder, context: Context): StringBuilder {
        // Below API 28 the builder is returned unchanged, so older devices get no feature, carrier
        // or eUICC lines at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return sb
        }

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var carrierPrivilegesString = "Call to SystemService TelephonyManager.hasCarrierPrivileges() return FALSE"
        // A null TelephonyManager is reported the same way as one without carrier privileges.
        if (tm != null && tm.hasCarrierPrivileges()) {
            carrierPrivilegesString = "Call to SystemService TelephonyManager.hasCarrierPrivileges() return TRUE"
        }

        val euiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager?
        var euiccString = "EuiccManager API isEnabled=false"
        // Reading the EID is attempted only when EuiccManager is present and enabled; otherwise
        // the isEnabled=false text stays.
        if (euiccManager != null && euiccManager.isEnabled) {
            // A null or blank EID and a thrown exception each get their own message, so the log
            // tells an empty result apart from a failure.
            euiccString = try {
                val eid = euiccManager.eid
                if (eid.isNullOrBlank()) "EuiccManager API isEnabled=true. Returned EID is empty" else "EuiccManager API isEnabled=true. Successfully returned EID = $eid"
            } catch (e: Exception) {
                "EuiccManager API isEnabled=true. Failed to obtain EID: ${e.message}"
            }
        }
        // Appends to the caller's builder and returns that same builder with the feature flags and
        // the two status strings.
        return sb.append(
            "\n",
            "FEATURE_TELEPHONY_EUICC: ",
            hasSystemFeature(context, PackageManager.FEATURE_TELEPHONY_EUICC).toString(),
            "\n",
            "FEATURE_TELEPHONY: ",
            hasSystemFeature(context, PackageManager.FEATURE_TELEPHONY).toString(),
            "\n",
            "CARRIER_PRIVILEGES: ",
            carrierPrivilegesString,
            "\n",
            "EUICC_MANAGER: ",
            euiccString
        )
    }

    /**
     * Collects static Build properties and the three secure-element reader features into a fresh
     * builder, one "NAME: value" line each.
     */
    private fun getStandardDeviceInfo(context: Context): StringBuilder {
        val sb = StringBuilder()
        sb.append("Device info:\n")
        sb.append("BOARD: ${Build.BOARD}\n")
            .append("BOOTLOADER: ${Build.BOOTLOADER}\n")
            .append("BRAND: ${Build.BRAND}\n")
            .append("DEVICE: ${Build.DEVICE}\n")
            .append("DISPLAY: ${Build.DISPLAY}\n")
            .append("FINGERPRINT: ${Build.FINGERPRINT}\n")
            .append("HARDWARE: ${Build.HARDWARE}\n")
            .append("HOST: ${Build.HOST}\n")
            .append("ID: ${Build.ID}\n")
            .append("MANUFACTURER: ${Build.MANUFACTURER}\n")
            .append("MODEL: ${Build.MODEL}\n")
            .append("PRODUCT: ${Build.PRODUCT}\n")
            .append("TAGS: ${Build.TAGS}\n")
            .append("TIME: ${Build.TIME}\n")
            .append("TYPE: ${Build.TYPE}\n")
            .append("USER: ${Build.USER}\n")
            .append("getRadioVersion(): ${Build.getRadioVersion()}\n")
            .append("VERSION.CODENAME: ${Build.VERSION.CODENAME}\n")
            .append("VERSION.INCREMENTAL: ${Build.VERSION.INCREMENTAL}\n")
            .append("VERSION.RELEASE: ${Build.VERSION.RELEASE}\n")
            .append("VERSION.SDK_INT: ${Build.VERSION.SDK_INT}\n")
            .append("CPU_ABI: ${Build.CPU_ABI}\n")
            .append("CPU_ABI2: ${Build.CPU_ABI2}\n")
            .append("RADIO: ${Build.RADIO}\n")
            .append("SERIAL: ${Build.SERIAL}\n")

        sb.append("\n")
        sb.append("supportUICCReaders(): ${hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_UICC)}\n")
        sb.append("supportSDReaders(): ${hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_SD)}\n")
        sb.append("supportESEReaders(): ${hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_ESE)}\n")
        // True when any of the three reader kinds is declared; for example UICC false, SD false
        // and eSE true still gives true.
        sb.append(
            "supportOMAPIReaders(): ${hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_UICC)
                    || hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_SD)
                    || hasSystemFeature(context, PackageManager.FEATURE_SE_OMAPI_ESE)
            }\n"
        )

        return sb
    }

    /**
     * !!!Method Should be call from background thread!!!
     */
    private fun addOmapiDeviceCompatibility(
        sb: StringBuilder,
        context: Context
    ): StringBuilder {
        // The Android probe runs fully before the Simalliance one starts, since each opens and
        // closes its own connection.
        log("addOmapiDeviceCompatibility: get Android OMAPI Device compatibility section")
        val (androidOMAPIInfoString, androidOMAPICompatibilityFlag) = getAndroidOmapiDeviceCompatibility(context)
        log("addOmapiDeviceCompatibility: get Simalliance OMAPI Device compatibility section")
        val (simAllianceOMAPIInfoString, simAllianceOMAPICompatibilityFlag) = getSimallianceOmapiDeviceCompatibility(context)

        // The overall flag is true when either probe found a working service and a non-empty
        // reader list.
        return sb.append(
            sb, "\n\n",
            androidOMAPIInfoString, "\n\n",
            simAllianceOMAPIInfoString, "\n\n",
            "IS_DEVICE_POSSIBLY_COMPATIBLE: ", (androidOMAPICompatibilityFlag || simAllianceOMAPICompatibilityFlag).toString()
        )
    }

    /**
     * Only attempted on API 28 and later; on older versions the section reports the API as absent
     * with the default texts.
     */
    private fun getAndroidOmapiDeviceCompatibility(context: Context): Pair<String, Boolean> {
        var isApiPresent = false
        var isDeviceCompatible = false
        var readerListString = "readers list unavailable"
        var openChannelString = "reader channel unavailable"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            log("getAndroidOmapiDeviceCompatibility: create seServiceSource")
            val seServiceSource = AndroidSEServiceProvider(context, LoggerManager())
            // Creates a connection to the SE.
            try {
                // If getting the service throws, the outer catch leaves isApiPresent false and
                // both texts at their defaults.
                seServiceSource.getSEService()
                log("getAndroidOmapiDeviceCompatibility: create apduChannel")
                val apduChannel = AndroidApduChannel(seServiceSource, LoggerManager())
                // Get readers name
                try {
                    // A failure from here on is reported in SIM_READERS, but isApiPresent still
                    // becomes true because the service itself was reached.
                    val readerNames = apduChannel.getReaders()
                    log("getAndroidOmapiDeviceCompatibility: get reader names: $readerNames")
                    if (readerNames.isNotEmpty()) {
                        log("getAndroidOmapiDeviceCompatibility: set selected reader name: ${readerNames.first()}")
                        // Only the first reader is tested; the channel is opened and closed at
                        // once, purely to see whether opening works.
                        apduChannel.setSelectedReader(readerNames.first())
                        try {
                            log("getAndroidOmapiDeviceCompatibility: open channel")
                            apduChannel.open()
                            log("getAndroidOmapiDeviceCompatibility: close channel")
                            apduChannel.close()
                            openChannelString = "channel to ${readerNames.first()} opened successfully"
                        } catch (e: Exception) {
                            // The exception message is recorded, and a failed open does not clear
                            // the compatibility flag.
                            openChannelString =
                                "failed to open channel to ${readerNames.first()}. Reason: ${e.message}"
                        }
                    }
                    readerListString = if (readerNames.isEmpty()) {
                        "readers list is empty"
                    } else {
                        readerNames.toString()
                    }
                    // Compatibility depends only on readers being listed; for example readers
                    // [SIM1] with a failing open still yields true.
                    isDeviceCompatible = readerNames.isNotEmpty()
                } catch (e: java.lang.Exception) {
                    readerListString = "failed to obtain list of sim readers. Reason: ${e.message}"
                }
                isApiPresent = true
            } catch (e: Exception) {
            }
        }
        // TextUtils.concat gives a CharSequence, turned into a String for the report; the flag
        // needs both the service and a non-empty reader list.
        return Pair(TextUtils.concat(
            "Android OMAPI API info section", "\n\n",
            "IS_API_PRESENT: ", isApiPresent.toString(),"\n",
            "SIM_READERS: ", readerListString,"\n",
            "OPEN_CHANNEL: ", openChannelString
        ).toString(), isApiPresent && isDeviceCompatible)
    }

    /**
     * Mirrors the Android probe through the Simalliance OMAPI classes, but runs at any API level.
     */
    private fun getSimallianceOmapiDeviceCompatibility(context: Context): Pair<String, Boolean> {
        var readerListString = "readers list unavailable"
        var openChannelString = "reader channel unavailable"
        var isApiPresent = false
        var isDeviceCompatible = false
        log("getSimallianceOmapiDeviceCompatibility: create seServiceSource")
        val seServiceSource = OmapiSEServiceProvider(context, LoggerManager())
        // Creates a connection to the SE.
        try {
            // A failure here leaves isApiPresent false and both texts at their defaults.
            seServiceSource.getSEService()
            log("getSimallianceOmapiDeviceCompatibility: create apduChannel")
            val apduChannel = OmapiApduChannel(seServiceSource, LoggerManager())
            // Get readers name
            try {
                val readerNames = apduChannel.getReaders()
                log("getSimallianceOmapiDeviceCompatibility: get reader names: $readerNames")
                if (readerNames.isNotEmpty()) {
                    log("getSimallianceOmapiDeviceCompatibility: set selected reader name: ${readerNames.first()}")
                    apduChannel.setSelectedReader(readerNames.first())
                    try {
                        log("getSimallianceOmapiDeviceCompatibility: open channel")
                        apduChannel.open()
                        log("getSimallianceOmapiDeviceCompatibility: close channel")
                        apduChannel.close()
                        openChannelString = "channel to ${readerNames.first()} opened successfully"
                    } catch (e: Exception) {
                        openChannelString =
                            "failed to open channel to ${readerNames.first()}. Reason: ${e.message}"
                    }
                }
                readerListString = if (readerNames.isEmpty()) {
                    "readers list is empty"
                } else {
                    readerNames.toString()
                }
                isDeviceCompatible = readerNames.isNotEmpty()
            } catch (e: java.lang.Exception) {
                readerListString = "failed to obtain list of sim readers. Reason: ${e.message}"
            }
            // Set even when listing readers failed, since the service connection itself succeeded.
            isApiPresent = true
        } catch (e: Exception) {
        }
        // Section text and flag are combined the same way as in the Android probe.
        return Pair(TextUtils.concat(
            "Simalliance OMAPI API info section", "\n\n",
            "IS_API_PRESENT: ", isApiPresent.toString(),"\n",
            "SIM_READERS: ", readerListString,"\n",
            "OPEN_CHANNEL: ", openChannelString
        ).toString(), isApiPresent && isDeviceCompatible)
    }

    private fun hasSystemFeature(context: Context, featureName: String): Boolean {
        val packageManager = context.packageManager
        // A null PackageManager is treated as the feature being absent.
        return packageManager?.hasSystemFeature(featureName) ?: false
    }
}
