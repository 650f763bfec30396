// Stand-in for the app's backend, which cannot be had here: its GraphQL API, its file server, the telco
// marketplace API, the shop's newsletter route and the rating service. One HTTPS server on 127.0.0.1:443
// tells them apart by the Host header (stubs/host/hosts points their names here, build/stand-in-cert.sh
// makes its certificate). State lives in memory; the sign-in code it "mails" is printed to its log.
package esim.me.standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object BackendStandIn {
    private val GRAPHQL_HOSTS = setOf("graphql.backend.example", "graphql.staging.backend.example", "alpha.api-server.example")
    private val FILE_HOSTS = setOf("files.backend.example", "files.staging.backend.example")
    private const val TELCO_HOST = "production.api.carrier.example"
    private const val SHOP_HOST = "store.example"
    private const val RATING_HOST = "api.rating-service.example"

    /** Operations answered without a signed-in user. */
    private val PUBLIC = setOf(
        "InitializeAuth", "SignIn", "SignUp", "ResendVerificationCode", "LastVersion", "Promotion",
        "subscribeNewLetter", "SendIssueReport", "UploadDebugFile", "UploadEsimError"
    )

    private val gson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private var server: HttpsServer? = null
    private var portLock: java.nio.channels.FileLock? = null

    class User(val id: String, val email: String, val fields: MutableMap<String, Any?>) {
        var pendingCode: String? = null
    }

    class Card(val eid: String) {
        var status = "INACTIVE"
        var ownerId: String? = null
        var licenseType = "SINGLE"
        var productId = "esimme-single"
        var storage = 10
        var isAllowedDual = false
        var isMarketplace = false
        var compatibleBrand: String? = null
        var compatibleModel: String? = null
        val createdAt = now()
    }

    // In-memory state, guarded by this object's lock.
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, String>()
    private val cards = mutableMapOf<String, Card>()
    private val profiles = mutableListOf<MutableMap<String, Any?>>()
    private val histories = mutableListOf<MutableMap<String, Any?>>()
    private val files = mutableMapOf<String, ByteArray>()
    private val outbox = mutableListOf<Pair<String, String>>()
    private val records = mutableMapOf<String, MutableList<Any?>>()
    private val services = listOf(
        service("svc-omni", "eSIM.me Omni", 29.0, "EUR", "esimme-omni", "UPGRADE", "esimme-single", false, false),
        service("svc-multi", "eSIM.me Multi", 19.0, "EUR", "esimme-multi", "UPGRADE", "esimme-single", false, false),
        service("svc-capacity", "Marketplace capacity +5", 9.99, "USD", "esimme-capacity-5", "UPGRADE", "esimme-single", true, true),
        service("svc-transfer", "eSIM.me transfer", 5.0, "EUR", "esimme-transfer", "TRANSFER", "esimme-single", false, false),
    )
    private val marketplaceOrders = mapOf(
        "ESIMME-MP-0001" to "LPA:1\$smdp.example\$MATCH-0001",
        "ESIMME-MP-0002" to "LPA:1\$smdp.example\$MATCH-0002",
    )
    private var lastVersion = release("1.4.9", false)
    private val promotion = mapOf("id" to "promo-1", "name" to "Welcome", "description" to "Subscribe and save", "discount" to 10)

    @Synchronized
    fun start() {
        if (server != null) return
        // Test runs of other checkouts on this machine use port 443 too: wait until theirs have ended.
        portLock = java.nio.channels.FileChannel.open(
            java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "esim-stand-in.lock"),
            java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE
        ).lock()
        val pass = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keys.load(it, pass) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, pass) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        server = bind().apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
        log("listening on 127.0.0.1:443")
    }

    /** Port 443 is shared by every JVM on this machine: waits (up to five minutes) while another holds it. */
    private fun bind(): HttpsServer {
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                return HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0)
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Serves a path beside the backend's routes on the same server (the SM-DP+ and SM-DS stand-ins), in place of an earlier one. */
    @Synchronized
    fun route(path: String, handler: HttpHandler) {
        start()
        runCatching { server!!.removeContext(path) }
        server!!.createContext(path, handler)
    }

    /** The last sign-in code mailed to this address, as the user would read it from the mail. */
    @Synchronized
    fun mailedCode(email: String): String? = outbox.lastOrNull { it.first == email.lowercase() }?.second

    /** Marks a card as blocked, as the card issuer does for a lost or misused card. */
    @Synchronized
    fun blockCard(eid: String) {
        cards.getOrPut(eid) { Card(eid) }.status = "BLOCKED"
    }

    /** Publishes an app version as the latest; a [required] one makes the app ask for the update. */
    @Synchronized
    fun release(version: String, required: Boolean): Map<String, Any> =
        mapOf("id" to "v-$version", "version" to version, "info" to "Current release", "required" to required).also { lastVersion = it }

    /** What was reported under one kind (compatibilityLogs, mailSupport, issueReports, newsletter, ...). */
    @Synchronized
    fun recorded(kind: String): List<Any?> = records[kind].orEmpty().toList()

    private fun log(message: String) = println("[backend stand-in] $message")

    private fun now(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())

    private fun newId(prefix: String) = "$prefix-" + UUID.randomUUID().toString().substring(0, 8)

    private fun record(kind: String, value: Any?) {
        records.getOrPut(kind) { mutableListOf() }.add(value)
    }

    private fun service(
        id: String, name: String, amount: Double, currency: String, productId: String, type: String,
        fromProductId: String, fromMarketplace: Boolean, toMarketplace: Boolean
    ) = mapOf(
        "id" to id, "name" to name, "amount" to amount, "concurrency" to currency, "productId" to productId, "type" to type,
        "fromLicense" to mapOf("productId" to fromProductId, "isMarketplace" to fromMarketplace),
        "toLicense" to mapOf("productId" to productId, "isMarketplace" to toMarketplace)
    )

    private class Reply(val code: Int, val body: Any?, val type: String = "application/json")

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
            val body = exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            synchronized(this) {
                when {
                    exchange.requestMethod != "POST" -> Reply(405, mapOf("error" to "Method not allowed"))
                    host in GRAPHQL_HOSTS && path == "/graphql" -> graphql(exchange, body)
                    host in FILE_HOSTS && path == "/debuglog/upload" -> upload(exchange, body)
                    host == TELCO_HOST && path == "/esim/marketplace/lpa/" -> marketplace(body)
                    host == SHOP_HOST && query(exchange)["route"] == "journal3/newsletter/newsletter/" -> newsletter(body)
                    host == RATING_HOST && path == "/" -> rating(body)
                    else -> Reply(404, mapOf("error" to "No route for $host$path"))
                }
            }
        } catch (e: Exception) {
            log("request failed: $e")
            Reply(500, mapOf("error" to e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    // ---------------------------------------------------------------- GraphQL

    private fun graphql(exchange: HttpExchange, body: ByteArray): Reply {
        val request = JsonParser.parseString(String(body)).asJsonObject
        val operation = exchange.requestHeaders.getFirst("X-APOLLO-OPERATION-NAME") ?: request.str("operationName").orEmpty()
        val variables = request.obj("variables") ?: JsonObject()
        val user = tokens[exchange.requestHeaders.getFirst("access-token").orEmpty()]?.let { id -> users.first { it.id == id } }
        if (operation !in PUBLIC && user == null) {
            return Reply(401, error("Invalid access token", "UNAUTHENTICATED"))
        }
        val field = operation.replaceFirstChar { it.lowercase() }
        val value = resolve(operation, variables, user) ?: return Reply(200, error("Unknown operation $operation", "BAD_REQUEST"))
        return Reply(200, mapOf("data" to mapOf(field to value.orNull())))
    }

    private object Null

    private fun Any.orNull(): Any? = if (this === Null) null else this

    private fun error(message: String, code: String) =
        mapOf("data" to null, "errors" to listOf(mapOf("message" to message, "extensions" to mapOf("code" to code, "exception" to mapOf("stacktrace" to listOf<String>())))))

    private fun result(ok: Boolean, message: String, vararg extra: Pair<String, Any?>) =
        mapOf("isSuccess" to ok, "message" to message) + extra

    /** Answers one operation; Null stands for a null field, a Kotlin null for an unknown operation. */
    private fun resolve(op: String, v: JsonObject, user: User?): Any? = when (op) {
        "InitializeAuth" -> {
            val found = users.firstOrNull { it.email == v.str("email")?.lowercase() }
            if (found == null) result(false, "User not found", "me" to null)
            else result(true, "Verification code sent", "me" to mapOf("id" to mailCode(found)))
        }
        "ResendVerificationCode" -> users.firstOrNull { it.id == v.str("userId") }
            ?.let { mailCode(it); result(true, "Verification code sent") } ?: result(false, "User not found")
        "SignUp" -> signUp(v.obj("params")!!)
        "SignIn" -> signIn(v.obj("params")!!)
        "RefreshToken" -> result(true, "Token refreshed")
        "SignOut" -> {
            tokens.values.removeAll { it == user!!.id }
            result(true, "Signed out")
        }
        "Me" -> me(user!!)
        "Esim" -> v.str("cardId")?.takeIf { it.isNotEmpty() }?.let { esim(cards.getOrPut(it) { Card(it) }) } ?: Null
        "AddEsim" -> addEsim(v.obj("input")!!, user!!)
        "SendMailSupport" -> {
            record("mailSupport", mapOf("userId" to user!!.id, "type" to v.str("type"), "cardId" to v.str("cardId")))
            result(true, "Support request sent")
        }
        "UpsertCompatibilityLog" -> {
            val input = v.obj("input")!!
            val logs = records.getOrPut("compatibilityLogs") { mutableListOf() }
            logs.removeAll { (it as JsonObject).str("esim") == input.str("esim") && it.str("esimSlot") == input.str("esimSlot") }
            logs.add(input)
            result(true, "Compatibility log saved")
        }
        "Profiles" -> profiles.filter { it["userId"] == user!!.id }.map { profileView(it) }
        "Profile" -> profiles.firstOrNull { it["userId"] == user!!.id && it["id"] == v.str("profileId") }?.let { profileView(it) } ?: Null
        "AddProfile" -> addProfile(v.obj("params")!!, user!!)
        "EditProfile" -> editProfile(v.obj("params")!!, user!!)
        "DeleteProfile" -> {
            val removed = profiles.removeAll { it["userId"] == user!!.id && it["id"] == v.str("profileId") }
            if (removed) result(true, "Profile deleted") else result(false, "Profile not found")
        }
        "UploadProfileHistory" -> uploadProfileHistory(v.obj("params")!!, user!!)
        "ProfileHistory" -> profileHistory(v.obj("filter"), v.int("limit"), user!!)
        "DeleteHistory" -> {
            val removed = histories.removeAll { it["userId"] == user!!.id && it["id"] == v.str("historyId") }
            if (removed) result(true, "History deleted") else result(false, "History not found")
        }
        "Services" -> {
            val filter = v.obj("filter")
            val list = services.filter { s ->
                (filter?.str("productId") == null || (s["fromLicense"] as Map<*, *>)["productId"] == filter.str("productId")) &&
                    (filter?.str("serviceType") == null || s["type"] == filter.str("serviceType"))
            }
            result(true, "", "services" to list)
        }
        "LastVersion" -> lastVersion
        "Promotion" -> promotion
        "subscribeNewLetter" -> {
            record("newsletterMutation", user?.id)
            result(true, "Subscribed")
        }
        "SendIssueReport" -> fileReport("issueReports", v.str("fileName"), mapOf("imei" to v.str("imei"), "fileName" to v.str("fileName")))
        "UploadDebugFile" -> fileReport("debugFiles", v.str("fileName"), mapOf("fileName" to v.str("fileName"), "createdAt" to v.str("createdAt")))
        "UploadEsimError" -> {
            record("esimErrors", v.obj("params"))
            result(true, "Error recorded")
        }
        "InsertActivityLogs" -> {
            v.get("logs")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { record("activityLogs", it) }
            result(true, "Logs saved")
        }
        else -> null
    }

    private fun mailCode(user: User): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        user.pendingCode = code
        outbox.add(user.email to code)
        log("mail to ${user.email}: your sign-in code is $code")
        return user.id
    }

    private fun me(user: User) = mapOf("id" to user.id, "email" to user.email) + user.fields

    private fun signUp(p: JsonObject): Any {
        val email = p.str("email")!!.lowercase()
        if (users.any { it.email == email }) return result(false, "Email already exists", "me" to null)
        val fields = mutableMapOf<String, Any?>(
            "firstName" to p.str("firstName"), "lastName" to p.str("lastName"), "birthday" to p.str("birthday"),
            "address" to p.str("address"), "country" to p.str("country"), "city" to p.str("city"), "zipCode" to p.str("zipCode"),
            "subscribed" to p.get("subscribed")?.takeIf { !it.isJsonNull }?.asBoolean, "company" to p.str("companyName"),
            "registrationNumber" to p.str("registrationNumber")
        )
        val user = User(newId("user"), email, fields).also { users.add(it) }
        mailCode(user)
        return result(true, "Signed up", "me" to me(user))
    }

    private fun signIn(p: JsonObject): Any {
        val user = users.firstOrNull { it.email == p.str("email")?.lowercase() }
            ?: return result(false, "User not found", "accessToken" to null, "me" to null)
        if (user.pendingCode == null || user.pendingCode != p.str("emailVerificationCode")) {
            return result(false, "Invalid verification code", "accessToken" to null, "me" to null)
        }
        user.pendingCode = null
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.id
        record("devices", mapOf("userId" to user.id, "uuid" to p.str("esimAppUuid"), "model" to p.str("hardwareModel"), "os" to p.str("os")))
        return result(true, "Signed in", "accessToken" to token, "me" to me(user))
    }

    private fun esim(card: Card) = mapOf(
        "id" to card.eid, "status" to card.status, "user" to card.ownerId?.let { mapOf("id" to it) },
        "compatibleBrand" to card.compatibleBrand, "compatibleModel" to card.compatibleModel, "createdAt" to card.createdAt,
        "license" to mapOf(
            "licenseType" to card.licenseType, "storage" to card.storage, "isAllowedDual" to card.isAllowedDual,
            "productId" to card.productId, "isMarketplace" to card.isMarketplace
        )
    )

    private fun addEsim(input: JsonObject, user: User): Any {
        val eid = input.str("cardId")
        if (eid.isNullOrEmpty()) return result(false, "The Esim ID is empty", "esim" to null)
        val card = cards.getOrPut(eid) { Card(eid) }
        return when {
            card.status == "BLOCKED" -> result(false, "The Esim is blocked", "esim" to esim(card))
            card.ownerId != null && card.ownerId != user.id -> result(false, "The Esim is assigned to another account", "esim" to esim(card))
            else -> {
                card.ownerId = user.id
                card.status = "ACTIVE"
                if (card.compatibleBrand == null) card.compatibleBrand = input.str("brand")
                if (card.compatibleModel == null) card.compatibleModel = input.str("model")
                result(true, "Esim added", "esim" to esim(card))
            }
        }
    }

    private fun profileView(p: Map<String, Any?>) = p.filterKeys { it != "userId" && it != "cardId" }

    private fun addProfile(p: JsonObject, user: User): Any {
        val iccid = p.str("iccid")!!
        val profile = profiles.firstOrNull { it["userId"] == user.id && (it["uiccInfo"] as Map<*, *>)["iccid"] == iccid }
            ?: mutableMapOf<String, Any?>(
                "id" to newId("profile"), "userId" to user.id, "name" to null, "dateOfDownloaded" to now(), "dateOfUsed" to null,
                "lastDisabled" to null, "uiccInfo" to mutableMapOf<String, Any?>("iccid" to iccid)
            ).also { profiles.add(it) }
        profile["cardId"] = p.str("cardId")
        if (p.has("nickName")) profile["name"] = p.str("nickName")
        @Suppress("UNCHECKED_CAST") val uicc = profile["uiccInfo"] as MutableMap<String, Any?>
        for ((from, to) in listOf("operator" to "country", "coverageTypeEnum" to "coverage", "planTypeEnum" to "planType",
            "prodProviderName" to "provider", "subType" to "network")) {
            if (p.has(from)) uicc[to] = p.str(from)
        }
        for (key in listOf("data", "validity")) if (p.has(key)) uicc[key] = p.int(key)
        return result(true, "Profile saved", "profile" to mapOf("id" to profile["id"]))
    }

    private fun editProfile(p: JsonObject, user: User): Any {
        val key = p.str("profileId")
        val profile = profiles.firstOrNull { it["userId"] == user.id && (it["id"] == key || (it["uiccInfo"] as Map<*, *>)["iccid"] == key) }
            ?: return result(false, "Profile not found")
        if (p.has("name")) profile["name"] = p.str("name")
        @Suppress("UNCHECKED_CAST") val uicc = profile["uiccInfo"] as MutableMap<String, Any?>
        for (field in listOf("apn", "country", "coverage", "dataUnit", "planType", "provider", "validityUnit")) {
            if (p.has(field)) uicc[field] = p.str(field)
        }
        for (field in listOf("data", "validity")) if (p.has(field)) uicc[field] = p.int(field)
        return result(true, "Profile updated")
    }

    private fun uploadProfileHistory(p: JsonObject, user: User): Any {
        val profile = profiles.firstOrNull { it["userId"] == user.id && it["id"] == p.str("profileId") }
            ?: return result(false, "Profile not found")
        val status = p.str("status")
        histories.add(mutableMapOf("id" to newId("history"), "userId" to user.id, "profileId" to profile["id"], "status" to status,
            "createdAt" to (p.str("time") ?: now())))
        if (status == "ENABLED" || status == "ACTIVATED") profile["dateOfUsed"] = now()
        if (status == "DISABLED") profile["lastDisabled"] = now()
        return result(true, "History saved")
    }

    private fun profileHistory(filter: JsonObject?, limit: Int?, user: User): Any {
        val list = histories.filter { h ->
            val profile = profiles.firstOrNull { it["id"] == h["profileId"] }
            val uicc = profile?.get("uiccInfo") as Map<*, *>?
            h["userId"] == user.id &&
                // The app filters by the profile's iccid or by its id (ProfilesListViewModel sends the id).
                (filter?.str("iccid") == null || filter.str("iccid") in listOf(uicc?.get("iccid"), profile?.get("id"))) &&
                (filter?.str("cardId") == null || profile?.get("cardId") == filter.str("cardId")) &&
                (filter?.str("status") == null || h["status"] == filter.str("status"))
        }.sortedByDescending { it["createdAt"] as String }
        val from = filter?.str("cursor")?.toIntOrNull() ?: 0
        return list.drop(from).take(limit ?: list.size).map { h ->
            val uicc = profiles.firstOrNull { it["id"] == h["profileId"] }?.get("uiccInfo") as Map<*, *>?
            mapOf("id" to h["id"], "status" to h["status"], "createdAt" to h["createdAt"],
                "profile" to uicc?.let { mapOf("uiccInfo" to mapOf("iccid" to it["iccid"], "provider" to it["provider"])) })
        }
    }

    private fun fileReport(kind: String, fileName: String?, entry: Map<String, Any?>): Any {
        if (fileName == null || fileName !in files) return result(false, "File $fileName was not uploaded")
        record(kind, entry)
        return result(true, "Received")
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    private fun JsonObject.int(key: String): Int? = get(key)?.takeIf { !it.isJsonNull }?.asInt

    private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    // ---------------------------------------------------------------- REST

    private fun upload(exchange: HttpExchange, body: ByteArray): Reply {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val file = if (boundary.isEmpty()) null else multipart(body, boundary).firstOrNull { it.first != null }
        if (file == null) return Reply(400, mapOf("isSuccess" to "false", "fileName" to null, "error" to "No file in the request"))
        val name = file.first!!.substringAfterLast('/')
        files[name] = file.second
        log("stored upload $name (${file.second.size} bytes)")
        return Reply(200, mapOf("isSuccess" to "true", "fileName" to name, "error" to null))
    }

    /** The parts of a multipart body as (file name or null, content). */
    private fun multipart(body: ByteArray, boundary: String): List<Pair<String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            name to content.toByteArray(Charsets.ISO_8859_1)
        }
    }

    private fun marketplace(body: ByteArray): Reply {
        val code = JsonParser.parseString(String(body)).asJsonObject.str("eSIMcode")?.trim()?.uppercase()
        val activation = marketplaceOrders[code] ?: return Reply(404, mapOf("error" to "Unknown marketplace code"))
        record("marketplaceRedemptions", code)
        return Reply(200, mapOf("LPA-code" to activation))
    }

    private fun newsletter(body: ByteArray): Reply {
        val email = JsonParser.parseString(String(body)).asJsonObject.str("email")?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return Reply(200, mapOf("status" to "error"))
        record("newsletter", email.lowercase())
        return Reply(200, mapOf("status" to "success"))
    }

    private fun rating(body: ByteArray): Reply {
        val json: JsonElement? = runCatching { JsonParser.parseString(String(body)) }.getOrNull()
        record("ratings", String(body))
        val eid = json?.takeIf { it.isJsonObject }?.asJsonObject?.str("eid").orEmpty()
        return Reply(200, mapOf("status" to "success", "status_code" to "200", "eid" to eid))
    }
}
