package esim.me.activities.dashboard

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import esim.me.FirstLaunchApp
import esim.me.R
import esim.me.activities.profile.list.ProfilesListFragmentDirections
import esim.me.apollo.ApolloManager
import esim.me.apollo.freshBackend
import esim.me.apollo.homeAndTripCard
import esim.me.apollo.signedInUser
import esim.me.standin.BackendStandIn
import esim.me.stubs.AppHost
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The settings screen and the rating screen, reached from the dashboard of a returning user with their card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
class SettingsAndRatingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val card = homeAndTripCard()
    /**
     * Set in setUp; the cast fails there if the screen that matched is not a DashboardActivity.
     */
    private lateinit var dashboard: DashboardActivity

    @Before
    fun setUp() {
        freshBackend()
        signedInUser(context)
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
        // A returning user: the server knows the card and its profiles.
        runBlocking {
            // Asserting inside runBlocking makes setUp stop at once if the eid was not registered.
            assertTrue(ApolloManager.addEsim(context, card.eid).isSuccess)
            card.profiles.forEach {
                ApolloManager.addProfile(context, card.eid, it.iccidOnCard, null, null, null, null, null, it.serviceProviderName, it.nickname, null)
            }
        }
        val today = context.getString(R.string.today)
        dashboard = AppHost.start(until = { AppHost.screen(it).contains(today) }) as DashboardActivity
    }

    @After
    fun tearDown() {
        AppHost.end()
        stopKoin()
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due; with 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 10 s of real time: each round advances the looper 50 ms and sleeps 50 ms so
     * background threads can answer. On timeout it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!until() && System.currentTimeMillis() < end) { idle(50); Thread.sleep(50) }
    }

    /** Settings from the drawer; the switch's flag goes with the enable the profile's screen sends. */
    @Test
    fun theRefreshSwitchInSettingsGoesWithTheNextEnable() {
        idle(1100)
        dashboard.bindingDashboard!!.drawer.menu.performIdentifierAction(R.id.nav_settings, 0)
        idle()
        val refresh = dashboard.findViewById<Switch>(R.id.triggerProfileRefreshSw)
        // The switch starts on, so the single click turns it off, and false is what the next
        // enable should carry.
        assertTrue(refresh.isChecked)
        refresh.performClick()
        dashboard.onBackPressed()
        idle()

        // Opens the first profile in the list, then waits for its state switch to appear before
        // clicking it.
        dashboard.findViewById<RecyclerView>(R.id.rvProfiles).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { dashboard.findViewById<View>(R.id.switchProfileState)?.isShown == true }
        dashboard.findViewById<View>(R.id.switchProfileState).performClick()
        settle { card.lastEnableRefresh != null }
        assertEquals(false, card.lastEnableRefresh)
        assertTrue(card.profiles[1].enabled)
    }

    /**
     * Opens the rating screen from the profile list and taps the given star view, idling after
     * each step so the navigation and the click handler run.
     */
    private fun rate(star: Int) {
        idle()
        dashboard.navigation.navigate(ProfilesListFragmentDirections.actionProfilesListFragmentToRatingFragment())
        idle()
        dashboard.findViewById<View>(star).performClick()
        idle()
    }

    /** What the rating-service stand-in received for this card. */
    private fun ratingsSent() = BackendStandIn.recorded("ratings").filter { card.eid in it.toString() }

    @Test
    fun aRatingFromTheRatingScreenReachesTheRatingService() {
        // A low rating asks for a comment, which goes with it.
        rate(R.id.rating2)
        val comment = ShadowDialog.getLatestDialog()
        comment.findViewById<EditText>(R.id.writeContent).setText("Too many steps")
        comment.findViewById<View>(R.id.btnSend).performClick()
        idle()
        assertTrue(AppHost.screen(dashboard).contains(context.getString(R.string.dashboard_rating_thanks)))
        // With a low rating, the comment travels in the same request, so the whole JSON body is
        // compared exactly.
        val low = """{"eid":"${card.eid}","rating":2,"comment":"Too many steps"}"""
        settle { ratingsSent().isNotEmpty() }
        assertEquals(listOf(low), ratingsSent())

        // A high one goes at once.
        ShadowDialog.getLatestDialog().dismiss()
        rate(R.id.rating5)
        settle { ratingsSent().size == 2 }
        // The high rating carries no comment key, and the list keeps the order in which the
        // ratings were sent.
        assertEquals(listOf(low, """{"eid":"${card.eid}","rating":5}"""), ratingsSent())
    }
}
