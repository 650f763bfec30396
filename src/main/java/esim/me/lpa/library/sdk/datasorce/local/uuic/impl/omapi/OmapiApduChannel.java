/*
 * Sends hex APDUs to a secure element through the SIMalliance Open Mobile API. open() gets a
 * connected SEService from OmapiSEServiceProvider, finds the OMAPI reader whose name matches the
 * selected Reader, and opens a session and a logical channel to ISDR_AID. transmitAPDU then uses
 * that channel until close() releases the channel, the session and the service, in that order.
 * Listing readers tests each OMAPI reader by opening a trial channel. getSelectedReader falls back
 * to that listing when nothing was set, so a reader must be chosen before open().
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import esim.me.lpa.library.sdk.Reader;
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduChannel;
import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduTransmittedListener;
import esim.me.lpa.library.sdk.datasorce.local.uuic.util.Util;
import esim.me.lpa.library.sdk.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SIMalliance Open Mobile API counterpart of AndroidApduChannel: a logical channel to the
 * ISD-R of the selected reader.
 */
public class OmapiApduChannel implements ApduChannel {
    /**
     * AID passed to openLogicalChannel both for the working channel and for the availability
     * check, so a reader counts as available only if this AID can be selected on it.
     */
    private static final byte[] ISDR_AID = new byte[]{
            (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x59, (byte) 0x10, (byte) 0x10,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0x89, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x00
    };

    private final OmapiSEServiceProvider seServiceSource;
    private final LoggerManager logger;
    private SEService seService;
    private Session session;
    private Channel channel;
    private Reader selectedReader = null;
    private boolean isLoggingEnabled = true;

    public OmapiApduChannel(OmapiSEServiceProvider seServiceSource, LoggerManager logger) {
        this.seServiceSource = seServiceSource;
        this.logger = logger;
    }

    @Override
    public String transmitAPDU(String apdu) {
        log("execute APDU command :" + apdu);
        try {
            // Hex text is parsed by hexToBytes and the reply is rendered as upper-case hex with no
            // separator: "A0B1" goes out as two bytes, and a reply of 0x12, 0xAB comes back as
            // "12AB". A NumberFormatException from bad hex, or a NullPointerException when open()
            // set no channel, lands in the catch below.
            String response = Util.byteArrayToHexString(channel.transmit(hexToBytes(apdu)), "");
            log("received APDU response :" + response);
            return response;
        } catch (Exception ex) {
            log("failed execute APDU command. Exception : \n" + ex.getMessage());
            // Failures reach the caller only as this fixed status string, never as an exception.
            return "6F00";
        }
    }

    @Override
    public String transmitAPDUS(List<String> apdus) {
        String response = null;
        // Sends in list order and keeps only the last response, so earlier replies are dropped; an
        // empty list returns null.
        for (String apdu : apdus) {
            response = transmitAPDU(apdu);
        }
        return response;
    }

    @Override
    public void open() {
        log("Open apdu channel...");
        try {
            connect();
            // open() does not pick a reader itself: without a prior setSelectedReader or
            // getSelectedReader call it returns after connecting, leaving session and channel
            // unset.
            if (selectedReader == null) {
                return;
            }
            for (org.simalliance.openmobileapi.Reader reader : seService.getReaders()) {
                if (reader.getName().equals(selectedReader.getName())) {
                    session = reader.openSession();
                    channel = session.openLogicalChannel(ISDR_AID);
                    return;
                }
            }
            log("Failed to find reader for open channel to it");
        } catch (Exception ex) {
            throw new RuntimeException("eUICC unavailability cause: " + ex.getMessage());
        }
    }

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
        // seService is not cleared here; connect() replaces it on the next call because it checks
        // isConnected.
        if (seService != null && seService.isConnected()) {
            seService.shutdown();
        }
    }

    @Override
    public boolean activeSession() {
        return session != null;
    }

    @Override
    public List<Reader> getReaders() {
        List<Reader> readers = new ArrayList<>();
        for (Reader reader : getAllReaders()) {
            // Keeps only names beginning with "SIM", e.g. "SIM1" but not "eSE1"; the filter runs
            // after getAllReaders has already tested every reader.
            if (reader.getName().startsWith("SIM")) {
                readers.add(reader);
            }
        }
        return readers;
    }

    @Override
    public List<Reader> getAllReaders() {
        List<Reader> readers = new ArrayList<>();
        try {
            connect();
            for (org.simalliance.openmobileapi.Reader reader : seService.getReaders()) {
                // Availability is tested during listing, so each call opens and closes a session
                // and a channel on every reader.
                readers.add(new Reader(reader.getName(), isReaderAvailable(reader)));
            }
        } catch (Exception ex) {
            throw new RuntimeException("eUICC unavailability cause: " + ex.getMessage());
        }
        log("Detected readers: " + readers);
        return readers;
    }

    @Override
    public Reader getSelectedReader() {
        if (selectedReader == null) {
            for (Reader reader : getReaders()) {
                // The first reader is taken unconditionally, then each later available reader
                // replaces it. With SIM1 unavailable and SIM2 and SIM3 available, SIM3 wins; with
                // none available, SIM1 is kept. With no SIM readers the result stays null and the
                // next call tries again.
                if (selectedReader == null || reader.isAvailable()) {
                    selectedReader = reader;
                }
            }
        }
        return selectedReader;
    }

    @Override
    public boolean setSelectedReader(Reader reader) {
        log("Set selected reader name = " + reader.getName());
        selectedReader = reader;
        return true;
    }

    @Override
    public void sendStatus() {
    }

    @Override
    public void setApduTransmittedListener(ApduTransmittedListener apduTransmittedListener) {
    }

    @Override
    public void removeApduTransmittedListener(ApduTransmittedListener apduTransmittedListener) {
    }

    @Override
    public void setLoggingEnabled(boolean isEnabled) {
        isLoggingEnabled = isEnabled;
    }

    private void connect() {
        if (seService == null || !seService.isConnected()) {
            seService = seServiceSource.getSEService();
        }
    }

    private boolean isReaderAvailable(org.simalliance.openmobileapi.Reader reader) {
        try {
            Session probe = reader.openSession();
            Channel probeChannel = probe.openLogicalChannel(ISDR_AID);
            // A reader counts only if a channel came back and is still open; the trial channel and
            // session are closed again before returning.
            boolean isAvailable = probeChannel != null && !probeChannel.isClosed();
            if (probeChannel != null) {
                probeChannel.close();
            }
            probe.close();
            return isAvailable;
        } catch (Exception ex) {
            log("Check isReaderAvailable exception: " + ex.getMessage());
            return false;
        }
    }

    private static byte[] hexToBytes(String hex) {
        // Reads two hex digits per byte and drops an odd trailing digit, so "A0B1C" yields {0xA0,
        // 0xB1}.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    private void log(String message) {
        if (isLoggingEnabled && logger != null) {
            logger.log("SimallianceOmapiApi. " + message);
        }
    }
}
