/*
 * Reply to the LPA call; lpaCode is null if "LPA-code" is absent.
 */
package esim.me.apis.telcoCustomer.postMarketplaceLpa

import com.google.gson.annotations.SerializedName

data class PostMarketplaceLpaResponse(
    @SerializedName("LPA-code")
    val lpaCode: String?
)
