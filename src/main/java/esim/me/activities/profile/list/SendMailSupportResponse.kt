/*
 * Callback with an empty body; invoking it has no effect.
 */
package esim.me.activities.profile.list

internal object SendMailSupportResponse : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
