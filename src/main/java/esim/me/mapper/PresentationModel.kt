/*
 * Builds a LocalProfile from a presentation profile and its server record.
 */
package esim.me.mapper

import esim.me.lpa.ProfilesQuery

const val PICK_IMAGE_CODE = 222

/**
 * Display fields come from the receiver; id, uiccInfo and dates come from serverData. A null
 * serverData or uiccInfo throws at the uiccInfo argument.
 */
fun ProfilePresentationModel.toLocalProfile(
    serverData: ProfilesQuery.Profile?
): LocalProfile {
    return LocalProfile(
        id = serverData?.id ?: "",
        iccid = this.iccid,
        providerName = this.providerName,
        nickName = this.nickName,
        downloadDate = this.downloadDate,
        isEnabled = this.isEnabled,
        iconHex = this.iconHex,
        usedToBeDisabled = this.usedToBeDisabled,
        profileClass = this.profileClass,
        uiccInfo = ProfileMapper().mapToUiccInfo(serverData?.uiccInfo!!),
        dateOfUsed = serverData!!.dateOfUsed as String?,
        dateOfDownloaded = serverData!!.dateOfDownloaded.toString(),
        lastDisabled = serverData!!.lastDisabled.toString()
    )
}
