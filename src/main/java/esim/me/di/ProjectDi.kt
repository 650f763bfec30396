/*
 * Builds the app's Koin dependency graph around two runtime objects passed in by the caller: a
 * process-wide lifecycle owner and a coroutine scope. View models are registered with Koin's
 * viewModel DSL, shared services and mappers as singles, and the QR image parser as a factory.
 * Each get() inside a definition is resolved by Koin when that definition is built. Named
 * qualifiers keep apart singles that are looked up by name rather than by type alone.
 */
package esim.me.di

import android.content.Context
import android.os.Vibrator
import androidx.lifecycle.LifecycleOwner
import esim.me.BuildConfig
import esim.me.activities.SplashScreenViewModel
import esim.me.activities.accountVerification.SignInViewModel
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.activities.dashboard.DownloadViewModel
import esim.me.activities.profile.add.addMarketPlaceProfile.AddMarketPlaceProfileViewModel
import esim.me.activities.profile.add.autoDiscovery.AutoDiscoveryViewModel
import esim.me.activities.profile.add.image.ImageQRParser
import esim.me.activities.profile.add.image.ZXingQrCodeImageParser
import esim.me.activities.profile.common.cardInfo.CardInfoViewModel
import esim.me.activities.profile.common.settings.SettingsViewModel
import esim.me.activities.profile.common.upgrade.UpgradeFragmentViewModel
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.activities.profile.list.ProfilesListViewModel
import esim.me.customViewmodels.EsimStatusViewModel
import esim.me.lpa.library.LpaApi
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.DiscoveryProfilesMapper
import esim.me.mapper.EuiccMapper
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProfileDownloadStatusMapper
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ReaderMapper
import esim.me.repository.ApolloRepository
import esim.me.sdk.ModuleApi
import esim.me.sdk.ModuleRepository
import esim.me.sdk.datasorce.local.ConnectivitySource
import esim.me.sdk.datasorce.local.connectivity.NetworkConnectivityProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Qualifier strings for the named singles below. A consumer must pass the same string to named()
 * when injecting, or Koin will not match the definition.
 */
const val GLOBAL_LIFECYCLE_OWNER = "global_lifecycle"
const val BEEP_MANAGER = "beep_manager"
const val NETWORK_MANAGER = "networkManager"
const val COMMON_HTTP_CLIENT = "common_ok_http"
const val APPLICATION_COROUTINE_SCOPE = "application_coroutine_scope"

/**
 * The two arguments are captured by the definition lambdas, so every lookup of their qualifiers
 * returns these exact instances.
 */
fun getAppModule(
    globalLifecycleOwner: LifecycleOwner,
    applicationScope: CoroutineScope
): Module {
    // override = true lets a definition here replace an earlier one for the same type and
    // qualifier instead of failing when the module loads.
    return module(override = true) {
        viewModel { UpgradeFragmentViewModel(get()) }
        viewModel { CardInfoViewModel() }
        // These register definition values declared outside this function rather than inline
        // lambdas.
        viewModel(definition = AddMarketPlaceProfileViewModelDefinition)
        viewModel(definition = ProfilesListViewModelDefinition)
        viewModel(definition = SettingsViewModelDefinition)
        viewModel(definition = ProfileInformationFragmentViewModelDefinition)
        viewModel(definition = SplashScreenViewModelDefinition)
        viewModel(definition = SignInViewModelDefinition)
        viewModel(definition = DashboardViewModelDefinition)
        viewModel { DownloadViewModel(get(), get(), get()) }
        viewModel { EsimStatusViewModel() }
        viewModel { AutoDiscoveryViewModel(get(), get(), get()) }


        single { ModuleRepository(get(), get()) } bind ModuleApi::class
        single { LpaApi(get(), get()) }
        // getSystemService is declared to return a nullable Object. The bind adds Vibrator as a
        // type this definition can also be resolved by.
        single(named(BEEP_MANAGER)) { androidContext().getSystemService(Context.VIBRATOR_SERVICE) } bind Vibrator::class
        // Bound to ConnectivitySource so consumers can depend on that type instead of the concrete
        // provider.
        single(named(NETWORK_MANAGER)) { NetworkConnectivityProvider(get(), get()) } bind ConnectivitySource::class
        // One client with default builder settings, shared by every consumer of this qualifier.
        single(named(COMMON_HTTP_CLIENT)) { OkHttpClient.Builder().build() }
        single(named(GLOBAL_LIFECYCLE_OWNER)) {
            globalLifecycleOwner
        }
        single(named(APPLICATION_COROUTINE_SCOPE)) {
            applicationScope
        }
        single { ProfileMapper() }
        single { ProgressMapper() }
        // The logger is set up inside the definition, with the context, debug flag and version
        // name, when Koin creates this single.
        single { LoggerManager.getInstance().apply { setupLogger(androidContext(), BuildConfig.DEBUG, BuildConfig.VERSION_NAME) } }
        single { EuiccMapper() }
        single { PopUpErrorsMapper() }
        single { ProfileDownloadStatusMapper() }
        single { ReaderMapper() }
        single { DiscoveryProfilesMapper() }
        single { ApolloRepository(get()) }
        // Registered with factory rather than single, so each request builds a new parser.
        factory(definition = ZXingQrCodeImageParserDefinition) bind ImageQRParser::class
    }
}
