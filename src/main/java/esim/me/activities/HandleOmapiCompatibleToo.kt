/*
 * Returns early when an update is needed; otherwise shows the v1 compatible-too UI and passes the
 * readers on.
 */
package esim.me.activities

import android.util.Log
import esim.me.lpa.library.sdk.CompatibilityCheckResult

internal suspend fun SplashScreenActivity.handleOmapiCompatibleToo(result: CompatibilityCheckResult) {
    val need = this@handleOmapiCompatibleToo.needUpdateVersion()
    Log.e("TAGGGG", "need Update Version: $need")
    // A null result counts as no update needed.
    if (need == true) return
    v1CompatibleTooUI()
    // Any result other than OmapiCompatibleToo makes this cast throw.
    handleCompatibleSimSlot((result as CompatibilityCheckResult.OmapiCompatibleToo).readers)
}
