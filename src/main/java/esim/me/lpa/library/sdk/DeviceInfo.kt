/*
 * Plain value holders that gather a device's build details together with what it reports about
 * telephony carrier privileges and two OMAPI variants. They carry no logic of their own.
 */
package esim.me.lpa.library.sdk

/**
 * Only versionInfo, both OmapiInfo values and omapiIsAvailable are non-null. The whole telephony
 * block may be absent.
 */
data class DeviceInfo(
    val board: String?,
    val bootloader: String?,
    val brand: String?,
    val device: String?,
    val display: String?,
    val fingerprint: String?,
    val hardware: String?,
    val host: String?,
    val id: String?,
    val manufacturer: String?,
    val model: String?,
    val product: String?,
    val tags: String?,
    val time: String?,
    val type: String?,
    val user: String?,
    val radioVersion: String?,
    val versionInfo: VersionInfo,
    val cpuAbi: String?,
    val cpuAbi2: String?,
    val radio: String?,
    val serial: String?,
    val telephonyAndCarrierPrivilegesInfo: TelephonyAndCarrierPrivilegesInfo?,
    val androidOMAPIInfo: OmapiInfo,
    val simallianceOmapiInfo: OmapiInfo,
    val omapiIsAvailable: Boolean
)

data class VersionInfo(val codename: String?, val incremental: String?, val release: String?, val sdk: String)

data class TelephonyAndCarrierPrivilegesInfo(
    val hasSystemFeature: Boolean,
    val hasCarrierPrivileges: String,
    val euiccManagerEIDInfo: String
)

/**
 * The reader list and channel status are kept as text, not as structured values.
 */
data class OmapiInfo(val isSEServiceReady: Boolean, val simReaders: String, val readerChannelStatus: String)
