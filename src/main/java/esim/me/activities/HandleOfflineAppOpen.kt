/*
 * Delegates straight to handleAppOpen with no offline-specific handling.
 */
package esim.me.activities

internal fun SplashScreenActivity.handleOfflineAppOpen() {
    handleAppOpen()
}
