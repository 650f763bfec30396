/*
 * The host screen of the dashboard: it sets up the toolbar, the drawer and the navigation graph,
 * and its observers on the view models drive most of its state. A download runs through
 * takeInDownload, progress reports, the confirmation code screen with its timeout, and
 * endDownload, after which the refreshed profile list reveals the new profile and leads to its
 * naming screen. Server mutations go through the Apollo client; when they fail they are queued in
 * BackUpProfilesData until handleCommandWhenBackOnline sends them again, and an invalid session
 * wipes local data and restarts the app. Broadcast receivers feed the SIM state and flight mode
 * view models.
 */
package esim.me.activities.dashboard

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import esim.me.ActivityLog
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.DeletedProfile
import esim.me.DeviceStatusDB
import esim.me.ESIMAppShareRefs
import esim.me.EsimStatusDB
import esim.me.FirstLaunchApp
import esim.me.NewCardID
import esim.me.R
import esim.me.RegistrationDetail
import esim.me.User
import esim.me.activities.profile.add.autoDiscovery.AutoDiscoveryViewModel
import esim.me.activities.profile.add.image.ImageQRParser
import esim.me.activities.profile.list.ProfilesListFragmentDirections
import esim.me.apollo.apolloClient
import esim.me.databinding.ActivityDashboardBinding
import esim.me.databinding.DrawerHeaderBinding
import esim.me.extensions.clickWithThrottle
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.DeleteProfileMutation
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.LastVersionQuery
import esim.me.lpa.SignOutMutation
import esim.me.lpa.UploadProfileHistoryMutation
import esim.me.lpa.type.AddProfileInput
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.mapper.NotificationModel
import esim.me.mapper.ProfilePresentationModel
import esim.me.mapper.ReaderPresentationModel
import esim.me.utils.EsimUtil
import esim.me.utils.NetworkLiveData
import esim.me.utils.PermissionUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The main screen: the toolbar and drawer around the dashboard navigation graph, the download of
 * a profile with its confirmation codes, and the queue of server calls made while offline.
 */
class DashboardActivity : AppCompatActivity() {
    val TAG = "DashboardActivity"

    /**
     * Set to null in onDestroy; callbacks that still run afterwards check it and do nothing.
     */
    var bindingDashboard: ActivityDashboardBinding? = null
    /**
     * Set in setUpNavigation during onCreate; any use before that throws.
     */
    lateinit var navigation: NavController

    val viewModel: DashboardViewModel by lazy(DashboardViewModelProvider(this, null, null))
    private val downloadViewModel: DownloadViewModel by lazy(DashboardDownloadViewModelProvider(this, null, null))
    val imageProcessor: ImageQRParser by lazy(DashboardImageQRParserProvider(this, null, null))
    /**
     * Both are assigned in onCreate before the receivers that write to them are registered.
     */
    private lateinit var simStateViewModel: SimStateViewModel
    private lateinit var flightModeViewModel: FlightModeViewModel

    /**
     * Starts from the stored list and is replaced, and stored again, whenever the view model
     * reports readers.
     */
    var readers: MutableList<ReaderPresentationModel> = mutableListOf()
    var eIdSim: String = ""
    /**
     * Read by showNoCardInsertedDialog: at 3 or more the retry dialog gives way to the
     * card-not-found dialog.
     */
    var errorTime = 0

    // Null until the first report, so the first network state always counts as a change.
    var currentNetworkState: Boolean? = null
    var previousNetworkState: Boolean? = null

    // Server data is fetched for a slot while its flag is set; every change made here sets both.
    var needSyncSim1 = true
    var needSyncSim2 = true
    /**
     * Set by takeInDownload and cleared by endDownload; only while it is set do progress, error
     * and finished-download reports act.
     */
    var isDownloadingProfile = false

    /**
     * The drawer entry shown as checked, so picking another one can uncheck it.
     */
    var selectedMenuItem: MenuItem? = null
    // [0] unread notifications, [1] a newer app version
    val hasNotifications = booleanArrayOf(false, false)
    var selectedNotificationTab = 0
    /**
     * Per-slot notification lists; showDrawerBadges counts the unread entries of both.
     */
    val notificationsSim1: MutableList<NotificationModel> = mutableListOf()
    val notificationsSim2: MutableList<NotificationModel> = mutableListOf()

    /**
     * Null until LastVersionQuery answers, and it stays null when the query fails.
     */
    private var lastVersion: LastVersionQuery.LastVersion? = null
    /**
     * Only the last dialog passed to showDialog, or the card-not-found dialog, is tracked;
     * isShowDialog reads it.
     */
    private var shownDialog: Dialog? = null
    private var flightModeDialog: Dialog? = null
    private var tokenTimer: CountDownTimer? = null
    /**
     * Active only while the code screen waits; the destination listener takes it as the sign that
     * a download is waiting for a code.
     */
    private var confirmationTimeoutJob: Job? = null
    // The discovery screen's view model while its download waits for the code screen.
    private var discoveryViewModel: AutoDiscoveryViewModel? = null

    // The card's profiles when the download started; the one not among them is the downloaded one.
    private var iccidsBeforeDownload: List<String> = emptyList()
    /**
     * True from a finished download until the new profile appears in the card's list, or an error
     * ends the wait.
     */
    private var awaitingDownloadedProfile = false
    /**
     * Kept until setAddedProfileId receives the server id for its ICCID.
     */
    private var downloadedProfile: ProfilePresentationModel? = null
    // The ICCID and server id of the profile being deleted on the card.
    private var deletingOnCard: Pair<String, String>? = null

    private val simStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state comes as text ("READY", "ABSENT", ...), the slot as a 0-based index.
            val state = SimStateEnum.values().firstOrNull {
                // For example, the text "ABSENT" matches SIM_STATE_ABSENT; text matching no enum
                // value ends here without an update.
                it.name == "SIM_STATE_" + intent.getStringExtra("ss")
            } ?: return
            // The "slot" extra is read first, then the platform's SLOT_INDEX extra, then slot 0.
            val slot = intent.getIntExtra("slot", intent.getIntExtra("android.telephony.extra.SLOT_INDEX", 0))
            simStateViewModel.setSimState(Pair(state, slot))
        }
    }

    private val flightModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as flight mode off.
            flightModeViewModel.setFlightModeState(intent.getBooleanExtra("state", false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDashboardBinding.inflate(layoutInflater)
        bindingDashboard = binding
        setContentView(binding.root)

        // The view models are made here, before any fragment asks the activity's store for them.
        viewModel.fetchData()
        downloadViewModel.getObservableShowConfirmationCodeEvent()
        simStateViewModel = ViewModelProvider(this).get(SimStateViewModel::class.java)
        flightModeViewModel = ViewModelProvider(this).get(FlightModeViewModel::class.java)
        // Shown until the view model reports its own reader list.
        readers = DeviceStatusDB.getListReader(this)

        // Navigation comes first because the drawer and the observers navigate through it.
        setUpNavigation(binding)
        setUpDrawer(binding)
        setUpObservers()
        // The live data is initialised before it is observed.
        NetworkLiveData.init(application)
        NetworkLiveData.observe(this) { state ->
            lifecycleScope.launch { handleNetworkState(state == true) }
        }
        registerReceiver(simStateReceiver, IntentFilter("android.intent.action.SIM_STATE_CHANGED"))
        registerReceiver(flightModeReceiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        // The broadcast arrives only on a change, so the current setting is read once here to seed
        // the state.
        flightModeViewModel.setFlightModeState(
            Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        )
        initialTokenTimeOut()
        fetchLastVersion()
    }

    override fun onDestroy() {
        // Undoes the two registerReceiver calls in onCreate.
        unregisterReceiver(simStateReceiver)
        unregisterReceiver(flightModeReceiver)
        tokenTimer?.cancel()
        // Open dialogs are dismissed along with the activity that owns their windows.
        shownDialog?.dismiss()
        flightModeDialog?.dismiss()
        bindingDashboard = null
        super.onDestroy()
    }

    private fun setUpNavigation(binding: ActivityDashboardBinding) {
        // The layout's nav host holds the dashboard graph, whose start is the profile list.
        val navHost = supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        navigation = navHost.navController

        // The list is the only top-level screen: there the navigation icon opens the drawer,
        // elsewhere it goes back.
        val navigateUpListener = NavigateUpListener(DashboardAppBarDefault)
        binding.topAppBar.setNavigationOnClickListener {
            if (navigation.currentDestination?.id == R.id.profilesListFragment) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            } else if (!navigation.navigateUp()) {
                navigateUpListener.onNavigateUp()
            }
        }
        navigation.addOnDestinationChangedListener { _, destination, _ ->
            // The code screen left without a code (as by Back) ends the download as Close → Yes does.
            if (destination.id != R.id.confirmationCodeFragment && confirmationTimeoutJob?.isActive == true) {
                downloadViewModel.onAdditionalConfirmationCodeCanceled()
                endDownload()
            }
            // The close and done items and the menu handler are reset on every change, so none of
            // them carry over from the previous screen.
            binding.topAppBar.menu.findItem(R.id.close)?.isVisible = false
            binding.topAppBar.menu.findItem(R.id.done)?.isVisible = false
            binding.topAppBar.setOnMenuItemClickListener(null)
            if (destination.id == R.id.profilesListFragment) {
                binding.topAppBar.navigationIcon = DrawerArrowDrawable(this).apply {
                    color = ContextCompat.getColor(this@DashboardActivity, R.color.white)
                }
            } else {
                // The drawer stays shut on every other screen, so drawer entries are only picked
                // from the profile list.
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    private fun setUpDrawer(binding: ActivityDashboardBinding) {
        val header = DrawerHeaderBinding.bind(binding.drawer.getHeaderView(0))
        // Missing names become "" and the result is trimmed; a first name "Ann" with no last name
        // shows "Ann" with no trailing space.
        header.fullName.text = "${User.getFirstName(this) ?: ""} ${User.getLastName(this) ?: ""}".trim()
        header.email.text = User.getEmail(this)
        binding.drawer.inflateMenu(R.menu.dashboard_drawer)
        binding.drawer.clickWithThrottle { item -> onDrawerItemSelected(item) }
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // Badges are worked out again each time the drawer opens, from the state at that
            // moment.
            override fun onDrawerOpened(drawerView: View) {
                showDrawerBadges()
            }
        })
    }

    /**
     * Marks the notifications and software update entries while they have something new.
     */
    private fun showDrawerBadges() {
        val menu = bindingDashboard?.drawer?.menu ?: return
        // An OR, so once an unread notification has been seen the badge stays on; for example,
        // false with one unread entry in the second slot's list becomes true.
        hasNotifications[0] = hasNotifications[0] ||
                (notificationsSim1 + notificationsSim2).any { !it.isRead }
        menu.findItem(R.id.nav_notifications)?.setActionView(
            if (hasNotifications[0]) R.layout.drawer_menu_has_notify_item else R.layout.drawer_menu_item
        )
        menu.findItem(R.id.nav_software_update)?.setActionView(
            if (hasNotifications[1]) R.layout.drawer_menu_has_notify_item else R.layout.drawer_menu_item
        )
    }

    private fun onDrawerItemSelected(item: MenuItem) {
        val binding = bindingDashboard ?: return
        // The drawer is closed for every entry, sign out included.
        binding.drawerLayout.closeDrawers()
        if (item.itemId == R.id.nav_sign_out) {
            // Sign out only asks; the entry is not checked and the screen does not change.
            signOutDialog()
            return
        }
        selectedMenuItem?.isChecked = false
        item.isChecked = true
        selectedMenuItem = item
        // The back icon replaces the drawer icon since each entry leaves the list.
        binding.topAppBar.setNavigationIcon(R.drawable.ic_back_white)
        when (item.itemId) {
            // Actions from the list's directions are valid because entries can only be picked
            // while the list is shown.
            R.id.nav_card_info -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToCardInfoFragment(), null
            )
            R.id.nav_user_info -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToUserInfoFragment(), null
            )
            R.id.nav_eid_info -> navigation.navigate(R.id.eidInfoFragment)
            R.id.nav_download_history -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToDownloadHistoryFragment(), null
            )
            R.id.nav_notifications -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToNotificationsFragment(), null
            )
            R.id.nav_software_update -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToSoftwareUpdateFragment(), null
            )
            R.id.nav_terms_of_use -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToTermsOfUseFragment(), null
            )
            R.id.nav_settings -> navigation.safeNavigateWithArgs(
                ProfilesListFragmentDirections.actionProfilesListFragmentToSettingsFragment(), null
            )
        }
    }

    private fun setUpObservers() {
        viewModel.observableReaderList.observe(this) { list ->
            if (list != null) {
                readers = list.toMutableList()
                // Each reported list is also stored, so the next launch starts from it.
                DeviceStatusDB.addListReader(this, readers)
            }
        }
        viewModel.observableEid.observe(this) { eid ->
            if (eid != null) eIdSim = eid
        }
        // Observed all the time: it keeps the view model's profile list current for the delete
        // check, and tells which profile a download added.
        viewModel.observableProfiles.observe(this) { profiles ->
            // The card's list without the profile being deleted is its report that the delete worked.
            deletingOnCard?.let { (iccid, profileId) ->
                if (profiles != null && profiles.none { it.iccid == iccid }) {
                    deletingOnCard = null
                    // deletingOnCard was cleared first, so a later list report cannot delete the
                    // same profile on the server twice.
                    deleteProfileOnServer(profileId)
                }
            }
            if (profiles != null && awaitingDownloadedProfile) {
                // The first ICCID absent from the snapshot is the new profile: before [A, B],
                // after [A, B, C] gives C. Until it appears the flag stays set and later lists are
                // checked again.
                profiles.firstOrNull { !iccidsBeforeDownload.contains(it.iccid) }?.let {
                    awaitingDownloadedProfile = false
                    downloadedProfile = it
                    // An empty nickname falls back to the provider name.
                    displayProfileDownloadSuccessSnackBar(it.nickName.ifEmpty { it.providerName })
                }
            }
        }
        viewModel.observableErrorMessages.observe(this) { error ->
            if (error != null && (isDownloadingProfile || awaitingDownloadedProfile)) {
                endDownload()
                // Cleared too, so a list arriving after the error is not taken for a successful
                // download.
                awaitingDownloadedProfile = false
                lifecycleScope.launch { showSnackBarError(error) }
            }
        }
        viewModel.observablePopUpErrors.observe(this) { popUp ->
            if (popUp != null && !isShowDialog()) {
                showDialog(
                    MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                        .setTitle(popUp.title)
                        .setMessage(popUp.message)
                        .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        .create()
                )
            }
        }
        viewModel.observableChangeStateErrorMessages.observe(this) { message ->
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.confirmDeleteProfile.observe(this) {
            deleteConfirmedProfile()
        }
        viewModel.observableLastProfileDownloadStatus.observe(this) { status ->
            if (status != null && isDownloadingProfile) {
                Log.e(TAG, "Download finished: ${status.request} ${status.message}")
                endDownload()
                // The card's list is read again; the new profile in it is the downloaded one,
                // which the list registers on the server.
                navigation.popBackStack(R.id.profilesListFragment, false)
                // Set before the fetch so the list observer is already waiting when the new list
                // arrives.
                awaitingDownloadedProfile = true
                viewModel.fetchProfiles()
            }
        }
        downloadViewModel.observableProgressState.observe(this) { progress ->
            val binding = bindingDashboard ?: return@observe
            if (progress != null && isDownloadingProfile) {
                binding.downloadProgressView.visibility = View.VISIBLE
                binding.progressPhase.text = progress.phaseName
                // The share done comes as a fraction (0 to 1).
                val percent = (progress.progress * 100).toInt()
                // For example, a progress of 0.42 shows "42%" and moves the bar to 42.
                binding.progressPercent.text = "$percent%"
                binding.downloadProgressBar.progress = percent
            }
        }
        downloadViewModel.getObservableShowConfirmationCodeEvent().observe(this) {
            lifecycleScope.launch {
                // The timeout starts once the code screen has been navigated to.
                NormalConfirmationNavigation(this@DashboardActivity).navigate()
                startConfirmationTimeout()
            }
        }
        downloadViewModel.observableShowAdditionalConfirmationCodeEvent.observe(this) { showAdditionalConfirmationCode() }
        flightModeViewModel.observableFlightModeState.observe(this) { isOn ->
            if (isOn == true) showFlightModeDialog() else flightModeDialog?.dismiss()
        }
    }

    private fun showFlightModeDialog() {
        // A dialog already showing is kept, so repeated reports open no second one.
        if (flightModeDialog?.isShowing == true) return
        flightModeDialog = Dialog(this, R.style.FullScreenDialog).apply {
            // Not cancelable: the screen stays covered until flight mode is reported off.
            setCancelable(false)
            setContentView(R.layout.dialog_flight_mode)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            show()
        }
    }

    fun showOverlayLoading() {
        bindingDashboard?.loadingCircleView?.visibility = View.VISIBLE
    }

    fun hideOverlayLoading() {
        bindingDashboard?.loadingCircleView?.visibility = View.GONE
    }

    fun popBackStack() {
        navigation.popBackStack()
    }

    fun isShowDialog(): Boolean = shownDialog?.isShowing == true

    private fun showDialog(dialog: Dialog) {
        // Any dialog tracked before is forgotten, though it is not dismissed.
        shownDialog = dialog
        dialog.show()
    }

    fun isSameVersion(): Boolean {
        val version = lastVersion?.version
        // A null or empty version counts as the same, so a failed fetch raises no update badge;
        // otherwise the strings must match exactly.
        return version.isNullOrEmpty() || version == "1.4.9"
    }

    fun getNewVersionInfo(): String = lastVersion?.info ?: ""

    private fun fetchLastVersion() {
        lifecycleScope.launch {
            val response = try {
                apolloClient(this@DashboardActivity).query(LastVersionQuery()).execute()
            } catch (e: ApolloException) {
                Log.e(TAG, "fetchLastVersion: got exception: $e")
                // A failure leaves lastVersion null and the update flag as it was.
                return@launch
            }
            lastVersion = response.data?.lastVersion
            // Sets the badge flag that showDrawerBadges reads for the update entry.
            hasNotifications[1] = !isSameVersion()
        }
    }

    /**
     * The sign-in token is renewed each time this timer runs out, for as long as the screen lives.
     */
    private fun initialTokenTimeOut() {
        // With the interval equal to the whole span, onTick does nothing useful and only onFinish
        // matters.
        tokenTimer = object : CountDownTimer(TOKEN_TIMEOUT_MS, TOKEN_TIMEOUT_MS) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                lifecycleScope.launch {
                    refreshTokenOnFinish()
                    // Restarted only after the refresh returns, so the next 30 minutes count from
                    // then.
                    start()
                }
            }
        }.start()
    }

    // Sync flags
    fun activateSyncFlag() {
        needSyncSim1 = true
        needSyncSim2 = true
    }

    fun deactivateSyncFlag() {
        // Slot 1 clears the first flag; any other slot value clears the second.
        if (CardID.getCardSlot(this) == 1) needSyncSim1 = false else needSyncSim2 = false
    }

    /**
     * Sends what was queued while offline: added profiles, history entries and profile edits.
     * Each queue is emptied first; a call that fails again queues itself anew.
     */
    suspend fun handleCommandWhenBackOnline() {
        val addProfileInputs = BackUpProfilesData.getAddProfileInputList(this)
        if (addProfileInputs.isNotEmpty()) {
            // The queue is cleared before resending, so a failure appends just its own input to
            // what is then stored; with [p1, p2] queued, if p1 fails and p2 succeeds, the queue
            // ends as [p1].
            BackUpProfilesData.clearAddProfileInputList(this)
            // The calls suspend one after another, so the inputs are sent in queued order.
            addProfileInputs.forEach { addProfileToServer(it) }
        }
        val uploadHistoryInputs = BackUpProfilesData.getUploadHistoriesInputBackUp(this)
        if (uploadHistoryInputs.isNotEmpty()) {
            BackUpProfilesData.clearUploadProfileHistoriesInput(this)
            uploadHistoryInputs.forEach { uploadProfileHistory(it) }
        }
        val editProfileInputs = BackUpProfilesData.getListEditProfileParams(this)
        if (editProfileInputs.isNotEmpty()) {
            BackUpProfilesData.clearListEditProfileParams(this)
            editProfileInputs.forEach { updateEditProfile(it) }
        }
    }

    suspend fun addProfileToServer(params: AddProfileInput) {
        val response = try {
            apolloClient(this).mutation(AddProfileMutation(params)).execute()
        } catch (e: ApolloException) {
            Log.e(TAG, "addProfileToServer: got exception: $e")
            // The current stored list is read again and the input added, keeping entries queued
            // meanwhile.
            BackUpProfilesData.appendAllAddProfileInput(
                this, BackUpProfilesData.getAddProfileInputList(this) + params
            )
            return
        }
        val addProfile = response.data?.addProfile
        if (addProfile == null || response.hasErrors()) {
            Log.e(TAG, "addProfileToServer: got error: ${response.errors}")
            // A session error wipes local data and restarts the app instead of queueing the input.
            if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                clearAllSharedPreferences()
            } else {
                BackUpProfilesData.appendAllAddProfileInput(
                    this, BackUpProfilesData.getAddProfileInputList(this) + params
                )
            }
            return
        }
        activateSyncFlag()
        // A response without a profile id passes "", which setAddedProfileId carries into the
        // naming screen's arguments.
        setAddedProfileId(addProfile.profile?.id ?: "", params.iccid)
    }

    suspend fun uploadProfileHistory(input: UploadProfileHistoryInput) {
        val response = try {
            apolloClient(this).mutation(UploadProfileHistoryMutation(input)).execute()
        } catch (e: ApolloException) {
            Log.e(TAG, "uploadProfileHistory: got exception: $e")
            // Queued for the next time handleCommandWhenBackOnline runs.
            BackUpProfilesData.appendUploadHistoryInputBackUp(this, input)
            return
        }
        if (response.data?.uploadProfileHistory == null || response.hasErrors()) {
            Log.e(TAG, "uploadProfileHistory: got error: ${response.errors}")
            if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                clearAllSharedPreferences()
            } else {
                BackUpProfilesData.appendUploadHistoryInputBackUp(this, input)
            }
        }
    }

    suspend fun updateEditProfile(input: EditEsimProfileInput) {
        val response = try {
            apolloClient(this).mutation(EditProfileMutation(input)).execute()
        } catch (e: ApolloException) {
            Log.e(TAG, "updateEditProfile: got exception: $e")
            // Queued through EsimUtil rather than BackUpProfilesData directly.
            EsimUtil.storeUserToBackUpProfilesData(this, input)
            return
        }
        if (response.data?.editProfile == null || response.hasErrors()) {
            Log.e(TAG, "updateEditProfile: got error: ${response.errors}")
            if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                clearAllSharedPreferences()
            } else {
                EsimUtil.storeUserToBackUpProfilesData(this, input)
            }
        }
    }

    /**
     * Saves the edit (queued when it can't be sent) and goes back to the profile list.
     */
    fun editProfileToServer(input: EditEsimProfileInput, profileName: String) {
        Log.e(TAG, "editProfileToServer: $profileName")
        // The call runs in its own coroutine; the list is shown again at once, before the result
        // is known.
        lifecycleScope.launch {
            updateEditProfile(input)
            // Set whether the edit was sent or queued, so both slots fetch again.
            activateSyncFlag()
        }
        navigation.popBackStack(R.id.profilesListFragment, false)
    }

    /**
     * Called with the server id of a profile added from the card ("" when adding failed). A
     * profile just downloaded then gets its name and details when the id is its own.
     */
    fun setAddedProfileId(id: String, iccid: String) {
        // Only the profile just downloaded, and only for its own ICCID; any other call does
        // nothing.
        val profile = downloadedProfile?.takeIf { it.iccid == iccid } ?: return
        // Cleared first, so the naming screen opens once per download.
        downloadedProfile = null
        val args = Bundle().apply {
            putString("iccid", profile.iccid)
            putString("profileId", id)
            putString("providerName", profile.providerName)
            putString("profileName", profile.nickName)
        }
        bindingDashboard?.topAppBar?.setNavigationIcon(R.drawable.ic_back_white)
        navigation.navigate(R.id.enterProfileNameFragment, args)
    }

    /**
     * The deletion the user did not undo within the list's 5 s: removed from the card, then,
     * once the card has removed it, from the server and the backup.
     */
    private fun deleteConfirmedProfile() {
        // With no deleted profile stored there is nothing to delete.
        val iccid = DeletedProfile.getDeletedProfileIccid(this) ?: return
        val profileId = DeletedProfile.getDeletedProfileId(this)
        // Without a server id only the card deletion runs; no server call follows.
        if (!profileId.isNullOrEmpty()) deletingOnCard = iccid to profileId
        viewModel.deleteProfile(iccid)
        // The stored entry is removed at once, so the same deletion is not confirmed twice.
        DeletedProfile.removeDeletedProfile(this)
    }

    private fun deleteProfileOnServer(profileId: String) {
        val slot = CardID.getCardSlot(this)
        // The backup entry goes before the server call and stays gone whatever the call returns.
        BackUpProfilesData.removeProfileBySlot(this, slot, profileId)
        lifecycleScope.launch {
            try {
                val response = apolloClient(this@DashboardActivity)
                    .mutation(DeleteProfileMutation(profileId)).execute()
                if (response.hasErrors()) {
                    Log.e(TAG, "deleteProfile: got error: ${response.errors}")
                    if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                        // A session error wipes local data and restarts the app; other errors are
                        // only logged.
                        clearAllSharedPreferences()
                    }
                }
            } catch (e: ApolloException) {
                Log.e(TAG, "deleteProfile: got exception: $e")
            }
            // Set after success and failure alike.
            activateSyncFlag()
        }
    }

    // Download
    fun requestDownloadDialog(code: String) {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setCancelable(false)
                .setTitle(getString(R.string.dashboard_download_profile_title))
                .setMessage(getString(R.string.dashboard_download_profile_message))
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.download)) { dialog, _ ->
                    dialog.dismiss()
                    startDownload(code)
                }
                .create()
        )
    }

    private fun startDownload(code: String) {
        // The download state is set up first, so the ICCID snapshot is taken before the code
        // starts the download.
        takeInDownload()
        viewModel.onActivationCodeEntered(code)
    }

    /**
     * Shows the progress of a download started here or on the discovery screen, and ends it on
     * the naming screen of the downloaded profile.
     */
    fun takeInDownload() {
        // The card's ICCIDs at this moment; the list observer compares later lists against it.
        iccidsBeforeDownload = viewModel.profiles.map { it.iccid }
        // Any wait left from an earlier download is dropped.
        awaitingDownloadedProfile = false
        downloadedProfile = null
        isDownloadingProfile = true
        bindingDashboard?.apply {
            progressPhase.text = ""
            progressPercent.text = ""
            downloadProgressBar.progress = 0
            downloadProgressView.visibility = View.VISIBLE
        }
    }

    private fun endDownload() {
        isDownloadingProfile = false
        // Cancelling it makes it inactive, so the destination listener does not run this end a
        // second time when the code screen is left.
        confirmationTimeoutJob?.cancel()
        bindingDashboard?.downloadProgressView?.visibility = View.GONE
        // A discovery download still waiting for its code is told it was canceled; once a code has
        // been entered the reference is already null and this is skipped.
        discoveryViewModel?.onConfirmationCodeCanceled()
        discoveryViewModel = null
    }

    private fun startConfirmationTimeout() {
        // Any earlier timeout is cancelled, so one at most is pending.
        confirmationTimeoutJob?.cancel()
        confirmationTimeoutJob = lifecycleScope.launch {
            delay(CONFIRMATION_CODE_TIMEOUT_MS)
            // No longer the pending timeout, so the end it brings about (the pop, endDownload) does not cancel it.
            confirmationTimeoutJob = null
            downloadViewModel.onAdditionalConfirmationCodeCanceled()
            // The code screen is popped only when it is still on top.
            if (navigation.currentDestination?.id == R.id.confirmationCodeFragment) {
                navigation.popBackStack()
            }
            endDownload()
            showConfirmationTimeout()
        }
    }

    fun onConfirmationCodeEntered(code: String) {
        // The timeout is cancelled before the code is handed on, so it cannot end the download
        // while the code is checked.
        confirmationTimeoutJob?.cancel()
        downloadViewModel.onConfirmationCodeEntered(code)
    }

    fun onAdditionalConfirmationCodeEntered(code: String) {
        confirmationTimeoutJob?.cancel()
        downloadViewModel.onAdditionalConfirmationCodeEntered(code)
        discoveryViewModel?.onConfirmationCodeEntered(code)
        // Dropped after the code is passed, so a later endDownload does not cancel that discovery
        // download.
        discoveryViewModel = null
    }

    /** A discovered profile's download asks for its code on the code screen, which ends it as it ends this screen's own. */
    fun requestDiscoveredProfileCode(discovery: AutoDiscoveryViewModel) {
        // Stored before the code screen opens, so the code entered there, or its cancel, reaches
        // this view model.
        discoveryViewModel = discovery
        showAdditionalConfirmationCode()
    }

    /** The code screen, empty, for a code asked during a download, with its 3-minute timeout. */
    private fun showAdditionalConfirmationCode() {
        lifecycleScope.launch {
            EmptyConfirmationNavigation(this@DashboardActivity).navigate()
            startConfirmationTimeout()
        }
    }

    fun wantToAbortDownloadDialog() {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setCancelable(false)
                .setTitle(getString(R.string.dashboard_abort_download_title))
                .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    dialog.dismiss()
                    // endDownload cancels the timeout before the pop, so the destination listener
                    // does not cancel the download again.
                    downloadViewModel.onAdditionalConfirmationCodeCanceled()
                    endDownload()
                    navigation.popBackStack()
                }
                .create()
        )
    }

    // QR code image
    fun goToLibrary() {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        // The result comes back to onActivityResult under this request code.
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri: Uri? = data?.data
        // Other requests, a canceled pick or a result without a URI are ignored.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && uri != null) {
            lifecycleScope.launch { checkQrCodeImage(uri) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied request does nothing.
        if (!PermissionUtils.isPermissionsResultGranted(grantResults)) return
        when (requestCode) {
            PermissionUtils.CAMERA_PERMISSION_CODE -> {
                bindingDashboard?.topAppBar?.setNavigationIcon(R.drawable.ic_back_white)
                navigation.safeNavigateWithArgs(
                    ProfilesListFragmentDirections.actionProfilesListFragmentToScanQrCodeFragment(), null
                )
            }
            // Both image permission codes lead to the image picker.
            PermissionUtils.READ_EXTERNAL_STORAGE_PERMISSION_CODE,
            PermissionUtils.READ_MEDIA_IMAGES_PERMISSION_CODE -> goToLibrary()
        }
    }

    // Dialogs
    fun qrCodeNotRecognizedDialog(fromScanner: Boolean = false) {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setTitle(getString(R.string.dashboard_qr_code_not_recognized_title))
                .setMessage(getString(R.string.dashboard_qr_code_not_recognized_message))
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.try_again)) { dialog, _ ->
                    dialog.dismiss()
                    // The scanner keeps scanning; an image is chosen again.
                    if (!fromScanner) goToLibrary()
                }
                .create()
        )
    }

    fun eSimInfoInvalidDialog() {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setTitle(getString(R.string.dashboard_esim_info_invalid_title))
                .setMessage(getString(R.string.dashboard_esim_info_invalid_message))
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .create()
        )
    }

    fun eSimInfoStorageFullDialog(onUpgrade: () -> Unit) {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setTitle(getString(R.string.dashboard_storage_full_title))
                .setMessage(getString(R.string.dashboard_storage_full_message))
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.upgrade)) { dialog, _ ->
                    dialog.dismiss()
                    onUpgrade()
                }
                .create()
        )
    }

    /**
     * Asks to look for the card again; after three tries without a card, only a restart is left.
     */
    fun showNoCardInsertedDialog() {
        // No dialog is stacked on one already tracked.
        if (isShowDialog()) return
        if (errorTime >= 3) {
            // Tracked in shownDialog, so isShowDialog keeps further dialogs from stacking on it.
            shownDialog = EsimUtil.eSimCardNotFoundDialog(this)
            return
        }
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setCancelable(false)
                .setTitle(getString(R.string.we_could_not_recognize_an_esimme_card))
                .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
                .setNegativeButton(getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.try_again)) { dialog, _ ->
                    dialog.dismiss()
                    lifecycleScope.launch { NoCardRefreshCoroutine(this@DashboardActivity).refresh() }
                }
                .create()
        )
    }

    private fun signOutDialog() {
        showDialog(
            MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
                .setTitle(getString(R.string.dashboard_sign_out_title))
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    dialog.dismiss()
                    signOut()
                }
                .create()
        )
    }

    private fun signOut() {
        showOverlayLoading()
        lifecycleScope.launch {
            try {
                val response = apolloClient(this@DashboardActivity).mutation(SignOutMutation()).execute()
                if (response.hasErrors()) Log.e(TAG, "signOut: got error: ${response.errors}")
            } catch (e: ApolloException) {
                Log.e(TAG, "signOut: got exception: $e")
            }
            // Local data is cleared and the app restarted whether the server call succeeded,
            // returned errors or threw.
            clearLocalData()
            EsimUtil.restartApp(this@DashboardActivity)
        }
    }

    // Snack bars
    fun showSnackBar(snackBarView: View, string: String, duration: Int) {
        val snackbar = Snackbar.make(snackBarView, string, duration)
        // Snack bar colours come from the app's resources.
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.snack_background))
        snackbar.show()
    }

    private fun showCustomSnackBar(name: String?, text: String) {
        val binding = bindingDashboard ?: return
        binding.profileNameSnackBar.text = name ?: ""
        // A null name hides the name line; an empty name keeps the line but shows it blank.
        binding.profileNameSnackBar.visibility = if (name == null) View.GONE else View.VISIBLE
        binding.snackBarCustomText.text = text
        binding.snackBarCustom.visibility = View.VISIBLE
        lifecycleScope.launch {
            // The custom bar hides itself after 3.5 s.
            delay(3500L)
            bindingDashboard?.snackBarCustom?.visibility = View.GONE
            bindingDashboard?.profileNameSnackBar?.visibility = View.GONE
        }
    }

    fun displayProfileDownloadSuccessSnackBar(name: String) {
        showCustomSnackBar(name, getString(R.string.dashboard_has_been_downloaded))
    }

    fun displayAddedSim2SuccessfullySnackBar() {
        showCustomSnackBar(null, getString(R.string.dashboard_sim_2_added))
    }

    fun displayErrorWhenAddingSim2SnackBar() {
        showCustomSnackBar(null, getString(R.string.error_when_adding_sim_to_this_account))
    }

    /**
     * The session is no longer valid: everything stored is wiped and the app starts again.
     */
    fun clearAllSharedPreferences() {
        User.setIsInvalidToken(this, true)
        clearLocalData()
        lifecycleScope.launch {
            // The overlay shows for 2 s before the restart.
            showOverlayLoading()
            delay(2000)
            EsimUtil.restartApp(this@DashboardActivity)
        }
    }

    private fun clearLocalData() {
        // Every local store is cleared, the same list that signOut clears.
        ActivityLog.clearSharedPreferences(this)
        BackUpProfilesData.clearSharedPreferences(this)
        CardID.clearSharedPreferences(this)
        DeletedProfile.clearSharedPreferences(this)
        ESIMAppShareRefs.clearSharedPreferences(this)
        FirstLaunchApp.clearSharedPreferences(this)
        NewCardID.clearSharedPreferences(this)
        RegistrationDetail.clearSharedPreferences(this)
        User.clearSharedPreferences(this)
        EsimStatusDB.clearSharedPreferences(this)
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the image pick.
         */
        const val PICK_IMAGE_REQUEST_CODE = 200
        /**
         * 30 minutes, that is 1,800,000 ms between token refreshes.
         */
        const val TOKEN_TIMEOUT_MS = 30 * 60 * 1000L
        /**
         * 3 minutes, that is 180,000 ms, for entering a confirmation code.
         */
        const val CONFIRMATION_CODE_TIMEOUT_MS = 3 * 60 * 1000L
    }
}
