package esim.me.mapper

/**
 * The title and message of an error pop-up.
 */
data class PopUpMessagePresentationModel(val title: String, val message: String)
