/*
 * Declares a Retrofit client that posts a newsletter signup, sending RequestBody as a
 * Gson-serialized JSON body and the eshop id as the module_id query parameter.
 */
package esim.me.activities.subscribeApis

import esim.me.activities.subscribeApis.models.RequestBody
import esim.me.activities.subscribeApis.models.SendEmailResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscribeLetterApi {
    @POST("?route=journal3/newsletter/newsletter/")
    fun sendOfferEmail(
        @Body requestBody: RequestBody,
        @Query("module_id") eshopId: Int
    ): Call<SendEmailResponse>

    companion object {
        // Calling SubscribeLetterApi() builds a new Retrofit instance each time. Relative paths,
        // such as the route query, resolve against the base URL.
        operator fun invoke(): SubscribeLetterApi {
            return Retrofit.Builder()
                .baseUrl("https://store.example/index.php/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SubscribeLetterApi::class.java)
        }
    }
}
