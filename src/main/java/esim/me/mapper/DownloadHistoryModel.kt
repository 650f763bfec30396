package esim.me.mapper

/**
 * Data model for an eSIM download history entry.
 *
 * @property id ID of the downloaded entry.
 * @property providerName Name of the provider.
 * @property dateTime Date and time of the download.
 * @property iccid The ICCID of the eSIM.
 * @property isDeleted Flag indicating whether the entry is marked as deleted.
 */
data class DownloadHistoryModel(
    val id: String,
    val providerName: String,
    val dateTime: String,
    val iccid: String,
    val isDeleted: Boolean
)
