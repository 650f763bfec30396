package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu;

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * <h1>Command APDU.</h1>
 *
 * <p>
 * Byte values format only, stored into on byte buffer.
 * </p>
 *
 *
 *
 */
public class CommandApduRaw {

    /**
     * Four bytes are the CLA, INS, P1 and P2 header that every case needs.
     */
    protected static final String INVALID_APDU_BUFFER = "Invalid APDU buffer: at least 4 bytes required";

    /** Command APDU */
    protected ByteBuffer apduBuffer;

    /**
     * Constructs a new command APDU by specifying the APDU Buffer.
     *
     * @param apdu the APDU
     */
    public CommandApduRaw(byte[] apdu) throws InvalidApduFormatException {
        if (apdu.length < 4) {
            throw new InvalidApduFormatException(INVALID_APDU_BUFFER);
        }
        apduBuffer = ByteBuffer.allocate(apdu.length);
        apduBuffer.put(apdu);
    }

    /**
     * Constructs a new command APDU by specifying the APDU Buffer.
     *
     * @param apduHeader the APDU
     */
    public CommandApduRaw(byte[] apduHeader, byte[] apduData) throws InvalidApduFormatException {
        if (apduHeader.length < 4) {
            throw new InvalidApduFormatException(INVALID_APDU_BUFFER);
        }
        // One extra byte holds Lc; a data length above 255 wraps in the byte cast and would then
        // fail the later case checks.
        apduBuffer = ByteBuffer.allocate(apduHeader.length + 1 + apduData.length);
        apduBuffer.put(apduHeader).put((byte)apduData.length).put(apduData);
    }

    /**
     * Constructs a new command APDU by specifying the APDU Buffer.
     *
     * @param apduHeader       the APDU
     * @param apduData         the APDU Data
     * @param apduDataOffset   the APDU Data Offset
     * @param apduDataLength   the APDU Data length
     */
    public CommandApduRaw(byte[] apduHeader, byte[] apduData, int apduDataOffset, int apduDataLength) throws InvalidApduFormatException {
        if (apduHeader.length < 4) {
            throw new InvalidApduFormatException(INVALID_APDU_BUFFER);
        }
        apduBuffer = ByteBuffer.allocate(apduHeader.length + 1 + apduDataLength);
        // The offset and length must lie within apduData, or ByteBuffer throws
        // IndexOutOfBoundsException.
        apduBuffer.put(apduHeader).put((byte)apduDataLength).put(apduData, apduDataOffset, apduDataLength);
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1 and P2 bytes.
     *
     * @param cla CLA
     * @param ins INS
     * @param p1 P1
     * @param p2 P2
     */
    public CommandApduRaw(byte cla, byte ins, byte p1, byte p2) {
        apduBuffer = ByteBuffer.allocate(4);
        apduBuffer.put(cla).put(ins).put(p1).put(p2);
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1, P2 and Le bytes.
     *
     * @param cla CLA
     * @param ins INS
     * @param p1 P1
     * @param p2 P2
     * @param le Le
     */
    public CommandApduRaw(byte cla, byte ins, byte p1, byte p2, byte le) {
        apduBuffer = ByteBuffer.allocate(5);
        apduBuffer.put(cla).put(ins).put(p1).put(p2).put(le);
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1, P2 and data bytes.
     *
     * @param cla       the CLA
     * @param ins       the INS
     * @param p1        the P1
     * @param p2        the P2
     * @param data   the data field
     */
    public CommandApduRaw(byte cla, byte ins, byte p1, byte p2, byte[] data) {
        // Five bytes are the header plus Lc; an empty data array gives length 5, which getCase
        // reads as Case 2.
        apduBuffer = ByteBuffer.allocate(data.length + 5);
        apduBuffer.put(cla).put(ins).put(p1).put(p2).put((byte)data.length).put(data);
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1, P2, data bytes andLe byte.
     *
     * @param cla  the CLA
     * @param ins  the INS
     * @param p1   the P1
     * @param p2   the P2
     * @param data the data field
     * @param le   the Le
     */
    public CommandApduRaw(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le) {
        // Example: 2 data bytes gives 4 + 1 + 2 + 1 = 8 bytes, which getCase reads as Case 4
        // because 8 = Lc + 6.
        apduBuffer = ByteBuffer.allocate(data.length + 6);
        apduBuffer.put(cla).put(ins).put(p1).put(p2).put((byte)data.length).put(data).put(le);
    }

    /**
     * Gets the CLA.
     *
     * @return an integer between 0 and 255 - CLA byte - Class of instruction
     */
    public byte getCla() {
        return apduBuffer.get(0);
    }

    /**
     * Gets the INS.
     *
     * @return an integer between 0 and 255 - INS byte - Instruction code
     */
    public byte getIns() {
        return apduBuffer.get(1);
    }

    /**
     * Gets the P1.
     *
     * @return an integer between 0 and 255 - P1 byte - Instruction parameter 1
     */
    public byte getP1() {
        return apduBuffer.get(2);
    }

    /**
     * Gets the P2.
     *
     * @return an integer between 0 and 255 - P2 byte - Instruction parameter 2
     */
    public byte getP2() {
        return apduBuffer.get(3);
    }

    /**
     * Gets the value of the Lc byte.
     *
     * @return an integer between 0 and 255 - length of data
     */
    public byte getLc() throws InvalidApduFormatException {
        ApduCase apduCase = getCase();
        if (apduCase == ApduCase.CASE3 || apduCase == ApduCase.CASE4) {
            // Byte 4 is Lc only in Case 3 and Case 4; in Case 2 the same position holds Le.
            return apduBuffer.get(4);
        }
        throw new InvalidApduFormatException("APDU has no Lc byte");
    }

    /**
     * Gets the data bytes (Lc is not included).
     *
     * @return an array of integers between 0 and 255 - Data field
     */
    public byte[] getData() throws InvalidApduFormatException {
        byte Lc = getLc();
        // Lc is 0 means no data; hasArray is false only for buffers without an accessible backing
        // array.
        if (Lc == 0 || !apduBuffer.hasArray()) {
            throw new InvalidApduFormatException("APDU has no data");
        }
        byte[] s = apduBuffer.array();
        // Lc is an unsigned byte
        if (s.length < (Lc & 0xFF) + 5) {
            throw new InvalidApduFormatException("Malformed APDU Lc byte");
        }
        return Arrays.copyOfRange(s, 5, (Lc & 0xFF) + 5);
    }

    public String getDataInHex() throws InvalidApduFormatException {
        return ByteUtils.bytesToHexStringNs(getData());
    }

    /**
     * Gets the whole APDU as an array of bytes.
     *
     * @return an array of integers between 0 and 255
     */
    public byte[] getBytes() throws InvalidApduFormatException {
        if (!apduBuffer.hasArray()) {
            throw new InvalidApduFormatException("APDU has no content");
        }
        return apduBuffer.array();
    }

    public String getBytesInHex() throws InvalidApduFormatException {
        return ByteUtils.bytesToHexStringMl(getBytes());
    }

    /**
     * Gets the Le byte. In decimal notation, the value 0 means 256.
     *
     * @return an integer between 0 and 255
     * @throws InvalidApduFormatException if no Le byte is present
     */
    public byte getLe() throws InvalidApduFormatException {
        ApduCase apduCase = getCase();
        if (apduCase == ApduCase.CASE2 || apduCase == ApduCase.CASE4) {
            // In Case 2 and Case 4, Le is always the last byte.
            return apduBuffer.get(apduBuffer.array().length - 1);
        }
        throw new InvalidApduFormatException("APDU has no Le byte");
    }

    /**
     * Gets the case of this command APDU.
     *
     * @return ApduCase.CASE1, ApduCase.CASE2, ApduCase.CASE3, ApduCase.CASE4
     */
    public ApduCase getCase() throws InvalidApduFormatException {
        // Determination of the APDU cased based depending on lengths of byte buffer
        int length = apduBuffer.array().length;

        // Only the total length decides the case, with byte 4 read as an unsigned Lc.
        if (length == 4) {
            return ApduCase.CASE1;
        } else if (length == 5) {
            return ApduCase.CASE2;
        } else if (length == (apduBuffer.get(4) & 0xFF) + 5) {
            return ApduCase.CASE3;
        } else if (length == (apduBuffer.get(4) & 0xFF) + 6) {
            return ApduCase.CASE4;
        }

        // Any other length does not fit the four short-form layouts.
        throw new InvalidApduFormatException("Bad APDU case");
    }
}
