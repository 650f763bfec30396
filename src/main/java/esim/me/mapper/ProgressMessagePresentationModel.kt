/*
 * Carries the label and percentage shown for an ongoing operation.
 */
package esim.me.mapper

data class ProgressMessagePresentationModel(
    val phaseName : String,
    val progress : Float,
)
