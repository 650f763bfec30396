package esim.me.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit API interface for eSIM service operations.
 */
interface eSIMApi {
    /**
     * The path "." resolves to the base URL itself, so every call posts to that address.
     */
    @POST(".")
    fun performRating(@Body requestBody: RequestBody): Call<ResponseBody>
}
