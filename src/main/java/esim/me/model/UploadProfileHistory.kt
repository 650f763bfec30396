/*
 * Records one profile history entry: the profile id, a status text and an optional time.
 */
package esim.me.model

data class UploadProfileHistory(
    val profileId: String,
    val status: String,
    val time: String?
)
