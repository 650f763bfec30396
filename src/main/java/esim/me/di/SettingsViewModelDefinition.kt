/*
 * Builds a SettingsViewModel from the scoped ModuleApi and the Android context that Koin was
 * started with. A new view model is created on every invocation.
 */
package esim.me.di

import esim.me.activities.profile.common.settings.SettingsViewModel
import esim.me.sdk.ModuleApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition :
	Function2<Scope, DefinitionParameters, SettingsViewModel> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		SettingsViewModel(
			scope.get<ModuleApi>(),
			scope.androidContext()
		)
}
