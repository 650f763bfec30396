package esim.me.mapper

/**
 * Presentation model for displaying detailed EUICC information.
 */
data class EuiccInfoPresentationModel(
    val simaProfileVersion: String,
    val gsmaSgp22Version: String,
    val euiccFirmwareVer: String,
    val extCardResource: String,
    val euiccCapability: String,
    val ts102241Version: String,
    val globalPlatformVersion: String,
    val rspCapability: String,
    val verifCI: String,
    val signCI: String,
    val euiccCategory: String,
    val forbiddenProfilePolicyRules: String,
    val ppVersion: String,
    val sasAcreditationNumber: String,
    val certificationDataObject: String,
    val platformLabel: String,
    val discoveryBaseUrl: String
)
