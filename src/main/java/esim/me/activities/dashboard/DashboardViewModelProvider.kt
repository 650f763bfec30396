/*
 * Wraps a Koin view-model lookup in a function object, letting code holding a lifecycle owner
 * obtain the dashboard view model by invoking it.
 */
package esim.me.activities.dashboard

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the DashboardViewModel for the given lifecycle owner through Koin.
class DashboardViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DashboardViewModel {
    /**
     * A null qualifier or parameters makes Koin use the unqualified definition with no injected
     * arguments.
     */
    override fun invoke(): DashboardViewModel =
        owner.getViewModel(DashboardViewModel::class, qualifier, parameters)
}
