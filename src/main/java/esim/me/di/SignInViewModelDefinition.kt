/*
 * Builds a SignInViewModel from six collaborators resolved by type from the Koin scope. They are
 * passed in the constructor's declared order.
 */
package esim.me.di

import esim.me.activities.accountVerification.SignInViewModel
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.EuiccMapper
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ReaderMapper
import esim.me.sdk.ModuleApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignInViewModelDefinition : Function2<Scope, DefinitionParameters, SignInViewModel> {
	/**
	 * This list of dependencies is the same as the one in SplashScreenViewModelDefinition, so if
	 * one of these registrations is missing, both definitions fail.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		SignInViewModel(
			scope.get<ModuleApi>(),
			scope.get<ProgressMapper>(),
			scope.get<ReaderMapper>(),
			scope.get<PopUpErrorsMapper>(),
			scope.get<LoggerManager>(),
			scope.get<EuiccMapper>()
		)
}
