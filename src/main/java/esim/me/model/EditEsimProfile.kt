/*
 * Holds the editable fields of an eSIM profile. Only profileId is required, and every other field
 * may be null.
 */
package esim.me.model

data class EditEsimProfile(
    val apn: String?,
    val country: String?,
    val coverage: String?,
    val data: Int?,
    val dataUnit: String?,
    val name: String?,
    val planType: String?,
    val profileId: String,
    val provider: String?,
    val validity: Int?,
    val validityUnit: String?
)
