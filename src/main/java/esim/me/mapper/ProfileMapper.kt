/*
 * Converts eSIM profile records (ProfileInfo) and query results (UiccInfo) into presentation
 * models for the UI. Both profile mappers share private helpers. These turn missing values into
 * empty strings or defaults, icon octet strings into text or null, and numeric icon types and
 * profile classes into lowercase names. The class keeps no state, so its methods can be called in
 * any order.
 */
package esim.me.mapper

import esim.me.lpa.ProfileQuery
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.library.sdk.ProfileClass
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.IconType
import esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions.ProfileInfo
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.ValidityUnitEnum

import java.util.Locale

import org.openmuc.jasn1.ber.types.BerOctetString

class ProfileMapper {
    companion object {
        private const val NOT_DEFINED = "Value not defined"
        private const val ENABLED_STATE_VALUE = "1"
    }

    /**
     * In the list form a missing ICCID becomes NOT_DEFINED rather than an empty string.
     * downloadDate is always empty and usedToBeDisabled always false, so callers must fill those
     * in later.
     */
    fun mapToPresentationModel(data: List<ProfileInfo>) =
        data.map { profile ->
            ProfilePresentationModel(
                iccid = profile.iccid?.toString() ?: NOT_DEFINED,
                providerName = profile.serviceProviderName?.toString() ?: "",
                nickName = profile.profileNickname?.toString() ?: "",
                downloadDate = "",
                isEnabled = mapIsProfileEnabled(profile.profileState?.toString()),
                iconHex = mapToIcon(profile.icon),
                usedToBeDisabled = false,
                profileClass = mapToProfileClassPresentationModel(profile.profileClass?.value?.toInt())
            )
        }

    /**
     * A missing dataUnit falls back to GB and a missing validityUnit to DAY.
     */
    fun mapToUiccInfo(data: ProfileQuery.UiccInfo): UiccInfoModel =
        UiccInfoModel(
            apn = data.apn,
            country = data.country,
            coverage = data.coverage,
            data = data.data,
            dataUnit = data.dataUnit ?: DataUnitEnum.GB,
            iccid = data.iccid,
            network = data.network,
            planType = data.planType,
            provider = data.provider,
            roaming = data.roaming,
            validity = data.validity,
            validityUnit = data.validityUnit ?: ValidityUnitEnum.DAY,
        )

    /**
     * This overload passes no dataUnit or validityUnit, so UiccInfoModel's own default values for
     * those parameters apply.
     */
    fun mapToUiccInfo(data: ProfilesQuery.UiccInfo): UiccInfoModel =
        UiccInfoModel(
            apn = data.apn,
            country = data.country,
            coverage = data.coverage,
            data = data.data,
            iccid = data.iccid,
            network = data.network,
            planType = data.planType,
            provider = data.provider,
            roaming = data.roaming,
            validity = data.validity,
        )

    /**
     * Yields null both for an absent icon and for one whose text form is blank, so callers only
     * need a null check on iconHex.
     */
    private fun mapToIcon(icon: BerOctetString?) =
        if (icon != null && icon.toString().isNotBlank()) icon.toString() else null

    /**
     * Accepts a null profile. In that case every string is empty, iconHex is null and profileClass
     * is an empty string.
     */
    fun mapToPresentationModel(profileInfo: ProfileInfo?) =
        ProfileDetailsPresentationModel(
            iccid = profileInfo?.iccid?.toString() ?: "",
            providerName = profileInfo?.serviceProviderName?.toString() ?: "",
            name = profileInfo?.profileName?.toString() ?: "",
            nickname = profileInfo?.profileNickname?.toString() ?: "",
            isdpAid = profileInfo?.isdpAid?.toString() ?: "",
            iconType = mapToIconType(profileInfo?.iconType),
            iconHex = mapToIcon(profileInfo?.icon),
            profileClass = mapToProfileClassPresentationModel(
                profileInfo?.profileClass?.value?.toInt()
            )
        )

    /**
     * Maps the encoded icon type to a file extension: null gives an empty string, 0 gives "jpg", 1
     * gives "png" and any other value, such as 7, gives "unknown".
     */
    private fun mapToIconType(iconType: IconType?) =
        when {
            iconType == null -> ""
            iconType.value.toInt() == 0 -> "jpg"
            iconType.value.toInt() == 1 -> "png"
            else -> "unknown"
        }

    /**
     * Only the exact text "1" counts as enabled; null or any other state text gives false.
     */
    private fun mapIsProfileEnabled(profileState: String?) = profileState == ENABLED_STATE_VALUE

    /**
     * Compares the decoded integer with ProfileClass ordinals, so the enum's declaration order
     * must match the encoded values. For example, a value equal to PROVISIONING.ordinal returns
     * "provisioning", while null or an unmatched number returns an empty string.
     */
    private fun mapToProfileClassPresentationModel(profileClass: Int?) =
        when (profileClass) {
            ProfileClass.TEST.ordinal -> ProfileClass.TEST.name.lowercase(Locale.getDefault())
            ProfileClass.PROVISIONING.ordinal -> ProfileClass.PROVISIONING.name.lowercase(
                Locale.getDefault()
            )
            ProfileClass.OPERATIONAL.ordinal -> ProfileClass.OPERATIONAL.name.lowercase(
                Locale.getDefault()
            )
            else -> ""
        }

}
