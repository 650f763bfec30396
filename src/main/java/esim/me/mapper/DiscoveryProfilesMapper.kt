package esim.me.mapper

import esim.me.lpa.library.sdk.DiscoveryProfileEventEntry

/**
 * Mapper to convert between [DiscoveryProfileEventEntry] and [DiscoveryProfileEventEntryPresentationModel].
 */
class DiscoveryProfilesMapper {

    /**
     * Converts a list of raw event entries to presentation models.
     *
     * @param model The raw discovered profile entries.
     * @return A list of [DiscoveryProfileEventEntryPresentationModel].
     */
    fun mapToPresentationModel(model: List<DiscoveryProfileEventEntry>): List<DiscoveryProfileEventEntryPresentationModel> {
        // Order and count are kept one to one, so an empty list maps to an empty list and
        // duplicates are not merged.
        return model.map { discoveredProfile ->
            DiscoveryProfileEventEntryPresentationModel(
                eventId = discoveredProfile.eventId,
                rspServerAddress = discoveredProfile.rspServerAddress
            )
        }
    }

    /**
     * Converts a single presentation model back to a [DiscoveryProfileEventEntry].
     *
     * @param discoveredProfile The presentation model.
     * @return A corresponding [DiscoveryProfileEventEntry] instance.
     */
    fun mapFromPresentationModel(discoveredProfile: DiscoveryProfileEventEntryPresentationModel): DiscoveryProfileEventEntry {
        // Arguments are passed by position, so the order eventId then rspServerAddress must match
        // the DiscoveryProfileEventEntry constructor; swapping either side silently exchanges the
        // two strings.
        return DiscoveryProfileEventEntry(
            discoveredProfile.eventId,
            discoveredProfile.rspServerAddress
        )
    }
}
