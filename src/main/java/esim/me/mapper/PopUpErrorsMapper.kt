/*
 * Turns a communication status into a pop-up title and body.
 */
package esim.me.mapper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatus
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatusData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedCommunicationData
import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.FailedProfileInstallationData

class PopUpErrorsMapper {

    /**
     * Pretty printing makes the serialized execution status span several readable lines.
     */
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    fun mapToPresentationModel(model: CommunicationStatus): PopUpMessagePresentationModel {
        return PopUpMessagePresentationModel(
            "Problem during: ${model.methodName}",
            when (model) {
                is CommunicationStatusData -> gson.toJson(model.executionStatus)
                is FailedCommunicationData -> model.message
                is FailedProfileInstallationData -> model.message
            }!!
        )
    }
}
