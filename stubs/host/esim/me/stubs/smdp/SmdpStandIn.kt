package esim.me.stubs.smdp

// Stand-in for an SM-DP+ (GSMA SGP.22 ES9+, /gsma/rsp2/es9plus/...): holds profiles waiting under
// matching ids (some behind a confirmation code), authenticates the eUICC, builds a bound profile
// package that carries the profile's metadata (not encrypted: there are no session keys), and keeps
// the notifications and session cancellations it receives.

import com.google.gson.JsonObject
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download.Tlv
import java.security.MessageDigest

class SmdpStandIn(address: String) : RspServerStandIn(address, "/gsma/rsp2/es9plus/") {

    class WaitingProfile(
        val iccid: String,
        val serviceProviderName: String,
        val profileName: String,
        val profileClass: Int = 2,
        val confirmationCode: String? = null,
    )

    /** Profiles waiting, by matching id (an activation code's token or an SM-DS event id). */
    val profiles = HashMap<String, WaitingProfile>()
    /** Notifications received (each a PendingNotification TLV). */
    val notifications = ArrayList<ByteArray>()
    /** Cancelled transactions with the card's reason. */
    val cancellations = ArrayList<Int>()

    override fun function(name: String, request: JsonObject): JsonObject? = when (name) {
        "initiateAuthentication" -> initiateAuthentication(request, "smdpAddress")
        "authenticateClient" -> {
            val session = authenticateClient(request)
            val profile = profiles[session.matchingId]
            if (profile == null) {
                sessions.remove(hex(session.transactionId))
                throw Failed("8.2.6", "3.8", "Matching ID refused")
            }
            session.profileKey = session.matchingId
            val smdpSigned2 = Tlv.build(
                0x30,
                Tlv.build(0x80, session.transactionId),
                Tlv.build(0x01, byteArrayOf(if (profile.confirmationCode != null) 0xFF.toByte() else 0)),
            )
            val smdpSignature2 = Tlv.build(0x5F37, sign(key.private, smdpSigned2, session.euiccSignature1!!))
            session.smdpSignature2 = smdpSignature2
            JsonObject().apply {
                addProperty("transactionId", hex(session.transactionId))
                addProperty("profileMetadata", encode(metadata(profile)))
                addProperty("smdpSigned2", encode(smdpSigned2))
                addProperty("smdpSignature2", encode(smdpSignature2))
                addProperty("smdpCertificate", encode(key.public.encoded))
            }
        }
        "getBoundProfilePackage" -> {
            val session = session(request)
            val profile = profiles[session.profileKey] ?: throw Failed("8.10.1", "3.9", "No profile in this session")
            val response = Tlv.parse(decode(request, "prepareDownloadResponse")).first.children.first()
            if (response.tag != 0xA0) {
                sessions.remove(hex(session.transactionId))
                throw Failed("8.1", "6.1", "eUICC refused the download")
            }
            val euiccSigned2 = response.children[0]
            if (!euiccSigned2.child(0x80)!!.value.contentEquals(session.transactionId) ||
                !verify(session.euiccKey!!, response.child(0x5F37)!!.value, euiccSigned2.encoded, session.smdpSignature2!!)
            ) throw Failed("8.1", "6.1", "eUICC signature invalid")
            if (profile.confirmationCode != null) {
                val codeHash = sha256(profile.confirmationCode.toByteArray())
                if (euiccSigned2.child(0x04)?.value?.contentEquals(sha256(codeHash + session.transactionId)) != true) {
                    throw Failed("8.2.7", "3.8", "Confirmation code refused")
                }
            }
            sessions.remove(hex(session.transactionId))
            profiles.remove(session.profileKey)
            JsonObject().apply {
                addProperty("transactionId", hex(session.transactionId))
                addProperty("boundProfilePackage", encode(boundProfilePackage(session, profile, euiccSigned2.child(0x5F49)!!.value)))
            }
        }
        "handleNotification" -> {
            notifications.add(decode(request, "pendingNotification"))
            null
        }
        "cancelSession" -> {
            val session = session(request)
            val signed = Tlv.parse(decode(request, "cancelSessionResponse")).first.child(0xA0)
                ?: throw Failed("8.1", "6.1", "eUICC did not cancel the session")
            val cancel = signed.children[0]
            if (!cancel.child(0x80)!!.value.contentEquals(session.transactionId) ||
                !verify(session.euiccKey!!, signed.child(0x5F37)!!.value, cancel.encoded)
            ) throw Failed("8.1", "6.1", "eUICC signature invalid")
            sessions.remove(hex(session.transactionId))
            cancellations.add(cancel.child(0x81)!!.value[0].toInt())
            JsonObject()
        }
        else -> throw Failed("1.1", "2.1", "Unknown function $name")
    }

    /** StoreMetadataRequest (BF25): ICCID, names, class; installation notifications to this server. */
    private fun metadata(profile: WaitingProfile): ByteArray = Tlv.build(
        0xBF25,
        Tlv.build(0x5A, iccidBytes(profile.iccid)),
        Tlv.build(0x91, profile.serviceProviderName.toByteArray()),
        Tlv.build(0x92, profile.profileName.toByteArray()),
        Tlv.build(0x95, byteArrayOf(profile.profileClass.toByte())),
        Tlv.build(0xB6, Tlv.build(0x30, Tlv.build(0x80, byteArrayOf(0x04, 0xF0.toByte())), Tlv.build(0x81, address.toByteArray()))),
    )

    /**
     * BF36: InitialiseSecureChannel (signed over its content and the card's one-time key), the
     * ISD-P configuration, the metadata, and the profile elements in segments of 400 bytes.
     */
    private fun boundProfilePackage(session: Session, profile: WaitingProfile, euiccOtpk: ByteArray): ByteArray {
        val channel = Tlv.build(0x82, byteArrayOf(1)) + Tlv.build(0x80, session.transactionId) +
            Tlv.build(0xA6, Tlv.build(0x80, byteArrayOf(0x88.toByte())), Tlv.build(0x81, byteArrayOf(0x10)), Tlv.build(0x84, address.toByteArray())) +
            Tlv.build(0x5F49, newKey().public.encoded)
        val initialiseSecureChannel = Tlv.build(0xBF23, channel, Tlv.build(0x5F37, sign(key.private, channel, euiccOtpk)))
        // The profile elements are opaque to the stand-in card; 1000 bytes make the package span several
        // segments, each longer than one STORE DATA block.
        val elements = ByteArray(1000) { (profile.iccid.hashCode() + it).toByte() }
        val segments = elements.toList().chunked(400).map { Tlv.build(0x86, it.toByteArray()) }.toTypedArray()
        return Tlv.build(
            0xBF36,
            initialiseSecureChannel,
            Tlv.build(0xA0, Tlv.build(0x87, Tlv.build(0xBF24))),
            Tlv.build(0xA1, Tlv.build(0x88, metadata(profile))),
            Tlv.build(0xA3, *segments),
        )
    }

    companion object {
        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

        /** ICCID digits as the card holds them: BCD, nibbles swapped, padded with F. */
        fun iccidBytes(iccid: String): ByteArray = iccid.padEnd(20, 'F').chunked(2).map { "${it[1]}${it[0]}".toInt(16).toByte() }.toByteArray()
    }
}
