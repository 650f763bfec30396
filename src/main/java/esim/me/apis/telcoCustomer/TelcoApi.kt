/*
 * Retrofit client for the telco customer service: a JSON POST sends an eSIM code and gets back an
 * LPA code, and an instance is built by calling TelcoApi().
 */
package esim.me.apis.telcoCustomer

import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaRequestBody
import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaResponse
import esim.me.apollo.EnvConfigApp
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelcoApi {
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Authorization: Bearer YOUR_API_TOKEN"
    )
    @POST("esim/marketplace/lpa/")
    fun postMarketplaceLpa(
        @Body requestBody: PostMarketplaceLpaRequestBody
    ): Call<PostMarketplaceLpaResponse>

    fun sendEsimCode(@Body requestBody: PostMarketplaceLpaRequestBody): Call<PostMarketplaceLpaResponse>


    companion object {
        // Each call builds a new Retrofit instance whose base URL is telcoEndpoint from
        // getEnv_2(), with Gson mapping the data classes; Retrofit rejects a base URL without a
        // trailing slash.
        operator fun invoke(): TelcoApi {
            return Retrofit.Builder()
                .baseUrl(EnvConfigApp.getEnv_2().telcoEndpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TelcoApi::class.java)
        }
    }
}
