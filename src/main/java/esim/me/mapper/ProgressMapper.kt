/*
 * Builds a progress message from SDK progress data, passing the percentage through unchanged.
 */
package esim.me.mapper

import esim.me.lpa.library.sdk.ProgressData

class ProgressMapper {
    fun mapToPresentationModel(data: ProgressData) =
        ProgressMessagePresentationModel(
            phaseName = when {
                // A blank step leaves just the phase. Otherwise phase "Download" with step "2/3"
                // becomes "Download (2/3)".
                data.step.isBlank() -> data.phase
                else -> "${data.phase} (${data.step})"
            },
            progress = data.percentage
        )
}
