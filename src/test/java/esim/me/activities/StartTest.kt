package esim.me.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import esim.me.CardID
import esim.me.FirstLaunchApp
import esim.me.R
import esim.me.activities.accountVerification.SignInActivity
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.userRegistration.CheckDetailActivity
import esim.me.apollo.ApolloManager
import esim.me.apollo.freshBackend
import esim.me.apollo.signedInUser
import esim.me.apollo.homeAndTripCard
import esim.me.apollo.uniqueEmail
import esim.me.standin.BackendStandIn
import esim.me.utils.AuthUtil
import esim.me.stubs.AppHost
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSecureElementService
import org.robolectric.shadows.ShadowSecureElementService.MockApplet
import org.koin.core.context.stopKoin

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
    fun tearDown() {
        AppHost.end()
        stopKoin()
    }

    /**
     * Null-safe: a view missing from the current layout counts as not shown, so it can be polled
     * before its screen is built.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id)?.isShown == true

    /** The compatible paths: the card over TelephonyManager, over OMAPI, over both; and what the check says. */
    private val paths = listOf(
        Triple(true, false, R.string.you_are_ready_for_esim_me_v2_only),
        Triple(false, true, R.string.you_are_ready_for_esim_me_v1_only),
        Triple(true, true, R.string.you_are_ready_for_esim_me_v1_too),
    )

    @Test
    fun aFreshInstallChecksTheCardOnEachPathThenOffersToRegisterOrSignIn() {
        for ((telephonyManager, omapi, ready) in paths) {
            AppHost.standInsUp(card, telephonyManager, omapi)
            val splash = AppHost.start(until = { shown(it, R.id.btnContinue) })
            assertEquals(context.getString(ready), splash.findViewById<TextView>(R.id.youAreReady).text.toString())
        }
        // With no card at all, the start ends on the not-supported screen instead.
        AppHost.standInsUp(null)
        assertTrue(shown(AppHost.start(until = { shown(it, R.id.notSupportedTitle) }), R.id.notSupportedTitle))

        AppHost.standInsUp(card)
        val splash = AppHost.start(until = { shown(it, R.id.btnContinue) })
        splash.findViewById<View>(R.id.btnContinue).performClick()
        // The register/sign-in choice is looked for on the screen the next start reaches, not on
        // the splash.
        val choice = AppHost.start(until = { shown(it, R.id.btnRegister) })
        assertTrue(shown(choice, R.id.btnRegister) && shown(choice, R.id.btnAlreadyRegistered))
        // Reaching the choice leaves the compatibility check recorded as completed.
        assertTrue(FirstLaunchApp.getCompletedCompatibilityCheck(context))
    }

    @Test
    fun signInShowsTheEmailFormAloneThenTheCodeFormAlone() {
        val email = uniqueEmail()
        // The account must exist on the backend before sign-in, so the email form has someone to
        // send a code to.
        runBlocking { ApolloManager.signUp(context, null, null, "Ada", "Lovelace", null, null, null, "DE", null, email, false) }
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
        // The until lambda both drives and tests: it taps "already registered" whenever that
        // button shows, and stops once a SignInActivity is reached.
        val signIn = AppHost.start(until = {
            if (shown(it, R.id.btnAlreadyRegistered)) it.findViewById<View>(R.id.btnAlreadyRegistered).performClick()
            it is SignInActivity
        })
        val codeForm = listOf(R.id.sentTo, R.id.keyboard, R.id.btnVerify, R.id.seeOptions)
        // Both forms live on one screen and only visibility tells them apart, so each check looks
        // at both sets of views.
        assertTrue(AppHost.screen(signIn), shown(signIn, R.id.email) && shown(signIn, R.id.btnDone) && codeForm.none { shown(signIn, it) })

        signIn.findViewById<EditText>(R.id.email).setText(email)
        signIn.findViewById<View>(R.id.btnDone).performClick()
        AppHost.runUntil { shown(signIn, R.id.sentTo) }
        assertTrue(AppHost.screen(signIn), codeForm.all { shown(signIn, it) } && !shown(signIn, R.id.email) && !shown(signIn, R.id.btnDone))
        // The message is followed directly by the email and a full stop, with no space in between.
        val sentTo = context.getString(R.string.enter_confirmation_code_message) + "$email."
        assertEquals(sentTo, signIn.findViewById<TextView>(R.id.sentTo).text.toString())
    }

    /** Each compatible path's handler asks for a required update before it shows the check's result. */
    @Test
    fun aRequiredUpdateComesBeforeTheResultOnEachCompatiblePath() {
        // The finally puts back a release that is not required, so a failure here cannot leave
        // later tests facing the update.
        BackendStandIn.release("1.5.0", required = true)
        try {
            val update = context.getString(R.string.application_version_update)
            // Only the first two parts of each Triple are used; no ready message is expected while
            // an update is required.
            for ((telephonyManager, omapi) in paths) {
                AppHost.standInsUp(card, telephonyManager, omapi)
                val splash = AppHost.start(until = { AppHost.screen(it).contains(update) })
                // Continue must be hidden too: the update comes before the check's result.
                assertTrue(AppHost.screen(splash), AppHost.screen(splash).contains(update) && !shown(splash, R.id.btnContinue))
            }
        } finally {
            BackendStandIn.release("1.4.9", required = false)
        }
    }

    /** A new user (no card in the phone yet) signs up with the form's details and the mailed code, is welcomed, then the dashboard. */
    @Test
    fun aNewUsersConfirmedRegistrationGoesThroughTheWelcomeScreenToTheDashboard() {
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(null)
        val email = uniqueEmail()
        // Opens the form directly with its extras, so the earlier registration screens are not
        // gone through.
        val form = Intent(context, CheckDetailActivity::class.java).putExtra("TAB", "PERSONAL_TAB")
            .putExtra("FIRST_NAME", "Ada").putExtra("LAST_NAME", "Lovelace").putExtra("BIRTHDAY", "10.12.1990")
            .putExtra("COUNTRY", "DE").putExtra("EMAIL", email)
        val check = AppHost.start(form, until = { shown(it, R.id.btnSend) })
        check.findViewById<View>(R.id.btnSend).performClick()
        val confirm = context.getString(R.string.confirmation_code_title)
        AppHost.follow(until = { AppHost.screen(it).contains(confirm) })
        check.findViewById<TextView>(R.id.virtualKeyboardText).text = BackendStandIn.mailedCode(email)
        check.findViewById<View>(R.id.btnVerify).performClick()
        val welcome = AppHost.follow(until = { it is WelcomeActivity })
        assertTrue(AppHost.screen(welcome), AppHost.screen(welcome).contains("Ada"))
        welcome.findViewById<View>(R.id.btnReady).performClick()
        assertTrue(AppHost.follow(until = { it is DashboardActivity }) is DashboardActivity)
    }

    /** The help screen's report: today's log, which the app writes from its start, reaches the backend. */
    @Test
    fun theHavingCardReportReachesTheBackend() {
        AppHost.standInsUp(card)
        // Counted first, since reports from earlier starts may already be recorded.
        val reports = BackendStandIn.recorded("issueReports").size
        val help = AppHost.start(Intent(context, HavingCardActivity::class.java), until = { shown(it, R.id.btnSendReport) })
        help.findViewById<View>(R.id.btnSendReport).performClick()
        // Waits for the send button to go, then exactly one more report must be recorded.
        AppHost.follow(until = { !shown(it, R.id.btnSendReport) })
        assertEquals(reports + 1, BackendStandIn.recorded("issueReports").size)
    }

    /** Back from the help screen with the card found, the start shows the check's result without the register/sign-in choice. */
    @Test
    fun aCardFoundOnTheHelpScreenBringsBackTheCheckResultAlone() {
        AppHost.standInsUp(card)
        // The splash reaches its result first, so the help screen returns to a splash that has
        // already checked.
        AppHost.start(until = { shown(it, R.id.btnContinue) })
        val help = AppHost.start(Intent(context, HavingCardActivity::class.java), until = { shown(it, R.id.btnTryAgain) })
        help.findViewById<View>(R.id.btnTryAgain).performClick()
        val splash = AppHost.follow(until = { it is SplashScreenActivity && shown(it, R.id.btnContinue) })
        assertTrue(AppHost.screen(splash), shown(splash, R.id.btnContinue) && !shown(splash, R.id.btnRegister))
    }

    /** A user who went through the check and signed in before, with the card in the phone. */
    private fun signedInWithTheCard() {
        signedInUser(context)
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
    }

    /** A user who signed in without the card, then has it found on the help screen, is asked once to add it. */
    @Test
    fun aCardFoundOnTheHelpScreenIsOfferedToASignedInUserOnce() {
        AppHost.standInsUp(card)
        val splash = AppHost.start(until = { shown(it, R.id.btnContinue) })
        splash.findViewById<View>(R.id.btnContinue).performClick()
        // Sign-in without a card found ends on "Do you have an eSIM.me card?", whose "Yes" opens the help screen.
        splash.startActivity(Intent(splash, HavingCardActivity::class.java))
        val help = AppHost.follow(until = { shown(it, R.id.btnTryAgain) })
        // Signed in only now, while the help screen is open, so the return finds a signed-in user
        // with a card not yet added.
        signedInUser(context)
        help.findViewById<View>(R.id.btnTryAgain).performClick()
        val newCard = context.getString(R.string.a_new_esimme_card_has_been_detected)
        val back = AppHost.follow(until = { it is SplashScreenActivity && AppHost.screen(it).contains(newCard) })
        // A condition that never holds runs the app the full 20 s, so a second offer would have
        // time to show.
        AppHost.runUntil(20000) { false }
        val screen = AppHost.screen(back)
        // Counts the message by splitting on it: one occurrence gives 2 pieces, so 1; shown twice
        // gives 3 pieces, so 2.
        assertEquals(screen, 1, screen.split(newCard).size - 1)
    }

    @Test
    fun aSignedInUserWithTheirActiveCardReachesItsProfiles() {
        signedInWithTheCard()
        // The card goes on the account first, so the start does not offer it as a new card.
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        val dashboard = AppHost.start(until = { AppHost.screen(it).contains("Trip") })
        assertTrue(dashboard is DashboardActivity)
        assertEquals(R.id.profilesListFragment, (dashboard as DashboardActivity).navigation.currentDestination?.id)
        // The enabled profile on the selected card, the disabled one in the list.
        val screen = AppHost.screen(dashboard)
        // The selected card's enabled profile shows with its provider on the next line, indented
        // by two spaces.
        assertTrue(screen, screen.contains("Home\n  Stand-in Telecom") && screen.contains("Trip"))
    }

    /**
     * Opened again from the launcher while the process lives (the dashboard gone, as when its task is removed; Back
     * on the list ends the process): one dashboard, and the card's data stays past the retry timer.
     */
    @Test
    fun aSecondLaunchInTheSameProcessEndsOnOneDashboardWithTheCard() {
        signedInWithTheCard()
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        // Finishing the first dashboard stands in for its removed task; the process, Koin and
        // stored state stay.
        AppHost.start(until = { AppHost.screen(it).contains("Trip") }).finish()
        // The second start runs for 25 s, past the retry timer, before its screen is checked.
        val dashboard = AppHost.start(quietMs = 25000)
        val screen = AppHost.screen(dashboard)
        assertTrue(screen, dashboard is DashboardActivity && screen.contains("Trip"))
        // Slot 1 must still hold the card's EID after the timer.
        assertEquals(card.eid, CardID.getCardIdSlot1(context))
    }

    /** A phone with a second reader, SIM2, holding a plain SIM (a USIM, no ISD-R): the card in SIM1 stays the one read. */
    @Test
    fun onAPhoneWithASecondReaderASignedInUsersStartReachesTheCardInSim1() {
        signedInWithTheCard()
        // A second reader, SIM2, holding an applet other than the card's; the start must still
        // read the card in SIM1.
        ShadowSecureElementService.addMockApplet(MockApplet("SIM2", byteArrayOf(0xA0.toByte(), 0, 0, 0, 0x87.toByte(), 0x10, 0x02)))
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        val dashboard = AppHost.start(until = { AppHost.screen(it).contains("Trip") })
        val screen = AppHost.screen(dashboard)
        assertTrue(screen, dashboard is DashboardActivity && screen.contains("Home\n  Stand-in Telecom"))
        assertEquals(card.eid, CardID.getCardIdSlot1(context))
    }

    @Test
    fun theDownloadHistoryShowsTheUsersEntries() {
        signedInWithTheCard()
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        // The dashboard puts the card's profiles and their downloads on the user's account.
        val dashboard = AppHost.start(until = { AppHost.screen(it).contains("Trip") }) as DashboardActivity
        dashboard.navigation.navigate(R.id.downloadHistoryFragment)
        val history = { screen: String -> screen.contains("Download history\n") && screen.contains("Stand-in Telecom") }
        AppHost.runUntil { history(AppHost.screen(dashboard)) }
        assertTrue(AppHost.screen(dashboard), history(AppHost.screen(dashboard)))
    }

    @Test
    fun aCardTheUserDeclinesToAddIsNamedOnTheDashboardAsNotAssigned() {
        signedInWithTheCard()
        val newCard = context.getString(R.string.a_new_esimme_card_has_been_detected)
        AppHost.start(until = { AppHost.screen(it).contains(newCard) })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val notAssigned = context.getString(R.string.this_esim_not_assigned_to_this_device)
        val dashboard = AppHost.follow(until = { AppHost.screen(it).contains(notAssigned) })
        val screen = AppHost.screen(dashboard)
        assertTrue(screen, dashboard is DashboardActivity && screen.contains(notAssigned))
        assertTrue(screen, !screen.contains(context.getString(R.string.we_could_not_recognize_an_esimme_card)))
    }

    @Test
    fun aBlockedCardShowsTheDisabledDialog() {
        signedInWithTheCard()
        BackendStandIn.blockCard(card.eid)
        val disabled = context.getString(R.string.esimme_card_disabled)
        val splash = AppHost.start(until = { AppHost.screen(it).contains(disabled) })
        assertTrue(AppHost.screen(splash), AppHost.screen(splash).contains(disabled))
    }

    /** The splash paused and resumed while it first reads the card (another app in front for a moment): one dashboard, no later one without the card. */
    @Test
    fun aSplashPausedAndResumedBeforeTheCardAnswersOpensOneDashboard() {
        signedInWithTheCard()
        assertTrue(runBlocking { ApolloManager.addEsim(context, card.eid) }.isSuccess)
        // Built directly rather than through AppHost.start, so the test can pause and resume it
        // before the card answers.
        val splash = AppHost.track(Robolectric.buildActivity(SplashScreenActivity::class.java)).setup()
        splash.pause().resume()
        var dashboards = 0
        // The lambda never returns true, so it runs all 25 s and counts every dashboard started in
        // that time.
        AppHost.runUntil(25000) {
            if (shadowOf(context).nextStartedActivity?.component?.className == DashboardActivity::class.java.name) dashboards++
            if (splash.get().isFinishing && !splash.get().isDestroyed) splash.pause().stop().destroy()
            false
        }
        // Exactly one: the resume must not start a second dashboard.
        assertEquals(1, dashboards)
    }

    /** A user who signs in and closes the sign-in screen before any card answers gets no dashboard opened later. */
    @Test
    fun closingSignInBeforeACardAnswersOpensNoDashboardLater() {
        val email = uniqueEmail()
        runBlocking { ApolloManager.signUp(context, null, null, "Ada", "Lovelace", null, null, null, "DE", null, email, false) }
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(null)
        val signIn = AppHost.start(until = {
            if (shown(it, R.id.btnAlreadyRegistered)) it.findViewById<View>(R.id.btnAlreadyRegistered).performClick()
            it is SignInActivity
        })
        signIn.findViewById<EditText>(R.id.email).setText(email)
        signIn.findViewById<View>(R.id.btnDone).performClick()
        AppHost.runUntil { shown(signIn, R.id.sentTo) }
        signIn.findViewById<EditText>(R.id.virtualKeyboardText).setText(BackendStandIn.mailedCode(email))
        signIn.findViewById<View>(R.id.btnVerify).performClick()
        // Waits for the session token, so sign-in has gone through before the screens are ended.
        AppHost.runUntil { AuthUtil.getCurrentToken(context) != null }
        // The screens end right after sign-in, while no card has answered.
        AppHost.end()
        var dashboards = 0
        AppHost.runUntil(20000) {
            if (shadowOf(context).nextStartedActivity?.component?.className == DashboardActivity::class.java.name) dashboards++
            false
        }
        // None in 20 s: a late card answer must not open a dashboard once sign-in has been closed.
        assertEquals(0, dashboards)
    }
}
