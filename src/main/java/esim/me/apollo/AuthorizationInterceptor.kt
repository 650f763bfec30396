package esim.me.apollo

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import esim.me.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.nio.charset.Charset

internal class AuthorizationInterceptor(val context: Context) : Interceptor {

    /**
     * Adds the access-token header to every request and sends one that failed on its token once more.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        /** Request新增 access-token */
        val token = AuthUtil.getCurrentToken(context)

        val currentRequest: Request = chain.request()
        val modifiedRequest = currentRequest.newBuilder()
            .addHeader("access-token", token ?: "")
            .build()
        val response = chain.proceed(modifiedRequest)

        /** Response錯誤處理 */
        if (!response.isSuccessful) {
            // Reading bytes consumes the body, so a copy of the response is rebuilt with the
            // same bytes for returning.
            val bodyBytes = response.body!!.bytes()
            val bufferedResponse = response.newBuilder()
                .body(bodyBytes.toResponseBody(response.body!!.contentType()))
                .build()
            try {
                val gson = Gson()
                val jsonObj = JSONObject(bodyBytes.toString(Charset.forName("utf-8")))
                Log.e("TAG", "intercept: jsonObj: $jsonObj")
                val responseObject = gson.fromJson(
                    jsonObj.toString(),
                    ErrorResponse::class.java
                )
                Log.e("TAG", "intercept: responseObject: $responseObject")

                var useResponse = true
                // Only the first error decides the retry path; an empty list keeps useResponse
                // true.
                if (responseObject.errors.isEmpty().not()) {
                    Log.e("TAG", "intercept: responseObject.errors != null")
                    val err = responseObject.errors.first()
                    // An auth failure is detected either by the extension code or by the message
                    // text.
                    if (err.extensions.code == "UNAUTHENTICATED" ||
                        err.message.contains("Invalid access token")
                    ) {
                        useResponse = false
                    }
                }

                if (useResponse) {
                    Log.e("TAG", "intercept: use response")
                    // The consumed response is closed and its buffered copy is returned.
                    response.close()
                    return bufferedResponse
                } else {
                    Log.e("TAG", "intercept: use updatedResponse")
                    response.close()
                    val updatedRequest = currentRequest.newBuilder()
                        .addHeader("access-token", token ?: "")
                        .build()
                    /** 取得最終Response */
                    val updatedResponse = chain.proceed(updatedRequest).newBuilder()
                        .code(200)
                        .build()
                    return updatedResponse
                }
            } catch (e: java.lang.Exception) {
                // Any parse or retry failure returns the buffered copy of the first response.
                Log.e("TAG", "Got error in Apollo: $e")
                return bufferedResponse
            }
        }

        return response
    }
}
