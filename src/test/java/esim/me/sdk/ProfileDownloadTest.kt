/*
 * Runs profile download, discovery and notification delivery through ModuleRepository against a
 * VirtualEuicc on the TelephonyManager path. SmdpStandIn and SmdsStandIn answer the es9plus and
 * es11 HTTP paths that the companion object routes through BackendStandIn. setUp builds fresh
 * servers, exposes the card with carrier privileges and runs the compatibility check before any
 * test job. Results are read from the repository's observables through the app's mappers. They are
 * also read from the lists the servers and the card keep, such as notifications, cancellations and
 * installed profiles.
 */
package esim.me.sdk

import android.app.Application
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import esim.me.lpa.library.LpaApi
import esim.me.lpa.library.sdk.ActivationCode
import esim.me.lpa.library.sdk.DiscoveryProfileEventEntry
import esim.me.lpa.library.sdk.datasorce.local.uuic.ConfirmationCodeProvider
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.PopUpErrorsMapper
import esim.me.mapper.ProfileDownloadStatusMapper
import esim.me.mapper.ProgressMapper
import esim.me.sdk.datasorce.local.connectivity.NetworkConnectivityProvider
import esim.me.standin.BackendStandIn
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import esim.me.stubs.euicc.VirtualEuicc
import esim.me.stubs.smdp.SmdpStandIn
import esim.me.stubs.smdp.SmdsStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * Profile download and discovery through ModuleRepository, against the stand-in eUICC (TelephonyManager
 * path) and the stand-in SM-DP+ and SM-DS on the HTTPS loopback setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowEuiccTelephonyManager::class])
class ProfileDownloadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * An empty card, new for each test instance, so each download starts with no profiles and no
     * notifications.
     */
    private val card = VirtualEuicc("89049032123451234512345678901235")
    private lateinit var repository: ModuleRepository
    /**
     * Every code request the provider receives, so tests can count how often a code was asked for.
     */
    private val codesAsked = ArrayList<ConfirmationCodeProvider.RequestConfirmationCodeCallback>()

    /** Answers a code request with the code, or cancels it when there is none. */
    private fun provider(code: String?) = object : ConfirmationCodeProvider {
        override fun requestCode(callback: ConfirmationCodeProvider.RequestConfirmationCodeCallback) {
            codesAsked += callback
            // A null code stands for the user cancelling the prompt.
            if (code == null) callback.onCancel() else callback.onSuccess(code)
        }
    }

    @Before
    fun setUp() {
        // Reassigns the companion fields, so the routes registered once in init reach this test's
        // servers.
        smdp = SmdpStandIn("smdp.example")
        smds = SmdsStandIn("lpa.ds.gsma.com")
        ShadowEuiccTelephonyManager.setCard(card)
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        Shadow.extract<ShadowEuiccTelephonyManager>(tm).setHasCarrierPrivileges(true)
        val logger = LoggerManager.getInstance()
        repository = ModuleRepository(NetworkConnectivityProvider(context, logger), LpaApi(context, logger))
        // Runs the compatibility check on the card before any download job.
        onCard { repository.performCompatibilityCheck(context) }
    }

    private fun <T> onCard(job: () -> T): T {
        var result: Result<T>? = null
        // As in the other card tests, the job runs on a worker thread while the main looper is
        // idled, and its failure is rethrown here.
        val thread = Thread { result = runCatching(job) }
        thread.start()
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            thread.join(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!.getOrThrow()
    }

    private fun enter(activationCode: String): ActivationCode {
        repository.onActivationCodeEntered(activationCode)
        // The parsed code is posted to the main looper, so the looper is idled before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return repository.observableActivationCode!!.value!!
    }

    /**
     * orEmpty turns a list that was never set into an empty one.
     */
    private fun profileNames() = repository.getObservableProfiles()!!.value.orEmpty().map { it!!.profileName.toString() }
    private fun lastStatus() = ProfileDownloadStatusMapper().mapToPresentationModel(repository.getObservableLastProfileDownloadStatus()!!.value!!)
    private fun popUp() = PopUpErrorsMapper().mapToPresentationModel(repository.getObservableCommunicationError()!!.value!!)

    @Test
    fun activationCodeDownloadInstallsTheProfileAndDeliversItsNotification() {
        smdp.profiles["MATCH-0001"] = SmdpStandIn.WaitingProfile("8944476500000000011", "Stand-in Telecom", "Data plan")
        val code = enter("LPA:1\$smdp.example\$MATCH-0001")
        // provider(null) would cancel a prompt, but this profile has no confirmation code, and
        // codesAsked stays empty.
        onCard { repository.downloadProfile(code, confirmationCodeProvider = provider(null)) }

        assertEquals(listOf("Data plan"), profileNames())
        assertEquals("8944476500000000011", card.profiles.single().iccid)
        assertEquals("LPA:1\$smdp.example\$MATCH-0001", lastStatus().activationCode)
        // On success, the last status records the final request, getBoundProfilePackage.
        assertEquals("getBoundProfilePackage", lastStatus().request)
        assertEquals("Downloading profile... (Done)", ProgressMapper().mapToPresentationModel(repository.getObservableProgress()!!.value!!).phaseName)
        assertTrue(codesAsked.isEmpty())
        // The installation result reached the SM-DP+ and left the card's list.
        assertEquals(0xBF.toByte(), smdp.notifications.single()[0])
        assertTrue(card.notifications.isEmpty())
        // The waiting entry is removed from the server once the profile is downloaded.
        assertTrue(smdp.profiles.isEmpty())
    }

    @Test
    fun confirmationCodeIsAskedForAndChecked() {
        smdp.profiles["MATCH-CC"] = SmdpStandIn.WaitingProfile("8944476500000000029", "Stand-in Telecom", "Coded plan", confirmationCode = "4821")
        val code = enter("LPA:1\$smdp.example\$MATCH-CC")

        // Cancelling the prompt asks once, records one cancellation with the value 0 on the
        // server, and ends in a pop-up naming prepareDownload.
        onCard { repository.downloadProfile(code, confirmationCodeProvider = provider(null)) }
        assertEquals(1, codesAsked.size)
        assertEquals(listOf(0), smdp.cancellations)
        assertEquals("Problem during: prepareDownload", popUp().title)
        assertTrue(card.profiles.isEmpty())

        // A wrong code passed directly is refused, the status message carries the subject code the
        // test looks for, and nothing is installed.
        onCard { repository.downloadProfile(code, "1111", provider(null)) }
        assertTrue(lastStatus().message.contains("8.2.7"))
        assertTrue(card.profiles.isEmpty())

        // The right code from the prompt installs the profile.
        onCard { repository.downloadProfile(code, confirmationCodeProvider = provider("4821")) }
        assertEquals(listOf("Coded plan"), profileNames())
    }

    @Test
    fun refusedMatchingIdAndUnreachableSmdpEndInTheirStatuses() {
        val refused = enter("LPA:1\$smdp.example\$NO-SUCH-ID")
        // An unknown matching ID fails at authenticateClient, and the server's subject code
        // appears in the status message.
        onCard { repository.downloadProfile(refused, confirmationCodeProvider = provider(null)) }
        assertEquals("authenticateClient", lastStatus().request)
        assertTrue(lastStatus().message.contains("\"subjectCode\": \"8.2.6\""))
        assertEquals("Problem during: authenticateClient", popUp().title)

        val unreachable = enter("LPA:1\$smdp.unreachable.example\$MATCH-0001")
        // An address that cannot be reached fails at the first request, initiateAuthentication,
        // before anything reaches the card.
        onCard { repository.downloadProfile(unreachable, confirmationCodeProvider = provider(null)) }
        assertEquals("Problem during: initiateAuthentication", popUp().title)
        assertEquals("initiateAuthentication", lastStatus().request)
        assertTrue(card.profiles.isEmpty())
    }

    @Test
    fun discoveryListsTheSmdsEventsAndOneDownloads() {
        smds.events["EVENT-0001"] = "smdp.example"
        smds.events["EVENT-0002"] = "smdp.example"
        smdp.profiles["EVENT-0002"] = SmdpStandIn.WaitingProfile("8944476500000000037", "Stand-in Roaming", "Pushed plan", profileClass = 2)
        // Discovery lists both events of the SM-DS, each with the SM-DP+ address it names.
        onCard { repository.discoveryProfiles() }
        val events = repository.getObservableDiscoveredProfiles()!!.value!!
        assertEquals(listOf(DiscoveryProfileEventEntry("EVENT-0001", "smdp.example"), DiscoveryProfileEventEntry("EVENT-0002", "smdp.example")), events)

        // Only EVENT-0002 has a waiting profile, so downloading that event installs the Pushed
        // plan.
        onCard { repository.downloadProfile(events[1]!!, provider(null)) }
        assertEquals(listOf("Pushed plan"), profileNames())
    }

    @Test
    fun pendingNotificationsAreSentAndOnlyTheSentOnesRemoved() {
        val delivered = VirtualEuicc.Profile("8944476500000000045", "A0000005591010FFFFFFFF8900001000", true, "Home", "Stand-in Telecom", null, 2, "smdp.example")
        val undeliverable = VirtualEuicc.Profile("8944476500000000052", "A0000005591010FFFFFFFF8900001100", false, "Old", "Gone Telecom", null, 2, "smdp.unreachable.example")
        // Two profiles with one pending notification each: one for a reachable SM-DP+ and one for
        // an address that cannot be reached.
        card.profiles += listOf(delivered, undeliverable)
        card.addNotification(VirtualEuicc.EVENT_ENABLE, delivered)
        card.addNotification(VirtualEuicc.EVENT_DISABLE, undeliverable)
        onCard { repository.processPendingNotifications() }
        // Only the notification for the reachable server arrives, and only it leaves the card's
        // list.
        assertEquals(1, smdp.notifications.size)
        assertEquals(listOf("smdp.unreachable.example"), card.notifications.map { it.address })
    }

    companion object {
        lateinit var smdp: SmdpStandIn
        lateinit var smds: SmdsStandIn

        /**
         * init runs once, when the companion is first loaded. The lambdas read smdp and smds at
         * call time, which is why setUp can replace them for each test.
         */
        init {
            BackendStandIn.route("/gsma/rsp2/es9plus/") { smdp.handle(it) }
            BackendStandIn.route("/gsma/rsp2/es11/") { smds.handle(it) }
        }
    }
}
