package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu;

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils;

import java.util.Arrays;

/**
 * <h1>Response APDU.</h1>
 *
 * <p>
 * Data bytes (optional) followed by the two status bytes SW1 SW2.
 * </p>
 *
 *
 */
public class ResponseApdu {

    protected byte[] statusBytes;
    protected byte[] dataBytes;

    /**
     * Create a response APDU object from complete response byte array.
     *
     * @param response
     *            response APDU byte array
     * @throws InvalidApduFormatException
     *             response length is less than 2 bytes
     */
    public ResponseApdu(byte[] response) throws InvalidApduFormatException {
        // The last two bytes are always SW1 SW2; anything before them is data.
        if (response.length < 2) {
            throw new InvalidApduFormatException("Invalid Response APDU length: minimum length is two bytes");
        } else if (response.length == 2) {
            // only status bytes
            this.statusBytes = response;
        } else {
            this.dataBytes = Arrays.copyOfRange(response, 0, response.length - 2);
            this.statusBytes = Arrays.copyOfRange(response, response.length - 2, response.length);
        }
    }

    /**
     * Create a response APDU object from a byte array and a status bytes array.
     *
     * @param data
     *            data bytes (can be null)
     * @param sw
     *            SW as a byte array
     * @throws InvalidApduFormatException
     *             status bytes array length is different than 2
     */
    public ResponseApdu(byte[] data, byte[] sw) throws InvalidApduFormatException {
        // The data array is kept as given and may be null; only the status word length is checked.
        if (sw == null || sw.length != 2) {
            throw new InvalidApduFormatException("Invalid SW bytes length");
        }
        this.dataBytes = data;
        this.statusBytes = sw;
    }

    /**
     * Create a response APDU object from complete response byte array hexadecimal string.
     *
     * @param response
     *            response APDU hexdecimal string
     * @throws InvalidApduFormatException
     *             response length is less than 2 bytes
     */
    public ResponseApdu(String response) throws InvalidApduFormatException {
        this(ByteUtils.hexStringToBytes(response));
    }

    /**
     * Gets the status word of the response.
     *
     * @return a 16 bit integer between 0x0000 and 0xFFFF - status word (SW1SW2) - Application status
     */
    public int getSw() {
        // Example: status bytes 90 00 give 0x9000.
        return ByteUtils.shortBytesToInteger(statusBytes);
    }

    public String getSwString() {
        return ByteUtils.bytesToHexStringNs(statusBytes);
    }

    /**
     * Gets the status word bytes of the response.
     *
     * @return the two status bytes (SW1SW2) - Application status
     */
    public byte[] getSwBytes() {
        return statusBytes;
    }

    /**
     * Gets the data bytes (status bytes are not included).
     *
     * @return an array of integers between 0 and 255 - Data field
     */
    public byte[] getDataBytes() {
        return dataBytes;
    }

    /**
     * Returns whether data is present in this response APDU.
     *
     * @return true if data is present, false otherwise
     */
    public boolean hasData() {
        // Both null and empty data count as no data.
        return ((dataBytes != null) && (dataBytes.length > 0));
    }

    /**
     * Gets the whole APDU response as an array of bytes.
     *
     * @return an array of integers between 0 and 255
     */
    public byte[] getBytes() {
        return ByteUtils.concatTwoByteArrays(dataBytes, statusBytes);
    }

}
