package esim.me.lpa.library.sdk.datasorce.local.uuic.smxx

/**
 * Outcome of a call to the SM-DP+ or SM-DS, named by the method that made it.
 */
sealed class CommunicationStatus(open val methodName: String)

/**
 * The server answered; executionStatus is its functionExecutionStatus.
 */
data class CommunicationStatusData(override val methodName: String, val executionStatus: Any?) :
    CommunicationStatus(methodName)

/**
 * The call failed; message may be null.
 */
data class FailedCommunicationData(override val methodName: String, val message: String?) :
    CommunicationStatus(methodName)

/**
 * A separate type, so a failed install can be told apart from a failed call; message may be null.
 */
data class FailedProfileInstallationData(override val methodName: String, val message: String?) :
    CommunicationStatus(methodName)
