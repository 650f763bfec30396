/*
 * Static helpers that convert between byte arrays, hex strings and integers, each usable on its
 * own. Hex output is upper case, and hexStringToBytes reports bad input by returning null rather
 * than throwing.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class ByteUtils {
    private static final String NUMBERS = "0123456789ABCDEF";
    private static final char DEFAULT_BYTE_SEPARATOR = ' ';
    private static final int DEFAULT_BYTES_PER_LINE = 32;
    /**
     * Needs an even number of matching characters, so "0A1" fails while "0A1B" passes.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^(([a-fA-F|0-9][a-fA-F|0-9]){1,2})*");

    /**
     * When the other array is null or empty, one of the inputs itself is returned rather than a
     * copy; if array1 is empty, array2 is returned even when it is null.
     */
    public static byte[] concatTwoByteArrays(byte[] array1, byte[] array2) {
        if (array1 == null || array1.length == 0) {
            return array2;
        } else if (array2 == null || array2.length == 0) {
            return array1;
        }
        byte[] result = Arrays.copyOf(array1, array1.length + array2.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    /**
     * Spaces are removed and letters upper-cased first, so "0a 1B" gives {0x0A, 0x1B}. Null,
     * empty, odd-length or non-hex input returns null.
     */
    public static byte[] hexStringToBytes(String hexNumbers) {
        if (hexNumbers == null)
            return null;

        hexNumbers = hexNumbers.replaceAll(" ", "").toUpperCase();

        if (hexNumbers.isEmpty() || hexNumbers.length() % 2 != 0)
            return null;

        byte[] result = new byte[hexNumbers.length() / 2];

        for (int i = 0; i < hexNumbers.length(); i += 2) {
            int firstHalf = NUMBERS.indexOf(hexNumbers.charAt(i));
            if (firstHalf == -1)
                return null;
            int secondHalf = NUMBERS.indexOf(hexNumbers.charAt(i + 1));
            if (secondHalf == -1)
                return null;
            result[i / 2] =(byte)((firstHalf << 4) | secondHalf);
        }
        return result;
    }

    /**
     * Reads the first two bytes as a signed big-endian short, so {0xFF, 0xFE} gives -2; the array
     * needs at least two bytes.
     */
    public static int shortBytesToInteger(byte[] bytes) {
        return ByteBuffer.wrap(bytes,0, 2).getShort();
    }

    /**
     * Returns the shortest big-endian form, one byte for each two hex digits: 0x1234 gives {0x12,
     * 0x34}, 0x123 gives {0x01, 0x23}, 0 gives {0x00}, and negative values give four bytes.
     */
    public static byte[] integerToBytes(int value) {
        String hexString = Integer.toHexString(value);
        int hexStringSize = hexString.length();
        int arraySize = (hexStringSize + 1) / 2;
        byte[] result = new byte[arraySize];
        for (int i = 0; i < arraySize; i++)
            result[i] = (byte)((value >>> (8 * (arraySize - 1 - i))) & 0xFF);
        return result;
    }

    /**
     * Left-pads the result of integerToBytes to two bytes, so 0x12 gives {0x00, 0x12}; values
     * above 0xFFFF return null.
     */
    public static byte[] integerToTwoBytesArray(int value) {
        if (value > 0xFFFF)
            return null;
        byte[] tmpArray = integerToBytes(value);
        byte[] result = new byte[2];
        System.arraycopy(tmpArray, 0, result, 2-tmpArray.length, tmpArray.length);
        return result;
    }

    /**
     * Each byte is followed by a space, including the last, so {0x0A, 0xFF} gives "0A FF ".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++){
            sb.append(String.format("%02X ", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToHexStringNs(byte[] bytes) {
        if(bytes == null) return "";
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++){
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Every bytesPerLine-th byte ends with a newline and the others with byteSeparator, then the
     * last character is removed. With bytesPerLine 2, {1, 2, 3} gives "01 02\n03".
     */
    public static String bytesToHexStringMl(byte[] bytes, int bytesPerLine, char byteSeparator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int bytesOnThisLine = 0;
        for (int i = 0; i < bytes.length; i++){
            if(++bytesOnThisLine % bytesPerLine == 0) {
                sb.append(String.format("%02X\n", bytes[i]));
            } else {
                sb.append(String.format("%02X%c", bytes[i], byteSeparator));
            }
        }
        if(sb.length() > 0)
            sb.deleteCharAt(sb.length()-1);

        return sb.toString();
    }

    public static String bytesToHexStringMl(byte[] bytes, int bytesPerLine) {
        return bytesToHexStringMl(bytes, bytesPerLine, DEFAULT_BYTE_SEPARATOR);
    }

    public static String bytesToHexStringMl(byte[] bytes) {
        return bytesToHexStringMl(bytes, DEFAULT_BYTES_PER_LINE, DEFAULT_BYTE_SEPARATOR);
    }

    /**
     * Works like bytesToHexStringMl with no separator, but keeps the final newline when the length
     * is a multiple of bytesPerLine.
     */
    public static String bytesToHexStringMlNs(byte[] bytes, int bytesPerLine) {
        if(bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        int bytesOnThisLine = 0;
        for (int i = 0; i < bytes.length; i++){
            if(++bytesOnThisLine % bytesPerLine == 0) {
                sb.append(String.format("%02X\n", bytes[i]));
            } else {
                sb.append(String.format("%02X", bytes[i]));
            }

        }
        return sb.toString();
    }

    public static String bytesToHexStringMlNs(byte[] bytes) {
        return bytesToHexStringMlNs(bytes, DEFAULT_BYTES_PER_LINE);
    }

    /**
     * Writes the value as eight big-endian bytes, ByteBuffer's default order.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * Swaps the two hex digits of each byte, so 0x12 becomes 0x21. The mask after >>> drops the
     * sign bits of a negative byte, so 0xF1 becomes 0x1F.
     */
    public static byte[] nibbleSwap(byte[] input) {
        int[] lefts = new int[input.length];
        int[] rights = new int[input.length];
        byte[] result = new byte[input.length];
        for (int i=0; i<input.length; i++) {
            lefts[i] = ((input[i] << 4) & 0xF0);
            rights[i] = ((input[i] >>> 4) & 0x0F);
            result[i] = (byte)(lefts[i] | rights[i]);
        }
        return result;
    }

    /**
     * Null is rejected, but an empty string counts as valid.
     */
    public static boolean validateHex(String hex) {
        if (hex == null)
            return false;

        return hex.isEmpty() || HEX_PATTERN.matcher(hex).matches();
    }

    /**
     * Maps -128..-1 to 128..255, the same result as b & 0xff.
     */
    public static int byteToUint(byte b) {
        int result = (int)b;
        if (result < 0) {
            result = result + 256;
        }
        return result;
    }

    /**
     * Uses hi as the upper byte and lo as the lower, so 0x12 and 0xFF give 0x12FF. lo is masked so
     * that its sign does not spread into the upper byte.
     */
    public static short bytesToShort(byte hi, byte lo) {
        short shi = hi;
        short slo = (short)(lo & 0xff);
        shi = (short)((shi << 8) & 0xff00);
        shi += slo;
        return shi;
    }

    public static byte[] shortToBytes(short value) {
        byte[] result = new byte[2];
        result[1] = (byte)(value & 0xff);
        result[0] = (byte)((value & 0xff00) >> 8);
        return result;
    }

    /**
     * Values above 0xFF give two bytes and all others give one. Negative values take the one-byte
     * branch and keep only their low byte, so -1 gives {0xFF}.
     */
    public static byte[] shortToBytesMin(short value) {
        if(value > 0xff) {
            byte[] result = new byte[2];
            result[1] = (byte)(value & 0xff);
            result[0] = (byte)((value & 0xff00) >> 8);
            return result;
        } else {
            return new byte[] {(byte)(value & 0xff)};
        }
    }

}
