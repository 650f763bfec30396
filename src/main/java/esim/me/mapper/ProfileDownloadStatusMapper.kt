/*
 * Turns an SDK download-status record into a flat model for display, taking the request name and
 * message from whichever status subtype the record carries.
 */
package esim.me.mapper

import com.google.gson.GsonBuilder
import esim.me.lpa.library.sdk.DownloadProfileStatusData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatusData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedCommunicationData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedProfileInstallationData

class ProfileDownloadStatusMapper {

    /**
     * Pretty-printing spreads the JSON of a successful execution status over several indented
     * lines.
     */
    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun mapToPresentationModel(model: DownloadProfileStatusData): ProfileDownloadStatusPresentationModel {
        return ProfileDownloadStatusPresentationModel(
            activationCode = model.activationCode,
            request = model.statusData?.methodName.orEmpty(),
            message = when (val content = model.statusData) {
                is CommunicationStatusData ->
                    gson.toJson(content.executionStatus)
                is FailedCommunicationData ->
                    content.message
                is FailedProfileInstallationData ->
                    content.message
                // A missing status gives this fixed text, while the request field falls back to an
                // empty string.
                null ->
                    "Unknown execution status"
            }!!
        )
    }
}
