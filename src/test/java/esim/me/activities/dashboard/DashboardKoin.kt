package esim.me.activities.dashboard

import android.app.Application
import esim.me.activities.profile.add.image.ImageQRParser
import esim.me.activities.profile.common.cardInfo.CardInfoViewModel
import esim.me.di.DashboardViewModelDefinition
import esim.me.di.ProfilesListViewModelDefinition
import esim.me.di.ZXingQrCodeImageParserDefinition
import esim.me.lpa.library.LpaApi
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProfileDownloadStatusMapper
import esim.me.mapper.ProfileMapper
import esim.me.mapper.ProgressMapper
import esim.me.mapper.ReaderMapper
import esim.me.repository.ApolloRepository
import esim.me.sdk.ModuleApi
import esim.me.sdk.ModuleRepository
import esim.me.sdk.datasorce.local.connectivity.NetworkConnectivityProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Test helper: Koin with the app's real classes the dashboard screens ask for, built through the
 * di/ definitions where they exist.
 */
object DashboardKoin {
    fun start(application: Application) {
        stopKoin()
        startKoin {
            androidContext(application)
            modules(module {
                single { LoggerManager.getInstance() }
                single { LpaApi(androidContext(), get()) }
                single { ModuleRepository(NetworkConnectivityProvider(androidContext(), get()), get()) } bind ModuleApi::class
                single { ReaderMapper() }
                single { ProfileMapper() }
                single { PopUpErrorsMapper() }
                single { ProfileDownloadStatusMapper() }
                single { ProgressMapper() }
                single { ApolloRepository(androidContext()) }
                factory(definition = ZXingQrCodeImageParserDefinition) bind ImageQRParser::class
                viewModel(definition = DashboardViewModelDefinition)
                viewModel(definition = ProfilesListViewModelDefinition)
                viewModel { DownloadViewModel(get(), get(), get()) }
                viewModel { CardInfoViewModel() }
            })
        }
    }

    fun stop() = stopKoin()
}
