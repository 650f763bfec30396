/*
 * Wraps Android's OMAPI secure element service to open a logical channel to a chosen reader and
 * exchange APDUs as hex strings. The service comes from AndroidSEServiceProvider and is fetched
 * again whenever it is null or not connected. open() needs selectedReader to be set first, through
 * setSelectedReader or getSelectedReader. It picks one of two applet identifiers using two static
 * flags shared by every instance, and calls itself again when the logical channel comes back null.
 * transmitAPDU and transmitAPDUS use the channel opened there, close() releases channel, session
 * and service, and getReaders and getAllReaders probe each reader by opening and closing a channel
 * on it.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi;

import android.os.Build;
import android.se.omapi.Channel;
import android.se.omapi.SEService;
import android.se.omapi.Session;

import esim.me.lpa.library.sdk.Reader;
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduChannel;
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduTransmittedListener;
import esim.me.lpa.library.sdk.datasorce.local.uuic.util.Util;
import esim.me.lpa.library.sdk.logger.LoggerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AndroidApduChannel implements ApduChannel, Serializable {
    private SEService seService;
    private Channel   channel;
    private Session   session;
    private Reader    selectedReader = null;

    /**
     * Identifier passed to openLogicalChannel; open() overwrites it with default_isdr_id or
     * fallback_isdr_id, and restartAPDUChannel reuses whichever one open() last chose.
     */
    byte[] appletId = new byte[]{
            (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x59, (byte) 0x10, (byte) 0x10,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0x89, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00
    };
    byte[] default_isdr_id = new byte[]{
            (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x59, (byte) 0x10, (byte) 0x10,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0x89, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00
            };
    byte[] fallback_isdr_id = new byte[]{
            (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x59, (byte) 0x10, (byte) 0x10,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x89, (byte) 0x00, (byte) 0x00,
            (byte) 0x03, (byte) 0x00
    };
    /**
     * Static, so the choice between the two identifiers is shared by all instances and lasts
     * across open() calls; once the default identifier has failed and the fallback has opened,
     * this stays true and later opens go straight to fallback_isdr_id.
     */
    private static Boolean fallbackISDROnUse = false;
    /**
     * True only while open() is retrying with the fallback identifier after the default one
     * returned a null channel.
     */
    private static Boolean defaultISDRFailed = false;

    private Boolean isLoggingEnabled = true;
    private AndroidSEServiceProvider seServiceSource;
    private LoggerManager logger;

    public AndroidApduChannel(AndroidSEServiceProvider seServiceSource,
                              LoggerManager logger) {
        this.seServiceSource = seServiceSource;
        this.logger = logger;
    }

    /**
     * Converts the hex command to bytes, sends it on the channel opened by open() and returns the
     * response as upper-case hex. Any exception, including one from a channel that was never
     * opened, returns the fixed bytes {111, 0}, which format as "6F00", instead of throwing.
     */
    @Override
    public String transmitAPDU(String apduCmd) {

        // Result of failed transmit command
        byte[] err = { 111,0 };

        byte[] recvApduBytes;
        String recvApduStr;

        log("execute APDU command :" + apduCmd);
        try {
            byte[] apduCmdBytes = AndroidApduChannel.hexStringToByteArray(apduCmd);
            recvApduBytes = this.channel.transmit(apduCmdBytes);
        } catch (Exception ex) {
            log("failed execute APDU command. Exception : \n" + ex.getMessage());
            return AndroidApduChannel.bytArrayToHex(err);
        }
        recvApduStr = AndroidApduChannel.bytArrayToHex(recvApduBytes);
        log("received APDU response :" + recvApduStr);

        return recvApduStr;
    }

    /**
     * Sends each command in order through transmitAPDU and returns only the last response. A
     * failed earlier command does not stop the loop, and an empty list returns null.
     */
    @Override
    public String transmitAPDUS(List<String> apdus) {
        log("transmitAPDUS Enter:");
        String response = null;
        for (int i = 0; i < apdus.size(); i++) {
            response = this.transmitAPDU(apdus.get(i));
        }
        log("transmitAPDUS Exit:");
        return response;
    }

    /**
     * Finds the OMAPI reader whose name equals selectedReader's name, then opens a session and a
     * logical channel to the applet chosen by the static flags. It returns with no channel when
     * the service reports no readers or selectedReader is null. Any other exception is rethrown as
     * a RuntimeException that includes the reader name when a reader was found.
     */
    @Override
    public void open() {
        log("Open apdu channel...");
        android.se.omapi.Reader slectedReader = null;
        try {
            if (this.seService == null || !this.seService.isConnected()) {
                this.seService = seServiceSource.getSEService();
            }
            android.se.omapi.Reader[] readers = this.seService.getReaders();
            if (readers.length < 1) {
                return;
            }

            if (this.selectedReader == null) {
                return;
            }

            for (int i = 0; i < readers.length; i++) {
                android.se.omapi.Reader reader = readers[i];
                String name = reader.getName();
                if (name.equals(this.selectedReader.getName())) {
                    slectedReader = reader;
                    break;
                }
            }

            if (slectedReader == null) {
                log("Failed to find reader for open channel to it");
            }

            log("Open session for reader = " + slectedReader.getName());
            session = slectedReader.openSession();

            // The fallback is used both while retrying after the default failed and once the
            // fallback has become the remembered choice.
            if (defaultISDRFailed || fallbackISDROnUse) {
                appletId = fallback_isdr_id;
            } else {
                appletId = default_isdr_id;
            }

            channel = session.openLogicalChannel(appletId);

            // A null channel drives a retry through the flags, written as (defaultISDRFailed,
            // fallbackISDROnUse). From (false, true) the remembered fallback is dropped and the
            // default is tried again. From (false, false) the default is marked failed and the
            // fallback is tried. If that also fails, both flags are reset and open() returns with
            // channel null. From (false, true) this recursion makes at most two extra calls.
            if (channel == null) {
               if (!defaultISDRFailed && fallbackISDROnUse) {
                   fallbackISDROnUse = false;
                   open();
                   return;
               } else if (!defaultISDRFailed && !fallbackISDROnUse) {
                   defaultISDRFailed = true;
                   open();
                   return;
               } else {
                   defaultISDRFailed = false;
                   fallbackISDROnUse = false;
                   log("OMPAI opened channel is null");
                   return;
               }
            } else {
                log("select response: " + Util.byteArrayToHexString(channel.getSelectResponse(), ""));
            }
        } catch (Exception ex) {
            log("CreateApduChannel Exception : " + ex.getMessage());
            if (slectedReader != null) {
                throw new RuntimeException("eUICC unavailability cause: Reader name: " + slectedReader.getName() + "\n" + ex.getMessage());
            } else {
                throw new RuntimeException("eUICC unavailability cause: " + ex.getMessage());
            }
        }
        log("Apdu channel opened successfully...");

        // Reached only after a channel opened. If it opened on the fallback after the default
        // failed, the flags go from (true, false) to (false, true), so the fallback becomes the
        // remembered choice.
        if (defaultISDRFailed && !fallbackISDROnUse) {
            fallbackISDROnUse = true;
            defaultISDRFailed = false;
        }
    }

    /**
     * Closes the channel before the session, then shuts the service down, nulling channel and
     * session so activeSession reports false. The seService reference is kept, and the isConnected
     * checks in open() and the reader queries fetch a new one when it is no longer connected.
     */
    @Override
    public void close() {
        log("Start closing apdu channel...");
        if (channel != null) {
            channel.close();
            channel = null;
        }

        if (session != null) {
            session.close();
            session = null;
        }

        if (seService != null && seService.isConnected()) {
            seService.shutdown();
        }
        log("Apdu channel closed successfully");
    }

    /**
     * True whenever a session object is held, even one that isReaderAvailable or the service has
     * closed; only close() sets it to null.
     */
    @Override
    public boolean activeSession() {
        return session != null;
    }

    /**
     * Returns the same probed list as getAllReaders, restricted to readers whose names start with
     * "SIM". Probing calls open() on every reader, so it can also change the static identifier
     * flags.
     */
    @Override
    public List<Reader> getReaders() {
        log("Get available readers...");
        List<Reader> readers = new ArrayList<>();

        try {
            if (this.seService == null || !this.seService.isConnected()) {
                this.seService = seServiceSource.getSEService();
            }

            logReadersBySlots();

            android.se.omapi.Reader[] seReaders = seService.getReaders();
            if (seReaders.length < 1) {
                log("No available readers were detected");
                return readers;
            }

            for (android.se.omapi.Reader tempReader : seReaders) {
                // isReaderAvailable opens and closes a channel on each reader and restores
                // selectedReader afterwards.
                readers.add(new Reader(tempReader.getName(), isReaderAvailable(tempReader).booleanValue()));
            }
        } catch (Exception ex) {
            log("Get available readers Exception :" + ex.getMessage());
            throw new RuntimeException("eUICC unavailability cause: " + ex.getMessage());
        }
        log("Detected readers: " + readers.toString());

        // Keep only readers whose name starts with "SIM"
        List<Reader> filteredReaders = filterReaders(readers);
        log("Filtered readers: " + filteredReaders.toString());

        return filteredReaders;
    }

    @Override
    public List<Reader> getAllReaders() {
        log("Get all readers...");
        List<Reader> readers = new ArrayList<>();

        try {
            if (this.seService == null || !this.seService.isConnected()) {
                this.seService = seServiceSource.getSEService();
            }

            logReadersBySlots();

            android.se.omapi.Reader[] seReaders = seService.getReaders();
            if (seReaders.length < 1) {
                log("No available readers were detected");
                return readers;
            }

            for (android.se.omapi.Reader tempReader : seReaders) {
                readers.add(new Reader(tempReader.getName(), isReaderAvailable(tempReader).booleanValue()));
            }
        } catch (Exception ex) {
            log("Get all readers Exception :" + ex.getMessage());
            throw new RuntimeException("eUICC unavailability cause: " + ex.getMessage());
        }
        log("Detected readers: " + readers.toString());

        return readers;
    }

    @Override
    public Reader getSelectedReader() {
        log("Get selected reader...");

        // A reader set through setSelectedReader or chosen earlier is returned as is.
        if (selectedReader != null) {
            log("Get selected reader = " + selectedReader.toString());
            return selectedReader;
        }

        List<Reader> readers = getReaders();

        // With no SIM readers, selectedReader is still null here, so null is returned and the next
        // call probes again.
        if (readers.isEmpty()) {
            return selectedReader;
        }

        // Starts from the first filtered reader, and the loop overwrites it with each available
        // one, so the last available reader in list order wins; for example, [A unavailable, B
        // available, C available] selects C.
        selectedReader = readers.get(0);

        for (Reader reader : readers) {
            if (reader.isAvailable()) {
                selectedReader = reader;
                log("Detect available selected reader = " + selectedReader.toString());
            }
        }
        log("Detect selected reader = " + selectedReader.toString());

        return selectedReader;
    }

    /**
     * Only stores the reader for the next open(); nothing is opened here, and the result is always
     * true.
     */
    @Override
    public boolean setSelectedReader(Reader reader) {
        log("Set selected reader name = " + reader.getName());
        selectedReader = reader;
        return true;
    }

    /**
     * Reopens the logical channel on the existing session with the identifier open() last chose,
     * and only when a channel exists and is still open. A failure is only logged.
     */
    public void restartAPDUChannel() {
        log("restartAPDUChannel Enter");
        if (channel != null) {
            if (channel.isOpen()) {
                log("closeLogicalChannel Enter");
                channel.close();
                try {
                    log("openLogicalChannel Enter");
                    channel = session.openLogicalChannel(appletId);
                }catch(Exception ex) {
                    log("openLogicalChannel Exception ::" + ex.getMessage());
                }
            }
        }
        log("restartAPDUChannel Exit");
    }

    /**
     * Listener registration and sendStatus do nothing here, so no listener is ever told about
     * transmitted APDUs.
     */
    @Override
    public void removeApduTransmittedListener(ApduTransmittedListener apduTransmittedListener) {
    }

    @Override
    public void sendStatus() {

    }

    @Override
    public void setApduTransmittedListener(
            ApduTransmittedListener apduTransmittedListener) {
    }

    @Override
    public void setLoggingEnabled(boolean isEnabled) {
        isLoggingEnabled = isEnabled;
    }

    /**
     * Writes two upper-case digits per byte with no separator; masking with 0xff turns -1 into
     * "FF".
     */
    private static String bytArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (byte b : a) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Parses pairs of hex digits, dropping an odd trailing character; a non-hex pair throws
     * NumberFormatException, which transmitAPDU catches. For example, "00A4" gives {0x00, (byte)
     * 0xA4}.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            data[i] = (byte) Integer.parseInt(s.substring(pos, pos + 2), 16);
        }
        return data;
    }

    /**
     * getUiccReader exists only from API level 30 (Android 11). Slots 1 to 3 are queried one at a
     * time, so a failing slot only logs its own error.
     */
    private void logReadersBySlots() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            log("Get reader names for slots from 1 to 3");
            for (int i = 1; i < 4; i++) {
                try {
                    log("Reader name for slot " + i + " - " + seService.getUiccReader(i).getName());
                } catch (Exception ex) {
                    log("Failed to get reader name for slot " + i + ": " + ex.getMessage());
                }
            }
        } else {
            log("Get reader names for slots from available only for Android 11");
        }
    }

    /**
     * Messages are dropped when logging is disabled or no logger was given.
     */
    private void log(String message) {
        if (!isLoggingEnabled) {
            return;
        }
        if (logger != null) {
            logger.log("AndroidOmapiApi. " + message);
        }
    }

    private List<Reader> filterReaders(List<Reader> readers) {
        List<Reader> filteredReaders = new ArrayList<>();
        for (Reader reader : readers) {
            String name = reader.getName();
            if (!name.startsWith("SIM")) {
                continue;
            }
            filteredReaders.add(reader);
        }

        return filteredReaders;
    }

    /**
     * A reader counts as available when open() leaves an open channel on it. If open() throws, or
     * leaves channel null so that isOpen() throws, the exception is caught and the result is
     * false.
     */
    private Boolean isReaderAvailable(android.se.omapi.Reader reader) {
        log("Check isReaderAvailable : " + reader.getName());

        // open() needs selectedReader, so the reader under test is set first. The previous
        // selection is restored before returning.
        Reader previousReader = this.selectedReader;
        this.selectedReader = new Reader(reader.getName(), false);

        try {
            open();

            // Channel and session are both closed, so a successful probe leaves nothing open on
            // the reader.
            Boolean isAvailable = channel.isOpen();
            if (channel.isOpen()) {
                channel.close();
            }

            if (!session.isClosed()) {
                session.close();
            }

            this.selectedReader = previousReader;
            return isAvailable;
        } catch (Exception ex) {
            log("Check isReaderAvailable exception: " + ex.getMessage());
            if (session != null && !session.isClosed()) {
                session.close();
            }
            this.selectedReader = previousReader;
            return false;
        }
    }
}
