package esim.me.mapper

/**
 * A pop-up's title and message text.
 */
data class PopUpMessagePresentationModel(
    val title: String,
    val message: String
)
