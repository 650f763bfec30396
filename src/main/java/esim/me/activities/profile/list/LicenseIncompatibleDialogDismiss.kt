package esim.me.activities.profile.list

import android.app.Dialog

/**
 * Dismiss callback for [esim.me.activities.profile.list.ProfilesListFragment]'s license-
 * incompatible dialog.
 */
internal object LicenseIncompatibleDialogDismiss : (Dialog) -> Unit {
    /**
     * Dismissing only closes the dialog and takes no other action, so the license-incompatible
     * state is not cleared here.
     */
    override fun invoke(dialog: Dialog) = dialog.dismiss()
}
