package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu;

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * <h1>Command APDU.</h1>
 *
 * <p>
 * <ul>
 * <li>All <= 255</li>
 * <li>format CLA INS P1 P2 Lc Data Information Le</li>
 * <ul>
 * <li>Lc = number of Data bytes</li>
 * <li>Le = maximum data size for response, Le=0 means Le=256</li>
 * <li>Data only in Case 3 and Case 4</li>
 * </ul>
 * <li>Case 1 = {@code CLA INS P1 P2}</li>
 * <li>Case 2 = {@code CLA INS P1 P2 Le}</li>
 * <li>Case 3 = {@code CLA INS P1 P2 Lc Data}</li>
 * <li>Case 4 = {@code CLA INS P1 P2 Lc Data Le}</li>
 * </ul>
 * </p>
 *
 *
 */
public class CommandApdu {

    /** Command APDU */
    private ByteBuffer fullApdu;

    /** CLA - instruction class */
    private byte cla;

    /** INS - instruction code */
    private byte ins;

    /** P1 - instruction parameter 1 */
    private byte p1;

    /** P2 - instruction parameter 2 */
    private byte p2;

    /** Le - Expected length of data in response (1 byte) */
    private Byte le;

    /** Command data - the embedded Lc byte is derived from its length in getBytes() */
    private byte[] data;

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1 and P2 bytes.
     *
     * @param cla CLA
     * @param ins INS
     * @param p1 P1
     * @param p2 P2
     */
    public CommandApdu(byte cla, byte ins, byte p1, byte p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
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
    public CommandApdu(byte cla, byte ins, byte p1, byte p2, byte le) {
        this(cla, ins, p1, p2); // Call to "Case 1" constructor
        this.le = le;
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1, P2 and data bytes.
     *
     * @param cla the CLA
     * @param ins the INS
     * @param p1 the P1
     * @param p2 the P2
     * @param data the data field
     */
    public CommandApdu(byte cla, byte ins, byte p1, byte p2, byte[] data) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        // Copying the data field (Case 3)
        if (data != null && data.length != 0) {
            // The array is copied so the caller cannot change the data later, and an empty array
            // is kept as null so that no Lc byte is produced.
            this.data = Arrays.copyOf(data, data.length);
        }
    }

    /**
     * Constructs a new command APDU by specifying the CLA, INS, P1, P2, data bytes andLe byte.
     *
     * @param cla the CLA
     * @param ins the INS
     * @param p1 the P1
     * @param p2 the P2
     * @param data the data field
     * @param le the Le
     */
    public CommandApdu(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le) {
        this(cla, ins, p1, p2, data); // Call to "Case 3" constructor
        this.le = le;
    }

    /**
     * Gets the CLA.
     *
     * @return an integer between 0 and 255 - CLA byte - Class of instruction
     */
    public byte getCla() {
        return cla;
    }

    /**
     * Gets the INS.
     *
     * @return an integer between 0 and 255 - INS byte - Instruction code
     */
    public byte getIns() {
        return ins;
    }

    /**
     * Gets the P1.
     *
     * @return an integer between 0 and 255 - P1 byte - Instruction parameter 1
     */
    public byte getP1() {
        return p1;
    }

    /**
     * Gets the P2.
     *
     * @return an integer between 0 and 255 - P2 byte - Instruction parameter 2
     */
    public byte getP2() {
        return p2;
    }

    /**
     * Gets the data bytes (Lc is not included).
     *
     * @return an array of integers between 0 and 255 - Data field
     */
    public byte[] getData() {
        return data;
    }


    public String getDataInHex() {
        return ByteUtils.bytesToHexStringNs(getData());
    }

    /**
     * Gets the data bytes and Le (Lc is not included) as a hexadecimal string.
     *
     * @return hexadecimal string of the data field followed by Le, if present
     */
    public String getDataLeInHex() {
        String dataToStr = ByteUtils.bytesToHexStringNs(getData());
        // Le is formatted as a signed Byte, so a value such as 0x80 still prints as two hex digits
        // through the %02X conversion.
        if (le != null)
            return dataToStr + String.format("%02X", le);
        else
            return dataToStr;
    }

    /**
     * Gets the whole APDU as an array of bytes.
     *
     * @return an array of integers between 0 and 255
     */
    public byte[] getBytes() {
        // Built once and cached
        if (fullApdu == null) {
            // Example: 3 data bytes with Le gives size 4 + (3 + 1) + 1 = 9 bytes.
            int locDataLength = getDataLength();
            int size = 4;

            // An empty or null data field adds neither an Lc byte nor data, so it builds like Case
            // 1 or Case 2.
            if (locDataLength != 0) {
                size += locDataLength + 1; // Lc + size of data
            }
            if (le != null) {
                size += 1;
            }

            // The buffer is cached after the first call, so the same backing array is returned
            // each time and later changes to it show up in every caller.
            fullApdu = ByteBuffer.allocate(size);
            fullApdu.put(cla).put(ins).put(p1).put(p2);

            // Data field and its length if data is present
            if (data != null && data.length != 0) {
                // Lc is one byte, so a data length above 255 wraps, for example 256 is written as
                // 0x00.
                fullApdu.put((byte) locDataLength).put(data);
            }
            // Le
            if (le != null) {
                fullApdu.put(le);
            }
        }
        // The buffer is allocated to the exact size and filled completely, so the whole backing
        // array is the APDU.
        return fullApdu.array();
    }


    public String getBytesInHex() {
        return ByteUtils.bytesToHexStringMl(getBytes());
    }

    /**
     * Gets the Le byte. The Le is optional, this method will return null if no Le byte is present. In decimal notation, the value 0 means 256.
     *
     * @return an integer between 0 and 255 or null if no Le byte
     */
    public Byte getLe() {
        return this.le; // Le is optional; will return null if no Le
    }

    /**
     * Gets the value of the Lc byte.
     *
     * @return an integer between 0 and 255 - length of data
     */
    public byte getLc() {
        // A length above 255 wraps in the byte cast, so it may not match getDataLength().
        return (data != null ? (byte) data.length : 0);
    }


    /**
     * Gets the number of data bytes. (Lc is not included).
     *
     * @return an integer between 0 and 255 - Length of data field
     */
    public int getDataLength() {
        return (data != null ? data.length : 0);
    }

    /**
     * Gets the case of this command APDU. Warning: it doesn't check if APDU is anormal or malformed.
     *
     * @return ApduCase.CASE1, ApduCase.CASE2, ApduCase.CASE3, ApduCase.CASE4
     */
    public ApduCase getCase() {
        // Determination of the APDU cased based depending on number of byte data length and for Le
        int length = getDataLength();

        // The checks run from most to least specific; Case 4 must be tested before Case 3 and Case
        // 2, since it meets both of their conditions.
        if (length != 0 && le != null) {
            // CASE 4 : bytes data length different to 0 and le value exist
            return ApduCase.CASE4;
        }
        else if (length != 0) {
            // CASE 3 : only bytes data length not equal to 0
            return ApduCase.CASE3;
        }
        else if (le != null) {
            // CASE 2 : only le value exists
            return ApduCase.CASE2;
        }
        // CASE 1 : none of the above
        return ApduCase.CASE1;
    }
}
