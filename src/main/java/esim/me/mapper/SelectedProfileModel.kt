/*
 * Holds a selected profile's identity, display names, dates and optional icon.
 */
package esim.me.mapper

data class SelectedProfileModel(
    val iccid: String,
    val providerName: String,
    val nickName: String,
    var downloadDate: String,
    var initialDate: String,
    val iconHex: String?,
)
