package esim.me.apollo

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import esim.me.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.nio.charset.Charset

internal class AuthorizationInterceptor(val context: Context) : Interceptor {

    /**
     * Adds the access-token header to every request and may retry a failed one once.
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
            try {
                val gson = Gson()
                // Reading bytes consumes the body, so the original response cannot be returned
                // with its body afterwards.
                val jsonObj = JSONObject(response.body!!.bytes().toString(Charset.forName("utf-8")))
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
                    // The consumed response is closed before the request is sent again with the
                    // same token.
                    response.close()
                    /** Request新增 access-token */
                    val modifiedRequest = currentRequest.newBuilder()
                        .addHeader("access-token", token ?: "")
                        .build()
                    val response = chain.proceed(modifiedRequest)
                    return response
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
                // Any parse or retry failure falls through and returns the first response, whose
                // body may already be read.
                Log.e("TAG", "Got error in Apollo: $e")
            }
        }

        return response
    }
}
