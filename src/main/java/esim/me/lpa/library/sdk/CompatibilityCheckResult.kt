package esim.me.lpa.library.sdk

/**
 * How the device can reach the eUICC: through TelephonyManager with carrier privileges, through
 * OMAPI, through both, or not (yet).
 */
sealed class CompatibilityCheckResult {
    data class TmCompatibleOnly(val readers: List<Reader>) : CompatibilityCheckResult()
    data class OmapiCompatibleOnly(val readers: List<Reader>) : CompatibilityCheckResult()
    /**
     * Both paths work; LpaApi then uses OMAPI, and these are OMAPI's readers.
     */
    data class OmapiCompatibleToo(val readers: List<Reader>) : CompatibilityCheckResult()
    /**
     * No path reaches the ISD-R, but the device info reports OMAPI available.
     */
    object NotYetCompatible : CompatibilityCheckResult()
    object NotCompatible : CompatibilityCheckResult()
}
