/*
 * Runs the LPA side of profile download, event discovery and notification delivery by alternating
 * calls between the card function and the server client. download first authenticates
 * (authenticateServer, then authenticateClient) and asks for a confirmation code if one is needed.
 * It then prepares the download on the card, fetches the bound profile package, feeds it to the
 * card in segments and sends the resulting notification. es10 wraps every card error in a Failure,
 * and call wraps every server error in one; the Failure's status type tells download whether the
 * server already ended the session or whether cancelSession must run. A Session exists only from a
 * successful authentication until the package has been loaded.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download

import android.util.Base64
import com.google.gson.JsonObject
import esim.me.lpa.library.sdk.DiscoveryProfileEventEntry
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.SuccessResult
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatus
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatusData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedCommunicationData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedProfileInstallationData
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch

/**
 * The LPA's part of profile download and discovery (GSMA SGP.22 3.1.3, 3.1.2, 3.5): relays
 * between the eUICC (ES10b, through [card]: command TLV in, response TLV out) and the SM-DP+ /
 * SM-DS ([server]), and reports its steps through [progress] (step name, share done).
 */
class ProfileDownloader(
    private val card: (ByteArray) -> ByteArray,
    private val server: RspServerClient,
    private val progress: (String, Double) -> Unit,
) {
    /** A step failed; status is what the LPA reports for it. */
    class Failure(val status: CommunicationStatus) : Exception(status.methodName)

    /**
     * Holds what cancelSession needs, and is kept only while cancelling on both card and server
     * still makes sense.
     */
    private class Session(val address: String, val transactionId: String)

    /**
     * Downloads and installs the profile waiting under matchingId at the SM-DP+, then sends the
     * installation notification. Gives the SM-DP+'s status for the package; throws [Failure] with
     * the status of the step that failed.
     */
    fun download(
        smdpAddress: String,
        matchingId: String?,
        confirmationCode: String?,
        confirmationCodeProvider: ConfirmationCodeProvider,
    ): CommunicationStatus {
        /**
         * A null value means there is nothing to cancel if a Failure escapes. The session is set
         * after authentication and cleared once it has been cancelled or the package has been
         * loaded.
         */
        var session: Session? = null
        return try {
            progress("Authenticating", 0.1)
            val (transactionId, authenticateServerResponse) = authenticateServer(smdpAddress, matchingId, es11 = false)
            session = Session(smdpAddress, transactionId)
            val authenticated = call(smdpAddress, AUTHENTICATE_CLIENT, JsonObject().apply {
                addProperty("transactionId", transactionId)
                addProperty("authenticateServerResponse", base64(authenticateServerResponse))
            })
            val smDp = AuthenticateClientSmDp().apply {
                smdpSigned2 = authenticated.get("smdpSigned2").asString
                smdpSignature2 = authenticated.get("smdpSignature2").asString
                smdpCertificate = authenticated.get("smdpCertificate").asString
            }

            progress("Preparing download", 0.3)
            // smdpSigned2 is parsed only to read its ccRequiredFlag (tag 01); the original
            // base64-decoded bytes are still what goes to the card.
            val smdpSigned2 = Tlv.parse(unbase64(smDp.smdpSigned2!!)).first
            // A first flag byte other than zero means a confirmation code is required. A code
            // passed in by the caller is used before the provider is asked.
            if (smdpSigned2.child(0x01)?.value?.firstOrNull()?.toInt() != 0) {
                val code = confirmationCode ?: requestCode(confirmationCodeProvider)
                if (code == null) {
                    // The user cancelled. The session is cancelled with the end-user-rejection
                    // reason and then cleared, so the catch block below does not cancel it a
                    // second time with another reason.
                    cancelSession(session, REASON_END_USER_REJECTION)
                    session = null
                    throw Failure(FailedProfileInstallationData(PREPARE_DOWNLOAD, "Confirmation code not entered"))
                }
                // Setting hashCc here is what decides, in the PrepareDownload request below,
                // whether an 04 element is added.
                smDp.hashCc = base64(hashConfirmationCode(code, hex(transactionId)))
            }
            // The PrepareDownload request is BF21 containing smdpSigned2, smdpSignature2, the
            // hashed code in an 04 TLV (only when one was computed), then the SM-DP+ certificate.
            val prepareDownloadResponse = es10(
                PREPARE_DOWNLOAD,
                Tlv.build(
                    0xBF21, unbase64(smDp.smdpSigned2!!), unbase64(smDp.smdpSignature2!!),
                    smDp.hashCc?.let { Tlv.build(0x04, unbase64(it)) } ?: ByteArray(0),
                    unbase64(smDp.smdpCertificate!!),
                ),
            )
            val bound = call(smdpAddress, GET_BOUND_PROFILE_PACKAGE, JsonObject().apply {
                addProperty("transactionId", transactionId)
                addProperty("prepareDownloadResponse", base64(prepareDownloadResponse))
            })
            // This status from getBoundProfilePackage is what a successful download returns.
            val executionStatus = bound.getAsJsonObject("header").getAsJsonObject("functionExecutionStatus")

            progress("Installing", 0.5)
            val result = loadBoundProfilePackage(unbase64(bound.get("boundProfilePackage").asString))
            // From this point the card holds the installation result, so a later Failure no longer
            // cancels the session.
            session = null

            progress("Sending notification", 0.9)
            // The notification is sent before the result is examined, so it goes out whether
            // installation succeeded or failed. A failed send only returns false and does not stop
            // this method.
            sendNotification(result)
            val resultData = Tlv.parse(result).first.child(0xBF27)!!
            // The result is BF37 holding BF27 data, whose A2 finalResult has one alternative: A0
            // means success, and anything else is an error whose 80 and 81 children give the
            // command id and the reason.
            val finalResult = resultData.child(0xA2)!!.children.first()
            if (finalResult.tag != 0xA0) {
                val error = finalResult.children
                throw Failure(FailedProfileInstallationData(LOAD_BOUND_PROFILE_PACKAGE,
                    "Installation failed: command ${error.firstOrNull { it.tag == 0x80 }?.value?.let { number(it) }}, " +
                        "reason ${error.firstOrNull { it.tag == 0x81 }?.value?.let { number(it) }}"))
            }
            // Drops the single A0 tag byte, so SuccessResult decodes from the length onward with
            // its tag treated as already read.
            SuccessResult().decode(ByteArrayInputStream(finalResult.encoded.copyOfRange(1, finalResult.encoded.size)), false)
            progress("Done", 1.0)
            CommunicationStatusData(GET_BOUND_PROFILE_PACKAGE, executionStatus)
        } catch (failure: Failure) {
            // A server that reported a failure has closed the session itself.
            if (failure.status !is CommunicationStatusData) session?.let { cancelSession(it, REASON_LOAD_BPP_EXECUTION_ERROR) }
            throw failure
        }
    }

    /**
     * Asks the SM-DS for the events waiting for this eUICC; throws [Failure] like [download].
     */
    fun discover(smdsAddress: String): List<DiscoveryProfileEventEntry> {
        // Discovery uses the same authentication steps but talks ES11 and stops after
        // authenticateClient; no session is kept and nothing is cancelled on failure.
        progress("Authenticating", 0.2)
        val (transactionId, authenticateServerResponse) = authenticateServer(smdsAddress, null, es11 = true)
        val events = call(smdsAddress, AUTHENTICATE_CLIENT, JsonObject().apply {
            addProperty("transactionId", transactionId)
            addProperty("authenticateServerResponse", base64(authenticateServerResponse))
        }, es11 = true)
        progress("Done", 1.0)
        // A reply without eventEntries, such as the empty object a 204 reply produces, gives an
        // empty list.
        return events.getAsJsonArray("eventEntries")?.map {
            val entry = it.asJsonObject
            DiscoveryProfileEventEntry(entry.get("eventId").asString, entry.get("rspServerAddress").asString)
        }.orEmpty()
    }

    /**
     * Sends one pending notification (its whole TLV, as the card gives it) to the address in its
     * metadata and removes it from the card once the server took it.
     */
    fun sendNotification(pendingNotification: ByteArray): Boolean {
        val notification = Tlv.parse(pendingNotification).first
        // For a BF37 installation result, the BF2F metadata sits inside BF27; for any other
        // notification it is a direct child. Without the metadata or its 0C address, nothing is
        // sent and false is returned.
        val metadata = (if (notification.tag == 0xBF37) notification.child(0xBF27) else notification)
            ?.child(0xBF2F) ?: return false
        val address = metadata.child(0x0C)?.value?.toString(Charsets.UTF_8) ?: return false
        return try {
            server.es9Plus(address, HANDLE_NOTIFICATION, JsonObject().apply {
                addProperty("pendingNotification", base64(pendingNotification))
            })
            // The notification is removed from the card only after the server accepted it, using
            // the sequence number under tag 80 of the metadata. A failed send therefore leaves the
            // notification pending for a later attempt.
            es10(REMOVE_NOTIFICATION, Tlv.build(0xBF30, Tlv.build(0x80, metadata.child(0x80)!!.value)))
            true
        } catch (e: IOException) {
            // Server errors and card errors both become false; the caller decides whether to
            // retry.
            false
        } catch (e: Failure) {
            false
        }
    }

    /**
     * GetEUICCInfo1, GetEUICCChallenge, initiateAuthentication, AuthenticateServer: gives the
     * transaction id and the card's AuthenticateServerResponse.
     */
    private fun authenticateServer(address: String, matchingId: String?, es11: Boolean): Pair<String, ByteArray> {
        // The order is fixed: euiccInfo1 and a fresh card challenge go to initiateAuthentication,
        // and the server's signed reply then goes back to the card in AuthenticateServer.
        val euiccInfo1 = es10("getEuiccInfo1", Tlv.build(0xBF20))
        val challenge = Tlv.parse(es10("getEuiccChallenge", Tlv.build(0xBF2E))).first.child(0x80)!!.value
        val initiated = call(address, INITIATE_AUTHENTICATION, JsonObject().apply {
            addProperty("euiccChallenge", base64(challenge))
            addProperty("euiccInfo1", base64(euiccInfo1))
            // The server receives its own address without the scheme and trailing slashes, under
            // the key smdsAddress for ES11 and smdpAddress otherwise.
            addProperty(if (es11) "smdsAddress" else "smdpAddress", address.substringAfter("://").trimEnd('/'))
        }, es11)
        // DeviceInfo holds the TAC constant under 80 and an empty A1 device-capabilities element.
        val deviceInfo = Tlv.build(0xA1, Tlv.build(0x80, TAC), Tlv.build(0xA1))
        // CtxParams1 carries the matching id under 80 only when one was given; the empty array
        // used otherwise adds nothing to the built TLV.
        val ctxParams1 = Tlv.build(
            0xA0,
            matchingId?.let { Tlv.build(0x80, it.toByteArray(Charsets.UTF_8)) } ?: ByteArray(0),
            deviceInfo,
        )
        // The AuthenticateServer request is BF38 containing the server's four values in the order
        // received, then ctxParams1.
        val response = es10(
            AUTHENTICATE_SERVER,
            Tlv.build(
                0xBF38,
                unbase64(initiated.get("serverSigned1").asString),
                unbase64(initiated.get("serverSignature1").asString),
                unbase64(initiated.get("euiccCiPKIdToBeUsed").asString),
                unbase64(initiated.get("serverCertificate").asString),
                ctxParams1,
            ),
        )
        // The transaction id returned is the one the server assigned in initiateAuthentication.
        return initiated.get("transactionId").asString to response
    }

    /**
     * Splits the bound profile package into the segments ES10b LoadBoundProfilePackage takes and
     * gives the ProfileInstallationResult the card answers with (after the last segment, or
     * earlier when a segment fails).
     */
    private fun loadBoundProfilePackage(bpp: ByteArray): ByteArray {
        val boundProfilePackage = Tlv.parse(bpp).first
        val segments = ArrayList<ByteArray>()
        val initialiseSecureChannel = boundProfilePackage.child(0xBF23)!!.encoded
        // The first segment is the BF36 tag with the length of the whole package's value, followed
        // by InitialiseSecureChannel (BF23), so the card learns the total size before the rest
        // arrives.
        segments.add(Tlv.header(0xBF36, boundProfilePackage.value.size) + initialiseSecureChannel)
        // The first child, which the SGP.22 layout places as BF23, is skipped because it has
        // already been sent.
        for (part in boundProfilePackage.children.drop(1)) {
            // A0 and A2 are sent as whole TLVs; every other part is split into a header-only
            // segment followed by one segment per child.
            if (part.tag == 0xA0 || part.tag == 0xA2) {
                segments.add(part.encoded)
            } else {
                segments.add(Tlv.header(part.tag, part.value.size))
                part.children.forEach { segments.add(it.encoded) }
            }
        }
        segments.forEachIndexed { index, segment ->
            val response = es10(LOAD_BOUND_PROFILE_PACKAGE, segment)
            // The card answers with an empty response while it still expects data. The first
            // non-empty answer is the ProfileInstallationResult and ends the loop early, whatever
            // segments remain.
            if (response.isNotEmpty()) return response
            // Progress moves from 0.5 to 0.9 across the segments; for example, after the second of
            // four segments it is 0.5 + 0.4 * 2 / 4 = 0.7.
            progress("Installing", 0.5 + 0.4 * (index + 1) / segments.size)
        }
        // All segments were accepted but the card never answered with a result.
        throw Failure(FailedProfileInstallationData(LOAD_BOUND_PROFILE_PACKAGE, "No installation result from the eUICC"))
    }

    /**
     * Cancels on the card first (BF41 with the transaction id bytes under 80 and the reason under
     * 81), then forwards the card's signed response to the SM-DP+. IOException and Failure are
     * swallowed so a cancellation does not replace the Failure that triggered it.
     */
    private fun cancelSession(session: Session, reason: Int) {
        try {
            val response = es10(
                CANCEL_SESSION,
                Tlv.build(0xBF41, Tlv.build(0x80, hex(session.transactionId)), Tlv.build(0x81, byteArrayOf(reason.toByte()))),
            )
            server.es9Plus(session.address, CANCEL_SESSION, JsonObject().apply {
                addProperty("transactionId", session.transactionId)
                addProperty("cancelSessionResponse", base64(response))
            })
        } catch (e: IOException) {
        } catch (e: Failure) {
        }
    }

    private fun requestCode(provider: ConfirmationCodeProvider): String? {
        // Blocks the calling thread until the provider calls either onSuccess or onCancel.
        // onCancel leaves code null, which download turns into a cancelled session.
        val answered = CountDownLatch(1)
        var code: String? = null
        provider.requestCode(object : ConfirmationCodeProvider.RequestConfirmationCodeCallback {
            override fun onSuccess(confirmationCode: String) {
                code = confirmationCode
                answered.countDown()
            }

            override fun onCancel() {
                answered.countDown()
            }
        })
        answered.await()
        return code
    }

    /**
     * Any card exception, whatever its type, becomes a Failure with FailedProfileInstallationData
     * naming the ES10 function.
     */
    private fun es10(function: String, command: ByteArray): ByteArray = try {
        card(command)
    } catch (e: Exception) {
        throw Failure(FailedProfileInstallationData(function, e.message ?: e.toString()))
    }

    /**
     * Maps server errors for download's catch block. A FunctionFailedException becomes
     * CommunicationStatusData carrying the server's status, which tells download the server closed
     * the session itself; any other exception becomes FailedCommunicationData.
     */
    private fun call(address: String, function: String, body: JsonObject, es11: Boolean = false): JsonObject = try {
        if (es11) server.es11(address, function, body) else server.es9Plus(address, function, body)
    } catch (e: RspServerClient.FunctionFailedException) {
        throw Failure(CommunicationStatusData(function, e.executionStatus))
    } catch (e: Exception) {
        throw Failure(FailedCommunicationData(function, e.message ?: e.toString()))
    }

    companion object {
        const val INITIATE_AUTHENTICATION = "initiateAuthentication"
        const val AUTHENTICATE_CLIENT = "authenticateClient"
        const val GET_BOUND_PROFILE_PACKAGE = "getBoundProfilePackage"
        const val HANDLE_NOTIFICATION = "handleNotification"
        const val CANCEL_SESSION = "cancelSession"
        const val AUTHENTICATE_SERVER = "authenticateServer"
        const val PREPARE_DOWNLOAD = "prepareDownload"
        const val LOAD_BOUND_PROFILE_PACKAGE = "loadBoundProfilePackage"
        const val REMOVE_NOTIFICATION = "removeNotificationFromList"
        /**
         * Cancellation reasons sent under tag 81 of BF41.
         */
        private const val REASON_END_USER_REJECTION = 0
        private const val REASON_LOAD_BPP_EXECUTION_ERROR = 5
        private val TAC = byteArrayOf(0x35, 0x29, 0x06, 0x11)

        /** SGP.22: SHA-256(SHA-256(code) | transactionId). */
        fun hashConfirmationCode(code: String, transactionId: ByteArray): ByteArray {
            // The code is hashed on its own first; that digest, with the transaction id bytes
            // appended, is then hashed again, giving 32 bytes.
            val codeHash = MessageDigest.getInstance("SHA-256").digest(code.toByteArray(Charsets.UTF_8))
            return MessageDigest.getInstance("SHA-256").digest(codeHash + transactionId)
        }

        /**
         * NO_WRAP keeps the output on a single line for use as a JSON string.
         */
        private fun base64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
        private fun unbase64(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
        /**
         * Two hex digits per byte; for example, "0A1B" gives the bytes 0A 1B.
         */
        private fun hex(text: String): ByteArray = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        /**
         * Reads the bytes as an unsigned big-endian value; for example, bytes 01 02 give 258.
         */
        private fun number(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
    }
}
