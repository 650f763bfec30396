/*
 * Wraps a Koin view-model lookup in a function object, so holders of a lifecycle owner can fetch
 * the download view model on demand by invoking it.
 */
package esim.me.activities.dashboard

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the DownloadViewModel for the given lifecycle owner through Koin.
class DashboardDownloadViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DownloadViewModel {
    /**
     * Each call delegates to Koin; a null qualifier or parameters selects the unqualified
     * definition without injected arguments.
     */
    override fun invoke(): DownloadViewModel =
        owner.getViewModel(DownloadViewModel::class, qualifier, parameters)
}
