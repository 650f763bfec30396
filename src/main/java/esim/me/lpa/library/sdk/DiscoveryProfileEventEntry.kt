package esim.me.lpa.library.sdk

/**
 * An event an SM-DS holds for this eUICC: its id and the SM-DP+ that serves it.
 */
data class DiscoveryProfileEventEntry(val eventId: String, val rspServerAddress: String)
