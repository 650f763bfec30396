package esim.me.mapper

/**
 * Presentation model for discovered profile entries.
 */
data class DiscoveryProfileEventEntryPresentationModel(
    val eventId: String,
    val rspServerAddress: String
)
