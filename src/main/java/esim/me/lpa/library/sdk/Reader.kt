package esim.me.lpa.library.sdk

/**
 * A card reader (slot) as a channel reports it: its name and whether a channel to the ISD-R opens.
 */
data class Reader(val name: String, val isAvailable: Boolean)
