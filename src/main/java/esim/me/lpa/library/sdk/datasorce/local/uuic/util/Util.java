package esim.me.lpa.library.sdk.datasorce.local.uuic.util;

public final class Util {

    private Util() {
    }

    /**
     * Upper-case hex of the bytes, with separator between each two digits.
     */
    public static String byteArrayToHexString(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // & 0xff maps negative bytes to 0..255, so -1 prints as FF. For example, {0x0A, -1}
            // with ":" gives "0A:FF".
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
