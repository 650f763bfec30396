/*
 * Implements ApduChannel on top of TelephonyManager logical channels, delegating opening, sending
 * and closing to the tm ApduUtils helper. open stores the channel id that transmitAPDU needs. Each
 * hex command is split by ApduCommandMapper and sent on that id. "6F00" is returned when no id is
 * set or the command cannot be parsed. Reader queries report a single "SIM1" reader whose
 * availability comes from a probe that may open and close a channel. The listener and status
 * methods do nothing.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm

import android.content.Context
import android.telephony.TelephonyManager
import esim.me.lpa.library.sdk.Reader
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduTransmittedListener
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.euicc.ApduUtils
import esim.me.lpa.library.sdk.logger.LoggerManager

class TelephonyManagerApduChannel(
    private val logger: LoggerManager,
    context: Context
) : ApduChannel {
    private val logsPrefix = "TelephonyManagerApi."
    private val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val mapper = ApduCommandMapper(logger)
    /**
     * Null until the first open, replaced on every open including reader probes, and left
     * unchanged by close.
     */
    private var channelId: Int? = null
    private var selectedReader: Reader? = null
    /**
     * Gates only the private log helper; calls made directly on logger are always written.
     */
    private var isLoggingEnabled = false

    /**
     * Listeners are accepted but never stored or notified.
     */
    override fun setApduTransmittedListener(apduTransmittedListener: ApduTransmittedListener) {}

    override fun removeApduTransmittedListener(apduTransmittedListener: ApduTransmittedListener) {}

    override fun sendStatus() {}

    /**
     * Both the outgoing command and the response are written to the logger regardless of
     * isLoggingEnabled.
     */
    override fun transmitAPDU(apdu: String): String {
        logger.log("execute APDU command :$apdu")
        // Without an open channel or a parsable command, a generic error status word is returned
        val result = channelId?.let { id ->
            val command = mapper.mapToCommand(apdu)
            if (command != null) {
               ApduUtils.transmitApdu(id, command, telephonyManager)
            } else "6F00"
        } ?: "6F00"
        logger.log("received APDU response :$result")
        return result
    }

    /**
     * Sends in list order without stopping on error responses, and returns only the last response,
     * or "" for an empty list.
     */
    override fun transmitAPDUS(apdus: MutableList<String>): String {
        logger.log("transmitAPDUS Enter:")

        var result = ""

        (apdus).forEach { apdu ->
            result = transmitAPDU(apdu)
        }

        logger.log("transmitAPDUS Exit:")

        return result
    }

    override fun open() {
        logger.log("Open apdu channel...")
        // Whether the open succeeded is reflected in ApduUtils.channelIsOpen, which activeSession
        // and the reader probe read.
        channelId = ApduUtils.openIsdrChannel(telephonyManager)
    }

    override fun close() {
        logger.log("Start closing apdu channel...")
        if (channelId == null) {
            logger.log("Something went wrong. There is no opened apdu channel to close...")
        } else {
            ApduUtils.closeChannel(channelId!!, telephonyManager)
        }
    }

    /**
     * Reads the flag shared on ApduUtils rather than checking channelId.
     */
    override fun activeSession(): Boolean {
        return ApduUtils.channelIsOpen
    }

    /**
     * Each call runs the availability probe, so it may open and close a channel as a side effect.
     */
    override fun getReaders(): MutableList<Reader> {
        logger.log("Telephony Manager return available readers as Reader SIM...")
        val readerList: MutableList<Reader> =
            java.util.ArrayList()

        val seReader = Reader(name = "SIM1", isAvailable = isReaderAvailable())
        readerList.add(seReader)

        return readerList
    }

    /**
     * Builds the same single "SIM1" list as getReaders, including the probe.
     */
    override fun getAllReaders(): MutableList<Reader> {
        logger.log("Telephony Manager return all readers as Reader SIM...")
        val readerList: MutableList<Reader> =
            java.util.ArrayList()

        val seReader = Reader(name = "SIM1", isAvailable = isReaderAvailable())
        readerList.add(seReader)

        return  readerList
    }

    /**
     * Ignores any reader passed to setSelectedReader; it builds a new "SIM1" reader and stores
     * that instead.
     */
    override fun getSelectedReader(): Reader {
        logger.log("Telephony Manager return selected reader as Reader SIM...")
        val seReader = Reader(name = "SIM1", isAvailable = isReaderAvailable())
        selectedReader = seReader

        return seReader
    }

    /**
     * Always reports success; the reader is stored without any check.
     */
    override fun setSelectedReader(reader: Reader): Boolean {
        logger.log("Set selected reader name ${"SIM"}")
        selectedReader = reader
        return true
    }

    override fun setLoggingEnabled(isEnabled: Boolean) {
        isLoggingEnabled = isEnabled
    }

    private fun log(event: String) {
        if (isLoggingEnabled) {
            logger.log("$logsPrefix $event")
        }
    }

    /**
     * Probes by opening and then closing a channel, unless a session channel is already open, in
     * which case the reader counts as available. Otherwise the reader counts as available only if the
     * open succeeded and the close cleared the flag. Each probe overwrites channelId.
     */
    private fun isReaderAvailable(): Boolean {
        log("Check isReaderAvailable TM ")
        var readerStatus = false

        if (channelId != null && ApduUtils.channelIsOpen) {
            return true
        }

        open()
        val channelStatus = ApduUtils.channelIsOpen
        if (channelStatus) {
            // Availability needs both the open to have set the flag and the close to have cleared
            // it.
            close()
            if (!ApduUtils.channelIsOpen) {
                readerStatus = true
            }
        } else {
            readerStatus = false
        }
        return readerStatus
    }
}
