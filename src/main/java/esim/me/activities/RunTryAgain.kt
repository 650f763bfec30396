/*
 * Invokes the given retry callback once, synchronously, on the caller's thread.
 */
package esim.me.activities

internal fun runTryAgain(onTryAgain: () -> Unit) {
    onTryAgain()
}
