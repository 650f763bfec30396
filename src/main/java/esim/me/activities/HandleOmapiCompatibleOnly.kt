/*
 * Checks for a required update first; only when none is needed does it switch to the v1 UI and
 * hand over the readers.
 */
package esim.me.activities

import android.util.Log
import esim.me.lpa.library.sdk.CompatibilityCheckResult

internal suspend fun SplashScreenActivity.handleOmapiCompatibleOnly(result: CompatibilityCheckResult) {
    val need = this@handleOmapiCompatibleOnly.needUpdateVersion()
    Log.e("TAGGGG", "need Update Version: $need")
    // Comparing with true lets null fall through.
    if (need == true) return
    v1CompatibleOnlyUI()
    // Callers must pass an OmapiCompatibleOnly result, otherwise the cast throws
    // ClassCastException.
    handleCompatibleSimSlot((result as CompatibilityCheckResult.OmapiCompatibleOnly).readers)
}
