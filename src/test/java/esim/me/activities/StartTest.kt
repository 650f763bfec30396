package esim.me.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import esim.me.FirstLaunchApp
import esim.me.R
import esim.me.activities.accountVerification.SignInActivity
import esim.me.activities.dashboard.DashboardActivity
import esim.me.apollo.ApolloManager
import esim.me.apollo.freshBackend
import esim.me.apollo.signedInUser
import esim.me.apollo.homeAndTripCard
import esim.me.apollo.uniqueEmail
import esim.me.standin.BackendStandIn
import esim.me.stubs.AppHost
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin
import java.time.Duration

/** The start as Android runs it: EsimApp, then the launcher SplashScreenActivity, with the stand-ins up. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
class StartTest {
    private val context = RuntimeEnvironment.getApplication()
    private val card = homeAndTripCard()

    @Before
    fun setUp() = freshBackend()

    /** One process per start: the next test's EsimApp starts Koin again. */
    @After
    fun tearDown() = stopKoin()

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id)?.isShown == true

    /** Runs the main looper, with the wall clock, until [done] holds (or 20 s have passed). */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun aFreshInstallChecksTheCardOnEachPathThenOffersToRegisterOrSignIn() {
        val paths = listOf(
            Triple(true, false, R.string.you_are_ready_for_esim_me_v2_only),
            Triple(false, true, R.string.you_are_ready_for_esim_me_v1_only),
            Triple(true, true, R.string.you_are_ready_for_esim_me_v1_too),
        )
        for ((telephonyManager, omapi, ready) in paths) {
            AppHost.standInsUp(card, telephonyManager, omapi)
            val splash = AppHost.start(until = { shown(it, R.id.btnContinue) })
            assertEquals(context.getString(ready), splash.findViewById<TextView>(R.id.youAreReady).text.toString())
        }
        AppHost.standInsUp(null)
        assertTrue(shown(AppHost.start(until = { shown(it, R.id.notSupportedTitle) }), R.id.notSupportedTitle))

        AppHost.standInsUp(card)
        val splash = AppHost.start(until = { shown(it, R.id.btnContinue) })
        splash.findViewById<View>(R.id.btnContinue).performClick()
        val choice = AppHost.start(until = { shown(it, R.id.btnRegister) })
        assertTrue(shown(choice, R.id.btnRegister) && shown(choice, R.id.btnAlreadyRegistered))
        assertTrue(FirstLaunchApp.getCompletedCompatibilityCheck(context))
    }

    @Test
    fun signInShowsTheEmailFormAloneThenTheCodeFormAlone() {
        val email = uniqueEmail()
        runBlocking { ApolloManager.signUp(context, null, null, "Ada", "Lovelace", null, null, null, "DE", null, email, false) }
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
        val signIn = AppHost.start(until = {
            if (shown(it, R.id.btnAlreadyRegistered)) it.findViewById<View>(R.id.btnAlreadyRegistered).performClick()
            it is SignInActivity
        })
        val codeForm = listOf(R.id.sentTo, R.id.keyboard, R.id.btnVerify, R.id.seeOptions)
        assertTrue(AppHost.screen(signIn), shown(signIn, R.id.email) && shown(signIn, R.id.btnDone) && codeForm.none { shown(signIn, it) })

        signIn.findViewById<EditText>(R.id.email).setText(email)
        signIn.findViewById<View>(R.id.btnDone).performClick()
        runUntil { shown(signIn, R.id.sentTo) }
        assertTrue(AppHost.screen(signIn), codeForm.all { shown(signIn, it) } && !shown(signIn, R.id.email) && !shown(signIn, R.id.btnDone))
        val sentTo = context.getString(R.string.enter_confirmation_code_message) + "$email."
        assertEquals(sentTo, signIn.findViewById<TextView>(R.id.sentTo).text.toString())
    }

    /** A user who went through the check and signed in before, with the card in the phone. */
    private fun signedInWithTheCard() {
        signedInUser(context)
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
    }

    @Test
    fun aSignedInUserWithTheirActiveCardReachesItsProfiles() {
        signedInWithTheCard()
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        val dashboard = AppHost.start(until = { AppHost.screen(it).contains("Trip") })
        assertTrue(dashboard is DashboardActivity)
        assertEquals(R.id.profilesListFragment, (dashboard as DashboardActivity).navigation.currentDestination?.id)
        // The enabled profile on the selected card, the disabled one in the list.
        val screen = AppHost.screen(dashboard)
        assertTrue(screen, screen.contains("Home\n  Stand-in Telecom") && screen.contains("Trip"))
    }

    @Test
    fun theDownloadHistoryShowsTheUsersEntries() {
        signedInWithTheCard()
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        // The dashboard puts the card's profiles and their downloads on the user's account.
        val dashboard = AppHost.start(until = { AppHost.screen(it).contains("Trip") }) as DashboardActivity
        dashboard.navigation.navigate(R.id.downloadHistoryFragment)
        val history = { screen: String -> screen.contains("Download history\n") && screen.contains("Stand-in Telecom") }
        runUntil { history(AppHost.screen(dashboard)) }
        assertTrue(AppHost.screen(dashboard), history(AppHost.screen(dashboard)))
    }

    @Test
    fun aBlockedCardShowsTheDisabledDialog() {
        signedInWithTheCard()
        BackendStandIn.blockCard(card.eid)
        val disabled = context.getString(R.string.esimme_card_disabled)
        val splash = AppHost.start(until = { AppHost.screen(it).contains(disabled) })
        assertTrue(AppHost.screen(splash), AppHost.screen(splash).contains(disabled))
    }
}
