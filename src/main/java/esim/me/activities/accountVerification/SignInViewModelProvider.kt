/*
 * Supplies the sign-in view model on demand through Koin, scoped to the given lifecycle owner.
 */
package esim.me.activities.accountVerification

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SignInViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Because it is resolved through Koin for this owner, the qualifier and parameters take
        // effect only when Koin creates a new instance.
        return owner.getViewModel(SignInViewModel::class, qualifier, parameters)
    }
}
