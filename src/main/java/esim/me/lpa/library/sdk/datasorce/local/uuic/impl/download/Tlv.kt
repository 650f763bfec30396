package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download

import java.io.ByteArrayOutputStream

/**
 * One BER-TLV of the ES10 and ES9+/ES11 values: the tag (its one to three bytes as an Int, e.g.
 * 0xBF38), the value bytes, and the children when the value holds further TLVs.
 */
class Tlv(val tag: Int, val value: ByteArray) {

    /**
     * Rebuilt with the shortest length form, so it can differ from bytes that used a longer one.
     */
    val encoded: ByteArray get() = build(tag, value)

    /**
     * Parsed on first access, so malformed content throws there and not at parse.
     */
    val children: List<Tlv> by lazy { parseAll(value) }

    fun child(tag: Int): Tlv? = children.firstOrNull { it.tag == tag }

    companion object {

        /**
         * Reads the TLV that starts at offset; second is the offset just after it.
         */
        fun parse(bytes: ByteArray, offset: Int = 0): Pair<Tlv, Int> {
            var i = offset
            var tag = bytes[i++].toInt() and 0xFF
            // Low five bits all set means more tag bytes follow, while bit 8 is set, e.g. BF 2D
            // gives 0xBF2D.
            if (tag and 0x1F == 0x1F) {
                do {
                    val b = bytes[i++].toInt() and 0xFF
                    tag = (tag shl 8) or b
                } while (b and 0x80 != 0)
            }
            var length = bytes[i++].toInt() and 0xFF
            // Above 0x80, the low seven bits count the length bytes, e.g. 82 01 00 gives 256.
            if (length > 0x80) {
                val count = length and 0x7F
                length = 0
                repeat(count) { length = (length shl 8) or (bytes[i++].toInt() and 0xFF) }
            }
            // Stops a value from reading past the end of the array.
            if (i + length > bytes.size) throw IllegalArgumentException("TLV ${Integer.toHexString(tag)} runs past the data")
            return Tlv(tag, bytes.copyOfRange(i, i + length)) to i + length
        }

        fun parseAll(bytes: ByteArray): List<Tlv> {
            val list = ArrayList<Tlv>()
            var i = 0
            while (i < bytes.size) {
                val (tlv, next) = parse(bytes, i)
                list.add(tlv)
                i = next
            }
            return list
        }

        /**
         * Tag and length only, e.g. the "BF36 length" head that opens a bound profile package.
         */
        fun header(tag: Int, length: Int): ByteArray {
            val out = ByteArrayOutputStream()
            var shift = 24
            // Leading zero bytes of the tag are skipped, e.g. 0xBF36 is written BF 36. Tag 0 still
            // writes one byte.
            while (shift > 0 && (tag ushr shift) and 0xFF == 0) shift -= 8
            while (shift >= 0) {
                out.write((tag ushr shift) and 0xFF)
                shift -= 8
            }
            when {
                // Shortest form, e.g. 300 gives 82 01 2C. Up to three length bytes are written.
                length < 0x80 -> out.write(length)
                length < 0x100 -> { out.write(0x81); out.write(length) }
                length < 0x10000 -> { out.write(0x82); out.write(length shr 8); out.write(length and 0xFF) }
                else -> { out.write(0x83); out.write(length shr 16); out.write((length shr 8) and 0xFF); out.write(length and 0xFF) }
            }
            return out.toByteArray()
        }

        fun build(tag: Int, vararg parts: ByteArray): ByteArray {
            // Parts are joined in order, and empty parts add nothing.
            val value = parts.fold(ByteArray(0)) { acc, part -> acc + part }
            return header(tag, value.size) + value
        }
    }
}
