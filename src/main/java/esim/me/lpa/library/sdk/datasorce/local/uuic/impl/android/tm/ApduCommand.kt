/*
 * Holds one APDU as integer header bytes plus hex data text.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm

data class ApduCommand(
    val cla: Int,
    val instruction: Int,
    val p1: Int,
    val p2: Int,
    val p3: Int,
    val data: String
)
