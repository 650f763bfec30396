/*
 * Supplies a DeviceInfo snapshot built with the given Android Context.
 */
package esim.me.lpa.library.sdk.datasorce.local

import android.content.Context
import esim.me.lpa.library.sdk.DeviceInfo

interface DeviceInfoSource {
    fun getDeviceInfo(context: Context): DeviceInfo
}
