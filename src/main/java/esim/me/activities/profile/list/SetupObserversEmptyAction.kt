/*
 * Empty action with no effect, usable wherever a no-argument callback is required.
 */
package esim.me.activities.profile.list

internal object SetupObserversEmptyAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
