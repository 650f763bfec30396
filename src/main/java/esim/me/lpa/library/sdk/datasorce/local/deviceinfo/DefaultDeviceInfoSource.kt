/*
 * Builds a snapshot of the device for diagnostics: build properties, telephony and eUICC status,
 * and probes of two OMAPI secure element stacks. getDeviceInfo runs the Android OMAPI probe and
 * then the SIMalliance OMAPI probe before it builds the result. Each probe returns a report plus a
 * readiness flag, and the two flags are OR-ed into omapiIsAvailable. The probes follow the same
 * order: get the SE service, list the readers, select the first one, then open and close a
 * channel. Failures are written into status strings instead of being thrown.
 */
package esim.me.lpa.library.sdk.datasorce.local.deviceinfo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import esim.me.lpa.library.sdk.DeviceInfo
import esim.me.lpa.library.sdk.OmapiInfo
import esim.me.lpa.library.sdk.TelephonyAndCarrierPrivilegesInfo
import esim.me.lpa.library.sdk.VersionInfo
import esim.me.lpa.library.sdk.datasorce.local.DeviceInfoSource
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi.AndroidSEServiceProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi.OmapiApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi.OmapiSEServiceProvider
import esim.me.lpa.library.sdk.logger.LoggerManager

internal class DefaultDeviceInfoSource(
    private val logger:LoggerManager
): DeviceInfoSource {

    /**
     * omapiIsAvailable is true when either stack got its SE service and at least one reader. The
     * result of opening the channel does not count. For example, the Android stack with readers
     * [SIM1] and a failed open still makes it true.
     */
    override fun getDeviceInfo(context: Context): DeviceInfo {
        val (androidOmapiInfo, androidOmapiReady) = getAndroidOmapiInfo(context)
        val (simallianceOmapiInfo, simallianceOmapiReady) = getSimallianceOmapiInfo(context)

        return DeviceInfo(
            board = Build.BOARD,
            bootloader = Build.BOOTLOADER,
            brand = Build.BRAND,
            device = Build.DEVICE,
            display = Build.DISPLAY,
            fingerprint = Build.FINGERPRINT,
            hardware = Build.HARDWARE,
            host = Build.HOST,
            id = Build.ID,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            product = Build.PRODUCT,
            tags = Build.TAGS,
            time = Build.TIME.toString(),
            type = Build.TYPE,
            user = Build.USER,
            radioVersion = Build.getRadioVersion(),
            versionInfo = VersionInfo(
                codename = Build.VERSION.CODENAME,
                incremental = Build.VERSION.INCREMENTAL,
                release = Build.VERSION.RELEASE,
                sdk = Build.VERSION.SDK_INT.toString(),
            ),
            cpuAbi = Build.CPU_ABI,
            cpuAbi2 = Build.CPU_ABI2,
            radio = Build.RADIO,
            serial = Build.SERIAL,
            telephonyAndCarrierPrivilegesInfo = getTelephonyAndCarrierPrivilegesInfo(context),
            androidOMAPIInfo = androidOmapiInfo,
            simallianceOmapiInfo = simallianceOmapiInfo,
            omapiIsAvailable = androidOmapiReady || simallianceOmapiReady
        )
    }

    /**
     * Returns null below API 21. Otherwise it reports text results rather than booleans for
     * carrier privileges and the EID, so the reasons for failure are kept.
     */
    private fun getTelephonyAndCarrierPrivilegesInfo(context: Context): TelephonyAndCarrierPrivilegesInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null TelephonyManager fails the == true check, so it is reported with the FALSE
            // text.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val hasCarrierPrivileges =
                if (tm?.hasCarrierPrivileges() == true)
                    "Call to SystemService TelephonyManager.hasCarrierPrivileges() return TRUE"
                else
                    "Call to SystemService TelephonyManager.hasCarrierPrivileges() return FALSE"


            // The service is looked up by the string name. A null manager, or one that is not
            // enabled, both give the isEnabled=false text.
            val em = context.getSystemService("euicc") as EuiccManager?
            val euiccManagerEidInfo =
                if (em?.isEnabled == true){
                    // Reading the EID can throw. The exception message is embedded in the text and
                    // not thrown on.
                    try {
                        val eid = em.eid
                        // A null EID and a blank EID are both reported as empty.
                        if (eid.isNullOrBlank())
                            "EuiccManager API isEnabled=true. Returned EID is empty"
                        else
                            "EuiccManager API isEnabled=true. Successfully returned EID = $eid"
                    } catch (exception: Exception) {
                        "EuiccManager API isEnabled=true. Failed to obtain EID: ${exception.message}"
                    }
                } else {
                    "EuiccManager API isEnabled=false"
                }

            // Evaluates to false when packageManager is null.
            val hasSystemFeature = context.packageManager
                ?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC) == true

            TelephonyAndCarrierPrivilegesInfo(
                hasSystemFeature = hasSystemFeature,
                hasCarrierPrivileges = hasCarrierPrivileges,
                euiccManagerEIDInfo = euiccManagerEidInfo
            )
        } else {
            null
        }
    }

    /**
     * Probes the platform OMAPI, which is only tried on API 28 and above. It returns the report
     * and whether both the service and a reader were found.
     */
    private fun getAndroidOmapiInfo(context: Context): Pair<OmapiInfo, Boolean> {
        // These defaults stay in the report when the API level is too low or the service cannot be
        // obtained.
        var isSEServiceReady = false
        var isSimReaderReady = false
        var simReaders = "readers list unavailable"
        var readerChannelStatus = "reader channel unavailable"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val seServiceProvider = AndroidSEServiceProvider(context, logger)
            try {
                // isSEServiceReady is set only after getSEService returns, so a throw here leaves
                // it false.
                seServiceProvider.getSEService().also { seService ->
                    isSEServiceReady = true
                    AndroidApduChannel(seServiceProvider, logger).also { apduChannel ->
                        try {
                            val readers = apduChannel.getReaders()
                            if (readers.isNotEmpty()) {
                                // Only the first reader is selected and tested. Any other readers
                                // are listed but never opened.
                                apduChannel.setSelectedReader(readers.first())
                                try {
                                    // The channel is opened and closed at once, only to check that
                                    // it can be reached. If open throws, close is skipped.
                                    apduChannel.open()
                                    apduChannel.close()
                                    readerChannelStatus = "channel to ${readers.first()} opened successfully"
                                } catch (e: Exception) {
                                    readerChannelStatus =
                                        "failed to open channel to ${readers.first()}. Reason: ${e.message}"
                                }

                            }
                            // A non-empty list is reported in List.toString form, for example
                            // "[SIM1]".
                            simReaders = if (readers.isEmpty()) "readers list is empty" else readers.toString()
                            isSimReaderReady = readers.isNotEmpty()
                        } catch (e: Exception) {
                            // This catch is also reached if setSelectedReader throws. In that case
                            // readerChannelStatus keeps its default text.
                            simReaders = "failed to obtain list of sim readers. Reason: ${e.message}"
                            isSimReaderReady = false
                        }
                    }
                }
            } catch (e: Exception) {
                // This resets the flag if something after the service call throws past the inner
                // catch, such as the channel constructor.
                isSEServiceReady = false
            }
        }
        val androidOmapiInfo = OmapiInfo(
            isSEServiceReady = isSEServiceReady,
            simReaders = simReaders,
            readerChannelStatus = readerChannelStatus
        )
        // Both the service and a non-empty reader list are required, so a service with no readers
        // counts as not ready.
        val androidOmapiReady = isSEServiceReady && isSimReaderReady
        return androidOmapiInfo to androidOmapiReady
    }


    /**
     * Runs the same probe sequence against the SIMalliance OMAPI provider, with no check on the
     * API level.
     */
    private fun getSimallianceOmapiInfo(context: Context): Pair<OmapiInfo, Boolean> {
        var isSEServiceReady = false
        var isSimReaderReady = false
        var simReaders = "readers list unavailable"
        var readerChannelStatus = "reader channel unavailable"
        val seServiceProvider = OmapiSEServiceProvider(context, logger)
        try {
            seServiceProvider.getSEService().also { seService ->
                isSEServiceReady = true
                OmapiApduChannel(seServiceProvider, logger).also { apduChannel ->
                    try {
                        val readers = apduChannel.getReaders()
                        if (readers.isNotEmpty()) {
                            // Only the first reader is tested, the same as in the Android probe.
                            apduChannel.setSelectedReader(readers.first())
                            try {
                                // Opening and then closing at once only checks that the channel
                                // can be reached. Close is skipped if open throws.
                                apduChannel.open()
                                apduChannel.close()
                                readerChannelStatus = "channel to ${readers.first()} opened successfully"
                            } catch (e: Exception) {
                                readerChannelStatus =
                                    "failed to open channel to ${readers.first()}. Reason: ${e.message}"
                            }

                        }
                        simReaders = if (readers.isEmpty()) "readers list is empty" else readers.toString()
                        isSimReaderReady = readers.isNotEmpty()
                    } catch (e: Exception) {
                        // setSelectedReader failures also land here, and readerChannelStatus keeps
                        // its default text.
                        simReaders = "failed to obtain list of sim readers. Reason: ${e.message}"
                        isSimReaderReady = false
                    }
                }
            }
        } catch (e: Exception) {
            // Clears the flag if code after the service call throws outside the inner catch.
            isSEServiceReady = false
        }
        val simallianceOmapiInfo = OmapiInfo(
            isSEServiceReady = isSEServiceReady,
            simReaders = simReaders,
            readerChannelStatus = readerChannelStatus
        )
        // False unless the service was obtained and at least one reader was listed.
        val simallianceOmapiReady = isSEServiceReady && isSimReaderReady
        return simallianceOmapiInfo to simallianceOmapiReady
    }
}
