/*
 * Holds one download status as plain strings: activation code, request name and message.
 */
package esim.me.mapper

data class ProfileDownloadStatusPresentationModel(
    val activationCode: String,
    val request: String,
    val message: String
)
