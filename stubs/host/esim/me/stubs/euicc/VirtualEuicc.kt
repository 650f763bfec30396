// Stand-in for the eUICC (the eSIM chip), a device that tests cannot have: a virtual card holding an
// EID, its EUICCInfo2, profiles and pending notifications in memory, answering the ES10 commands of
// SGP.22 that the app sends (SELECT of the ISD-R, STORE DATA chains, GET RESPONSE after 61xx).
// The app reaches it through ShadowEuiccTelephonyManager and EuiccApplet, beside this file.
package esim.me.stubs.euicc

import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.security.Signature

class VirtualEuicc(val eid: String) {

    class Profile(
        val iccid: String,
        val isdpAid: String,
        var enabled: Boolean,
        val name: String,
        val serviceProviderName: String,
        var nickname: String?,
        /** test(0), provisioning(1), operational(2) */
        val profileClass: Int,
        val smdpAddress: String,
        /** Content of the proprietary element BF76, if the profile has one. */
        val proprietaryBF76: ByteArray? = null,
    ) {
        /** The Iccid bytes: BCD digits with swapped nibbles, padded with F. */
        val iccidBytes: ByteArray = hex(iccid.padEnd(20, 'F').chunked(2).joinToString("") { it.reversed() })
        /** The ICCID as the app reads it from the card (hex of the Iccid bytes). */
        val iccidOnCard: String = toHex(iccidBytes)
    }

    /** signed: the whole notification as queued (an installation result), else it is built on retrieval. */
    class Notification(val seqNumber: Int, val event: Int, val address: String, val iccid: ByteArray, val signed: ByteArray? = null)

    /** One logical channel: what it selected, a STORE DATA chain being received, a response being fetched. */
    class ChannelState(var selected: String?) {
        val command = ByteArrayOutputStream()
        var pending: ByteArray = ByteArray(0)
    }

    val profiles = mutableListOf<Profile>()
    val notifications = mutableListOf<Notification>()
    /** The refreshFlag of the last EnableProfile, null before one came. */
    var lastEnableRefresh: Boolean? = null
        private set
    private var nextSeqNumber = 1
    private val signingKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    /** Profile download and discovery (EuiccRspStandIn). */
    private val rsp = EuiccRspStandIn(this)

    fun takeSeqNumber(): Int = nextSeqNumber++

    fun addNotification(event: Int, profile: Profile) {
        notifications.add(Notification(nextSeqNumber++, event, profile.smdpAddress, profile.iccidBytes))
    }

    /** Whether an applet with this AID can be selected: the ISD-R or the ECASD. */
    fun hasApplet(aid: String): Boolean = aid.equals(ISD_R_AID, true) || aid.equals(ECASD_AID, true)

    /** One command APDU in, the response APDU (data and status word) out. */
    @Synchronized
    fun process(channel: ChannelState, apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val lc = if (apdu.size > 5) apdu[4].toInt() and 0xFF else 0
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + lc) else ByteArray(0)
        return when (ins) {
            0xA4 -> {
                val aid = toHex(data)
                if (p1 == 0x04 && hasApplet(aid)) {
                    channel.selected = aid
                    sw(0x9000)
                } else sw(0x6A82)
            }
            0xE2 -> {
                if (!ISD_R_AID.equals(channel.selected, true)) return sw(0x6985)
                channel.command.write(data)
                if (p1 and 0x80 == 0) return sw(0x9000)
                val request = channel.command.toByteArray()
                channel.command.reset()
                respond(channel, handle(request))
            }
            0xC0 -> {
                // GET RESPONSE is an interindustry command: a proprietary class (b8 set) is not supported.
                if (apdu[0].toInt() and 0x80 != 0) return sw(0x6E00)
                if (channel.pending.isEmpty()) return sw(0x6985)
                val le = if (apdu.size > 4 && apdu[4].toInt() != 0) apdu[4].toInt() and 0xFF else 256
                val chunk = channel.pending.copyOf(minOf(le, channel.pending.size))
                channel.pending = channel.pending.copyOfRange(chunk.size, channel.pending.size)
                if (channel.pending.isEmpty()) chunk + sw(0x9000) else chunk + sw(0x6100 or (minOf(256, channel.pending.size) and 0xFF))
            }
            else -> sw(0x6D00)
        }
    }

    /** Up to 255 bytes come at once; a longer response is announced with 61xx and fetched with GET RESPONSE. */
    private fun respond(channel: ChannelState, response: ByteArray): ByteArray {
        if (response.size <= 255) return response + sw(0x9000)
        channel.pending = response
        return sw(0x6100 or (minOf(256, response.size) and 0xFF))
    }

    private fun handle(request: ByteArray): ByteArray {
        rsp.handle(request)?.let { return it }
        val command = Tlv.parse(request).single()
        val fields = Tlv.parse(command.value)
        // A command outside this list throws IllegalArgumentException out of process instead of
        // giving an error status word, as a card would.
        return when (command.tag) {
            0xBF3E -> Tlv.build(0xBF3E, Tlv.build(0x5A, hex(eid)))
            0xBF22 -> euiccInfo2()
            0xBF2D -> profilesInfo(fields.firstOrNull { it.tag == 0x5C }?.value)
            0xBF31 -> {
                lastEnableRefresh = fields.first { it.tag == 0x01 }.value.single() != 0.toByte()
                Tlv.build(0xBF31, result(enable(profileOf(fields.first { it.tag == 0xA0 }.value))))
            }
            0xBF32 -> Tlv.build(0xBF32, result(disable(profileOf(fields.first { it.tag == 0xA0 }.value))))
            0xBF33 -> Tlv.build(0xBF33, result(delete(profileOf(command.value))))
            0xBF29 -> Tlv.build(0xBF29, result(setNickname(profileOf(command.value), fields.first { it.tag == 0x90 }.value)))
            // Every queued notification is listed, since a profileManagementOperation filter in
            // the request is ignored, whereas SGP.22 lists only notifications of the requested
            // events.
            0xBF28 -> Tlv.build(0xBF28, Tlv.build(0xA0, *notifications.map { metadata(it) }.toTypedArray()))
            // The request must carry searchCriteria with a seqNumber, and without it first throws
            // NoSuchElementException, whereas SGP.22 then returns all pending notifications;
            // search by profileManagementOperation is not served either.
            0xBF2B -> retrieveNotification(integer(Tlv.parse(fields.first { it.tag == 0xA0 }.value).first { it.tag == 0x80 }.value))
            0xBF30 -> Tlv.build(0xBF30, result(removeNotification(integer(fields.first { it.tag == 0x80 }.value))))
            0xBF34 -> Tlv.build(0xBF34, result(memoryReset(fields.first { it.tag == 0x82 }.value)))
            else -> throw IllegalArgumentException("ES10 command %X is not served".format(command.tag))
        }
    }

    private fun profileOf(identifier: ByteArray): Profile? {
        // Only an ICCID (tag 5A) finds a profile here, so a profile named by its ISD-P AID (tag
        // 4F) gives null and result 1, unlike SGP.22, where a ProfileIdentifier may be either the
        // ISD-P AID or the ICCID.
        val iccid = Tlv.parse(identifier).firstOrNull { it.tag == 0x5A }?.value ?: return null
        return profiles.firstOrNull { it.iccidBytes.contentEquals(iccid) }
    }

    private fun enable(profile: Profile?): Int {
        if (profile == null) return 1
        if (profile.enabled) return 2
        profiles.filter { it.enabled }.forEach {
            it.enabled = false
            addNotification(EVENT_DISABLE, it)
        }
        profile.enabled = true
        addNotification(EVENT_ENABLE, profile)
        return 0
    }

    private fun disable(profile: Profile?): Int {
        if (profile == null) return 1
        if (!profile.enabled) return 2
        profile.enabled = false
        addNotification(EVENT_DISABLE, profile)
        return 0
    }

    private fun delete(profile: Profile?): Int {
        if (profile == null) return 1
        if (profile.enabled) return 2
        profiles.remove(profile)
        addNotification(EVENT_DELETE, profile)
        return 0
    }

    private fun setNickname(profile: Profile?, nickname: ByteArray): Int {
        if (profile == null) return 1
        profile.nickname = String(nickname, Charsets.UTF_8)
        return 0
    }

    private fun removeNotification(seqNumber: Int): Int =
        if (notifications.removeIf { it.seqNumber == seqNumber }) 0 else 1

    /** resetOptions: unused-bits byte, then deleteOperationalProfiles(0), deleteFieldLoadedTestProfiles(1). */
    private fun memoryReset(resetOptions: ByteArray): Int {
        // Bit 0x80 is deleteOperationalProfiles and 0x40 deleteFieldLoadedTestProfiles;
        // resetDefaultSmdpAddress(2) is ignored, and bit 1 removes every test-class profile,
        // whereas SGP.22 limits that option to field-loaded test profiles.
        val bits = resetOptions[1].toInt() and 0xFF
        val doomed = profiles.filter {
            (bits and 0x80 != 0 && it.profileClass == 2) || (bits and 0x40 != 0 && it.profileClass == 0)
        }
        profiles.removeAll(doomed)
        return if (doomed.isEmpty()) 1 else 0
    }

    private fun retrieveNotification(seqNumber: Int): ByteArray {
        val notification = notifications.firstOrNull { it.seqNumber == seqNumber }
            ?: return Tlv.build(0xBF2B, Tlv.build(0x81, byteArrayOf(1)))
        notification.signed?.let { return Tlv.build(0xBF2B, Tlv.build(0xA0, it)) }
        val metadata = metadata(notification)
        // The signature uses a key pair made fresh for each instance with no certificate, and the
        // JCA encodes it as DER, whereas a real eUICC signs with its certified SK.EUICC.ECDSA and
        // SGP.22 carries the signature as plain r||s.
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(signingKey.private)
            update(metadata)
            sign()
        }
        val signed = Tlv.build(0x30, metadata, Tlv.build(0x5F37, signature))
        return Tlv.build(0xBF2B, Tlv.build(0xA0, signed))
    }

    private fun metadata(notification: Notification): ByteArray = Tlv.build(
        0xBF2F,
        Tlv.build(0x80, byteArrayOf(notification.seqNumber.toByte())),
        Tlv.build(0x81, byteArrayOf(4, (0x80 ushr notification.event).toByte())),
        Tlv.build(0x0C, notification.address.toByteArray()),
        Tlv.build(0x5A, notification.iccid)
    )

    private fun profilesInfo(tagList: ByteArray?): ByteArray {
        val wanted = tagList?.let { list -> Tlv.parseTags(list) }
        fun element(tag: Int, value: ByteArray?) =
            if (value == null || (wanted != null && tag !in wanted)) ByteArray(0) else Tlv.build(tag, value)
        val entries = profiles.map { p ->
            Tlv.build(
                0xE3,
                element(0x5A, p.iccidBytes),
                element(0x4F, hex(p.isdpAid)),
                element(0x9F70, byteArrayOf(if (p.enabled) 1 else 0)),
                element(0x90, p.nickname?.toByteArray()),
                element(0x91, p.serviceProviderName.toByteArray()),
                element(0x92, p.name.toByteArray()),
                element(0x95, byteArrayOf(p.profileClass.toByte())),
                element(0xBF76, p.proprietaryBF76)
            )
        }
        return Tlv.build(0xBF2D, Tlv.build(0xA0, *entries.toTypedArray()))
    }

    fun euiccInfo2(): ByteArray {
        val freeNvm = NVM_CAPACITY - profiles.size * PROFILE_SIZE
        val extCardResource = Tlv.build(0x81, byteArrayOf(profiles.size.toByte())) +
            Tlv.build(0x82, byteArrayOf((freeNvm shr 16).toByte(), (freeNvm shr 8).toByte(), freeNvm.toByte())) +
            Tlv.build(0x83, byteArrayOf(0x10, 0x00))
        return Tlv.build(
            0xBF22,
            Tlv.build(0x81, hex("020300")),
            Tlv.build(0x82, hex("020200")),
            Tlv.build(0x83, hex("010203")),
            Tlv.build(0x84, extCardResource),
            Tlv.build(0x85, hex("0610FC")),
            Tlv.build(0x86, hex("090200")),
            Tlv.build(0x87, hex("020300")),
            Tlv.build(0x88, hex("04F0")),
            Tlv.build(0xA9, Tlv.build(0x04, hex(CI_KEY_ID))),
            Tlv.build(0xAA, Tlv.build(0x04, hex(CI_KEY_ID))),
            Tlv.build(0x04, hex("000000")),
            Tlv.build(0x0C, SAS_ACCREDITATION.toByteArray()),
            Tlv.build(0xAC, Tlv.build(0x80, PLATFORM_LABEL.toByteArray()), Tlv.build(0x81, DISCOVERY_BASE_URL.toByteArray()))
        )
    }

    private fun result(code: Int) = Tlv.build(0x80, byteArrayOf(code.toByte()))

    companion object {
        const val ISD_R_AID = "A0000005591010FFFFFFFF8900000100"
        const val ECASD_AID = "A0000005591010FFFFFFFF8900000200"
        const val EVENT_ENABLE = 1
        const val EVENT_DISABLE = 2
        const val EVENT_DELETE = 3
        const val NVM_CAPACITY = 0x040000
        const val PROFILE_SIZE = 0x8000
        const val CI_KEY_ID = "F54172BDF98A95D65CBEB88A38A1C11D800A85C3"
        const val SAS_ACCREDITATION = "STAND-IN-SAS-01"
        const val PLATFORM_LABEL = "stand-in.platform"
        const val DISCOVERY_BASE_URL = "lpa.ds.example"

        fun sw(sw: Int) = byteArrayOf((sw shr 8).toByte(), sw.toByte())

        fun hex(text: String): ByteArray = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

        fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }

        private fun integer(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
    }
}

/** BER-TLV with tags of up to three bytes and lengths of up to two bytes, as ES10 uses them. */
internal class Tlv(val tag: Int, val value: ByteArray) {
    companion object {
        fun parse(bytes: ByteArray): List<Tlv> {
            val result = mutableListOf<Tlv>()
            var i = 0
            while (i < bytes.size) {
                var tag = bytes[i].toInt() and 0xFF
                if (tag and 0x1F == 0x1F) {
                    do {
                        i++
                        tag = (tag shl 8) or (bytes[i].toInt() and 0xFF)
                    } while (bytes[i].toInt() and 0x80 != 0)
                }
                i++
                var length = bytes[i++].toInt() and 0xFF
                if (length > 0x80) {
                    val count = length and 0x7F
                    length = 0
                    repeat(count) { length = (length shl 8) or (bytes[i++].toInt() and 0xFF) }
                }
                result.add(Tlv(tag, bytes.copyOfRange(i, i + length)))
                i += length
            }
            return result
        }

        /** The tags of a tag list (tags without lengths). */
        fun parseTags(bytes: ByteArray): Set<Int> {
            val tags = mutableSetOf<Int>()
            var i = 0
            while (i < bytes.size) {
                var tag = bytes[i].toInt() and 0xFF
                if (tag and 0x1F == 0x1F) {
                    do {
                        i++
                        tag = (tag shl 8) or (bytes[i].toInt() and 0xFF)
                    } while (bytes[i].toInt() and 0x80 != 0)
                }
                tags.add(tag)
                i++
            }
            return tags
        }

        fun build(tag: Int, vararg parts: ByteArray): ByteArray {
            val value = parts.fold(ByteArray(0)) { acc, part -> acc + part }
            val out = ByteArrayOutputStream()
            if (tag > 0xFFFF) out.write(tag shr 16)
            if (tag > 0xFF) out.write(tag shr 8)
            out.write(tag)
            when {
                value.size < 0x80 -> out.write(value.size)
                value.size < 0x100 -> { out.write(0x81); out.write(value.size) }
                else -> { out.write(0x82); out.write(value.size shr 8); out.write(value.size) }
            }
            out.write(value)
            return out.toByteArray()
        }
    }
}
