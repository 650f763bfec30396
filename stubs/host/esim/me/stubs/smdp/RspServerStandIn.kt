/*
 * Serves JSON requests on the JDK HTTP server: only a POST whose Host matches address and whose
 * X-Admin-Protocol starts with gsma/rsp/v2 reaches the subclass's function, named by the path
 * after the prefix and run under a lock on this object. A returned object gains a success header,
 * a thrown Failed becomes a failure header with its codes, and null gives an empty 204.
 * initiateAuthentication opens a session under its hex transaction id, which authenticateClient
 * and session look up; authenticateClient drops the session when it fails.
 */
package esim.me.stubs.smdp

// Stand-in for the server side shared by the SM-DP+ and SM-DS stand-ins (GSMA SGP.22 ES9+/ES11 over
// HTTPS with JSON): the mutual authentication with the eUICC, signed with an EC key of the server's
// own; its "certificate" is the public key's X.509 SubjectPublicKeyInfo (no GSMA certificate chain).

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download.Tlv
import esim.me.stubs.euicc.VirtualEuicc
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

abstract class RspServerStandIn(val address: String, private val pathPrefix: String) : HttpHandler {

    protected class Failed(val subjectCode: String, val reasonCode: String, message: String) : Exception(message)

    protected class Session(val transactionId: ByteArray, val serverSigned1: ByteArray) {
        var euiccKey: ByteArray? = null
        var euiccSignature1: ByteArray? = null
        var matchingId: String? = null
        var smdpSignature2: ByteArray? = null
        var profileKey: String? = null
    }

    protected val key: KeyPair = newKey()
    protected val sessions = HashMap<String, Session>()

    /** Answers one function; null when the answer has no body (HTTP 204). */
    protected abstract fun function(name: String, request: JsonObject): JsonObject?

    override fun handle(exchange: HttpExchange) {
        exchange.use {
            val name = exchange.requestURI.path.removePrefix(pathPrefix)
            if (exchange.requestHeaders.getFirst("Host")?.substringBefore(':') != address) {
                exchange.sendResponseHeaders(404, -1)
                return
            }
            if (exchange.requestMethod != "POST" || exchange.requestHeaders.getFirst("X-Admin-Protocol")?.startsWith("gsma/rsp/v2") != true) {
                exchange.sendResponseHeaders(400, -1)
                return
            }
            val request = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
            val answer = try {
                synchronized(this) { function(name, request) }?.also { it.add("header", header("Executed-Success", null)) }
            } catch (failed: Failed) {
                JsonObject().apply { add("header", header("Failed", failed)) }
            }
            exchange.responseHeaders.add("X-Admin-Protocol", "gsma/rsp/v2.2.0")
            if (answer == null) {
                exchange.sendResponseHeaders(204, -1)
            } else {
                val bytes = answer.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        }
    }

    private fun header(status: String, failed: Failed?) = JsonObject().apply {
        add("functionExecutionStatus", JsonObject().apply {
            addProperty("status", status)
            if (failed != null) add("statusCodeData", JsonObject().apply {
                addProperty("subjectCode", failed.subjectCode)
                addProperty("reasonCode", failed.reasonCode)
                addProperty("message", failed.message)
            })
        })
    }

    /** initiateAuthentication: a new transaction, serverSigned1 signed. */
    protected fun initiateAuthentication(request: JsonObject, addressField: String): JsonObject {
        if (request.get(addressField)?.asString != address) throw Failed("8.8.1", "3.8", "Invalid server address")
        val euiccInfo1 = Tlv.parse(decode(request, "euiccInfo1")).first
        if (euiccInfo1.child(0xA9)?.children?.none { it.value.contentEquals(CI_PKID) } != false) {
            throw Failed("8.8.2", "3.1", "None of the CI public key ids is supported")
        }
        val transactionId = random(16)
        val serverSigned1 = Tlv.build(
            0x30,
            Tlv.build(0x80, transactionId),
            Tlv.build(0x81, decode(request, "euiccChallenge")),
            Tlv.build(0x83, address.toByteArray()),
            Tlv.build(0x84, random(16)),
        )
        sessions[hex(transactionId)] = Session(transactionId, serverSigned1)
        return JsonObject().apply {
            addProperty("transactionId", hex(transactionId))
            addProperty("serverSigned1", encode(serverSigned1))
            addProperty("serverSignature1", encode(Tlv.build(0x5F37, sign(key.private, serverSigned1))))
            addProperty("euiccCiPKIdToBeUsed", encode(Tlv.build(0x04, CI_PKID)))
            addProperty("serverCertificate", encode(key.public.encoded))
        }
    }

    /** authenticateClient: checks the card's signed answer to this transaction. */
    protected fun authenticateClient(request: JsonObject): Session {
        val session = session(request)
        val response = Tlv.parse(decode(request, "authenticateServerResponse")).first.children.first()
        if (response.tag != 0x30) {
            sessions.remove(hex(session.transactionId))
            throw Failed("8.1", "6.1", "eUICC refused the server: ${response.child(0x02)?.value?.firstOrNull()}")
        }
        val euiccSigned1 = response.children[0]
        val signature = response.child(0x5F37)!!
        val euiccKey = response.children[2].encoded
        val signed1 = Tlv.parse(session.serverSigned1).first
        if (!euiccSigned1.child(0x80)!!.value.contentEquals(session.transactionId) ||
            !euiccSigned1.child(0x84)!!.value.contentEquals(signed1.child(0x84)!!.value) ||
            !verify(euiccKey, signature.value, euiccSigned1.encoded)
        ) {
            sessions.remove(hex(session.transactionId))
            throw Failed("8.1", "6.1", "eUICC signature invalid")
        }
        session.euiccKey = euiccKey
        session.euiccSignature1 = signature.encoded
        session.matchingId = euiccSigned1.child(0xA0)?.child(0x80)?.value?.toString(Charsets.UTF_8)
        return session
    }

    protected fun session(request: JsonObject): Session =
        sessions[request.get("transactionId")?.asString]
            ?: throw Failed("8.10.1", "3.9", "Unknown transaction")

    companion object {
        /** Key id of the "CI" the stand-in eUICC lists, which the servers accept. */
        val CI_PKID: ByteArray = VirtualEuicc.hex(VirtualEuicc.CI_KEY_ID)

        fun newKey(): KeyPair = KeyPairGenerator.getInstance("EC").apply {
            initialize(ECGenParameterSpec("secp256r1"))
        }.generateKeyPair()

        fun sign(key: PrivateKey, vararg data: ByteArray): ByteArray = Signature.getInstance("SHA256withECDSA").run {
            initSign(key)
            data.forEach { update(it) }
            sign()
        }

        fun verify(publicKeyInfo: ByteArray, signature: ByteArray, vararg data: ByteArray): Boolean = try {
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(publicKeyInfo)))
                data.forEach { update(it) }
                verify(signature)
            }
        } catch (e: Exception) {
            false
        }

        fun random(size: Int) = ByteArray(size).also { SecureRandom().nextBytes(it) }
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }
        fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
        fun decode(request: JsonObject, field: String): ByteArray =
            Base64.getDecoder().decode(request.get(field)?.asString ?: throw Failed("1.2", "2.2", "$field missing"))
    }
}
