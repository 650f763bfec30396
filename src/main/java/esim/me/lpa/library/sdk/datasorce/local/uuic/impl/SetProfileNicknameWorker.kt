/*
 * Sends one set-nickname command for a profile over an APDU channel and turns the card's hex reply
 * into a result string. The constructor fixes the ICCID, nickname and channel. run builds the
 * command through ApduUtils, transmits it once, and hands the reply to the private decoder, which
 * parses it as a SetNicknameResponse. Hex or decoding failures are logged and rethrown as
 * RuntimeException. run neither opens nor closes the channel, so the caller must do that around
 * it.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl

import esim.me.lpa.library.sdk.datasorce.local.uuic.ApduChannel
import esim.me.lpa.library.sdk.datasorce.local.uuic.apdu.ApduUtils
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.SetNicknameResponse
import esim.me.lpa.library.sdk.datasorce.local.uuic.util.LogStub
import esim.me.lpa.library.sdk.datasorce.local.uuic.util.Util
import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class SetProfileNicknameWorker(
    private val iccid: String,
    private val profileNickname: String,
    private val apduChannel: ApduChannel
) {
    companion object {
        private val LOG = Logger.getLogger(SetProfileNicknameWorker::class.java.name)
    }

    /**
     * Does one round trip with no retry; the returned string is whatever setNicknameResult prints
     * as.
     */
    fun run(): String {
        val setNicknameCommand = ApduUtils.setNicknameApdu(
            iccid,
            Util.byteArrayToHexString(profileNickname.toByteArray(), "")
        )
        return convertSetNickNameRspData(apduChannel.transmitAPDU(setNicknameCommand))
    }

    private fun convertSetNickNameRspData(apduResponse: String): String {
        val setNicknameResponse = SetNicknameResponse()
        try {
            val chars: CharArray = apduResponse.toCharArray()
            // decodeHex throws DecoderException for an odd number of characters or any non-hex
            // character.
            val responseData = Hex.decodeHex(chars)
            // IOException from decoding a malformed or truncated structure lands in the second
            // catch below.
            setNicknameResponse.decode(ByteArrayInputStream(responseData), true)
            LogStub.getInstance().logDebug(LOG, LogStub.getInstance().getTag() + " - setNickname result: " + setNicknameResponse.setNicknameResult)
            return setNicknameResponse.setNicknameResult.toString()
        } catch (e: DecoderException) {
            LOG.log(Level.SEVERE, LogStub.getInstance().getTag().toString() + " - " + e.message, e)
            LOG.log(
                Level.SEVERE,
                LogStub.getInstance()
                    .getTag() + " -  Unable to set nickname. Exception in Decoder:" + e.message
            )
            throw RuntimeException("Unable to set nickname")
        } catch (e: IOException) {
            LOG.log(Level.SEVERE, LogStub.getInstance().getTag().toString() + " - " + e.message, e)
            throw RuntimeException("Invalid set nickname response, unable to set nickname")
        }
    }
}
