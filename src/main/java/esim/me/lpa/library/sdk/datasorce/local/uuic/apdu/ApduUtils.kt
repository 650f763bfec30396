package esim.me.lpa.library.sdk.datasorce.local.uuic.apdu

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils
import java.math.BigInteger
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.euicc.ApduUtils as StoreData

/**
 * Builders of the ES10 commands (SGP.22) as APDU hex strings: the BER-TLV request wrapped in one
 * STORE DATA command. ICCIDs are given as the card lists them (the hex of the Iccid bytes).
 */
object ApduUtils {

    /** GetEUICCData (BF3E) asking for the EID (tag 5A). */
    fun getEidApdu(): String = storeData(tlv("BF3E", tlv("5C", "5A")))

    /** GetEUICCInfo (BF22) for EUICCInfo2. */
    fun getEuiccInfo2Apdu(): String = storeData(tlv("BF22", ""))

    /**
     * GetProfilesInfo (BF2D). A tag list limits the answer to those ProfileInfo elements; without
     * one the eUICC gives every element it has.
     */
    fun getProfilesInfoApdu(tagList: String?): String =
        storeData(tlv("BF2D", if (tagList == null) "" else tlv("5C", tagList)))

    /** EnableProfile (BF31) by ICCID, with the refresh flag. */
    fun enableProfileApdu(iccid: String, refresh: Boolean): String =
        storeData(tlv("BF31", tlv("A0", tlv("5A", iccid)) + tlv("01", if (refresh) "FF" else "00")))

    /** DisableProfile (BF32) by ICCID, with the refresh flag. */
    fun disableProfileApdu(iccid: String, refresh: Boolean): String =
        storeData(tlv("BF32", tlv("A0", tlv("5A", iccid)) + tlv("01", if (refresh) "FF" else "00")))

    /** DeleteProfile (BF33) by ICCID. */
    fun deleteProfileApdu(iccid: String): String = storeData(tlv("BF33", tlv("5A", iccid)))

    /** SetNickname (BF29): ICCID and the UTF-8 nickname as hex. */
    @JvmStatic
    fun setNicknameApdu(iccid: String, nicknameHex: String): String =
        storeData(tlv("BF29", tlv("5A", iccid) + tlv("90", nicknameHex)))

    /** ListNotification (BF28) of every pending notification. */
    fun listNotificationApdu(): String = storeData(tlv("BF28", ""))

    /** RetrieveNotificationsList (BF2B) of the notification with this sequence number. */
    fun retrieveNotificationApdu(seqNumber: BigInteger): String =
        storeData(tlv("BF2B", tlv("A0", tlv("80", integer(seqNumber)))))

    /** RemoveNotificationFromList (BF30) of the notification with this sequence number. */
    fun removeNotificationApdu(seqNumber: BigInteger): String =
        storeData(tlv("BF30", tlv("80", integer(seqNumber))))

    /**
     * eUICCMemoryReset (BF34). resetOptions is the BIT STRING content: unused-bits byte, then the
     * bits deleteOperationalProfiles(0), deleteFieldLoadedTestProfiles(1), resetDefaultSmdpAddress(2).
     */
    fun euiccMemoryResetApdu(resetOptions: String): String = storeData(tlv("BF34", tlv("82", resetOptions)))

    /**
     * Each command here goes as one STORE DATA block, unlike the download commands, which LpaApi
     * splits into as many blocks as needed.
     */
    private fun storeData(requestHex: String): String =
        ByteUtils.bytesToHexStringNs(StoreData.wrapInStoreDataApdu(ByteUtils.hexStringToBytes(requestHex)).bytes)

    /**
     * Two's complement with the fewest bytes, as DER INTEGER needs: 5 gives "05", while 128 gives
     * "0080" because a leading sign byte is required.
     */
    private fun integer(value: BigInteger): String = ByteUtils.bytesToHexStringNs(value.toByteArray())

    /**
     * Definite-length BER. valueHex must be whole bytes, since its length is the character count
     * halved. Example: tlv("5C", "5A") gives "5C015A".
     */
    private fun tlv(tag: String, valueHex: String): String {
        val length = valueHex.length / 2
        // Under 128 bytes the length takes one byte; 128 to 255 use 81 plus one byte (200 gives
        // "81C8"); larger lengths use 82 plus two bytes.
        val lengthHex = when {
            length < 0x80 -> "%02X".format(length)
            length < 0x100 -> "81%02X".format(length)
            else -> "82%04X".format(length)
        }
        return tag + lengthHex + valueHex
    }
}
