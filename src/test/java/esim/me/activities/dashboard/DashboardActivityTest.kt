/*
 * Robolectric tests of DashboardActivity in two groups. The first group builds the activity lazily
 * and drives navigation directly: drawer destinations, profile detail, rating, notification detail
 * and offline sync. The second group starts the app through AppHost on a VirtualEuicc card reached
 * through ShadowEuiccTelephonyManager, with ES9+ and ES11 routed to SmdpStandIn and SmdsStandIn
 * and the backend read with apolloClient. It polls the main looper and real time until card,
 * server and screen agree. setUp gives each test a fresh backend and a signed-in user, and
 * tearDown ends AppHost and Koin so the next test starts clean.
 */
package esim.me.activities.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.tabs.TabLayout
import esim.me.CardID
import esim.me.apollo.uniqueEid
import esim.me.mapper.ReaderPresentationModel
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import esim.me.activities.profile.list.ProfilesListFragmentDirections
import esim.me.apollo.ApolloManager
import esim.me.apollo.homeAndTripCard
import esim.me.standin.BackendStandIn
import esim.me.stubs.AppHost
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import esim.me.stubs.euicc.VirtualEuicc
import esim.me.stubs.smdp.SmdpStandIn
import esim.me.stubs.smdp.SmdsStandIn
import org.robolectric.annotation.Config
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import esim.me.BackUpProfilesData
import esim.me.DeletedProfile
import esim.me.R
import esim.me.User
import esim.me.activities.profile.common.cardInfo.CardInfoFragment
import esim.me.activities.profile.common.downloadHistory.DownloadHistoryFragment
import esim.me.activities.profile.common.eIDInfo.EidInfoFragment
import esim.me.activities.profile.common.notifications.NotificationDetailFragment
import esim.me.activities.profile.common.notifications.NotificationsFragment
import esim.me.activities.profile.common.settings.SettingsFragment
import esim.me.activities.profile.common.softwareUpdate.SoftwareUpdateFragment
import esim.me.activities.profile.common.termsOfUse.TermsOfUseFragment
import esim.me.activities.profile.common.userInfo.UserInfoFragment
import esim.me.activities.profile.detail.ProfileDetailFragment
import esim.me.activities.profile.detail.ProfileDetailFragmentArgs
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentArgs
import esim.me.activities.profile.list.ProfilesListFragment
import esim.me.activities.profile.rating.RatingFragment
import esim.me.apollo.freshBackend
import esim.me.apollo.signedInUser
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum
import esim.me.mapper.LocalProfile
import esim.me.mapper.UiccInfoModel
import androidx.core.os.bundleOf
import com.apollographql.apollo3.api.Optional
import esim.me.FirstLaunchApp
import esim.me.apollo.apolloClient
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.type.AddProfileInput
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.utils.Convert
import esim.me.utils.EsimUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * Built, set up and idled only on first use, which comes after setUp; the tests that use
     * startOnTheList never touch it.
     */
    private val activity: DashboardActivity by lazy {
        AppHost.track(Robolectric.buildActivity(DashboardActivity::class.java)).setup().get().also { idle() }
    }

    @Before
    fun setUp() {
        // Signed in against the backend stand-in: with no session the server's answers would
        // wipe the app's data and restart it.
        freshBackend()
        signedInUser(RuntimeEnvironment.getApplication())
    }

    /**
     * Koin is global, so it is stopped after each test for the next activity to start it again.
     */
    @After
    fun tearDown() {
        AppHost.end()
        stopKoin()
    }

    /**
     * Runs everything queued on the main looper now, since Robolectric does not run posted work by
     * itself.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The NavHostFragment's primary navigation fragment is the destination currently on screen.
     */
    private fun shownFragment(): Fragment {
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun opensOnTheProfileList() {
        assertEquals(R.id.profilesListFragment, activity.navigation.currentDestination?.id)
        assertTrue(shownFragment() is ProfilesListFragment)
    }

    @Test
    fun theDrawerReachesEachOfItsDestinations() {
        // Each drawer item paired with the fragment class it should show.
        val destinations = listOf(
            R.id.nav_card_info to CardInfoFragment::class.java,
            R.id.nav_user_info to UserInfoFragment::class.java,
            R.id.nav_eid_info to EidInfoFragment::class.java,
            R.id.nav_download_history to DownloadHistoryFragment::class.java,
            R.id.nav_notifications to NotificationsFragment::class.java,
            R.id.nav_software_update to SoftwareUpdateFragment::class.java,
            R.id.nav_terms_of_use to TermsOfUseFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java,
        )
        val drawer = activity.bindingDashboard!!.drawer
        for ((item, fragment) in destinations) {
            // The drawer ignores a tap within a second of the one before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            // Runs the item as a tap would, through the menu's listener.
            drawer.menu.performIdentifierAction(item, 0)
            idle()
            assertEquals(fragment, shownFragment().javaClass)
            // The drawer also marks the item as the current one.
            assertTrue(drawer.menu.findItem(item).isChecked)
            // Back to the list before the next item, so each tap starts from the same place.
            activity.navigation.popBackStack()
            idle()
            assertTrue(shownFragment() is ProfilesListFragment)
        }

        // Signing out asks first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Sign-out shows a confirmation dialog; until it is answered the list stays the current
        // destination, as the last assert checks.
        drawer.menu.performIdentifierAction(R.id.nav_sign_out, 0)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(R.string.dashboard_sign_out_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()
        )
        assertEquals(R.id.profilesListFragment, activity.navigation.currentDestination?.id)
    }

    /**
     * Stores one local profile, id p1 and ICCID 8935100000000000001, whose plan details the detail
     * screen is expected to show.
     */
    private fun storeProfile() {
        val uicc = UiccInfoModel(
            apn = null, country = "Portugal", coverage = ProfileCoverageEnum.LOCAL, data = 5,
            dataUnit = DataUnitEnum.GB, iccid = "8935100000000000001", network = null,
            planType = PlanTypeEnum.DATA, provider = "Blue Mobile", roaming = null, validity = 30,
            validityUnit = ValidityUnitEnum.DAY
        )
        BackUpProfilesData.setProfilesIncludedId(
            activity, listOf(
                LocalProfile(
                    "p1", "8935100000000000001", "Blue", "Travel", "", false, null, false,
                    "operational", uicc, null, null, null
                )
            )
        )
    }

    private fun openProfileDetail() {
        // Compared with the enabled-profile test, the arguments after the first name another
        // profile, p0 "Home", instead of p1 itself.
        val args = ProfileDetailFragmentArgs("p1", false, "p0", "8935100000000000000", "Home", "")
        activity.navigation.navigate(R.id.profileDetailFragment, args.toBundle())
        idle()
    }

    @Test
    fun profileDetailShowsTheStoredProfileAndDeletingGoesBackToTheListWithItsName() {
        storeProfile()
        openProfileDetail()
        assertTrue(shownFragment() is ProfileDetailFragment)
        assertEquals("Travel", text(R.id.nickName))
        assertEquals("Blue Mobile", text(R.id.providerName))
        assertEquals("8935100000000000001", text(R.id.tvIccid))
        assertEquals("Portugal", text(R.id.selectedCoverageName))
        // A disabled profile can be switched on and deleted.
        assertTrue(activity.findViewById<View>(R.id.switchProfileState).isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.deleteButton).visibility)

        // Delete asks first; the dialog's positive button confirms.
        activity.findViewById<View>(R.id.deleteButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // After the pop the current entry is the list's, and its saved state carries the deleted
        // profile's name.
        assertEquals(R.id.profilesListFragment, activity.navigation.currentDestination?.id)
        assertEquals("8935100000000000001", DeletedProfile.getDeletedProfileIccid(activity))
        assertEquals("p1", DeletedProfile.getDeletedProfileId(activity))
        assertEquals(
            "Travel",
            activity.navigation.currentBackStackEntry!!.savedStateHandle.get<String>("deletedProfileName")
        )
    }

    @Test
    fun theEnabledProfileCanNeitherBeSwitchedOffNorDeleted() {
        storeProfile()
        val args = ProfileDetailFragmentArgs("p1", true, "p1", "8935100000000000001", "Travel", "")
        activity.navigation.navigate(R.id.profileDetailFragment, args.toBundle())
        idle()
        // Given p1 itself in the places where the other test names p0, the switch is disabled and
        // Delete is hidden.
        assertFalse(activity.findViewById<View>(R.id.switchProfileState).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.deleteButton).visibility)
    }

    /** A configuration change (a turn of the phone) on the new profile's plan editor keeps the editor and what was typed. */
    @Test
    fun thePlanEditorOutlivesAConfigurationChange() {
        // Its own controller and not the lazy activity, so that it can be recreated.
        val controller = AppHost.track(Robolectric.buildActivity(DashboardActivity::class.java)).setup()
        idle()
        val args = ProfileInformationFragmentArgs(
            -1, "Stand-in Telecom", "Data plan", country = "", region = "", data = 0, validity = 0,
            iccId = "8944476500000000011", profileId = "p1"
        )
        controller.get().navigation.navigate(R.id.profileInformationFragment, args.toBundle())
        idle()
        controller.get().findViewById<TextView>(R.id.providerName).text = "My Provider"
        idle()

        // Destroys and rebuilds the activity the way a configuration change does.
        controller.recreate()
        idle()
        val screen = AppHost.screen(controller.get())
        assertEquals(R.id.profileInformationFragment, controller.get().navigation.currentDestination?.id)
        // The assert message is the screen dump, so a failure shows what was shown instead.
        assertTrue(screen, screen.contains("My Provider"))
    }

    @Test
    fun ratingIsAskedOnceAndClosesToTheList() {
        // The first rating is still pending before the screen opens.
        assertTrue(User.isFirstRating(activity))
        activity.navigation.navigate(R.id.ratingFragment)
        idle()
        assertTrue(shownFragment() is RatingFragment)

        activity.findViewById<View>(R.id.btnClose).performClick()
        idle()
        // Closing the screen records that the rating was asked.
        assertFalse(User.isFirstRating(activity))
        assertEquals(R.id.profilesListFragment, activity.navigation.currentDestination?.id)
    }

    @Test
    fun notificationDetailShowsTheNotificationItWasGiven() {
        // The keys the fragment reads its notification from.
        activity.navigation.navigate(
            R.id.notificationDetailFragment,
            bundleOf("id" to 7, "sender" to "eSIM.me", "date" to "12.12.26", "content" to "A new version is out")
        )
        idle()
        assertTrue(shownFragment() is NotificationDetailFragment)
        assertEquals("eSIM.me", text(R.id.notificationSender))
        assertEquals("12.12.26", text(R.id.notificationDate))
        assertEquals("A new version is out", text(R.id.notificationContent))
    }

    @Test
    fun changesQueuedOfflineAreSentWhenTheNetworkComesBack() = runBlocking {
        val client = apolloClient(activity)
        val input = AddProfileInput(
            cardId = "89049032000000000000000000000077", iccid = "8944000000000000077",
            nickName = Optional.present("Travel")
        )
        // The server's id for the new profile, used in both queued items.
        val id = client.mutation(AddProfileMutation(input)).execute().data!!.addProfile.profile!!.id
        BackUpProfilesData.appendUploadHistoryInputBackUp(
            activity, UploadProfileHistoryInput(id, HistoryStatusEnum.ENABLED, Optional.present(Convert.getCurrentDateTime()))
        )
        EsimUtil.storeUserToBackUpProfilesData(activity, EditEsimProfileInput(profileId = id, name = Optional.present("Work")))
        FirstLaunchApp.setFirstLaunchApp(activity, false)
        // Cleared so that the last assert shows the reconnect set it again.
        activity.needSyncSim1 = false

        activity.handleNetworkState(false)
        assertFalse(BackUpProfilesData.getNetworkState(activity))
        activity.handleNetworkState(true)

        assertTrue(BackUpProfilesData.getNetworkState(activity))
        assertTrue(BackUpProfilesData.getUploadHistoriesInputBackUp(activity).isEmpty())
        assertTrue(BackUpProfilesData.getListEditProfileParams(activity).isEmpty())
        // The backend is fresh, so this is the only profile, and its name is the queued rename.
        assertEquals("Work", client.query(ProfilesQuery()).execute().data!!.profiles.single()!!.name)
        val histories = client.query(ProfileHistoryQuery(limit = Optional.present(50))).execute().data!!.profileHistory!!
        // Exactly one history entry, the queued ENABLED one.
        assertEquals(listOf(HistoryStatusEnum.ENABLED), histories.map { it!!.status })
        // The list reads the server again.
        assertTrue(activity.needSyncSim1)
    }

    // The dashboard as the start reaches it: the user's card holds Home (enabled), Trip and Work.
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Work is added to the card that homeAndTripCard returns, so the list starts with three
     * profiles and several tests wait for three server records.
     */
    private val card = homeAndTripCard().apply {
        profiles += VirtualEuicc.Profile("8944476500005555555", "A0000005591010FFFFFFFF8900001200", false,
            "Office data", "Stand-in Business", "Work", 2, "smdp.example")
    }
    /**
     * Tests fill smdp.profiles by matching ID and smds.events by event ID before starting.
     */
    private val smdp = SmdpStandIn("smdp.example")
    private val smds = SmdsStandIn("lpa.ds.gsma.com")

    private fun startOnTheList(): DashboardActivity {
        // Marked as done, so the app starts as on a later launch.
        FirstLaunchApp.setCompletedCompatibilityCheck(context, true)
        AppHost.standInsUp(card)
        // ES9+ and ES11 requests are sent by path prefix to the SM-DP+ and SM-DS objects.
        BackendStandIn.route("/gsma/rsp2/es9plus/") { smdp.handle(it) }
        BackendStandIn.route("/gsma/rsp2/es11/") { smds.handle(it) }
        // Registers the card's EID with the backend before the app starts.
        runBlocking { ApolloManager.addEsim(context, card.eid) }
        // Waits until the list shows Work, the profile added above.
        return AppHost.start(until = { AppHost.screen(it).contains("Work") }) as DashboardActivity
    }

    /** Lets the app run (its main thread and its card and server calls) until [done] holds. */
    private fun waitUntil(dashboard: DashboardActivity, done: () -> Boolean) {
        // A 30-second real-time limit; the assert message is the screen dump, so a timeout shows
        // what was on screen.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue(AppHost.screen(dashboard), System.currentTimeMillis() < deadline)
            // Advances virtual time and also sleeps in real time, so that the main thread's posted
            // work runs while the card and server threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun serverProfiles() = runBlocking { apolloClient(context).query(ProfilesQuery()).execute().data!!.profiles.map { it!! } }

    private fun downloadedEntries() = runBlocking {
        // Only DOWNLOADED history entries, reduced to the ICCIDs of their profiles.
        apolloClient(context).query(ProfileHistoryQuery(limit = Optional.present(50))).execute().data!!.profileHistory!!
            .filter { it!!.status == HistoryStatusEnum.DOWNLOADED }.map { it!!.profile!!.uiccInfo!!.iccid }
    }

    /** Taps the list's row of a disabled profile once the list shows it with its server record, and waits for its detail. */
    private fun openDetail(dashboard: DashboardActivity, name: String) {
        // The row counts as complete once its name is followed on the next line by the "today"
        // string.
        waitUntil(dashboard) { AppHost.screen(dashboard).contains("$name\n  ${context.getString(R.string.today)}") }
        // Clicks the visible row whose profileName matches.
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvProfiles)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.profileName).text == name }.performClick()
    }

    /** Answers the download dialog for [activationCode] with its Download button. */
    private fun download(dashboard: DashboardActivity, activationCode: String) {
        dashboard.requestDownloadDialog(activationCode)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Opens Edit on the profile's detail and touches the plan field [field], which opens the plan editor at its step. */
    private fun touchPlanField(dashboard: DashboardActivity, field: Int) {
        // Edit is opened first; the field is then given a raw down and up pair at (1, 1) with one
        // timestamp, which the field's touch handling sees as a tap.
        tap(dashboard, R.id.editButton)
        waitUntil(dashboard) { dashboard.findViewById<View>(R.id.profileNameContainer)?.isShown == true }
        val view = dashboard.findViewById<View>(R.id.profileInformation).findViewById<View>(field)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1f, 1f, 0))
        }
    }

    /** Taps a control once its screen shows it. */
    private fun tap(dashboard: DashboardActivity, id: Int) {
        waitUntil(dashboard) { dashboard.findViewById<View>(id)?.isShown == true }
        dashboard.findViewById<View>(id).performClick()
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun deletingADisabledProfileRemovesItFromTheCardAndTheServer() {
        val dashboard = startOnTheList()
        openDetail(dashboard, "Trip")
        tap(dashboard, R.id.deleteButton)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        // After the 5 s undo time the card deletes it, then the server.
        waitUntil(dashboard) { serverProfiles().size == 2 }
        // The card keeps Home before Work, and the server list below matches it.
        assertEquals(listOf("Home", "Work"), card.profiles.map { it.nickname })
        assertEquals(listOf("Home", "Work"), serverProfiles().map { it.name })
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun editOpensOnTheNameAndARenameReachesTheCardAndTheServer() {
        val dashboard = startOnTheList()
        openDetail(dashboard, "Trip")
        tap(dashboard, R.id.editButton)
        waitUntil(dashboard) { dashboard.findViewById<View>(R.id.profileNameContainer)?.isShown == true }
        idle()
        assertEquals(R.id.editFragment, dashboard.navigation.currentDestination?.id)

        // The new name is typed, and Save sends it to both card and server.
        dashboard.findViewById<TextView>(R.id.profileName).text = "Holiday"
        tap(dashboard, R.id.saveButton)
        waitUntil(dashboard) { serverProfiles().any { it.name == "Holiday" } }
        assertEquals(listOf("Home", "Holiday", "Work"), card.profiles.map { it.nickname })
        assertEquals(listOf("Home", "Holiday", "Work"), serverProfiles().map { it.name })

        // A touch on a plan field opens the plan editor.
        touchPlanField(dashboard, R.id.providerName)
        idle()
        assertEquals(R.id.profileInformationFragment, dashboard.navigation.currentDestination?.id)
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun leavingUnlimitedOnTheDataStepUncoversItsWheels() {
        val dashboard = startOnTheList()
        openDetail(dashboard, "Trip")
        // Touching the data field opens the plan editor at the data step.
        touchPlanField(dashboard, R.id.selectedDataName)
        waitUntil(dashboard) { dashboard.findViewById<View>(R.id.checkbox_amount_unlimited)?.isShown == true }

        val unlimited = dashboard.findViewById<CheckBox>(R.id.checkbox_amount_unlimited)
        var step: View = unlimited
        // Climbs the parents from the checkbox until one holds overlay_blocker, the step's own
        // blocker.
        while (step.findViewById<View>(R.id.overlay_blocker) == null) step = step.parent as View
        val blocker = step.findViewById<View>(R.id.overlay_blocker)
        // Ticking Unlimited shows the blocker; ticking it off again hides it.
        unlimited.performClick()
        assertEquals(View.VISIBLE, blocker.visibility)
        unlimited.performClick()
        assertEquals(View.GONE, blocker.visibility)
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun theUpgradeButtonStaysDisabledUntilAPlanIsChosen() {
        val dashboard = startOnTheList()
        // Card info from the drawer (which ignores a tap within a second of the one before), then its Upgrade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        dashboard.bindingDashboard!!.drawer.menu.performIdentifierAction(R.id.nav_card_info, 0)
        idle()
        val upgrade = context.getString(R.string.upgrade)
        // The screen dump lists buttons as "(button) <text>", so this waits for the Upgrade
        // button.
        waitUntil(dashboard) { AppHost.screen(dashboard).contains("(button) $upgrade") }
        val found = ArrayList<View>()
        // Text search can find several views; exactly one of them is on screen.
        dashboard.window.decorView.findViewsWithText(found, upgrade, View.FIND_VIEWS_WITH_TEXT)
        found.single { it.isShown }.performClick()

        // Waits until the sheet's list has drawn rows.
        waitUntil(dashboard) { (ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvUpgrade)?.childCount ?: 0) > 0 }
        val sheet = ShadowDialog.getLatestDialog()
        val button = sheet.findViewById<View>(R.id.btnUpgrade)
        // The sheet lists the plans with none chosen.
        assertFalse(button.isEnabled)
        sheet.findViewById<RecyclerView>(R.id.rvUpgrade).getChildAt(0).performClick()
        assertTrue(button.isEnabled)
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun aDownloadEndsOnTheNamingScreenWithTheNewProfilesOwnRecord() {
        // The SM-DP+ holds a profile under matching ID MATCH-0001.
        smdp.profiles["MATCH-0001"] = SmdpStandIn.WaitingProfile("8944476500000000011", "Stand-in Telecom", "Data plan")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        val before = serverProfiles().map { it.id }
        download(dashboard, "LPA:1\$smdp.example\$MATCH-0001")

        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment }
        val newRecord = serverProfiles().single { it.id !in before }
        // The naming screen is given the id of the server record the download created.
        assertEquals(newRecord.id, dashboard.navigation.currentBackStackEntry!!.arguments!!.getString("profileId"))
        // Three earlier DOWNLOADED entries plus the new one, and all four ICCIDs are different.
        assertEquals(4, downloadedEntries().size)
        assertEquals(4, downloadedEntries().toSet().size)
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun aDiscoveredProfilesDownloadShowsItsProgressAndEndsOnTheNamingScreen() {
        // The event points at smdp.example, which holds the profile under the event's own id as
        // matching ID.
        smds.events["EVENT-0001"] = "smdp.example"
        smdp.profiles["EVENT-0001"] = SmdpStandIn.WaitingProfile("8944476500000000037", "Stand-in Roaming", "Pushed plan")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        dashboard.navigation.navigate(ProfilesListFragmentDirections.actionProfilesListFragmentToAutoDiscoveryFragment())
        tap(dashboard, R.id.discoveryProfilesBtn)
        // Every screen seen during the wait is kept, so the progress text and the done message can
        // be checked afterwards.
        val screens = mutableListOf<String>()
        tap(dashboard, R.id.downloadProfileBtn)
        waitUntil(dashboard) {
            screens += AppHost.screen(dashboard)
            dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment
        }
        assertTrue(screens.any { it.contains("Downloading profile...") })
        assertTrue(screens.any { it.contains(context.getString(R.string.dashboard_has_been_downloaded)) })
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun thePercentageShownRisesDuringADownload() {
        // This profile is given only with confirmation code 4821.
        smdp.profiles["MATCH-CC"] = SmdpStandIn.WaitingProfile("8944476500000000029", "Stand-in Telecom", "Coded plan", confirmationCode = "4821")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        val shown = mutableListOf<Int>()
        // Records each percentage the progress text shows while the download runs.
        dashboard.findViewById<TextView>(R.id.progressPercent).doAfterTextChanged { text ->
            text.toString().removeSuffix("%").toIntOrNull()?.let { shown += it }
        }
        download(dashboard, "LPA:1\$smdp.example\$MATCH-CC")
        // The download waits for the code halfway.
        tap(dashboard, R.id.confirmationCode)
        dashboard.findViewById<TextView>(R.id.confirmationCode).text = "4821"
        tap(dashboard, R.id.btnDone)
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment }
        val percentages = shown.distinct()
        // More than one distinct value, never falling, and ending at 100.
        assertTrue("$percentages", percentages.size > 1 && percentages == percentages.sorted() && percentages.last() == 100)
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun backOnTheConfirmationCodeScreenEndsThatDownloadAndTheNextOneRuns() {
        // One profile that needs a code, and one that does not for the last download.
        smdp.profiles["MATCH-CC"] = SmdpStandIn.WaitingProfile("8944476500000000029", "Stand-in Telecom", "Coded plan", confirmationCode = "4821")
        smdp.profiles["MATCH-0001"] = SmdpStandIn.WaitingProfile("8944476500000000011", "Stand-in Telecom", "Data plan")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        download(dashboard, "LPA:1\$smdp.example\$MATCH-CC")
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.confirmationCodeFragment }
        // Back on the confirmation code screen, with no code entered.
        dashboard.onBackPressedDispatcher.onBackPressed()

        // The download ends as after Close → Yes: its session with the SM-DP+ cancelled, its end told, its progress gone.
        waitUntil(dashboard) { AppHost.screen(dashboard).contains("Problem during: prepareDownload") }
        // The SM-DP+ saw exactly one cancellation.
        assertEquals(1, smdp.cancellations.size)
        assertFalse(AppHost.screen(dashboard), AppHost.screen(dashboard).contains("Downloading profile..."))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // A code not given within 3 minutes ends the download too, with a message that goes after 3.5 s.
        download(dashboard, "LPA:1\$smdp.example\$MATCH-CC")
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.confirmationCodeFragment }
        // Three virtual minutes on the code screen without an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        val timeout = "Timeout requesting confirmation code"
        assertTrue(AppHost.screen(dashboard), AppHost.screen(dashboard).contains(timeout))
        // A second cancellation and the same problem dialog as after Back.
        waitUntil(dashboard) { smdp.cancellations.size == 2 && AppHost.screen(dashboard).contains("Problem during: prepareDownload") }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(dashboard) { !AppHost.screen(dashboard).contains(timeout) }
        // A download with no code still reaches the naming screen after both ended downloads.
        download(dashboard, "LPA:1\$smdp.example\$MATCH-0001")
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment }
    }

    /** Opened again in the same process after a download (the first dashboard gone), the app downloads nothing by itself. */
    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun aSecondDashboardAfterADownloadStartsNoDownload() {
        smdp.profiles["MATCH-0001"] = SmdpStandIn.WaitingProfile("8944476500000000011", "Stand-in Telecom", "Data plan")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        download(dashboard, "LPA:1\$smdp.example\$MATCH-0001")
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment }
        dashboard.finish()

        val screens = mutableListOf<String>()
        // Records every screen the second start shows.
        val second = AppHost.start(show = { screens += it })
        assertTrue(AppHost.screen(second), second is DashboardActivity && AppHost.screen(second).contains("Work"))
        // Neither a download problem nor download progress appears on any of those screens.
        assertFalse(screens.joinToString(), screens.any { it.contains("Problem during") || it.contains("Downloading profile...") })
    }

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun aDiscoveredProfileThatAsksForACodeIsDownloadedWithTheCodeEnteredOnTheCodeScreen() {
        // A discovered event whose profile asks for code 4821.
        smds.events["EVENT-CC"] = "smdp.example"
        smdp.profiles["EVENT-CC"] = SmdpStandIn.WaitingProfile("8944476500000000045", "Stand-in Roaming", "Coded push", confirmationCode = "4821")
        val dashboard = startOnTheList()
        waitUntil(dashboard) { serverProfiles().size == 3 }
        dashboard.navigation.navigate(ProfilesListFragmentDirections.actionProfilesListFragmentToAutoDiscoveryFragment())
        tap(dashboard, R.id.discoveryProfilesBtn)
        tap(dashboard, R.id.downloadProfileBtn)
        tap(dashboard, R.id.confirmationCode)
        dashboard.findViewById<TextView>(R.id.confirmationCode).text = "4821"
        tap(dashboard, R.id.btnDone)
        waitUntil(dashboard) { dashboard.navigation.currentDestination?.id == R.id.enterProfileNameFragment }
        // The profile reached the virtual card.
        assertTrue(card.profiles.any { it.iccid == "8944476500000000045" })
    }

    /** Draws the list's swipe decoration as a frame would (Robolectric draws none). */
    private fun frame(rows: RecyclerView) =
        rows.getItemDecorationAt(0).onDraw(Canvas(Bitmap.createBitmap(rows.width, rows.height, Bitmap.Config.ARGB_8888)), rows, RecyclerView.State())

    @Test
    @Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
    fun aSwipeOnTheSim2TabDeletesSim2sEntry() {
        val dashboard = startOnTheList()
        // ICCIDs of every profile on the first card; they must all be in the download history
        // first.
        val sim1Entries = card.profiles.map { it.iccidOnCard }.sorted()
        waitUntil(dashboard) { downloadedEntries().sorted() == sim1Entries }
        // A second card in slot 2 with two downloads of its own, stored as the splash stores a phone's two readers;
        // slot 1 stays the selected one.
        val card2 = uniqueEid()
        // Two ICCIDs that the test records as downloads for the second card.
        val sim2Entries = listOf("8944476500002222222", "8944476500002222223")
        runBlocking {
            ApolloManager.addEsim(context, card2)
            for (iccid in sim2Entries) {
                val input = AddProfileInput(card2, iccid, prodProviderName = Optional.present("Second Telecom"))
                val id = apolloClient(context).mutation(AddProfileMutation(input)).execute().data!!.addProfile.profile!!.id
                // Each one is recorded as DOWNLOADED through the dashboard itself.
                dashboard.uploadProfileHistory(UploadProfileHistoryInput(id, HistoryStatusEnum.DOWNLOADED, Optional.present(Convert.getCurrentDateTime())))
            }
        }
        // The second card is stored for slot 2.
        CardID.setCardIdSlot2(context, card2)
        dashboard.readers = mutableListOf(ReaderPresentationModel("SIM1", true, true), ReaderPresentationModel("SIM2", false, true))
        dashboard.navigation.navigate(R.id.downloadHistoryFragment)
        waitUntil(dashboard) { dashboard.findViewById<TabLayout>(R.id.downloadHistoryTab)?.isShown == true }
        (dashboard.findViewById<TabLayout>(R.id.downloadHistoryTab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvDownloadHistories)
        // Both SIM2 rows are shown.
        waitUntil(dashboard) { rows.childCount == 2 && AppHost.screen(dashboard).contains("Second Telecom") }

        // The first row swiped to the left uncovers its delete button, which is tapped; then the row that takes
        // its place, in the same visit.
        for (left in 1 downTo 0) {
            // The first row each time, since the row below moves up into its place.
            val row = rows.getChildAt(0)
            // Starts 10 px from the right edge, at the row's vertical middle.
            val (x, y) = row.right - 10f to row.top + row.height / 2f
            val time = SystemClock.uptimeMillis()
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            // Five moves, 40 ms apart, each a sixth of the row further left; a 600 px row ends 500
            // px left. A frame is drawn after each move.
            for (step in 1..5) {
                rows.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 40L, MotionEvent.ACTION_MOVE, x - step * row.width / 6f, y, 0))
                frame(rows)
            }
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, x - row.width * 5 / 6f, y, 0))
            // One second for the row to settle open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            frame(rows)
            // A tap at the starting point near the right edge, where the uncovered delete button
            // is.
            val tapTime = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                rows.dispatchTouchEvent(MotionEvent.obtain(tapTime, tapTime, action, x, y, 0))
            }
            // The first pass leaves one SIM2 entry, on the server and on screen, and the second
            // leaves none.
            waitUntil(dashboard) { downloadedEntries().count { it in sim2Entries } == left && rows.childCount == left }
        }

        // The "Second Telecom" text is gone from the screen.
        waitUntil(dashboard) { !AppHost.screen(dashboard).contains("Second Telecom") }
        // Slot 1's entries are all still there.
        assertTrue(downloadedEntries().containsAll(sim1Entries))
    }
}
