/*
 * Builds an AddMarketPlaceProfileViewModel with no constructor arguments, and creates a new
 * instance each time the definition is invoked.
 */
package esim.me.di

import esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This object has the Koin definition shape (Scope, DefinitionParameters) -> T, so it can be
 * registered directly.
 */
internal object AddMarketPlaceProfileViewModelDefinition :
	Function2<Scope, DefinitionParameters, AddMarketPlaceProfileViewModel> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		AddMarketPlaceProfileViewModel()
}
