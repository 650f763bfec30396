/*
 * Lists five splash screen states; declaration order sets each ordinal.
 */
package esim.me.activities

enum class SplashScreenScreenState {
    Initial, CheckCompatible, Authorized, UnAuthorized, Loading
}
