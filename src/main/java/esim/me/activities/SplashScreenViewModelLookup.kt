/*
 * Function object that resolves SplashScreenViewModel through Koin's getViewModel for the given
 * lifecycle owner, with an optional qualifier and parameters.
 */
package esim.me.activities

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SplashScreenViewModelLookup(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> SplashScreenViewModel {
    /**
     * The parameters lambda is handed to Koin as is, not invoked here.
     */
    override fun invoke(): SplashScreenViewModel =
        owner.getViewModel(SplashScreenViewModel::class, qualifier, parameters)
}
