/*
 * Request body; the code is sent as JSON field "eSIMcode".
 */
package esim.me.apis.telcoCustomer.postMarketplaceLpa

import com.google.gson.annotations.SerializedName

data class PostMarketplaceLpaRequestBody(
    @SerializedName("eSIMcode")
    val eSimCode: String
)
