/*
 * Answers ES10b commands for a VirtualEuicc in the order an LPA sends them: the challenge clears
 * any transaction, AuthenticateServer checks it and stores the transaction ID, PrepareDownload
 * needs that ID and keeps the server key and a fresh one-time key, and the BF36 head needs both
 * before segments are taken. Session state lives in the nullable fields, which endSession clears
 * (transaction, one-time key, load). Any BF-tagged command that arrives while a package is loading
 * ends that load first.
 */
package esim.me.stubs.euicc

// Stand-in for the eUICC's remote provisioning part (GSMA SGP.22 ES10b): GetEUICCInfo1, the
// challenge, AuthenticateServer and PrepareDownload answers signed with a key of its own (its
// "certificate" is that key's X.509 SubjectPublicKeyInfo, no GSMA chain), loading a bound profile
// package segment by segment, adding the profile to the VirtualEuicc and queuing its installation
// notification there, CancelSession.

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download.Tlv
import esim.me.stubs.smdp.RspServerStandIn.Companion.newKey
import esim.me.stubs.smdp.RspServerStandIn.Companion.random
import esim.me.stubs.smdp.RspServerStandIn.Companion.sign
import esim.me.stubs.smdp.RspServerStandIn.Companion.verify

class EuiccRspStandIn(private val card: VirtualEuicc) {
    private val key = newKey()

    private var challenge: ByteArray? = null
    private var transactionId: ByteArray? = null
    private var serverAddress: ByteArray? = null
    private var euiccSignature1: ByteArray? = null
    private var smdpKey: ByteArray? = null
    private var otpk: ByteArray? = null
    private var load: Load? = null

    /** Where loading the bound profile package stands: the part open and the bytes it still has. */
    private class Load {
        var part = 0
        var left = 0
        var metadata: Tlv? = null
    }

    /** The answer to one ES10 command, or null when it is not one of these. */
    fun handle(command: ByteArray): ByteArray? {
        // Any other ES10 command ends a package being loaded.
        if (load != null && command[0] == 0xBF.toByte()) endSession()
        if (load != null || command.size > 1 && command[0] == 0xBF.toByte() && command[1] == 0x36.toByte()) {
            return loadSegment(command)
        }
        val request = Tlv.parse(command).first
        return when (request.tag) {
            0xBF20 -> Tlv.build(0xBF20, *Tlv.parse(card.euiccInfo2()).first.children.filter { it.tag in listOf(0x82, 0xA9, 0xAA) }.map { it.encoded }.toTypedArray())
            0xBF2E -> {
                transactionId = null
                challenge = random(16)
                Tlv.build(0xBF2E, Tlv.build(0x80, challenge!!))
            }
            0xBF38 -> authenticateServer(request)
            0xBF21 -> prepareDownload(request)
            0xBF41 -> {
                val tid = request.child(0x80)!!.value
                if (transactionId?.contentEquals(tid) != true) return Tlv.build(0xBF41, Tlv.build(0x81, byteArrayOf(5)))
                endSession()
                val signed = Tlv.build(0x30, Tlv.build(0x80, tid), Tlv.build(0x06, SMDP_OID), request.child(0x81)!!.encoded)
                Tlv.build(0xBF41, Tlv.build(0xA0, signed, Tlv.build(0x5F37, sign(key.private, signed))))
            }
            else -> null
        }
    }

    private fun authenticateServer(request: Tlv): ByteArray {
        val (serverSigned1, signature, ciPKId, certificate, ctxParams1) = request.children
        val tid = serverSigned1.child(0x80)!!.value
        val error = when {
            challenge?.contentEquals(serverSigned1.child(0x81)!!.value) != true -> 6
            !ciPKId.value.contentEquals(VirtualEuicc.hex(VirtualEuicc.CI_KEY_ID)) -> 7
            !verify(certificate.encoded, signature.value, serverSigned1.encoded) -> 2
            else -> 0
        }
        if (error != 0) return Tlv.build(0xBF38, Tlv.build(0xA1, Tlv.build(0x80, tid), Tlv.build(0x02, byteArrayOf(error.toByte()))))
        challenge = null
        transactionId = tid
        serverAddress = serverSigned1.child(0x83)!!.value
        val euiccSigned1 = Tlv.build(
            0x30, Tlv.build(0x80, tid), serverSigned1.child(0x83)!!.encoded, serverSigned1.child(0x84)!!.encoded,
            card.euiccInfo2(), ctxParams1.encoded,
        )
        euiccSignature1 = Tlv.build(0x5F37, sign(key.private, euiccSigned1))
        return Tlv.build(0xBF38, Tlv.build(0x30, euiccSigned1, euiccSignature1!!, key.public.encoded, Tlv.build(0x30)))
    }

    private fun prepareDownload(request: Tlv): ByteArray {
        val smdpSigned2 = request.children[0]
        val signature = request.child(0x5F37)!!
        val hashCc = request.child(0x04)
        val certificate = request.children.last()
        val tid = smdpSigned2.child(0x80)!!.value
        val error = when {
            transactionId == null -> 4
            !transactionId!!.contentEquals(tid) -> 5
            !verify(certificate.encoded, signature.value, smdpSigned2.encoded, euiccSignature1!!) -> 2
            smdpSigned2.child(0x01)!!.value[0] != 0.toByte() && hashCc == null -> 6
            else -> 0
        }
        if (error != 0) return Tlv.build(0xBF21, Tlv.build(0xA1, Tlv.build(0x80, tid), Tlv.build(0x02, byteArrayOf(error.toByte()))))
        smdpKey = certificate.encoded
        // Only the one-time public key is kept and its private key is dropped, so no session keys
        // are agreed here as a real eUICC does after PrepareDownload.
        otpk = newKey().public.encoded
        val euiccSigned2 = Tlv.build(0x30, Tlv.build(0x80, tid), Tlv.build(0x5F49, otpk!!), hashCc?.encoded ?: ByteArray(0))
        return Tlv.build(0xBF21, Tlv.build(0xA0, euiccSigned2, Tlv.build(0x5F37, sign(key.private, euiccSigned2, signature.encoded))))
    }

    /**
     * One LoadBoundProfilePackage segment: the BF36 head with InitialiseSecureChannel, a part's
     * head (A1, A3) or whole part (A0, A2), or one of a part's TLVs (88, 86). Empty answer
     * until the package is complete or fails; then the ProfileInstallationResult.
     */
    private fun loadSegment(segment: ByteArray): ByteArray {
        val current = load
        if (current == null) {
            val channel = Tlv.parse(segment, 2 + lengthSize(segment, 2)).first
            val signature = channel.child(0x5F37)!!
            val signed = channel.value.copyOfRange(0, channel.value.size - signature.encoded.size)
            if (transactionId == null || otpk == null || !channel.child(0x80)!!.value.contentEquals(transactionId!!) ||
                !verify(smdpKey!!, signature.value, signed, otpk!!)
            ) return fail(0, 2)
            load = Load()
            return ByteArray(0)
        }
        val tlvTag = segment[0].toInt() and 0xFF
        if (current.left == 0) {
            if (tlvTag == 0xA0 || tlvTag == 0xA2) return ByteArray(0)
            if (tlvTag !in listOf(0xA1, 0xA3)) return fail(current.part, 1)
            current.part = tlvTag
            current.left = if (segment[1].toInt() and 0x80 != 0) number(segment.copyOfRange(2, segment.size)) else segment[1].toInt()
            return ByteArray(0)
        }
        // Unlike a real eUICC, no segment's MAC is checked and the 86 segments are not decrypted:
        // only their sizes are taken off the part's length, and the metadata is read in plain from
        // the A1 part.
        current.left -= segment.size
        if (current.part == 0xA1) current.metadata = Tlv.parse(Tlv.parse(segment).first.value).first
        if (current.part == 0xA3 && current.left == 0) return install(current)
        return ByteArray(0)
    }

    /** Adds the profile the StoreMetadataRequest (BF25) describes, disabled, under a free ISD-P AID. */
    private fun install(loaded: Load): ByteArray {
        val metadata = loaded.metadata ?: return fail(0xA1, 1)
        val iccid = metadata.child(0x5A)!!.value
        if (card.profiles.any { it.iccidBytes.contentEquals(iccid) }) return fail(0xA1, 9)
        val aid = generateSequence(0x1000) { it + 0x100 }.map { "A0000005591010FFFFFFFF89%06X".format(it) }
            .first { aid -> card.profiles.none { it.isdpAid.equals(aid, true) } }
        card.profiles += VirtualEuicc.Profile(
            VirtualEuicc.toHex(iccid).chunked(2).joinToString("") { it.reversed() }.trimEnd('F'), aid, false,
            text(metadata.child(0x92)), text(metadata.child(0x91)), null,
            metadata.child(0x95)?.value?.let { number(it) } ?: 2, String(serverAddress!!),
        )
        return result(iccid, Tlv.build(0xA0, Tlv.build(0x4F, VirtualEuicc.hex(aid)), Tlv.build(0x04, byteArrayOf(0x90.toByte(), 0))))
    }

    private fun fail(command: Int, reason: Int): ByteArray {
        val commandId = when (command) { 0xA0 -> 1; 0xA1 -> 2; 0xA3 -> 5; else -> command }
        return result(null, Tlv.build(0xA1, Tlv.build(0x80, byteArrayOf(commandId.toByte())), Tlv.build(0x81, byteArrayOf(reason.toByte()))))
    }

    /** ProfileInstallationResult (BF37), queued as the installation notification. */
    private fun result(iccid: ByteArray?, finalResult: ByteArray): ByteArray {
        val sequenceNumber = card.takeSeqNumber()
        val metadata = Tlv.build(
            0xBF2F, Tlv.build(0x80, byteArrayOf(sequenceNumber.toByte())), Tlv.build(0x81, byteArrayOf(0x07, 0x80.toByte())),
            Tlv.build(0x0C, serverAddress ?: ByteArray(0)), iccid?.let { Tlv.build(0x5A, it) } ?: ByteArray(0),
        )
        val data = Tlv.build(0xBF27, Tlv.build(0x80, transactionId ?: ByteArray(0)), metadata, Tlv.build(0x06, SMDP_OID), Tlv.build(0xA2, finalResult))
        val notification = Tlv.build(0xBF37, data, Tlv.build(0x5F37, sign(key.private, data)))
        card.notifications.add(VirtualEuicc.Notification(sequenceNumber, 0, String(serverAddress ?: ByteArray(0)), iccid ?: ByteArray(0), notification))
        endSession()
        return notification
    }

    private fun endSession() {
        transactionId = null
        otpk = null
        load = null
    }

    private fun lengthSize(bytes: ByteArray, at: Int) = if (bytes[at].toInt() and 0x80 != 0) 1 + (bytes[at].toInt() and 0x7F) else 1
    private fun text(tlv: Tlv?) = tlv?.value?.toString(Charsets.UTF_8).orEmpty()
    private fun number(bytes: ByteArray) = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

    private companion object {
        /** OID 2.999.1 (example arc) as the SM-DP+ OID. */
        val SMDP_OID = byteArrayOf(0x88.toByte(), 0x37, 0x01)
    }
}
