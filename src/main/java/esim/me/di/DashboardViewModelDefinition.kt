/*
 * Builds a DashboardViewModel by resolving its six collaborators by type from the Koin scope. It
 * passes them to the constructor positionally, in the order the constructor declares them.
 */
package esim.me.di

import esim.me.activities.dashboard.DashboardViewModel
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProfileDownloadStatusMapper
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ReaderMapper
import esim.me.sdk.ModuleApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DashboardViewModelDefinition :
	Function2<Scope, DefinitionParameters, DashboardViewModel> {
	/**
	 * Each scope.get resolves when the function is invoked, so every listed type must already be
	 * registered, or Koin throws before the view model is built.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) = DashboardViewModel(
		scope.get<ModuleApi>(),
		scope.get<ReaderMapper>(),
		scope.get<PopUpErrorsMapper>(),
		scope.get<ProfileMapper>(),
		scope.get<LoggerManager>(),
		scope.get<ProfileDownloadStatusMapper>()
	)
}
