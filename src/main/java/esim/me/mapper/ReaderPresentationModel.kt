/*
 * Describes one reader row: its name, whether it is selected and whether it is available.
 */
package esim.me.mapper

data class ReaderPresentationModel(
    val name: String,
    val isSelected: Boolean,
    val isAvailable: Boolean
)
