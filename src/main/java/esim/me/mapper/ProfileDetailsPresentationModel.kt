/*
 * Read-only profile details for display; only iconHex may be null.
 */
package esim.me.mapper

data class ProfileDetailsPresentationModel(
    val iccid: String,
    val providerName: String,
    val name: String,
    val nickname: String,
    val isdpAid: String,
    val iconType: String,
    val iconHex: String?,
    val profileClass: String
)
