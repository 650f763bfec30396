/*
 * Resolves ProfilesListViewModel through Koin, scoped to the given lifecycle owner, and passes the
 * optional qualifier and parameter definition through unchanged.
 */
package esim.me.activities.profile.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProfilesListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Null for both means no qualifier and no parameters.
     */
    override fun invoke(): ViewModel =
        owner.getViewModel(ProfilesListViewModel::class, qualifier, parameters)
}
