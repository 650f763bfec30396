/*
 * Sends one JSON request per call to an SM-DP+ or SM-DS and returns the parsed reply only when the
 * server reports that it executed the function. es9Plus and es11 differ only in the interface
 * segment of the path. Both go through post, which builds the URL, sets the protocol and
 * user-agent headers, and turns every non-success into an exception. A FunctionFailedException
 * carries the server's own status, while a plain IOException means there was no usable answer;
 * ProfileDownloader depends on that split.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * ES9+ (LPA - SM-DP+) and ES11 (LPA - SM-DS) over HTTPS with the JSON binding of GSMA SGP.22:
 * POST https://<address>/gsma/rsp2/<es9plus|es11>/<function>, ASN.1 values as base64 strings.
 */
class RspServerClient(private val httpClient: OkHttpClient = OkHttpClient()) {

    /**
     * The server answered, but its functionExecutionStatus is not a success.
     */
    class FunctionFailedException(val function: String, val executionStatus: JsonObject) :
        IOException("$function: ${executionStatus}")

    fun es9Plus(address: String, function: String, body: JsonObject): JsonObject =
        post(address, "es9plus", function, body)

    fun es11(address: String, function: String, body: JsonObject): JsonObject =
        post(address, "es11", function, body)

    private fun post(address: String, interfaceName: String, function: String, body: JsonObject): JsonObject {
        val base = if (address.startsWith("https://") || address.startsWith("http://")) address else "https://$address"
        val request = Request.Builder()
            .url("${base.trimEnd('/')}/gsma/rsp2/$interfaceName/$function")
            .header("X-Admin-Protocol", ADMIN_PROTOCOL)
            .header("User-Agent", "gsma-rsp-lpad")
            .post(body.toString().toRequestBody(JSON))
            .build()
        /**
         * use closes the response on every path. A 204 reply has no body and counts as success
         * with an empty object, so callers reading fields from it find them absent.
         */
        httpClient.newCall(request).execute().use { response ->
            if (response.code == 204) return JsonObject()
            // Any other non-2xx code has no status to report, so it becomes a plain IOException
            // rather than a FunctionFailedException.
            if (!response.isSuccessful) throw IOException("$function: HTTP ${response.code}")
            val json = JsonParser.parseString(response.body!!.string()).asJsonObject
            // A 2xx reply without header.functionExecutionStatus is treated as a broken answer.
            val status = json.getAsJsonObject("header")?.getAsJsonObject("functionExecutionStatus")
                ?: throw IOException("$function: no functionExecutionStatus")
            // Any status starting with Executed- passes, for example Executed-Success or
            // Executed-WithWarning; anything else passes the whole status object up to the caller.
            if (!status.get("status").asString.startsWith("Executed-")) throw FunctionFailedException(function, status)
            return json
        }
    }

    companion object {
        /**
         * Sent in the X-Admin-Protocol header of every request.
         */
        const val ADMIN_PROTOCOL = "gsma/rsp/v2.2.0"
        private val JSON = "application/json;charset=UTF-8".toMediaType()
    }
}
