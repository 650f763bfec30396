/*
 * Brackets the suspending update-version check with showing and hiding loading.
 */
package esim.me.activities

internal suspend fun SplashScreenActivity.checkUpdateWithLoading() {
    showLoading()
    this@checkUpdateWithLoading.needUpdateVersion()
    hideLoading()
}
