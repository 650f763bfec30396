/*
 * Names four profile states; no behavior is attached here.
 */
package esim.me.utils

enum class ProfileState {
    ENABLE, DISABLE, INITIALLY_ENABLED, DOWNLOADED
}
