/*
 * Pairs an activation code string with its optional communication status.
 */
package esim.me.lpa.library.sdk

import esim.me.lpa.library.sdk.datasorce.local.uuic.smxx.CommunicationStatus

data class DownloadProfileStatusData(val activationCode: String, val statusData: CommunicationStatus?)
