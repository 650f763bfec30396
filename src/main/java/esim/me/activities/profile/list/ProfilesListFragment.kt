/*
 * Shows the eSIM profiles of the card in the selected SIM slot of DashboardActivity. It picks one
 * of several panels for that slot: valid card, no card, no profile, blocked, assigned to another
 * account, incompatible license, or dual use not allowed. ProfilesListViewModel holds the shared
 * per-slot state (selectedCardSlot, hasSim1/hasSim2, cardId1/cardId2, the dual and assignment
 * flags). Its LiveData feeds the handlers wired in setupObservers, and upgradeView re-derives the
 * panel from that state plus flags stored in EsimStatusDB. When the view is created outside the
 * back stack, the slot-2 card is checked online with an Apollo EsimQuery or offline from local
 * storage, and the result can open dialogs that mail support or add the card to the account. A
 * deleted profile gets an undo snackbar backed by a 5-second CountDownTimer that confirms the
 * deletion on the shared DashboardViewModel.
 */
package esim.me.activities.profile.list

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.DeletedProfile
import esim.me.DeviceStatusDB
import esim.me.EsimStatusDB
import esim.me.NewCardID
import esim.me.R
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.activities.dashboard.SimStateEnum
import esim.me.activities.dashboard.SimStateViewModel
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentProfilesListBinding
import esim.me.extensions.clickWithThrottle
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.EsimQuery
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.UpsertCompatibilityLogMutation
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.lpa.type.UpsertCompatibilityLogInput
import esim.me.mapper.ProfilePresentationModel
import esim.me.mapper.ReaderPresentationModel
import esim.me.utils.EsimUtil
import esim.me.utils.PermissionUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.system.exitProcess

/**
 * Lifecycle order matters here. onCreate loads the readers and creates the timer. onCreateView may
 * start the slot-2 check. onViewCreated wires views, clicks and observers. onResume applies the
 * selected slot's state, so tabs and listeners already exist when createFirstState selects a tab.
 */
class ProfilesListFragment : Fragment() {
    private val TAG = "ProfilesListFragment"
    /**
     * _binding is non-null only between onCreateView and onDestroyView. The binding getter uses !!
     * and throws outside that window, which is why the timer's onFinish and the exception path of
     * checkSim2Status go through _binding instead.
     */
    private var _binding: FragmentProfilesListBinding? = null
    private val binding get() = _binding!!

    /**
     * Koin provides this ViewModel scoped to the fragment, while activityVM is shared with the
     * host activity and outlives this fragment's view.
     */
    internal val viewModel: ProfilesListViewModel by viewModel()
    private val activityVM: DashboardViewModel by activityViewModels()
    /**
     * Assigned in setupObservers from the activity's ViewModelProvider, so it is the same instance
     * the activity sees; reading it before onViewCreated throws because it is lateinit.
     */
    lateinit var simStateViewModel: SimStateViewModel
    /**
     * Assigned by initialUndoTimeout from onCreate; showDeleteSnackBar, handleUndoClick and
     * onDestroy all use it and rely on that assignment having happened.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Set the first time the invalid-license dialog for slot 2 is launched, so that dialog is
     * shown at most once per fragment instance.
     */
    private var hasCheckSim2License = false
    /**
     * Lazy because the adapter needs requireContext, which is only valid once the fragment is
     * attached. Tapping a listed profile opens its detail with isEnable false; the enabled profile
     * has its own card handled in setupOnClickListener.
     */
    private val profilesAdapter: ProfilesAdapter by lazy {
        ProfilesAdapter(requireContext()) { profile ->
            onProfileClick(profile.iccid.orEmpty(), false)
        }
    }
    private var firstTimeSyncData = true
    /**
     * Every emission, null included, stops the pull-to-refresh spinner. An empty list switches to
     * the no-profile panel but is still passed to handleProfilesLoaded, launched in lifecycleScope
     * so it is cancelled when the fragment is destroyed.
     */
    private val profileObserver = Observer<List<ProfilePresentationModel>?> {
        binding.profilesSwipeLayout.isRefreshing = false

        if (it != null) {
            if (it.isEmpty()) {
                noProfileFoundUI()
            }

            lifecycleScope.launch {
                handleProfilesLoaded(it)
            }
        }
    }
    /**
     * Built by initialAddProfileDialog during setUpView; showExpandDialog, hideExpandDialog and
     * goToFragment require it to exist, so they must not run before onViewCreated.
     */
    private lateinit var addProfileDialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself;
        // lifecycleOwner lets the layout's data-binding expressions observe viewmodel LiveData.
        _binding = FragmentProfilesListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel

        // isInStack is true when the fragment was paused and its view is being rebuilt, such as on
        // return from a detail screen, so the slot-2 server check runs only on a fresh view;
        // onViewCreated clears the flag after this read.
        if (!viewModel.isInStack) checkSim2State()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment instance may live on in
        // the back stack.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(TAG, "onCreate")
        // The host must be DashboardActivity; the cast throws a ClassCastException otherwise. Both
        // dual flags default to true when the intent lacks the extras.
        val dashboardActivity = activity as DashboardActivity
        val intent = dashboardActivity.intent
        viewModel.isSim1DualAllowed = intent.getBooleanExtra("IS_CARD_1_ALLOWED", true)
        viewModel.isSim2DualAllowed = intent.getBooleanExtra("IS_CARD_2_ALLOWED", true)
        // The readers list is loaded once per fragment creation. Its size of 2 selects the
        // two-slot behaviour in setUpView, createFirstState and upgradeView.
        dashboardActivity.readers = DeviceStatusDB.getListReader(requireContext())

        // This call comes before the timer is created and before any view exists, so it must not
        // touch the binding.
        viewModel.checkEsimIdAssignAccountToOtherAccount(requireContext())

        // The timer must exist before the deleted-profile LiveData in onViewCreated can call
        // showDeleteSnackBar.
        initialUndoTimeout()
        setHasOptionsMenu(true)
        (activity as DashboardActivity).onBackPressedDispatcher.addCallback(this) {
            Log.e(
                    TAG,
                    "onViewCreated: Back press from profileListFragment, closing app"
            )

            // this will exit app
            (activity as DashboardActivity).finishAffinity();
            exitProcess(0)
        }.isEnabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG, "onViewCreated, ${viewModel.isInStack}")

        // Cleared only after onCreateView has read it, so the next pause is what marks a rebuilt
        // view to skip checkSim2State.
        viewModel.isInStack = false
        // setUpView must run first: it creates the add-profile dialog and attaches the adapter
        // that click handlers and observers then use.
        setUpView()
        setupOnClickListener()
        setupObservers()

        // Another destination stores the deleted profile's name under this key in this entry's
        // saved state. The snackbar appears only while DeletedProfile still holds an iccid,
        // meaning the deletion has not been confirmed or undone; a null name would throw at it!!.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<String>("deletedProfileName")
            ?.observe(viewLifecycleOwner) {
                if (DeletedProfile.getDeletedProfileIccid(requireContext()) != null)
                    showDeleteSnackBar(it!!)
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any screen re-selects the slot's tab and
        // recomputes the panel.
        createFirstState()
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart")
        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish, so onConfirmDeleteProfile is not called after the
        // fragment is gone.
        timer.cancel()
    }

    /**
     * Example with two readers, selectedCardSlot 2, hasSim2 true and readers[1] not selected:
     * onReaderClicked(readers[1]) is called, tab index 1 is selected, and upgradeView runs. If the
     * reader were already selected, only the overlay would be hidden. The overlay is hidden
     * directly only on paths that do not click a reader.
     */
    private fun createFirstState() {
        if (((activity as DashboardActivity).readers.size) == 2) {
            if (viewModel.selectedCardSlot == 1) {
                if (viewModel.hasSim1) {
                    if (((activity as DashboardActivity).readers[0] as ReaderPresentationModel).isSelected) {
                        (activity as DashboardActivity).hideOverlayLoading()
                    } else {
                        viewModel.onReaderClicked(
                            (activity as DashboardActivity).readers[0] as ReaderPresentationModel
                        )
                    }
                } else {
                    (activity as DashboardActivity).hideOverlayLoading()
                }
            } else if (viewModel.selectedCardSlot == 2) {
                if (viewModel.hasSim2) {
                    if (((activity as DashboardActivity).readers[1] as ReaderPresentationModel).isSelected) {
                        (activity as DashboardActivity).hideOverlayLoading()
                    } else {
                        viewModel.onReaderClicked(
                            (activity as DashboardActivity).readers[1] as ReaderPresentationModel
                        )
                    }
                } else {
                    (activity as DashboardActivity).hideOverlayLoading()
                }
            }
            // Slot numbers are 1-based and tab positions 0-based, so slot 1 maps to tab 0.
            // Selecting a tab that is not current fires onTabSelected, which forwards the position
            // to viewModel.onTabSelected.
            binding.profilesListTabLayout.getTabAt(viewModel.selectedCardSlot - 1)?.select()
        } else {
            (activity as DashboardActivity).hideOverlayLoading()
            // With one reader the tab layout was never made visible in setUpView, but the tab is
            // still selected to keep the tab position and selectedCardSlot aligned.
            binding.profilesListTabLayout.getTabAt(viewModel.selectedCardSlot - 1)?.select()
        }
        upgradeView()
    }

    /**
     * Does the same per-slot work as createFirstState, but indexes readers by selectedCardSlot
     * minus 1 without checking how many readers exist. When hasSim is true, readers must therefore
     * have an entry at that index. Slots other than 1 and 2 count as having no SIM and only hide
     * the overlay.
     */
    private fun loadProfileIfNeed() {
        val index = viewModel.selectedCardSlot - 1
        val hasSim = when (viewModel.selectedCardSlot) {
            1 -> viewModel.hasSim1
            2 -> viewModel.hasSim2
            else -> false
        }
        binding.profilesListTabLayout.getTabAt(viewModel.selectedCardSlot - 1)?.select()
        if (!hasSim) {
            (activity as DashboardActivity).hideOverlayLoading()
        } else {
            if (((activity as DashboardActivity).readers[index] as ReaderPresentationModel).isSelected) {
                (activity as DashboardActivity).hideOverlayLoading()
            } else {
                viewModel.onReaderClicked(
                    (activity as DashboardActivity).readers[index] as
                        ReaderPresentationModel
                )
            }
        }
    }

    /**
     * Resets the activity chrome for this top-level screen: it sets the title, unlocks the drawer,
     * and unchecks and forgets the activity's selected menu item so no drawer entry stays
     * highlighted.
     */
    private fun setUpView() {
        val dashboardActivity = activity as DashboardActivity
        dashboardActivity.bindingDashboard?.topAppBar
            ?.setTitle(getString(R.string.my_esim_me))
        dashboardActivity.bindingDashboard?.drawerLayout?.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_UNLOCKED
        )
        dashboardActivity.selectedMenuItem?.setChecked(false)
        dashboardActivity.selectedMenuItem = null
        // This is the only place that makes the tabs visible, and only when two readers exist.
        if (dashboardActivity.readers.size == 2) {
            binding.profilesListTabLayout?.visibility = View.VISIBLE
        }
        // A new dialog is built for every view, replacing the one held from any earlier view.
        initialAddProfileDialog()

        //setup recycler view
        binding.rvProfiles.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = profilesAdapter
        }
    }

    /**
     * Derives the card id for the selected slot. Slot 1 always uses cardId1; any other slot uses
     * cardId2 only when two readers exist, otherwise "". For example, slot 2 on a one-reader
     * device gives "", and the preinstalled profile then decides the panel.
     */
    private fun upgradeView() {
        val eID = when (viewModel.selectedCardSlot) {
            1 -> viewModel.cardId1
            else -> if ((activity as DashboardActivity).readers.size == 2) viewModel.cardId2 else ""
        }
        val isAssignToAnotherAccount = when (viewModel.selectedCardSlot) {
            1 -> viewModel.isSim1AssignedToAnotherAccount
            else -> viewModel.isSim2AssignedToAnotherAccount
        }
        val isAllowDual = when (viewModel.selectedCardSlot) {
            1 -> viewModel.isSim1DualAllowed
            else -> viewModel.isSim2DualAllowed
        }
        when {
            eID.isEmpty() -> {
                // An empty card id with no preinstalled profile iccid means nothing to manage, so
                // the no-profile panel and the activity's no-card dialog appear. With a
                // preinstalled profile, only the no-card panel is shown.
                if (viewModel.preInstallProfile?.iccid.isNullOrEmpty()) {
                    noProfileFoundUI()
                } else {
                    noCardFoundUI()
                }
            }

            else -> {
                val isLicenseCompatible = EsimUtil.isLicenseTypeCompatible(requireContext(), eID)
                val isBlockFromLocal =
                    EsimStatusDB.getIsBlockedFromLocalDB(requireContext(), eID)

                Log.e("TAG", "isLicenseCompatible: $isLicenseCompatible")
                Log.e("TAG", "isBlockFromLocal: $isBlockFromLocal")
                Log.e("TAG", "isAssignToAnotherAccount: $isAssignToAnotherAccount")
                Log.e("TAG", "isAllowDual: $isAllowDual")

                // Checks run in a fixed priority: locally blocked, assigned to another account,
                // incompatible license, dual not allowed, then valid. A card that is both blocked
                // and assigned elsewhere shows only the blocked message. Each failure first
                // applies noCardFoundUI as the base panel and then overrides its message and
                // buttons.
                when {
                    isBlockFromLocal -> {
                        noCardFoundUI()
                        cardIsBlockedUI()
                    }

                    isAssignToAnotherAccount -> {
                        noCardFoundUI()
                        cardWasAssignedToAnotherAccountUI()

                    }

                    !isLicenseCompatible -> {
                        noCardFoundUI()
                        cardInvalidCompatibleUI()
                    }

                    !isAllowDual -> {
                        noCardFoundUI()
                        notAllowDualUI()
                    }

                    else -> {
                        hasValidSimUI()
                        // licenseType's observer fires only when its value changes, so the current
                        // value is re-applied here after the valid panel replaces the others. A
                        // null value is skipped.
                        viewModel.licenseType.value?.let { handleLicenseType(it) }
                    }
                }
            }
        }
    }

    /**
     * noCardFoundUI already hides the restart view here, because reaching this case means the
     * selected slot's dual flag is false.
     */
    private fun notAllowDualUI() {
        noCardFoundUI()
        binding.btnAddProfile?.visibility = View.GONE
    }

    private fun hasValidSimUI() {
        binding.hasEsimProfileContainer?.visibility = View.VISIBLE
        binding.noCardContainer?.visibility = View.GONE
        binding.downloadFirstEsimContainer?.visibility = View.GONE
    }

    /**
     * Replaces the generic no-card message and hides both the add button and the restart prompt.
     */
    private fun cardInvalidCompatibleUI() {
        noCardFoundUI()
        binding.noCardMessage?.text = getString(R.string.this_esim_not_assigned_to_this_device)
        binding.btnAddProfile?.visibility = View.GONE
        binding.requestRestartView?.visibility = View.GONE
    }

    /**
     * Changes only the message and the restart prompt, relying on the caller having already shown
     * the no-card container.
     */
    private fun cardWasAssignedToAnotherAccountUI() {
        binding.noCardMessage?.text =
            resources.getString(R.string.this_card_was_assigned_to_another_account)
        binding.requestRestartView?.visibility = View.GONE
    }

    /**
     * Also hides the add button, which noCardFoundUI has already hidden; the main effect is the
     * blocked message and the hidden restart prompt.
     */
    private fun cardIsBlockedUI() {
        binding.noCardMessage?.text = getString(R.string.this_esim_card_is_blocked)
        binding.requestRestartView?.visibility = View.GONE
        binding.btnAddProfile.visibility = View.GONE
    }

    /**
     * Blanks both messages and hides every action, then asks the activity to show its
     * no-card-inserted dialog. That dialog request happens on every call, including each empty
     * profile list delivered to profileObserver.
     */
    private fun noProfileFoundUI() {
        binding.noCardContainer?.visibility = View.VISIBLE
        binding.hasEsimProfileContainer?.visibility = View.GONE
        binding.downloadFirstEsimContainer?.visibility = View.GONE
        binding.btnAddProfile?.visibility = View.GONE
        binding.requestRestartView?.visibility = View.GONE
        binding.noCardMessage?.text = ""
        binding.requestRestartMessage?.text = ""
        if (viewModel.selectedCardSlot == 1 && !viewModel.isSim1DualAllowed) {
            binding.requestRestartView?.visibility = View.GONE
        }
        if (viewModel.selectedCardSlot == 2 && !viewModel.isSim2DualAllowed) {
            binding.requestRestartView?.visibility = View.GONE
        }
        (activity as DashboardActivity).showNoCardInsertedDialog()
    }

    /**
     * The base panel for all failure states: the no-card container with the restart prompt
     * visible, unless the selected slot's dual flag is false. Only slot 1 and slot 2 are checked
     * against their flags.
     */
    private fun noCardFoundUI() {
        binding.noCardContainer?.visibility = View.VISIBLE
        binding.hasEsimProfileContainer?.visibility = View.GONE
        binding.downloadFirstEsimContainer?.visibility = View.GONE
        binding.btnAddProfile?.visibility = View.GONE
        binding.requestRestartView?.visibility = View.VISIBLE
        binding.noCardMessage?.text =
            resources.getString(R.string.no_esim_me_card_found_on_this_sim_card_slot)
        if (viewModel.selectedCardSlot == 1 && !viewModel.isSim1DualAllowed) {
            binding.requestRestartView?.visibility = View.GONE
        }
        if (viewModel.selectedCardSlot == 2 && !viewModel.isSim2DualAllowed) {
            binding.requestRestartView?.visibility = View.GONE
        }
    }

    private fun setupOnClickListener() {
        // Restart goes through the view model rather than being handled here.
        binding.btnRestart.clickWithThrottle {
            viewModel.restartApp(requireContext())
        }
        binding.selectedSimCard.selectedSimCard.clickWithThrottle {
            // The enabled profile card opens its detail with isEnable true, using the iccid the
            // view model tracks as selected.
            onProfileClick(viewModel.selectedProfileIccId, true)
        }
        // This button uses a plain click listener, so unlike the others it is not throttled; the
        // view model decides between the add dialog, marketplace and storage-full paths through
        // its LiveData events.
        binding.btnAddProfile?.setOnClickListener {
            viewModel.onPressAddProfile(activity as DashboardActivity)
        }

        binding.btnDialogUpgrade?.clickWithThrottle {

            upgradeProfile()
        }
        binding.btnGetLicense?.clickWithThrottle {

            upgradeProfile()
        }

        // A refresh first starts a fire-and-forget server fetch for the slot's card id. Any slot
        // other than 1 is treated as slot 2. If the slot has no SIM, the spinner stops, the
        // no-card panel is shown, and upgradeView may still override it with a more specific
        // state.
        binding.profilesSwipeLayout.setOnRefreshListener {

            val networkState = BackUpProfilesData.getNetworkState(requireContext())
            val slotIndex = viewModel.selectedCardSlot
            when (slotIndex) {
                1 -> {
                    fetchCardDataFromServer(viewModel.cardId1)
                    if (!viewModel.hasSim1) {
                        noCardFoundUI()
                        binding.profilesSwipeLayout.isRefreshing = false
                        upgradeView()
                        return@setOnRefreshListener
                    }
                }

                else -> {
                    fetchCardDataFromServer(viewModel.cardId2)
                    if (!viewModel.hasSim2) {
                        noCardFoundUI()
                        binding.profilesSwipeLayout.isRefreshing = false
                        upgradeView()
                        return@setOnRefreshListener

                    }
                }
            }

            // Profiles cached from the card are enough to show the profile panel before any new
            // data arrives.
            if (viewModel.profilesListFromCard.isNotEmpty())
                hasValidSimUI()

            // Online, pending offline changes are uploaded and the profiles are fetched; offline,
            // the backup copy is loaded. In both cases the spinner is turned off right after
            // starting that work, and profileObserver turns it off again when the list arrives.
            if (networkState) {
                handleCommandWhenBackOnline()
                binding.profilesSwipeLayout.isRefreshing = false
            } else {
                viewModel.getBackUpProfileFromLocal(activity as DashboardActivity)
                binding.profilesSwipeLayout.isRefreshing = false
            }
        }

        // Only real selections are forwarded to the view model; reselecting or unselecting a tab
        // does nothing.
        binding.profilesListTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    if (firstTimeSyncData) {
                        firstTimeSyncData = false
                    }

                    performOnTabSelected(p0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }
        )
    }

    /**
     * Tab position 0 maps to cardId1 and 1 to cardId2; any other position, such as -1 with no tab
     * selected, does nothing.
     */
    private fun upgradeProfile() {
        when (binding.profilesListTabLayout.selectedTabPosition) {
            0 -> {
                navigateToUpgradeFragment(viewModel.cardId1)
            }

            1 -> {
                navigateToUpgradeFragment(viewModel.cardId2)
            }
        }
    }

    /**
     * Every value comes from EsimStatusDB for the given eid. toString on a missing model, license
     * or productId yields the text "null", while a missing brand becomes "". The same values go
     * both into the generated Directions arguments and into a Bundle with matching keys.
     */
    private fun navigateToUpgradeFragment(eid: String) {
        val brand = EsimStatusDB.getCompatibleBrandFromLocalDB(requireContext(), eid)
        val model =
            EsimStatusDB.getCompatibleModelFromLocalDB(requireContext(), eid).toString()
        val storage = EsimStatusDB.getCardStorageFromLocalDB(requireContext(), eid)
        val license =
            EsimStatusDB.getEsimLicenseTypeFromLocalDB(requireContext(), eid).toString()
        val productId = EsimStatusDB.getProductIdFromLocalDB(requireContext(), eid).toString()
        val isMarketPlace = EsimStatusDB.getIsMarketplaceFromLocalDB(requireContext(), eid)

        val bundle = Bundle().apply {
            putString("eId", eid)
            putString("storage", storage.toString())
            putString("model", model)
            putString("brand", brand ?: "")
            putString("licenseType", license)
            putString("productId", productId)
            putBoolean("isMarketplace", isMarketPlace)
        }

        findNavController().safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToUpgradeFragment(
                        eid, storage.toString(), model, brand ?: "", license, productId, isMarketPlace
                ),
                bundle
        )
    }

    /**
     * A null tab is ignored. The 0-based position goes to the view model, which owns the slot
     * change.
     */
    private fun performOnTabSelected(p0: TabLayout.Tab?) {
        p0?.let {
            viewModel.onTabSelected(activity as DashboardActivity, it.position)
        }
    }

    /**
     * Only true changes the text. The text is not cleared on false, so an earlier marketplace
     * message stays. The icon span covers exactly one character, the first of the second string:
     * with a 12-character first part it spans indices 12 to 13. The second string must therefore
     * be non-empty, or setSpan throws.
     */
    private fun handleUIMarketPlaceLicenseWithNoProfile(isMarketPlaceLicenseWithNoProfile: Boolean) {
        if (!isMarketPlaceLicenseWithNoProfile) return

        val firstPart = getString(R.string.if_you_dont_have_purchase_profile_marketplace1)
        val secondPart = getString(R.string.if_you_dont_have_purchase_profile_marketplace2)
        val fullText = firstPart + secondPart
        val spannableString = SpannableString(fullText)
        val shopIcon = resources.getDrawable(R.drawable.ic_shop)

        // A coloured oval is drawn first, as layer 0, and the shop icon over it as layer 1. The
        // insets are left, top, right and bottom pixel offsets within the 70 by 70 pixel bounds.
        val blackCircle = ShapeDrawable(OvalShape())
        blackCircle.paint.color = resources.getColor(R.color.add_button_color)
        val layers = arrayOf(blackCircle, shopIcon)
        val layerDrawable = LayerDrawable(layers)
        layerDrawable.setLayerInset(0, 4, 20, 4, -12)
        layerDrawable.setLayerInset(1, 16, 32, 16, 0)
        layerDrawable.setBounds(0, 0, 70, 70)
        spannableString.setSpan(ImageSpan(layerDrawable, ImageSpan.ALIGN_BASELINE), firstPart.length, firstPart.length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.marketplaceSimIntroduction.text = spannableString
    }

    private fun handleLicenseStorageFullWhenAddProfile(eId: String) {
        // Skips the request when the activity reports a dialog already open, so repeated events do
        // not stack dialogs. The dialog's action opens the upgrade screen for this card.
        if ((activity as DashboardActivity).isShowDialog()) return
        (activity as DashboardActivity).eSimInfoStorageFullDialog {
            navigateToUpgradeFragment(eId)

        }
    }

    /**
     * Sets the license area for each type. OMNI hides the dropdown and closes it. SINGLE shows it
     * open only when license storage is full. BLANK offers get-license instead of add-profile. Any
     * other type offers upgrade. postValue updates isDropDownOpen asynchronously on the main
     * thread, and BLANK leaves its previous value untouched.
     */
    private fun handleLicenseType(licenseType: EsimLicenseTypeEnum) {
        when (licenseType) {
            EsimLicenseTypeEnum.OMNI -> {
                binding.dropDown?.visibility = View.GONE
                binding.btnGetLicense?.visibility = View.GONE
                binding.btnAddProfile?.visibility = View.VISIBLE
                viewModel.isDropDownOpen.postValue(false)
            }

            EsimLicenseTypeEnum.SINGLE -> {

                binding.btnGetLicense?.visibility = View.GONE
                binding.btnAddProfile?.visibility = View.VISIBLE
                binding.dropDown?.visibility = View.VISIBLE
                if (viewModel.licenseStorageFull.value == true) {
                    viewModel.isDropDownOpen.postValue(true)
                } else {
                    viewModel.isDropDownOpen.postValue(false)
                }
            }

            EsimLicenseTypeEnum.BLANK -> {
                binding.dropDown?.visibility = View.VISIBLE
                binding.btnDialogUpgrade?.text = resources.getString(R.string.get_lisence)

                binding.licenseDescription?.text =
                        resources.getString(R.string.this_is_a_blank_card)
                binding.btnGetLicense?.visibility = View.VISIBLE
                binding.btnAddProfile?.visibility = View.GONE
            }

            else -> {

                binding.btnGetLicense?.visibility = View.GONE
                binding.btnAddProfile?.visibility = View.VISIBLE
                binding.dropDown?.visibility = View.VISIBLE
                binding.btnDialogUpgrade?.text = resources.getString(R.string.upgrade_2)
                binding.licenseDescription?.text =
                        resources.getString(R.string.this_license_of_this_esim)
            }
        }
    }

    private fun handleESimStateChange(value: Pair<SimStateEnum, Int>) {

        val (sse, intValue) = value
        // Network availability is sampled once per state change and passed along, so the view
        // model does not query the activity itself.
        val hasNetwork = Validation.verifyAvailableNetwork((activity as DashboardActivity))
        viewModel.onSimStateChange(
                requireContext(),
                sse,
                intValue,
                hasNetwork
        )
    }

    private fun handleStopRefreshingCommand() {
        binding.profilesSwipeLayout.isRefreshing = false
    }

    private fun handleEnabledProfile(profileName: String) {
        // An empty name means no profile is enabled, so the placeholder replaces the
        // selected-profile card.
        if (profileName.isEmpty()) {
            binding.noSelectedSimCard.visibility = View.VISIBLE
            binding.selectedSimCard.selectedSimCard.visibility = View.GONE

        } else {
            binding.noSelectedSimCard.visibility = View.GONE
            binding.selectedSimCard.selectedSimCard.visibility = View.VISIBLE

        }

    }

    private fun handleDisableProfileList(list: List<ProfilePresentationModel>) {
        // submitList diffs asynchronously; the placeholder visibility follows the list passed in,
        // not the adapter's applied state.
        profilesAdapter.submitList(list)
        if (list.isNotEmpty()) {
            binding.noProfilesSelected?.visibility = View.GONE
        } else {
            binding.noProfilesSelected?.visibility = View.VISIBLE
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed at onDestroyView and
     * registered again for each new view. Handlers that use !! throw on a null emission.
     */
    private fun setupObservers() {
        viewModel.getObservableProfiles().observe(viewLifecycleOwner, profileObserver)
        simStateViewModel = ViewModelProvider(requireActivity()).get(SimStateViewModel::class.java)
        simStateViewModel.simStateLiveData.observe(viewLifecycleOwner) { pair ->
            handleESimStateChange(pair!!)
        }

        viewModel.listDisabledProfile.observe(viewLifecycleOwner) { list ->
            handleDisableProfileList(list!!)
        }

        viewModel.selectedProfileName.observe(viewLifecycleOwner) { profileName ->
            handleEnabledProfile(profileName!!)
        }

        viewModel.getObservableStopRefreshingCommand().observe(viewLifecycleOwner) {
            handleStopRefreshingCommand()
        }

        viewModel.licenseType.observe(viewLifecycleOwner) { elte ->
            handleLicenseType(elte!!)
        }

        viewModel.isMarketPlaceLicenseWithNoProfile.observe(viewLifecycleOwner) { b ->
            handleUIMarketPlaceLicenseWithNoProfile(b!!)
        }

        // A reload request simply re-runs upgradeView with the view model's current state.
        viewModel.reloadView.observe(viewLifecycleOwner) {
            upgradeView()
        }

        viewModel.addProfileRequested.observe(viewLifecycleOwner) {
            showExpandDialog()
        }

        viewModel.addMarketPlaceProfileRequested.observe(viewLifecycleOwner) {
            goToFragment("MarketPlace")
        }

        // The payload is the eID of the card whose license storage is full;
        // handleLicenseStorageFullWhenAddProfile uses it for the upgrade navigation.
        viewModel.addProfileStorageFull.observe(viewLifecycleOwner) { eID ->
            handleLicenseStorageFullWhenAddProfile(eID!!)
        }

        // The dialog's retry button is given an empty action, so both buttons only close it.
        viewModel.noNetwork.observe(viewLifecycleOwner) {

            wifiMissingDialog { }
        }
    }

    /**
     * Online, the target profile is looked up by uiccInfo iccid in the server list. The currently
     * enabled one is the entry matching selectedProfileIccId, with "" arguments when none matches.
     * An unknown iccid shows a toast instead. The back icon and locked drawer are set only on the
     * online path, just before navigating.
     */
    internal fun onProfileClick(iccid: String, isEnable: Boolean) {
        if (Validation.verifyAvailableNetwork(activity as DashboardActivity)) {
            viewModel.profilesListFromServer.firstOrNull {
                it.uiccInfo?.iccid == iccid
            }?.let { profile ->

                val currentProfile = viewModel.profilesListFromServer.firstOrNull {
                    it.uiccInfo?.iccid == viewModel.selectedProfileIccId
                }

                (activity as DashboardActivity).bindingDashboard?.topAppBar?.setNavigationIcon(R.drawable.ic_back_white)
                (activity as DashboardActivity).bindingDashboard?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                val bundle = Bundle().apply {
                    putString("profileId", profile.id)
                    putBoolean("isEnabled", isEnable)
                    putString("currentEnableProfileId", currentProfile?.id ?: "")
                    putString("currentEnableProfileIccid", currentProfile?.uiccInfo?.iccid ?: "")
                    putString("currentEnableProfileNickName", currentProfile?.name ?: "")
                    putString("preInstallProfileIccid", viewModel.preInstallProfile?.iccid ?: "")
                }

                findNavController().safeNavigateWithArgs(
                        ProfilesListFragmentDirections.actionProfilesListFragmentToProfileDetailFragment(
                            profileId = profile.id,
                                isEnabled = isEnable,
                            currentEnableProfileId = currentProfile?.id ?: "",
                                currentEnableProfileIccid = currentProfile?.uiccInfo?.iccid ?: "",
                                currentEnableProfileNickName = currentProfile?.name ?: "",
                                preInstallProfileIccid =  viewModel.preInstallProfile?.iccid ?: ""
                        ),
                    bundle
                )

            } ?: EsimUtil.showToast(
                requireContext(),
                resources.getString(R.string.profile_does_not_exist_on_server)
            )

        } else {
            // Offline, slot 1 reads the slot-1 backup list and every other slot reads the SIM2
            // backup list. The current profile comes from profiles read from the card, and the
            // enabled profile id comes from the slot's backup preferences.
            val backUpProfilesList = if (viewModel.selectedCardSlot == 1)
                BackUpProfilesData.getProfilesIncludedId(requireContext()) else
                BackUpProfilesData.getProfilesIncludedIdSim2(requireContext())
            val selectedProfile = backUpProfilesList.firstOrNull {
                it.iccid == iccid
            }

            val currentProfile = viewModel.profilesListFromCard.firstOrNull {
                it.iccid == viewModel.selectedProfileIccId
            }

            val currentEnabledProfileId = if (viewModel.selectedCardSlot == 1)
                BackUpProfilesData.getSelectedProfileId(requireContext()) else
                BackUpProfilesData.getSelectedProfileIdSim2(requireContext())
            // A profile missing from the backup is only logged; nothing is shown to the user.
            if (selectedProfile != null) {

                val bundle = Bundle().apply {
                    putString("profileId", selectedProfile.id)
                    putBoolean("isEnabled", isEnable)
                    putString("currentEnableProfileId", currentEnabledProfileId)
                    putString("currentEnableProfileIccid", currentProfile?.iccid ?: "")
                    putString("currentEnableProfileNickName", currentProfile?.nickName ?: "")
                    putString("preInstallProfileIccid", viewModel.preInstallProfile?.iccid ?: "")
                }

                findNavController().safeNavigateWithArgs(
                        ProfilesListFragmentDirections.actionProfilesListFragmentToProfileDetailFragment(
                                profileId = selectedProfile.id,
                                isEnabled = isEnable,
                                currentEnableProfileId = currentEnabledProfileId,
                                currentEnableProfileIccid = currentProfile?.iccid ?: "",
                                currentEnableProfileNickName = currentProfile?.nickName ?: "",
                                preInstallProfileIccid =  viewModel.preInstallProfile?.iccid ?: ""

                        ),
                    bundle
                )

            } else {
                Log.e(TAG, "onProfileClick: This profile does not exist in backup data set.")
            }


        }
    }

    /**
     * Counts 5000 ms in 1000 ms ticks, which are ignored. After 5 seconds onFinish confirms the
     * pending deletion on the activity ViewModel and hides the snackbar; _binding is used because
     * the view may already be destroyed.
     */
    private fun initialUndoTimeout() {
        object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                activityVM.onConfirmDeleteProfile()
                _binding?.snackbarUndo?.visibility = View.GONE
                timer.cancel()
            }

            override fun onTick(p0: Long) = Unit

        }.also {
            timer = it
        }
    }

    /**
     * Order matters. Queued history uploads are handed to the activity and their store cleared,
     * then queued profile edits likewise, and only then is sync activated and the profile list
     * refetched. Each store is cleared right after its loop, and a null edit entry throws at !!.
     */
    private fun handleCommandWhenBackOnline() {
        lifecycleScope.launch {
            val uploadProfileHistoriesList =
                BackUpProfilesData.getUploadHistoriesInputBackUp(requireContext())

            if (uploadProfileHistoriesList.isNotEmpty()) {
                Log.d(TAG, "UPLOAD PENDING HISTORIES")
                uploadProfileHistoriesList.forEach { uploadProfileHistoryInput ->
                    (activity as DashboardActivity).uploadProfileHistory(uploadProfileHistoryInput)
                }
                BackUpProfilesData.clearUploadProfileHistoriesInput(requireContext())
            }

            val pendingEditProfiles =
                BackUpProfilesData.getListEditProfileParams(requireContext())
            if (pendingEditProfiles.isNotEmpty()) {
                Log.d(TAG, "UPLOAD PENDING EDIT PROFILE")
                pendingEditProfiles.forEach { editProfileInput ->
                    (activity as DashboardActivity).updateEditProfile(editProfileInput!!)
                }
                BackUpProfilesData.clearListEditProfileParams(requireContext())
            }
            (activity as DashboardActivity).activateSyncFlag()
            viewModel.fetchProfiles()
        }
    }

    /**
     * When the permission is missing, only the request is made and nothing else happens; a later
     * tap opens the scanner once permission is granted.
     */
    private fun onScanQrCodeClick() {
        if (!PermissionUtils.isCameraPermissionGranted(activity as DashboardActivity)) {
            PermissionUtils.requestCameraPermission(activity as DashboardActivity)
        } else {
            goToFragment("Scan")
        }
    }

    private fun onChooseQrCodeClick() {
        // With the permission granted, the add dialog is closed and the activity's image picker
        // opens; otherwise only the permission request is made.
        if (!PermissionUtils.isStoragePermissionGranted((activity as DashboardActivity))) {
            PermissionUtils.requestReadStoragePermission((activity as DashboardActivity))
        } else {
            hideExpandDialog()
            (activity as DashboardActivity).goToLibrary()
        }
    }

    /**
     * Sets the back icon and locks the drawer as for any child screen, then navigates by name. An
     * unmatched name navigates nowhere but still closes the add dialog.
     */
    private fun goToFragment(fragmentName: String) {
        val dashboardActivity = (activity as DashboardActivity)
        dashboardActivity.bindingDashboard?.topAppBar?.setNavigationIcon(R.drawable.ic_back_white)
        dashboardActivity.bindingDashboard?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        when (fragmentName) {
            "Scan" -> {
                findNavController().safeNavigateWithArgs(
                    ProfilesListFragmentDirections.actionProfilesListFragmentToScanQrCodeFragment(),
                    null
                )
            }

            "Manually" -> {
                findNavController().safeNavigateWithArgs(
                    ProfilesListFragmentDirections.actionProfilesListFragmentToEnterManuallyFragment(),
                    null
                )
            }

            "AutoDiscovery" -> {
                findNavController().safeNavigateWithArgs(
                    ProfilesListFragmentDirections.actionProfilesListFragmentToAutoDiscoveryFragment(),
                    null
                )
            }

            "MarketPlace" -> {
                findNavController().safeNavigateWithArgs(
                    ProfilesListFragmentDirections.actionProfilesListFragmentToAddMarketPlaceProfile(),
                    null
                )
            }
        }
        hideExpandDialog()
    }

    /**
     * Shows "<name> has been deleted" and starts the 5-second timer; the deletion is confirmed
     * only when the timer finishes without an undo.
     */
    fun showDeleteSnackBar(name: String) {
        binding.snackbarUndo?.visibility = View.VISIBLE
        binding.snackbarUndoContent?.text = "$name ${getString(R.string.has_been_deleted)}"
        binding.btnUndo.setOnClickListener {
            handleUndoClick()
        }

        timer.start()
    }

    /**
     * Cancelling the timer first keeps onFinish from confirming the deletion. The stored deletion
     * record is dropped and profiles are refetched only when a deleted profile id exists.
     */
    private fun handleUndoClick() {
        timer.cancel()
        binding.snackbarUndo?.visibility = View.GONE
        (activity as DashboardActivity).showOverlayLoading()
        val profileId = DeletedProfile.getDeletedProfileId(requireContext())
        if (!profileId.isNullOrEmpty()) {
            DeletedProfile.removeDeletedProfile(requireContext())
            viewModel.fetchProfiles()
        }
    }

    /**
     * Cannot be dismissed by tapping outside. Cancel does nothing beyond closing, and only the
     * positive button runs the callback.
     */
    private fun wifiMissingDialog(onPositivePress: () -> Unit) {
        MaterialAlertDialogBuilder(
            activity as Context,
            R.style.MaterialAlertDialog
        ).setCancelable(
            false
        )
            .setTitle(getString(R.string.wifi_is_missing))
            .setMessage(
                getString(
                    R.string.to_download_an_esim_profile_an_active_internet_connection_is_required
                )
            ).setNegativeButton(getString(R.string.cancel)) { _, _ ->
            }.setPositiveButton(getString(R.string.try_again)) { _, _ ->
                onPositivePress()

            }.show()
    }

    /**
     * Runs only when CardID holds a non-blank slot-2 card id. With a network the server decides
     * the card's state; without one, the flags stored locally do.
     */
    private fun checkSim2State() {
        val isNetworkAvailable =
            Validation.verifyAvailableNetwork((activity as DashboardActivity))

        if (CardID.getCardIdSlot2(requireContext()).toString().isNotBlank()) {
            if (isNetworkAvailable) checkSim2Status() else checkSim2Offline()
        }
    }

    /**
     * Offline decision for slot 2. A blocked card is disabled. A card with a stored license type
     * goes through the license check. A card with neither is disabled and loses dual permission.
     * upgradeView then redraws the panel from those flags.
     */
    private fun checkSim2Offline() {
        val isBlockedFromLocalDB =
            EsimStatusDB.getIsBlockedFromLocalDB(requireContext(), viewModel.cardId2)
        val licenseTypeExists = EsimStatusDB.getEsimLicenseTypeFromLocalDB(
                requireContext(),
                viewModel.cardId2
        ) != null

        Log.e(
                TAG,
                "handleCheckSim2Offline: isSim2Blocked: $isBlockedFromLocalDB, licenseTypeExist: $licenseTypeExists"
        )

        when {
            isBlockedFromLocalDB -> {
                viewModel.hasSim2 = false
                upgradeView()
            }

            licenseTypeExists -> {
                checkSim2LicenseType()
                upgradeView()
            }

            else -> {
                viewModel.hasSim2 = false
                viewModel.isSim2DualAllowed = false
                upgradeView()
            }
        }
    }

    private fun checkSim2Status() {
        // An empty slot-2 id cannot be queried, so the user gets a toast and the state is left
        // unchanged.
        if (viewModel.cardId2.isEmpty()) {
            EsimUtil.showToast(
                    requireContext(),
                    getString(R.string.error_when_getting_sim_2_eid)
            )
            return
        }

        lifecycleScope.launch {
            try {
                val response = apolloClient(requireContext()).query(
                        EsimQuery(cardId = viewModel.cardId2)

                ).execute()
                Log.d(TAG, "checkEsim2CardStatus: $response")

                val esim = response.data?.esim

                // GraphQL errors are checked before the status. An error text that EsimUtil
                // recognises as invalid or unauthorised clears all stored preferences through the
                // activity. Any other error disables slot 2, and the no-card panel is redrawn only
                // when slot 1 is selected.
                if (response.hasErrors()) {
                    Log.e(
                            TAG, "checkEsim2CardStatus: cardId2: ${viewModel.cardId2} " +
                            "errors: ${response.errors}"
                    )
                    EsimUtil.showToast(
                            requireContext(),
                            getString(R.string.error_when_checking_sim_2_state)
                    )
                    if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                        (activity as DashboardActivity).clearAllSharedPreferences()
                    } else {
                        viewModel.hasSim2 = false
                        if (viewModel.selectedCardSlot == 1)
                            noCardFoundUI()
                    }
                    return@launch
                }

                // The status is read through esim?.status, so a missing esim object also falls
                // into the null branch. Enum values not listed are ignored.
                when (esim?.status) {
                    // An active card is unblocked locally and its state stored. If its owner id
                    // matches the stored user id, the card counts as this account's: it is taken
                    // off the reported list, a compatibility log is sent and the license is
                    // checked. Otherwise slot 2 is disabled as belonging to another account.
                    EsimStatusEnum.ACTIVE -> {
                        EsimStatusDB.removeIsBlockedFromLocalDB(
                                requireContext(),
                                viewModel.cardId2
                        )
                        EsimUtil.storeEsimStateToLocalDB(
                            esim = esim,
                            cardId = viewModel.cardId2,
                            context = requireContext()
                        )
                        if (esim.user?.id == User.getId(requireContext())) {
                            //card active
                            viewModel.isSim2AssignedToAnotherAccount = false
                            val sentReportList =
                                    CardID.getSentReportedCardList(requireContext())
                            // Only the first matching entry is removed, and the loop stops there.
                            for (item in sentReportList) {
                                if (item == viewModel.cardId2) {
                                    CardID.removeSentReportedCardList(
                                            requireContext(),
                                            item
                                    )
                                    break
                                }
                            }

                            upsertCompatibilityLogSimSlot(viewModel.cardId2, EsimSlotEnum.ESIM2)
                            checkSim2LicenseType()
                        } else {
                            //card assigned to another account
                            viewModel.hasSim2 = false
                            viewModel.isSim2AssignedToAnotherAccount = true

                            // The reported list records cards whose transfer request was already
                            // mailed, so the transfer dialog appears only for cards not yet
                            // reported.
                            var isSend = false
                            val sentReportList =
                                    CardID.getSentReportedCardList(requireContext())
                            for (item in sentReportList) {
                                if (item == viewModel.cardId2) {
                                    isSend = true
                                    break
                                }
                            }
                            if (!isSend) showAssignToAnotherAccountDialog()
                        }

                    }

                    // An inactive card is treated as new: its local blocked flag is cleared and
                    // the user is asked whether to add it to the account.
                    EsimStatusEnum.INACTIVE -> {
                        EsimStatusDB.removeIsBlockedFromLocalDB(
                                requireContext(),
                                viewModel.cardId2
                        )
                        showNewCardDetectedDialog()
                    }

                    // A blocked card has its state and blocked flag stored, so offline checks and
                    // upgradeView treat it as blocked later. The dialog's only button mails
                    // support.
                    EsimStatusEnum.BLOCKED -> {
                        EsimUtil.storeEsimStateToLocalDB(
                            esim = esim,
                            cardId = viewModel.cardId2,
                            context = requireContext()
                        )
                        EsimStatusDB.addIsBlockedToLocalDB(
                            context = requireContext(),
                            cardId = viewModel.cardId2,
                            isBlocked = true
                        )
                        viewModel.hasSim2 = false
                        showEsimDisabledDialog()
                    }

                    //only handle when status is null
                    null -> {
                        val hasIdInCardIdSlot2 =
                                !NewCardID.getCardIdSlot2(requireContext()).isNullOrEmpty()

                        EsimStatusDB.addIsBlockedToLocalDB(
                            context = requireContext(),
                            cardId = viewModel.cardId2,
                            isBlocked = true
                        )
                        EsimStatusDB.addCardEmptyToLocalDB(requireContext(), viewModel.cardId2, true)
                        if (hasIdInCardIdSlot2) CardID.setCardIdSlot2(
                                requireContext(),
                                viewModel.cardId2
                        )
                        viewModel.hasSim2 = false
                        showEsimDisabledDialog()
                    }

                    else -> Unit
                }

            } catch (e: ApolloException) {
                Log.e(
                        TAG, "checkEsim2CardStatus: cardId2: ${viewModel.cardId2} " +
                        "status got exception: $e"
                )
                EsimUtil.showToast(
                        requireContext(),
                        getString(R.string.error_when_checking_sim_2_state)
                )
                viewModel.hasSim2 = false
                if (viewModel.selectedCardSlot == 1 && _binding != null)
                    noCardFoundUI()
            }
        }
    }

    /**
     * Fire-and-forget refresh of the local card record, storing only an active card's state.
     * Exceptions, GraphQL errors, a missing esim and other statuses all end without any message.
     */
    private fun fetchCardDataFromServer(cardId: String) {
        lifecycleScope.launch {
            // The context is read once before the request and again after it, because the fragment
            // can detach while the query is suspended.
            val context = context ?: return@launch
            val response = try {
                apolloClient(context).query(
                        EsimQuery(
                                cardId = cardId
                        )
                ).execute()
            } catch (e: ApolloException) {
                return@launch
            }
            val esim = response.data?.esim ?: return@launch

            if (response.hasErrors()) {
                //idle state
            } else {
                when (esim.status) {
                    EsimStatusEnum.ACTIVE -> {
                        EsimUtil.storeEsimStateToLocalDB(
                            esim = esim,
                            cardId = cardId,
                            context = this@ProfilesListFragment.context ?: return@launch
                        )
                    }

                    else -> {
                        /*nothing*/
                    }
                }
            }
        }
    }

    /**
     * Cannot be dismissed by tapping outside, so the user must choose. Send shows the overlay and
     * mails an ALREADY_ASSIGNED request for cardId2; cancel keeps the assigned-elsewhere flag set.
     */
    private fun showAssignToAnotherAccountDialog() {
        Dialog(requireContext()).apply {
            setCancelable(false)
            setContentView(R.layout.card_was_assigned_to_another_account_dialog)

            window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dialogTitle: TextView = findViewById(R.id.dialogTitle)
            val dialogContentEid: TextView = findViewById(R.id.dialogContentEid)
            val dialogContentRequest: TextView = findViewById(R.id.dialogContentRequest)
            dialogTitle.text = getString(R.string.this_card_was_assigned_to_another_account)
            dialogContentEid.text = "eID:\n${viewModel.cardId2}"
            dialogContentRequest.text = getString(R.string.request_transfer_to_your_account)

            val btnSend = findViewById<Button>(R.id.btnSend)
            btnSend.setOnClickListener {
                (activity as DashboardActivity).showOverlayLoading()
                sendMailSupport(MailSupportTypeEnum.ALREADY_ASSIGNED)
                dismiss()
            }

            val btnCancel = findViewById<Button>(R.id.btnCancel)
            btnCancel.setOnClickListener {
                viewModel.isSim2AssignedToAnotherAccount = true
                dismiss()
            }
        }.show()
    }

    /**
     * The message is the support text, a blank line, then the eID. The only button, Close, shows
     * the overlay and mails a BLOCKED_ESIM report, so closing this dialog always contacts support.
     */
    private fun showEsimDisabledDialog() {
        val content = getString(R.string.our_team_will_get_in_touch) + "\n" +
                "\neID: ${viewModel.cardId2}"
        MaterialAlertDialogBuilder(requireContext(),
            R.style.MaterialAlertDialog
        ).setCancelable(false)
            .setTitle(getString(R.string.esimme_card_disabled))
            .setMessage(content)
            .setPositiveButton(getString(R.string.close)) { _, _ ->
                (activity as DashboardActivity).showOverlayLoading()
                sendMailSupport(MailSupportTypeEnum.BLOCKED_ESIM)
            }.show()
    }

    private fun showNewCardDetectedDialog() {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.MaterialAlertDialog
        ).setCancelable(false)
            .setTitle(getString(R.string.a_new_esimme_card_has_been_detected))
            .setMessage(getString(R.string.do_you_want_to_add_this_to_your_account))
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                // Declining keeps slot 2 disabled without changing any stored flag.
                viewModel.hasSim2 = false
            }.setPositiveButton(getString(R.string.add)) { dialog, _ ->
                (activity as DashboardActivity).showOverlayLoading()
                dialog.dismiss()
                handleAddNewSimCard()
            }.show()
    }

    /**
     * Offline, a retry dialog is shown instead of sending. Online, a successful send records
     * cardId2 in the reported list, which suppresses the transfer dialog later. Every outcome
     * disables slot 2. The final upgradeView and hideOverlayLoading run as soon as the coroutine
     * is launched, before the mutation returns.
     */
    private fun sendMailSupport(type: MailSupportTypeEnum) {
        if (!Validation.verifyAvailableNetwork(activity as DashboardActivity)) {
            noInternetWhenSendingMailSupport(type)
        } else {
            lifecycleScope.launch {
                try {
                    val response = apolloClient(requireContext()).mutation(
                            SendMailSupportMutation(
                                    type = type,
                                    cardId = viewModel.cardId2
                            )
                    ).execute()

                    val sendMailSupport = response.data?.sendMailSupport
                    if (sendMailSupport == null || response.hasErrors()) {

                        EsimUtil.showToast(
                                requireContext(),
                                getString(R.string.error_when_contacting_customer_support)
                        )
                        if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                            (activity as DashboardActivity).clearAllSharedPreferences()
                        } else {
                            viewModel.hasSim2 = false
                            if (viewModel.selectedCardSlot == 1)
                                noCardFoundUI()
                        }
                        return@launch
                    } else {

                        if (sendMailSupport.isSuccess == true) {
                            viewModel.hasSim2 = false
                            CardID.appendSentReportedCardList(
                                    requireContext(),
                                    viewModel.cardId2
                            )
                        }
                        viewModel.hasSim2 = false
                        if (viewModel.selectedCardSlot == 1)
                            noCardFoundUI()
                    }
                } catch (e: ApolloException) {
                    Log.e(TAG, "sendMailSupport: send mail support got exception: $e")

                    if (!Validation.verifyAvailableNetwork(activity as DashboardActivity))
                        wifiMissingDialog { }
                    EsimUtil.showToast(
                            requireContext(),
                            getString(R.string.error_when_contacting_customer_support)
                    )
                    viewModel.hasSim2 = false
                    if (viewModel.selectedCardSlot == 1)
                        noCardFoundUI()
                }
            }

        }
        upgradeView()
        (activity as DashboardActivity).hideOverlayLoading()
    }

    /**
     * The retry button checks the network again: still offline shows this same dialog again,
     * otherwise sendMailSupport runs with the same mail type.
     */
    private fun noInternetWhenSendingMailSupport(type: MailSupportTypeEnum) {
        MaterialAlertDialogBuilder(requireContext(),
            R.style.MaterialAlertDialog
        ).setCancelable(false)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.no_internet_connection_content))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                if (!Validation.verifyAvailableNetwork(activity as DashboardActivity))
                    noInternetWhenSendingMailSupport(type) else sendMailSupport(type)

            }.show()
    }

    /**
     * Registers the slot-2 card using the lowercased device brand and model. On success it shows a
     * snackbar and runs checkSim2Status again to read the card's new status. A failure message
     * containing "The Esim ID is empty" gets its own snackbar; any other failure shows a toast and
     * disables slot 2.
     */
    fun handleAddNewSimCard() {
        val input = AddEsimInput(
                brand = Build.BRAND.lowercase(),
                model = Build.MODEL.lowercase(),
                cardId = viewModel.cardId2
        )

        lifecycleScope.launch {
            try {
                val response = apolloClient(requireContext()).mutation(
                        AddEsimMutation(input)
                ).execute()

                val addEsim = response.data?.addEsim

                (activity as DashboardActivity).hideOverlayLoading()
                when {
                    (addEsim != null && !response.hasErrors()) -> {
                        when {
                            addEsim.isSuccess == true -> {
                                (activity as DashboardActivity)
                                        .displayAddedSim2SuccessfullySnackBar()
                                checkSim2Status()
                            }

                            (addEsim.isSuccess != true && addEsim.message.toString().contains(
                                    "The Esim ID is empty")) -> {
                                (activity as DashboardActivity)
                                        .displayErrorWhenAddingSim2SnackBar()
                                viewModel.hasSim2 = false
                                if (viewModel.selectedCardSlot == 1)
                                    noCardFoundUI()
                            }

                            else -> {
                                EsimUtil.showToast(
                                        requireContext(),
                                        getString(R.string.adding_esim_card_to_this_account_got_failed)
                                )
                                viewModel.hasSim2 = false
                                if (viewModel.selectedCardSlot == 1)
                                    noCardFoundUI()
                            }
                        }
                    }

                    else -> {
                        (activity as DashboardActivity).hideOverlayLoading()
                        // Reached when addEsim is null or the response carries errors. The error
                        // text decides between clearing stored preferences and disabling slot 2.
                        Log.e(
                                TAG,
                                "addCardId: adding eSIM card ID to this account got errors: ${response.errors}"
                        )
                        EsimUtil.showToast(
                                requireContext(),
                                getString(R.string.error_when_adding_sim_to_this_account)
                        )
                        if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                            (activity as DashboardActivity).clearAllSharedPreferences()
                        } else {
                            viewModel.hasSim2 = false
                            if (viewModel.selectedCardSlot == 1)
                                noCardFoundUI()
                        }
                    }
                }
            } catch (e: Exception) {
                (activity as DashboardActivity).hideOverlayLoading()
                Log.e(TAG, "addCardId: adding eSIM card ID to this account got exception: $e")
                EsimUtil.showToast(
                        requireContext(),
                        getString(R.string.error_when_adding_sim_to_this_account)
                )
                viewModel.hasSim2 = false
                if (viewModel.selectedCardSlot == 1)
                    noCardFoundUI()
            }
        }
    }

    /**
     * Builds the log input from the app version literal, the eid, the slot and the device build
     * fingerprint, release and SDK level; presentIfNotNull marks a null value as absent. The
     * request waits 2000 ms first, and because it runs in lifecycleScope, destroying the fragment
     * during that wait cancels it.
     */
    fun upsertCompatibilityLogSimSlot(eid: String, simSlot: EsimSlotEnum) {
        val upsertCompatibilityLogInput = UpsertCompatibilityLogInput(
                appVersion = Optional.presentIfNotNull("1.4.9"),
                esim = Optional.presentIfNotNull(eid),
                esimSlot = Optional.presentIfNotNull(simSlot),
                fingerprint = Optional.presentIfNotNull(Build.FINGERPRINT),
                versionRelease = Optional.presentIfNotNull(Build.VERSION.RELEASE),
                versionSdkInt = Optional.presentIfNotNull(Build.VERSION.SDK_INT.toString())
        )

        lifecycleScope.launch {
            delay(2000)
            try {
                val response = apolloClient(requireContext()).mutation(
                        UpsertCompatibilityLogMutation(
                                input = upsertCompatibilityLogInput
                        )
                ).execute()

                val upsertCompatibilityLog = response.data?.upsertCompatibilityLog
                if (upsertCompatibilityLog == null || response.hasErrors()) {
                    Log.e(TAG, "upsertCompatibilityLog: got error: ${response.errors}")
                    // Only an invalid or unauthorised error clears stored preferences; other
                    // failures are just logged.
                    if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: ""))
                        (activity as DashboardActivity).clearAllSharedPreferences()
                } else
                    Log.e(TAG, "upsertCompatibilityLog: update successfully")
            } catch (e: ApolloException) {
                Log.e(TAG, "upsertCompatibilityLog: got exception $e")
            }
        }
    }

    private fun checkSim2LicenseType() {
        val isCompatible =
                viewModel.checkSim2LicenseType(
                    requireContext()
                )
        // Only an incompatible result acts; a compatible one leaves slot 2 as it is.
        when (isCompatible) {
            true -> {/*nothing*/
            }

            false -> {
                handleLicenseInCompatibleSim2()
            }
        }
    }

    /**
     * Disables slot 2 and its dual use before anything else, so upgradeView shows it as
     * unavailable even when no dialog follows. The dialog needs the brand, license type and model
     * all stored; a missing product id is passed as "".
     */
    private fun handleLicenseInCompatibleSim2() {
        viewModel.hasSim2 = false
        viewModel.isSim2DualAllowed = false
        val compatibleBrand =
            EsimStatusDB.getCompatibleBrandFromLocalDB(requireContext(), viewModel.cardId2)
        val eSIMLicenseType =
            EsimStatusDB.getEsimLicenseTypeFromLocalDB(requireContext(), viewModel.cardId2)
        val compatibleModel =
            EsimStatusDB.getCompatibleModelFromLocalDB(requireContext(), viewModel.cardId2)
        val productId = EsimStatusDB.getProductIdFromLocalDB(requireContext(), viewModel.cardId2)

        if (compatibleBrand != null && eSIMLicenseType != null && compatibleModel != null) {
            if (!hasCheckSim2License) {
                hasCheckSim2License = true
                lifecycleScope.launch {
                    EsimUtil.showInvalidLicenseDialog(
                        context = requireContext(),
                        licenseType = eSIMLicenseType,
                        brandLicensed = compatibleBrand,
                        modelLicensed = compatibleModel,
                        productId = productId ?: "",
                        cardId = viewModel.cardId2,
                        cardSlot = "2"
                    ) { dialog -> dialog.dismiss() }
                }
            }
        }
    }

    /**
     * Requires the dialog built in initialAddProfileDialog.
     */
    private fun showExpandDialog() {
        addProfileDialog.show()
    }

    private fun hideExpandDialog() {
        addProfileDialog.dismiss()
    }

    //////////////////////////////////////
    //Dialog
    @SuppressLint("CutPasteId")
    private fun initialAddProfileDialog() {
        Dialog(
            activity as Context,
            R.style.FullScreenDialog
        ).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_add_profile_button)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val btnHidden = findViewById<FloatingActionButton>(R.id.btnAddProfileDialog)
            val btnScan = findViewById<FloatingActionButton>(R.id.btnScanQrCode)
            val btnImage = findViewById<FloatingActionButton>(R.id.btnChooseQrCode)
            val btnManually = findViewById<FloatingActionButton>(R.id.btnEnterCode)
            val btnAuto = findViewById<FloatingActionButton>(R.id.btnAutoDiscovery)

            val btnScanContainer = findViewById<LinearLayout>(R.id.btnScanQrCodeContainer)
            val btnImageContainer = findViewById<LinearLayout>(R.id.btnChooseQrCodeContainer)
            val btnManuallyContainer = findViewById<LinearLayout>(R.id.btnEnterCodeContainer)
            val btnAutoContainer = findViewById<LinearLayout>(R.id.btnAutoDiscoveryContainer)
            // The top button is marked expanded and rotated 45 degrees, so it looks like the open
            // state of the add button; tapping it closes the dialog.
            btnHidden.isExpanded = true
            btnHidden.animate().rotation(if (btnHidden.isExpanded) 45F else 0F)

            // set up the dialog
            btnHidden.setOnClickListener {
                addProfileDialog.dismiss()
            }

            // The scan and image buttons close the dialog right after their handler. The image row
            // closes it only through onChooseQrCodeClick's granted path, and the manual and auto
            // rows close it through goToFragment.
            btnScan.clickWithThrottle {
                onScanQrCodeClick()
                addProfileDialog.dismiss()
            }

            btnScanContainer.clickWithThrottle {
                onScanQrCodeClick()
                addProfileDialog.dismiss()
            }

            btnImage.clickWithThrottle {
                onChooseQrCodeClick()
                addProfileDialog.dismiss()
            }

            btnImageContainer.clickWithThrottle {
                onChooseQrCodeClick()
            }

            btnManually.clickWithThrottle {
                goToFragment("Manually")
            }
            btnManuallyContainer.clickWithThrottle {
                goToFragment("Manually")
            }

            btnAuto.clickWithThrottle {
                goToFragment("AutoDiscovery")
            }

            btnAutoContainer.clickWithThrottle {
                goToFragment("AutoDiscovery")
            }
        }.also {
            addProfileDialog = it
        }
    }

    override fun onPause() {
        // Set before super.onPause, so a view rebuilt after this pause skips the slot-2 check in
        // onCreateView.
        viewModel.isInStack = true
        super.onPause()
    }

}
