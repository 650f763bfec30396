/*
 * Returns a new ProfileInformationFragmentViewModel on every call. It does no scope lookups, so it
 * has no other registrations it depends on.
 */
package esim.me.di

import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInformationFragmentViewModelDefinition :
	Function2<Scope, DefinitionParameters, ProfileInformationFragmentViewModel> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		ProfileInformationFragmentViewModel()
}
