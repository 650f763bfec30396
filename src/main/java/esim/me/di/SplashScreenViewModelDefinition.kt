/*
 * Builds a SplashScreenViewModel from ModuleApi, ProgressMapper, ReaderMapper, PopUpErrorsMapper,
 * LoggerManager and EuiccMapper, each resolved from the Koin scope.
 */
package esim.me.di

import esim.me.activities.SplashScreenViewModel
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.EuiccMapper
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ReaderMapper
import esim.me.sdk.ModuleApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashScreenViewModelDefinition :
	Function2<Scope, DefinitionParameters, SplashScreenViewModel> {
	/**
	 * The arguments are positional. Since each has a distinct type, putting them in the wrong
	 * order fails at compile time.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		SplashScreenViewModel(
			scope.get<ModuleApi>(),
			scope.get<ProgressMapper>(),
			scope.get<ReaderMapper>(),
			scope.get<PopUpErrorsMapper>(),
			scope.get<LoggerManager>(),
			scope.get<EuiccMapper>()
		)
}
