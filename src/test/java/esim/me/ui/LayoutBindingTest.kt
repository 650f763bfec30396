/*
 * Robolectric tests that inflate every layout through its generated binding class and walk the
 * dashboard navigation graph with generated Directions. Both tests get their activity from
 * themedActivity, which applies AppTheme before create() and hands the controller to
 * AppHost.track; AppHost.end runs after each test. That activity's fragment factory keeps
 * NavHostFragment real and turns every other fragment class into a plain Fragment, so the nav
 * graphs can change destination without running the screens' own code.
 */
package esim.me.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabItem
import esim.me.R
import esim.me.activities.profile.list.ProfilesListFragmentDirections
import esim.me.databinding.*
import esim.me.extensions.safeNavigateWithArgs
import esim.me.stubs.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every layout goes through its binding class, so a missing id or a view of the wrong type fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {
    /**
     * Each generated inflate throws when a layout lacks a view id its binding requires, and the
     * catch in everyLayoutInflatesThroughItsBinding records that. Its 66 entries take indices 0 to
     * 65 in the combined list.
     */
    private val viewBindings: List<(LayoutInflater) -> ViewBinding> = listOf(
        ActivityCheckDetailBinding::inflate,
        ActivityDashboardBinding::inflate,
        ActivityHavingCardBinding::inflate,
        ActivityNoCardBinding::inflate,
        ActivityPrivacyBinding::inflate,
        ActivitySignInBinding::inflate,
        ActivitySplashScreenBinding::inflate,
        ActivityTermAndConditionsBinding::inflate,
        ActivityUserRegistrationBinding::inflate,
        ActivityWelcomeBinding::inflate,
        BottomSheetSeeOptionsBinding::inflate,
        BottomSheetSeeOptionsSignInBinding::inflate,
        BottomSheetSoftwareUpdateBinding::inflate,
        CardWasAssignedToAnotherAccountDialogBinding::inflate,
        DialogAddProfileButtonBinding::inflate,
        DialogFlightModeBinding::inflate,
        DialogThanksBinding::inflate,
        DialogWriteCommentBinding::inflate,
        DownloadHistoryItemBinding::inflate,
        DrawerHeaderBinding::inflate,
        DrawerMenuHasNotifyItemBinding::inflate,
        DrawerMenuItemBinding::inflate,
        DropdownItemBinding::inflate,
        DropdownLayoutBinding::inflate,
        FragmentAddProfilePreviewBinding::inflate,
        FragmentApnBinding::inflate,
        FragmentAutoDiscoveryProfilesBinding::inflate,
        FragmentCompanyBinding::inflate,
        FragmentConfirmationCodeBinding::inflate,
        FragmentDownloadHistoryBinding::inflate,
        FragmentEditBinding::inflate,
        FragmentEidInfoBinding::inflate,
        FragmentEnterManuallyBinding::inflate,
        FragmentEnterProfileNameBinding::inflate,
        FragmentNotificationDetailBinding::inflate,
        FragmentNotificationsBinding::inflate,
        FragmentOfferBinding::inflate,
        FragmentPersonalBinding::inflate,
        FragmentPrivacyPolicyBinding::inflate,
        FragmentProfileDetailBinding::inflate,
        FragmentProfileInformationBinding::inflate,
        FragmentRatingBinding::inflate,
        FragmentScanQrCodeBinding::inflate,
        FragmentSelectAmountOfDataBinding::inflate,
        FragmentSelectCountriesBinding::inflate,
        FragmentSelectCoverageBinding::inflate,
        FragmentSelectPlanTypeBinding::inflate,
        FragmentSelectRegionBinding::inflate,
        FragmentSelectValidityBinding::inflate,
        FragmentSettingsBinding::inflate,
        FragmentSoftwareUpdateBinding::inflate,
        FragmentSubscribeBinding::inflate,
        FragmentTermsOfUseBinding::inflate,
        FragmentUserInfoBinding::inflate,
        FragmentVisitEShopBinding::inflate,
        NoInternetDialogBinding::inflate,
        NotificationItemBinding::inflate,
        OverlayLoadingDialogBinding::inflate,
        OverlayLoadingDialogWhiteBinding::inflate,
        ProfileHistoryItemBinding::inflate,
        ProfileInformationBinding::inflate,
        ProfileItemBinding::inflate,
        SelectItemBinding::inflate,
        SimpleTextItemBinding::inflate,
        UpgrateItemBinding::inflate,
        ViewDiscoveredProfileItemBinding::inflate
    )

    // The data-binding layouts whose *BindingImpl compiles. DataBindingUtil's mapper waits (wait list) for the
    // other three, so these are bound by their Impl directly, as the mapper would.
    private val dataBindings: List<(LayoutInflater) -> ViewDataBinding> = listOf(
        { i -> FragmentCardInfoBindingImpl(null, i.inflate(R.layout.fragment_card_info, null)) },
        { i -> FragmentEnterProviderNameBindingImpl(null, i.inflate(R.layout.fragment_enter_provider_name, null)) },
        { i -> FragmentAddMarketPlaceProfileBindingImpl(null, i.inflate(R.layout.fragment_add_market_place_profile, null)) }
    )

    /**
     * Runs after every test, whether it passed or failed, to pair with the AppHost.track call in
     * themedActivity.
     */
    @After
    fun tearDown() = AppHost.end()

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // The inflater carries AppTheme, which theme-dependent widgets and ?attr references in the
        // layouts need while they inflate.
        val inflater = themedActivity().layoutInflater
        // Failures are collected rather than thrown, so a single run reports every broken layout
        // instead of stopping at the first.
        val failures = mutableListOf<String>()
        (viewBindings + dataBindings).forEachIndexed { index, inflate ->
            try {
                val binding = inflate(inflater)
                // Only data bindings need this check, because a ViewBinding's inflate already
                // throws on a missing view. The superclass is the generated abstract binding that
                // declares the view fields; the Impl declares only its own state.
                if (binding is ViewDataBinding) {
                    // Views a data binding maps by id stay null when missing; only TabItems are meant to (their
                    // TabLayout turns them into tabs).
                    binding.javaClass.superclass.declaredFields
                        .filter { View::class.java.isAssignableFrom(it.type) && it.type != TabItem::class.java }
                        .filter { it.get(binding) == null }
                        .forEach { failures += "${binding.javaClass.simpleName}: no view for ${it.name}" }
                }
            } catch (e: Exception) {
                // The index counts through viewBindings and then dataBindings. For example,
                // "binding #67" is the second data binding, FragmentEnterProviderNameBindingImpl,
                // because 66 view bindings come first.
                failures += "binding #$index: $e"
            }
        }
        // Comparing against an empty list makes the assertion message print every collected
        // failure.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun directionsNavigateAlongTheDashboardGraphWithTheirArguments() {
        val activity = themedActivity()
        // Inflating the dashboard layout creates its nav_host_fragment through the factory from
        // themedActivity. That host is a real NavHostFragment, so it loads its graph.
        activity.setContentView(ActivityDashboardBinding.inflate(activity.layoutInflater).root)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The host's graph must start at profilesListFragment, even though the screen shown there
        // is only a plain Fragment.
        assertEquals(R.id.profilesListFragment, nav.currentDestination?.id)

        // The "additional" argument has to arrive as "confirmationCodeType" on the new back stack
        // entry, which is checked two lines below.
        nav.safeNavigateWithArgs(ProfilesListFragmentDirections.actionProfilesListFragmentToConfirmationCodeFragment("additional"))
        assertEquals(R.id.confirmationCodeFragment, nav.currentDestination?.id)
        assertEquals("additional", nav.currentBackStackEntry?.arguments?.getString("confirmationCodeType"))

        // An action the current screen does not have is dropped.
        nav.safeNavigateWithArgs(ProfilesListFragmentDirections.actionProfilesListFragmentToCardInfoFragment())
        // The test expects an action that the current destination lacks to leave the destination
        // where it was, with no exception thrown.
        assertEquals(R.id.confirmationCodeFragment, nav.currentDestination?.id)
    }

    private fun themedActivity(): AppCompatActivity {
        val controller = AppHost.track(Robolectric.buildActivity(AppCompatActivity::class.java))
        // The theme is set on the not-yet-created activity so that it is already in place when
        // onCreate runs.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        // The nav hosts of activity_dashboard and activity_no_card start their graphs' screens; plain fragments
        // stand for them here.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // The factory is installed before any layout containing a fragment is inflated, so
            // every fragment created later goes through it. Only NavHostFragment is built from its
            // real class. Any other class name yields an empty Fragment.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == NavHostFragment::class.java.name) super.instantiate(classLoader, className) else Fragment()
        }
        return activity
    }
}
