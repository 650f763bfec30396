package esim.me.lpa.library.sdk.datasorce.local.uuic;

import java.util.List;

import esim.me.lpa.library.sdk.Reader;

/**
 * A channel to the eUICC's ISD-R: APDUs go in and responses come back as hex strings.
 */
public interface ApduChannel {
    /**
     * Returns the response as hex, data then SW1SW2; LpaApi treats null or under four characters
     * as no answer.
     */
    String transmitAPDU(String apdu);

    String transmitAPDUS(List<String> apdus);

    void sendStatus();

    void setApduTransmittedListener(ApduTransmittedListener apduTransmittedListener);

    void removeApduTransmittedListener(ApduTransmittedListener apduTransmittedListener);

    /**
     * LpaApi opens and closes around every operation, under its lock.
     */
    void open();

    void close();

    boolean activeSession();

    List<Reader> getReaders();

    List<Reader> getAllReaders();

    Reader getSelectedReader();

    boolean setSelectedReader(Reader reader);

    void setLoggingEnabled(boolean isEnabled);
}
