/*
 * Returns early when an update is needed; otherwise shows the v2 compatible-only UI and passes the
 * readers on.
 */
package esim.me.activities

import android.util.Log
import esim.me.lpa.library.sdk.CompatibilityCheckResult

internal suspend fun SplashScreenActivity.handleTmCompatibleOnly(result: CompatibilityCheckResult) {
    val need = this@handleTmCompatibleOnly.needUpdateVersion()
    Log.e("TAGGGG", "need Update Version: $need")
    // A null result counts as no update needed.
    if (need == true) return
    v2CompatibleOnlyUI()
    // Any result other than TmCompatibleOnly makes this cast throw.
    handleCompatibleSimSlot((result as CompatibilityCheckResult.TmCompatibleOnly).readers)
}
