/*
 * Supplies the host activity's default ViewModel factory on demand; requireActivity throws if the
 * fragment is detached.
 */
package esim.me.activities.profile.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
