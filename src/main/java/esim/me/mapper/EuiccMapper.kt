/*
 * Converts a decoded EUICCInfo2 structure into an EuiccInfoPresentationModel made of display
 * strings, one per field. Each optional field becomes its toString text, or EMPTY_FIELD_TEXT when
 * it is absent. Fields that hold bytes also get a hex dump. The extended card resource bytes also
 * go through a private state machine, driven by DecodeState, that parses three TLV records into
 * labelled decimal lines.
 */
package esim.me.mapper

import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.EUICCInfo2
import org.apache.commons.codec.binary.Hex

/**
 * Placeholder shown for any field that is null, and for a key identifier list that is empty.
 */
private const val EMPTY_FIELD_TEXT = "Field is empty"

/**
 * Tag bytes of the three records, which the decoder expects in this order. They are stored as Byte
 * so they compare directly with the signed bytes of the input.
 */
private const val TAG_NUMBER_OF_INSTALLED_APPLICATIONS = 0x81.toByte()
private const val TAG_FREE_NON_VOLATILE_MEMORY = 0x82.toByte()
private const val TAG_FREE_VOLATILE_MEMORY = 0x83.toByte()

class EuiccMapper {
    fun mapToPresentationModel(info: EUICCInfo2): EuiccInfoPresentationModel {
        return EuiccInfoPresentationModel(
            simaProfileVersion = info.profileVersion?.toString() ?: EMPTY_FIELD_TEXT,
            gsmaSgp22Version = info.svn?.toString() ?: EMPTY_FIELD_TEXT,
            euiccFirmwareVer = info.euiccFirmwareVer?.toString() ?: EMPTY_FIELD_TEXT,
            extCardResource = if (info.extCardResource != null) {
                // The raw toString text comes first, then a newline, then the decoded records.
                info.extCardResource.toString() + "\n" +
                        decodeExtendedCardResourceInformation(info.extCardResource.value)
            } else {
                EMPTY_FIELD_TEXT
            },
            euiccCapability = info.uiccCapability?.toString() ?: EMPTY_FIELD_TEXT,
            ts102241Version = info.javacardVersion?.toString() ?: EMPTY_FIELD_TEXT,
            globalPlatformVersion = info.globalplatformVersion?.toString() ?: EMPTY_FIELD_TEXT,
            rspCapability = info.rspCapability?.toString() ?: EMPTY_FIELD_TEXT,
            verifCI = info.euiccCiPKIdListForVerification?.subjectKeyIdentifier?.let {
                // Only the first subject key identifier in the list is shown. A null list and an
                // empty list both give the placeholder.
                if (it.isEmpty()) {
                    EMPTY_FIELD_TEXT
                } else {
                    it[0].toString()
                }
            } ?: EMPTY_FIELD_TEXT,
            signCI = info.euiccCiPKIdListForSigning?.subjectKeyIdentifier?.let {
                // Same rule as the verification list: only the first identifier is shown.
                if (it.isEmpty()) {
                    EMPTY_FIELD_TEXT
                } else {
                    it[0].toString()
                }
            } ?: EMPTY_FIELD_TEXT,
            euiccCategory = info.euiccCategory?.toString() ?: EMPTY_FIELD_TEXT,
            forbiddenProfilePolicyRules = info.forbiddenProfilePolicyRules?.toString() ?: EMPTY_FIELD_TEXT,
            ppVersion = info.ppVersion?.toString() ?: EMPTY_FIELD_TEXT,
            sasAcreditationNumber = if (info.sasAcreditationNumber?.value != null) {
                // Hex dump of the raw bytes first, then the object's own toString on the next
                // line.
                String(Hex.encodeHex(info.sasAcreditationNumber.value)) + "\n${info.sasAcreditationNumber}"
            } else {
                EMPTY_FIELD_TEXT
            },
            certificationDataObject = "",
            platformLabel = info.certificationDataObject?.platformLabel?.value?.let {
                // Shown only when the certification data object, its label and the label bytes are
                // all present; otherwise the placeholder is used.
                String(Hex.encodeHex(it)) + "\n${info.certificationDataObject.platformLabel}"
            } ?: EMPTY_FIELD_TEXT,
            discoveryBaseUrl = info.certificationDataObject?.discoveryBaseURL?.value?.let {
                String(Hex.encodeHex(it)) + "\n${info.certificationDataObject.discoveryBaseURL}"
            } ?: EMPTY_FIELD_TEXT,
        )
    }

    /**
     * Decodes the ExtendedCardResourceInformation, which is a concatenation
     * of several TLV records. Each value should be converted to an integer.
     */
    private fun decodeExtendedCardResourceInformation(encodedValue: ByteArray): String {
        // Walks the bytes once. Each record is a tag, one length byte, then that many value bytes,
        // read as a big-endian hex number. Example: 81 01 05 82 02 01 00 83 01 10 yields "Number
        // of installed aplications: 5", "Free non volatile memory data: 256" and "Free volatile
        // memory data: 16", separated by newlines.
        val strBld = StringBuilder()

        // Records must come in the order 81, 82, 83. A wrong tag moves the decoder to UNDEFINED,
        // which ignores all remaining bytes but keeps the lines already appended.
        var state: DecodeState = DecodeState.TAG_NUMBER_OF_INSTALLED_APPLICATIONS
        var dataSize = 0
        // idx holds the index of the current length byte, so i - idx counts value bytes from 1 up
        // to dataSize.
        var idx = -1
        var buffer: ByteArray = byteArrayOf()
        encodedValue.forEachIndexed { i, byte ->
            when (state) {
                DecodeState.TAG_NUMBER_OF_INSTALLED_APPLICATIONS -> {
                    state = if (TAG_NUMBER_OF_INSTALLED_APPLICATIONS == byte) {
                        DecodeState.NUMBER_OF_INSTALLED_APPLICATIONS_DATA_SIZE
                    } else {
                        DecodeState.UNDEFINED
                    }
                }

                DecodeState.NUMBER_OF_INSTALLED_APPLICATIONS_DATA_SIZE -> {
                    dataSize = byte.toInt()
                    buffer = ByteArray(dataSize)
                    state = DecodeState.NUMBER_OF_INSTALLED_APPLICATIONS_DATA_COLLECT
                    // Remembers the length byte's position, so the next byte gets dataIdx 1 and is
                    // stored in buffer[0].
                    idx = i
                }

                DecodeState.NUMBER_OF_INSTALLED_APPLICATIONS_DATA_COLLECT -> {
                    val dataIdx = i - idx
                    buffer[dataIdx - 1] = byte
                    // Once the last value byte is stored, the buffer is hex-encoded and parsed in
                    // base 16, so 01 00 becomes "0100" and then 256.
                    if (dataIdx == dataSize) {
                        strBld.append("Number of installed aplications: ")
                        strBld.append(String(Hex.encodeHex(buffer)).toInt(16))
                        strBld.append("\n")
                        state = DecodeState.TAG_FREE_NON_VOLATILE_MEMORY
                    }
                }

                DecodeState.TAG_FREE_NON_VOLATILE_MEMORY -> {
                    state = if (TAG_FREE_NON_VOLATILE_MEMORY == byte) {
                        DecodeState.FREE_NON_VOLATILE_MEMORY_DATA_SIZE
                    } else {
                        DecodeState.UNDEFINED
                    }
                }

                DecodeState.FREE_NON_VOLATILE_MEMORY_DATA_SIZE -> {
                    dataSize = byte.toInt()
                    buffer = ByteArray(dataSize)
                    state = DecodeState.FREE_NON_VOLATILE_MEMORY_DATA_COLLECT
                    idx = i
                }

                DecodeState.FREE_NON_VOLATILE_MEMORY_DATA_COLLECT -> {
                    val dataIdx = i - idx
                    buffer[dataIdx - 1] = byte
                    if (dataIdx == dataSize) {
                        strBld.append("Free non volatile memory data: ")
                        strBld.append(String(Hex.encodeHex(buffer)).toInt(16))
                        strBld.append("\n")
                        state = DecodeState.TAG_FREE_VOLATILE_MEMORY
                    }
                }

                DecodeState.TAG_FREE_VOLATILE_MEMORY -> {
                    state = if (TAG_FREE_VOLATILE_MEMORY == byte) {
                        DecodeState.FREE_VOLATILE_MEMORY_DATA_SIZE
                    } else {
                        DecodeState.UNDEFINED
                    }
                }

                DecodeState.FREE_VOLATILE_MEMORY_DATA_SIZE -> {
                    dataSize = byte.toInt()
                    buffer = ByteArray(dataSize)
                    state = DecodeState.FREE_VOLATILE_MEMORY_DATA_COLLECT
                    idx = i
                }

                DecodeState.FREE_VOLATILE_MEMORY_DATA_COLLECT -> {
                    val dataIdx = i - idx
                    buffer[dataIdx - 1] = byte
                    if (dataIdx == dataSize) {
                        strBld.append("Free volatile memory data: ")
                        strBld.append(String(Hex.encodeHex(buffer)).toInt(16))
                        // The third record ends decoding. Any trailing bytes fall into UNDEFINED
                        // and are skipped, and no newline follows this last line.
                        state = DecodeState.UNDEFINED
                    }
                }

                DecodeState.UNDEFINED -> {
                    // do nothing
                }
            }
        }

        return strBld.toString()
    }

    // One tag, length and collect state for each record, in record order, plus UNDEFINED as the
    // terminal state.
    private enum class DecodeState {
        TAG_NUMBER_OF_INSTALLED_APPLICATIONS,
        NUMBER_OF_INSTALLED_APPLICATIONS_DATA_SIZE,
        NUMBER_OF_INSTALLED_APPLICATIONS_DATA_COLLECT,

        TAG_FREE_NON_VOLATILE_MEMORY,
        FREE_NON_VOLATILE_MEMORY_DATA_SIZE,
        FREE_NON_VOLATILE_MEMORY_DATA_COLLECT,

        TAG_FREE_VOLATILE_MEMORY,
        FREE_VOLATILE_MEMORY_DATA_SIZE,
        FREE_VOLATILE_MEMORY_DATA_COLLECT,

        UNDEFINED
    }
}
