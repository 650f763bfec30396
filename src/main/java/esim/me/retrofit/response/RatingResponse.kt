package esim.me.retrofit.response

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response from the eSIM service.
 *
 * @property status The status of the rating operation
 * @property statusCode The status code of the rating operation
 * @property eid The EID (eUICC Identifier) associated with the rating
 */
data class RatingResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("status_code")
    val statusCode: String,
    @SerializedName("eid")
    val eid: String,
)
