/*
 * Builds a ProfilesListViewModel from four dependencies resolved from the scope plus the Android
 * context. It resolves each one into a local first, then passes them to the constructor.
 */
package esim.me.di

import esim.me.activities.profile.list.ProfilesListViewModel
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ReaderMapper
import esim.me.repository.ApolloRepository
import esim.me.sdk.ModuleApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilesListViewModelDefinition :
	Function2<Scope, DefinitionParameters, ProfilesListViewModel> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfilesListViewModel {
		// Dependencies are resolved in this order, independent of the constructor's argument order
		val api = scope.get<ModuleApi>()
		val readerMapper = scope.get<ReaderMapper>()
		val profileMapper = scope.get<ProfileMapper>()
		// androidContext() only works if Koin was started with an Android context. Otherwise Koin
		// throws here.
		val context = scope.androidContext()
		val repository = scope.get<ApolloRepository>()
		// The repository is resolved last but goes in as the second constructor argument.
		return ProfilesListViewModel(
			api,
			repository,
			readerMapper,
			profileMapper,
			context
		)
	}
}
