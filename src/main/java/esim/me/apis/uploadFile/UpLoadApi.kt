/*
 * Retrofit client that uploads a debug log file as multipart form data to fileEndpoint; each
 * UpLoadApi() call builds a new instance.
 */
package esim.me.apis.uploadFile

import esim.me.apollo.EnvConfigApp
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UpLoadApi {
    /**
     * Retrofit leaves out the debugLog part when it is null, so only the file part is sent.
     */
    @Multipart
    @POST("debuglog/upload")
    fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("debugLog") debugLog: RequestBody?
    ): Call<UploadResponse>


    companion object {
        operator fun invoke(): UpLoadApi {
            return Retrofit.Builder()
                .baseUrl(EnvConfigApp.getEnv_2().fileEndpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpLoadApi::class.java)
        }
    }
}
