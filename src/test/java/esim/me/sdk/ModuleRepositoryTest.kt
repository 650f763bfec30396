/*
 * Drives ModuleRepository against a VirtualEuicc that can be served through the shadowed
 * TelephonyManager, the OMAPI Secure Element shadow, or both, so each card job runs the LPA code
 * without hardware. The card tests call insertCard first, which exposes the card on the chosen
 * paths and runs performCompatibilityCheck. Jobs then run through onCard on a worker thread while
 * the main looper is idled. Results are read either from the repository's observables, often
 * through the app's mappers, or directly from the card's own profile list. The activation-code
 * test needs no card.
 */
package esim.me.sdk

import android.app.Application
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import esim.me.lpa.library.LpaApi
import esim.me.lpa.library.sdk.CompatibilityCheckResult
import esim.me.lpa.library.sdk.Reader
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.mapper.EuiccMapper
import esim.me.mapper.ProfileMapper
import esim.me.sdk.datasorce.local.connectivity.NetworkConnectivityProvider
import esim.me.stubs.euicc.EuiccApplet
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import esim.me.stubs.euicc.VirtualEuicc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSecureElementService

/**
 * The eSIM jobs through ModuleRepository, as the app calls them, against the stand-in eUICC on the
 * TelephonyManager and OMAPI paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowEuiccTelephonyManager::class])
class ModuleRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Four profiles: an enabled operational one with no nickname, a disabled operational one
     * nicknamed Trip, a test profile and a provisioning one. The seventh argument, 2, 0 and 1, is
     * read back as operational, test and provisioning in the listing test.
     */
    private val card = VirtualEuicc("89049032123451234512345678901235").apply {
        profiles += VirtualEuicc.Profile("8944476500001234567", "A0000005591010FFFFFFFF8900001000", true,
            "Home operator", "Stand-in Telecom", null, 2, "smdp.home.example")
        profiles += VirtualEuicc.Profile("8944476500007654321", "A0000005591010FFFFFFFF8900001100", false,
            "Travel data", "Stand-in Roaming", "Trip", 2, "smdp.travel.example", byteArrayOf(0x80.toByte(), 1, 1))
        profiles += VirtualEuicc.Profile("8901000000000000018", "A0000005591010FFFFFFFF8900001200", false,
            "Test profile", "GSMA Test", null, 0, "smdp.test.example")
        profiles += VirtualEuicc.Profile("8901000000000000026", "A0000005591010FFFFFFFF8900001300", false,
            "Provisioning", "Bootstrap", null, 1, "smdp.home.example")
    }
    /**
     * The same objects the card holds, so fields such as home.enabled show what the jobs did to
     * the card.
     */
    private val home = card.profiles[0]
    private val travel = card.profiles[1]
    /**
     * Rebuilt in setUp, so every test starts from a repository whose observables hold nothing yet.
     */
    private lateinit var repository: ModuleRepository

    @Before
    fun setUp() {
        // Both paths are cleared, so a test sees the card only where insertCard puts it.
        ShadowSecureElementService.reset()
        ShadowEuiccTelephonyManager.setCard(null)
        val logger = LoggerManager.getInstance()
        repository = ModuleRepository(NetworkConnectivityProvider(context, logger), LpaApi(context, logger))
    }

    /** Runs a card job off the main thread, as the view models do, while the main looper runs. */
    private fun <T> onCard(job: () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps the job's exception, so getOrThrow rethrows it on the test thread
        // instead of letting it die unseen with the worker.
        val thread = Thread { result = runCatching(job) }
        thread.start()
        // The main looper is idled while the worker runs, so anything the job posts to the main
        // thread runs before the job goes on; the 10 ms join keeps this loop turning.
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            thread.join(10)
        }
        // One last idle delivers what was posted just before the thread ended, so the observables
        // are current when read.
        shadowOf(Looper.getMainLooper()).idle()
        // The thread has assigned result before ending, so !! holds once the loop exits.
        return result!!.getOrThrow()
    }

    private fun insertCard(telephonyManager: Boolean, omapi: Boolean): CompatibilityCheckResult {
        if (telephonyManager) {
            ShadowEuiccTelephonyManager.setCard(card)
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Carrier privileges are granted so that the TelephonyManager path may reach the card.
            Shadow.extract<ShadowEuiccTelephonyManager>(tm).setHasCarrierPrivileges(true)
        }
        if (omapi) {
            // Reset before adding, so a second insertCard call leaves one applet rather than two.
            ShadowSecureElementService.reset()
            // Exposes the card as an OMAPI reader named SIM1, the same reader name the
            // TelephonyManager path reports.
            ShadowSecureElementService.addMockApplet(EuiccApplet("SIM1", card))
        }
        return onCard { repository.performCompatibilityCheck(context) }
    }

    @Test
    fun telephonyManagerPathGivesReadersAndEid() {
        // With only the TelephonyManager path, the check returns TmCompatibleOnly with the single
        // SIM1 reader.
        assertEquals(CompatibilityCheckResult.TmCompatibleOnly(listOf(Reader("SIM1", true))), insertCard(telephonyManager = true, omapi = false))
        onCard { repository.fetchReaders() }
        assertEquals(listOf(Reader("SIM1", true)), repository.getObservableReaders()!!.value)
        assertTrue(onCard { repository.fetchEid() })
        assertEquals(card.eid, repository.getObservableEid()!!.value)
        assertTrue(repository.isEuiccAvailable)
    }

    @Test
    fun omapiPathAloneAndBesideTelephonyManager() {
        assertEquals(CompatibilityCheckResult.OmapiCompatibleOnly(listOf(Reader("SIM1", true))), insertCard(telephonyManager = false, omapi = true))
        onCard { repository.fetchReaders() }
        // With one reader found, it also becomes the selected reader.
        assertEquals(Reader("SIM1", true), repository.getObservableSelectedReader()!!.value)
        assertTrue(onCard { repository.fetchEid() })
        assertEquals(card.eid, repository.getObservableEid()!!.value)

        // When both paths serve the card, the result is OmapiCompatibleToo.
        assertEquals(CompatibilityCheckResult.OmapiCompatibleToo(listOf(Reader("SIM1", true))), insertCard(telephonyManager = true, omapi = true))
    }

    @Test
    fun withoutAnEuiccNothingIsCompatibleAndCardJobsReportIt() {
        assertEquals(CompatibilityCheckResult.NotCompatible, insertCard(telephonyManager = false, omapi = false))
        // With no card, fetchEid returns false and sets the availability observable to false and
        // the unavailability cause to the library's string.
        assertFalse(onCard { repository.fetchEid() })
        assertEquals(false, repository.getObservableEuiccAvailability()!!.value)
        assertEquals(context.getString(esim.me.lpa.library.R.string.lpa_functional_unavailable), repository.getObservableEUICCUnavailabilityCause()!!.value)

        // The check succeeds first; then the card is removed, so fetchEid fails and
        // isEuiccAvailable turns false.
        insertCard(telephonyManager = true, omapi = false)
        ShadowEuiccTelephonyManager.setCard(null)
        assertFalse(onCard { repository.fetchEid() })
        assertFalse(repository.isEuiccAvailable)
    }

    @Test
    fun euiccInfoThroughEuiccMapper() {
        insertCard(telephonyManager = true, omapi = false)
        onCard { repository.fetchEuiccInfo() }
        val info = EuiccMapper().mapToPresentationModel(repository.getObservableEUICCInfo()!!.value!!)
        // The card's specification version reaches the presentation model as "020200".
        assertEquals("020200", info.gsmaSgp22Version)
        // Free non-volatile memory is the card's capacity minus PROFILE_SIZE for each of the four
        // installed profiles; the assertion message prints the whole text.
        assertTrue(info.extCardResource, info.extCardResource.endsWith(
            "Number of installed aplications: 4\nFree non volatile memory data: ${VirtualEuicc.NVM_CAPACITY - 4 * VirtualEuicc.PROFILE_SIZE}\nFree volatile memory data: 4096"))
        assertEquals(VirtualEuicc.CI_KEY_ID, info.verifCI)
        assertTrue(info.sasAcreditationNumber.endsWith(VirtualEuicc.SAS_ACCREDITATION))
        assertTrue(info.discoveryBaseUrl.endsWith(VirtualEuicc.DISCOVERY_BASE_URL))
    }

    @Test
    fun profilesAreListedWithAndWithoutTheBF76Element() {
        insertCard(telephonyManager = false, omapi = true)
        // Both settings must produce the same listing.
        for (parseBF76 in listOf(false, true)) {
            repository.setParseProfileBF76Tag(parseBF76)
            onCard { repository.fetchProfiles() }
            // The !! on each entry asserts that the list holds no null profiles.
            val profiles = ProfileMapper().mapToPresentationModel(repository.getObservableProfiles()!!.value!!.map { it!! })
            // The mapped iccid of each profile matches the card's iccidOnCard form, in card order.
            assertEquals(card.profiles.map { it.iccidOnCard }, profiles.map { it.iccid })
            assertEquals(listOf(true, false, false, false), profiles.map { it.isEnabled })
            assertEquals(listOf("operational", "operational", "test", "provisioning"), profiles.map { it.profileClass })
            // A profile without a nickname maps to an empty string, while the second profile keeps
            // "Trip".
            assertEquals(listOf("Stand-in Telecom", "", "Trip"), listOf(profiles[0].providerName, profiles[0].nickName, profiles[1].nickName))
            val details = ProfileMapper().mapToPresentationModel(repository.getProfile(travel.iccidOnCard))
            assertEquals("Travel data", details.name)
        }
        // None of the jobs in the loop reported an error.
        assertEquals(null, repository.getObservableErrorMessages()!!.value)
    }

    @Test
    fun enableDisableDeleteAndNicknameShowInTheCardsList() {
        insertCard(telephonyManager = true, omapi = false)
        // Read back as a string: "1" for enabled and "0" for disabled, as the assertions below
        // show.
        fun state(iccid: String) = repository.getProfile(iccid)?.profileState?.toString()

        // Enabling the travel profile disables the home profile, so only one is enabled.
        onCard { repository.enableProfile(travel.iccidOnCard, context) }
        assertEquals("1", state(travel.iccidOnCard))
        assertEquals("0", state(home.iccidOnCard))

        onCard { repository.disableProfile(travel.iccidOnCard, context) }
        assertEquals("0", state(travel.iccidOnCard))

        // Deleting the now-disabled profile removes it from both the lookup and the list, leaving
        // three of four.
        onCard { repository.deleteProfile(travel.iccidOnCard) }
        assertEquals(null, repository.getProfile(travel.iccidOnCard))
        assertEquals(3, repository.getObservableProfiles()!!.value!!.size)

        assertTrue(onCard { repository.setProfileNickname(home.iccidOnCard, "Zuhause") })
        assertEquals("Zuhause", repository.getProfile(home.iccidOnCard)!!.profileNickname.toString())
        // None of these jobs set an error message.
        assertEquals(null, repository.getObservableErrorMessages()!!.value)
    }

    @Test
    fun unknownIccidAndWrongStatesAreReported() {
        insertCard(telephonyManager = true, omapi = false)
        // Built only to get the iccidOnCard form of an ICCID the card does not hold.
        val unknown = VirtualEuicc.Profile("8999999999999999999", "00", false, "", "", null, 2, "").iccidOnCard

        onCard { repository.enableProfile(unknown, context) }
        // Errors are reported as "<job> failed: <reason>", with the card's reason.
        assertEquals("EnableProfile failed: iccidOrAidNotFound", repository.getObservableErrorMessages()!!.value)
        assertFalse(onCard { repository.setProfileNickname(unknown, "x") })
        assertEquals("SetNickname failed: iccidNotFound", repository.getObservableErrorMessages()!!.value)

        // The travel profile is already disabled, so disabling it is refused.
        onCard { repository.disableProfile(travel.iccidOnCard, context) }
        assertEquals("DisableProfile failed: profileNotInEnabledState", repository.getObservableErrorMessages()!!.value)
        // The home profile is enabled, so deleting it is refused.
        onCard { repository.deleteProfile(home.iccidOnCard) }
        assertEquals("DeleteProfile failed: profileNotInDisabledState", repository.getObservableErrorMessages()!!.value)
        // The refused jobs left the card unchanged: home is still enabled and all four profiles
        // remain.
        assertTrue(home.enabled)
        assertEquals(4, card.profiles.size)
    }

    @Test
    fun memoryResetDeletesTestThenOperationalProfiles() {
        insertCard(telephonyManager = true, omapi = false)
        // The test reset removes only the class 0 profile, leaving classes 2, 2 and 1.
        onCard { repository.resetTestProfiles() }
        assertEquals(listOf(2, 2, 1), card.profiles.map { it.profileClass })
        // The operational reset removes both class 2 profiles, including the enabled one, and
        // leaves only the provisioning profile.
        onCard { repository.resetOperationalProfiles() }
        assertEquals(listOf("Provisioning"), repository.getObservableProfiles()!!.value!!.map { it!!.profileName.toString() })
        onCard { repository.resetTestProfiles() }
        // With no test profile left, a second test reset reports nothingToDelete.
        assertEquals("eUICCMemoryReset failed: nothingToDelete", repository.getObservableErrorMessages()!!.value)
    }

    @Test
    fun activationCodesAreParsedOrRejected() {
        // The fields are split at $: the address, the matching ID, an empty field, then 1, which
        // turns requireCc on.
        repository.onActivationCodeEntered("LPA:1\$smdp.example\$MATCH-1\$\$1")
        // The parsed code is delivered on the main looper, so the looper is idled before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val code = repository.observableActivationCode!!.value!!
        assertEquals("smdp.example", code.smdpAddress)
        assertEquals("MATCH-1", code.matchingId)
        assertTrue(code.requireCc)

        // A code with another prefix and no matching ID is rejected with an error message.
        repository.onActivationCodeEntered("LPA:2\$smdp.example")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(repository.getObservableActivationCodeErrorMessage()!!.value)
    }
}
