/*
 * Keeps one shared error message for an unavailable eUICC.
 */
package esim.me.utils

class ErrorUtils {
    companion object {
        const val EUICC_UNAVAILABLE = "Can't perform operation. eUICC isn't available"
    }
}
