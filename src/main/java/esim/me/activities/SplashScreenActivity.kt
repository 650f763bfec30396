/*
 * Decides where the app goes after launch. If the compatibility check is not yet marked complete,
 * each resume runs it and the result switches between compatible, not-yet-compatible and
 * not-compatible containers. Otherwise the screen checks for a required update, then shows the
 * register and sign-in buttons when there is no token, or waits for the card's eID from the view
 * model while a retry timer keeps asking for it. The eID observer records which SIM slots hold a
 * card, clears stored data for card IDs that are gone, and routes through handleNetworkStatus.
 * Online, the server's status for the card leads to the dashboard, a new-card prompt, a
 * disabled-card support mail or a transfer request. cardId, hasSim1, hasSim2 and readers are
 * shared across all these paths and set what the dashboard receives.
 */
package esim.me.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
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
import esim.me.activities.accountVerification.SignInActivity
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.userRegistration.UserRegistrationActivity
import esim.me.apollo.apolloClient
import esim.me.databinding.ActivitySplashScreenBinding
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.EsimQuery
import esim.me.lpa.LastVersionQuery
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.library.sdk.CompatibilityCheckResult
import esim.me.lpa.library.sdk.Reader
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.mapper.ReaderPresentationModel
import esim.me.utils.AuthUtil
import esim.me.utils.EsimUtil
import esim.me.utils.LogUtil
import esim.me.utils.NetworkLiveData
import esim.me.utils.NetworkManager
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Forwards pause, stop, destroy and the persistable save to the view model, and stops its own
 * retry timer on destroy.
 */
class SplashScreenActivity : AppCompatActivity() {
    val TAG = "SplashScreenActivity"

    /**
     * Injected by Koin. It supplies the compatibility result, the reader list and the eID as
     * LiveData, and it performs the compatibility check and card reads that feed them.
     */
    private val viewModel: SplashScreenViewModel by viewModel()
    private lateinit var binding: ActivitySplashScreenBinding
    lateinit var compatibilityViewModel: CompatibilityViewModel
    private lateinit var youAreReady: TextView
    /**
     * Created in initialOverlayLoading during onCreate, so showLoading and hideLoading work only
     * after that. It is full screen and cannot be cancelled, so only hideLoading or leaving the
     * screen removes it.
     */
    private lateinit var overlayLoadingDialog: Dialog
    /**
     * The eID being routed. It is assigned only in eidObserver, and isInitialized checks use it to
     * mean a card was already handled. handleOffline, fetchCardDataFromServer, addNewCardToServer,
     * sendMailSupport and the dialogs read it and expect it to be set.
     */
    private lateinit var cardId: String

    /**
     * Read from the NAVIGATE_KEY extra. With isBack it decides whether handleOnline fetches the
     * card: isBack true and isNavigated false skips the fetch.
     */
    private var isNavigated = false
    /**
     * Read from the BACK_KEY extra. When set, both the dialog and splash containers start hidden.
     */
    private var isBack = false
    private var errorTime = 0

    /**
     * Kept so cancelRetryTimer can stop it when an eID arrives or the activity is destroyed;
     * otherwise its onFinish would still navigate.
     */
    private var timer: CountDownTimer? = null
    /**
     * Set from reader availability in eidObserver and sent to the dashboard as HAS_SIM_1 and
     * HAS_SIM_2. With hasSim2, it also decides whether a card ID is stored under slot 1 or slot 2:
     * slot 2 only when SIM 2 is present and SIM 1 is not.
     */
    var hasSim1: Boolean = false
    var hasSim2: Boolean = false
    private var isDualSimInserted: Boolean = false

    /**
     * Saved by the one-argument onSaveInstanceState and restored in onCreate, so it survives
     * recreation of the activity.
     */
    private var isClickedContinue = false

    /**
     * Replaced by handleCompatibleSimSlot with every slot, and by readerObserver with only the
     * names containing "SIM". The paths that index readers[0] expect at least one entry.
     * eidObserver returns early on zero readers before it reaches any of them.
     */
    var readers: List<ReaderPresentationModel> = listOf()


    /**
     * Observers are not attached here; onResume attaches them so that they track the pause and
     * resume pairing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The bundle is non-null only when the activity is being recreated, so a fresh launch
        // leaves isClickedContinue false.
        if (savedInstanceState != null) {
            isClickedContinue = savedInstanceState.getBoolean("isClickedContinue")
        }
        // Looked up by id rather than through the binding. The three v*CompatibleUI methods set
        // its text.
        youAreReady = findViewById(R.id.youAreReady)

        setUpView()
        setupClickListener()

        handleNetworkState()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Observers are attached on each resume and removed on each pause. Without the removal,
        // the compatibility lambda, which is a new instance every time, would register once per
        // resume. handleAppOpen also runs on every resume, so returning to this screen repeats the
        // launch decision.
        setUpObservers()
        handleAppOpen()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        // Removes every observer that this activity owns on the three LiveData sources, including
        // the field observers.
        removeObservers()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
        removeObservers()
        // Cancelling here stops the timer's onFinish from calling continueWithoutSim and starting
        // the dashboard after this activity is gone.
        cancelRetryTimer()
    }

    /**
     * Android calls this overload only for activities whose manifest sets persistableMode to
     * persistAcrossReboots. isClickedContinue is saved by the one-argument overload instead.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        viewModel.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Runs on every resume. Until Continue marks the check complete, it only starts the
     * compatibility check, whose result returns through the observer. After that, it waits for the
     * update check and then either starts reading the card or shows the register and sign-in
     * buttons.
     */
    internal fun handleAppOpen() {
        // Read once, before the coroutine starts, so a token that changes during the update query
        // does not affect this pass.
        val isTokenExisted = User.getToken(this) != null
        if (!FirstLaunchApp.getCompletedCompatibilityCheck(this)) {
            viewModel.performCompatibleCheck(this)
        } else {
            errorTime += 1
            // needUpdateVersion suspends on a network query, so it runs inside lifecycleScope
            // rather than on the calling path.
            lifecycleScope.launch {
                val isNeedUpdateVersion = needUpdateVersion()
                Log.e(
                    "TAGGGG",
                    "need Update Version: $isNeedUpdateVersion"
                )
                Log.e(
                    "TAGGGG",
                    "isTokenExisted: $isTokenExisted"
                )
                // Both null (offline, no query made) and false continue. Only true stops here, and
                // in that case needUpdateVersion has already shown the update dialog.
                if (isNeedUpdateVersion != true) {
                    if (isTokenExisted) {
                        // Once a card has been routed, a later resume shows no overlay, and
                        // fetchDataWithRetryTimer returns at once because of the same
                        // isInitialized check.
                        if (!::cardId.isInitialized) showLoading()
                        fetchDataWithRetryTimer()
                        LogUtil.uploadLogFile(this@SplashScreenActivity)
                    } else {
                        // Without a token, no card read starts; the user must register or sign in
                        // first.
                        newToAppUI()
                    }
                }
            }
        }
    }


    private fun setUpView() {
        // NetworkLiveData is initialised with the application context before anything else on the
        // screen runs.
        NetworkLiveData.init(application)
        supportActionBar?.hide()
        compatibilityViewModel = ViewModelProvider(this)[CompatibilityViewModel::class.java]

        // Card View
        binding.notCompatibleBrand?.text = "BRAND: ${Build.BRAND}"
        // All three result containers show the same build fields. The safe calls skip any view the
        // generated binding marks nullable, meaning it is absent from some layout variant.
        binding.notCompatibleDevice?.text = "DEVICE: ${Build.DEVICE}"
        binding.notCompatibleModel?.text = "MODEL: ${Build.MODEL}"
        binding.notCompatibleVersionRelease?.text = "VERSION.RELEASE: ${Build.VERSION.RELEASE}"
        binding.notCompatibleVersionSdk?.text = "VERSION.SDK_INT: ${Build.VERSION.SDK_INT}"

        binding.notYetCompatibleBrand?.text = "BRAND: ${Build.BRAND}"
        binding.notYetCompatibleDevice?.text = "DEVICE: ${Build.DEVICE}"
        binding.notYetCompatibleModel?.text = "MODEL: ${Build.MODEL}"
        binding.notYetCompatibleVersionRelease?.text = "VERSION.RELEASE: ${Build.VERSION.RELEASE}"
        binding.notYetCompatibleVersionSdk?.text = "VERSION.SDK_INT: ${Build.VERSION.SDK_INT}"

        binding.compatibleBrand?.text = "BRAND: ${Build.BRAND}"
        binding.compatibleDevice?.text = "DEVICE: ${Build.DEVICE}"
        binding.compatibleModel?.text = "MODEL: ${Build.MODEL}"
        binding.compatibleVersionRelease?.text = "VERSION.RELEASE: ${Build.VERSION.RELEASE}"
        binding.compatibleVersionSdk?.text = "VERSION.SDK_INT: ${Build.VERSION.SDK_INT}"

        // SHOW_DIALOG and BACK_KEY each hide both the dialog and splash containers. NAVIGATE_KEY
        // hides only the splash container.
        val showDialog = intent.getBooleanExtra("SHOW_DIALOG", false)
        isBack = intent.getBooleanExtra("BACK_KEY", false)
        if (isBack) {
            binding.dialogContainer.visibility = View.GONE
            binding.splashContainer.visibility = View.GONE
        }
        if (showDialog) {
            binding.dialogContainer.visibility = View.GONE
            binding.splashContainer.visibility = View.GONE
        }
        isNavigated = intent.getBooleanExtra("NAVIGATE_KEY", false)
        if (isNavigated) {
            binding.splashContainer.visibility = View.GONE
        }
        // Must run during onCreate, because handleAppOpen in onResume may call showLoading right
        // away.
        initialOverlayLoading()

    }

    /**
     * Records connectivity at creation as the first-launch flag, then asks NetworkManager for the
     * network type.
     */
    private fun handleNetworkState() {
        checkingNetworkState()
        NetworkManager.getNetworkType(this)
    }

    /**
     * Finishes every activity in the task and ends the process with status 0, so Back on this
     * screen closes the app instead of going to an earlier screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
        exitProcess(0)
    }

    private fun setupClickListener() {
        // The slot flags go out under the keys HAS_CARD and HAS_SIM_2. The dashboard intents use
        // HAS_SIM_1 and HAS_SIM_2 instead.
        binding.btnRegister?.setOnClickListener {
            val intent = Intent(this, UserRegistrationActivity::class.java)
            intent.putExtra("HAS_CARD", hasSim1)
            intent.putExtra("HAS_SIM_2", hasSim2)
            startActivity(intent)
        }

        binding.btnAlreadyRegistered?.setOnClickListener {
            val intent = Intent(this, SignInActivity::class.java)
            startActivity(intent)
        }

        // Marking the check complete makes later handleAppOpen calls skip performCompatibleCheck.
        // The card read that fetchData starts reports back through the reader and eID observers.
        binding.btnContinue?.setOnClickListener {
            Log.e(
                "TAGGGG",
                "viewModel.isEuiccAvailable(): ${viewModel.isEuiccAvailable()}"
            )
            isClickedContinue = true
            FirstLaunchApp.setCompletedCompatibilityCheck(this, true)
            binding.androidCompatibleContainer.visibility = View.GONE
            newToAppUI()
            lifecycleScope.launch {
                viewModel.fetchData()
            }
        }
    }

    /**
     * This overload runs on ordinary recreation; its value is read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isClickedContinue", isClickedContinue)
    }

    /**
     * The compatible container replaces both the splash container and the register and sign-in
     * buttons.
     */
    private fun compatibleUI() {
        binding.splashContainer.visibility = View.GONE
        binding.newToESIMContainer.visibility = View.GONE
        binding.androidCompatibleContainer?.visibility = View.VISIBLE
    }

    /**
     * The three compatible variants differ only in the message placed in youAreReady before the
     * shared container switch.
     */
    internal fun v2CompatibleOnlyUI() {
        val youAreReadyText = this.getString(R.string.you_are_ready_for_esim_me_v2_only)
        youAreReady.text = youAreReadyText
        compatibleUI()
    }

    internal fun v1CompatibleTooUI() {
        val youAreReadyText = this.getString(R.string.you_are_ready_for_esim_me_v1_too)
        youAreReady.text = youAreReadyText
        compatibleUI()
    }

    internal fun v1CompatibleOnlyUI() {
        val youAreReadyText = this.getString(R.string.you_are_ready_for_esim_me_v1_only)
        youAreReady.text = youAreReadyText
        compatibleUI()
    }

    /**
     * Only the splash container is hidden here, so any other container that is already visible
     * stays as it is.
     */
    private fun notCompatibleUI() {
        binding.splashContainer.visibility = View.GONE
        binding.androidNotSupportedContainer?.visibility = View.VISIBLE
    }

    private fun notYetCompatibleUI() {
        binding.splashContainer.visibility = View.GONE
        binding.androidNotYetCompatibleContainer?.visibility = View.VISIBLE
    }

    /**
     * Shows the register and sign-in buttons and hides the splash container. It does not touch the
     * compatibility containers.
     */
    private fun newToAppUI() {
        binding.newToESIMContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
    }

    /**
     * Builds an unselected model for each slot and replaces readers with that list. It stores the
     * names using List.toString, so slots "SIM1" and "SIM2" become "[SIM1, SIM2]", and shows the
     * same text in the sims view.
     */
    internal fun handleCompatibleSimSlot(simSlots: List<Reader>) {
        val simSlotNames: MutableList<String> = mutableListOf()

        val readerList: MutableList<ReaderPresentationModel> = mutableListOf()
        for (sim in simSlots) {
            simSlotNames.add(sim.name)
            readerList.add(
                ReaderPresentationModel(
                    name = sim.name,
                    isSelected = false,
                    isAvailable = sim.isAvailable
                )
            )
        }
        readers = readerList

        val readerString = simSlotNames.toString()
        CardID.setCompatibleCardSlots(this, readerString)
        binding.sims.text = simSlotNames.toString()
    }

    /**
     * The eID LiveData is asserted non-null here, just as it is when it is observed.
     */
    private fun removeObservers() {
        viewModel.getObservableCompatibilityCheckResult().removeObservers(this)
        viewModel.getObservableReaderList().removeObservers(this)
        viewModel.getObservableEid()!!.removeObservers(this)
    }

    private fun setUpObservers() {
        // The three compatible variants go to their handlers, which check for a needed update
        // before showing the message and the reader list; the two not-compatible results only
        // switch containers.
        viewModel.getObservableCompatibilityCheckResult().observe(this) { result ->
            Log.e(
                TAG,
                "getObservableCompatibilityCheckResult: $result"
            )
            if (result is CompatibilityCheckResult.TmCompatibleOnly) {
                lifecycleScope.launch { handleTmCompatibleOnly(result) }
            } else if (result is CompatibilityCheckResult.OmapiCompatibleOnly) {
                lifecycleScope.launch { handleOmapiCompatibleOnly(result) }
            } else if (result is CompatibilityCheckResult.OmapiCompatibleToo) {
                lifecycleScope.launch { handleOmapiCompatibleToo(result) }
            } else if (result is CompatibilityCheckResult.NotYetCompatible) {
                notYetCompatibleUI()
            } else if (result is CompatibilityCheckResult.NotCompatible) {
                notCompatibleUI()
            }
        }

        // These observers are fields, so each resume registers the same instances again, and
        // removeObservers takes them off.
        viewModel.getObservableReaderList().observe(this, readerObserver)
        viewModel.getObservableEid()!!.observe(this, eidObserver)
    }

    /**
     * The parameter shadows the field, so this.readers means the activity's list. The full list
     * goes to DeviceStatusDB, but only names containing "SIM" are kept; the match is
     * case-sensitive. The card slot follows from the result: one reader "SIM1" gives slot 1 and
     * "SIM2" gives slot 2. With two readers, slot 1 is chosen when the first is selected,
     * otherwise slot 2. Any other count leaves the stored slot unchanged.
     */
    private val readerObserver = Observer<List<ReaderPresentationModel>> { readers ->
        if (readers != null) {
            DeviceStatusDB.addListReader(this, readers)

            val filteredReaders = readers.filter { it.name.contains("SIM") }
            this.readers = filteredReaders

            if (this.readers.size == 1) {
                val readerName = this.readers[0].name
                if (readerName.contains("1")) {
                    CardID.setCardSlot(this, 1)
                } else {
                    CardID.setCardSlot(this, 2)
                }
            } else if (this.readers.size == 2) {
                if (this.readers[0].isSelected) {
                    CardID.setCardSlot(this, 1)
                } else {
                    CardID.setCardSlot(this, 2)
                }
            }
        } else {
            // A null list is ignored, and the previous readers stay in place.
            return@Observer
        }
    }

    private val eidObserver = Observer<String?> eidObserver@{ eid ->
        if (eid == null) {
            return@eidObserver
        }
        // The module repeats its eID (its held value, retries, other screens' reads): each card is routed once here.
        if (::cardId.isInitialized && cardId == eid) return@eidObserver
        // A rejected eID leaves cardId unset and the timer running, so a later eID can still be
        // routed.
        if (!EsimUtil.isSimAvailable(readers)) {
            return@eidObserver
        }
        // Cancelled before any routing, so continueWithoutSim cannot navigate while this card is
        // being handled.
        cancelRetryTimer()
        // Both stored slot IDs are read before cardId changes. The comparisons below are therefore
        // against what an earlier launch stored.
        val cardIdSlot1 = CardID.getCardIdSlot1(this)
        val cardIdSlot2 = CardID.getCardIdSlot2(this)
        // Assigned before the reader-count switch. An eID that reaches the 0 or else branch is
        // still marked as handled, and the timer stays cancelled.
        cardId = eid

        // With two readers, index 0 is taken as SIM 1 and index 1 as SIM 2; a single reader is SIM 1
        // when its name holds "1", as in the reader observer. Any other count leaves the observer
        // without routing.
        when (readers.size) {
            2 -> {
                hasSim1 = readers[0].isAvailable
                hasSim2 = readers[1].isAvailable
                isDualSimInserted = true
            }

            1 -> {
                if (readers[0].name.contains("1")) {
                    hasSim1 = readers[0].isAvailable
                    hasSim2 = false
                } else {
                    hasSim1 = false
                    hasSim2 = readers[0].isAvailable
                }
            }

            0 -> {
                hasSim2 = false
                return@eidObserver
            }

            else -> return@eidObserver
        }

        // With one reader, a different card stored for slot 1 loses its local data, but only while
        // SIM 1 is present. For example, with stored slot 1 "A", eID "B" and hasSim1 true, A is
        // cleared.
        if (readers.size == 1) {
            if (cardIdSlot1 != null && cardIdSlot1 != eid && hasSim1) {
                EsimUtil.clearLocalDataById(this, cardIdSlot1)
            }
            handleNetworkStatus()
        } else if (readers[1].isSelected) { // sim 2

            // With SIM 2 selected, the stored slot-2 data is cleared only when neither stored slot
            // holds this eID, and the eID is then saved as slot 2. If SIM 1 is present,
            // onReaderClicked asks for the first reader. Its eID differs from cardId, so it passes
            // the repeat check and returns through this observer.
            if (cardIdSlot2 != null && cardIdSlot2 != eid) {
                if (cardIdSlot1 != null && cardIdSlot1 != eid) {
                    EsimUtil.clearLocalDataById(this, cardIdSlot2)
                }
            }
            CardID.setCardIdSlot2(this, cardId)
            if (hasSim1) {
                viewModel.onReaderClicked(readers[0])
            } else {
                EsimUtil.clearLocalDataById(this, cardIdSlot1)
                handleNetworkStatus()
            }
        } else { // sim 1
            // SIM 1 branch. With SIM 1 absent, both stored slots lose their data. Otherwise slot 1
            // is cleared only if this eID is not already stored as slot 2, so a card that moved
            // from slot 2 keeps slot 1's data; slot 2 is cleared when SIM 2 is absent.
            if (!hasSim1) {
                EsimUtil.clearLocalDataById(this, cardIdSlot1)
                EsimUtil.clearLocalDataById(this, cardIdSlot2)
            } else {
                if (cardIdSlot1 != null && (cardIdSlot1 != eid || !hasSim1)) {
                    if (cardIdSlot2 == null || cardIdSlot2 != eid) {
                        EsimUtil.clearLocalDataById(this, cardIdSlot1)
                    }
                }
                if (!hasSim2) {
                    EsimUtil.clearLocalDataById(this, cardIdSlot2)
                }
            }
            if (readers[1].isSelected && hasSim2) {
                NewCardID.setCardIdSlot2(this, eid)
            }
            handleNetworkStatus()
        }

    }


    /**
     * Offline without a token returns and leaves the current screen as it is. The catch covers
     * only synchronous exceptions: failures inside coroutines started by the called methods are
     * not caught here.
     */
    internal fun handleNetworkStatus() {
        val isTokenExist = AuthUtil.isTokenExist(this)
        val isOffline = !Validation.verifyAvailableNetwork(this)

        try {
            if (isOffline) {
                if (isTokenExist) {
                    handleOffline()
                } else return

            } else { // online
                handleOnline()
            }
        } catch (e: Exception) {
            Log.e(TAG, "check Status got EXCEPTION: ${e.message}")
            showSomethingWrongDialog()
        }
    }


    /**
     * With isBack set and isNavigated not set, it returns without fetching. Without a token it
     * shows the register and sign-in buttons, and if an earlier wipe set the invalid-token flag,
     * it clears the flag and shows the expired-session dialog once.
     */
    private fun handleOnline() {
        if (AuthUtil.isTokenExist(this)) {
            if (isBack && !isNavigated) {
                return
            }
            fetchCardDataFromServer()
        } else {
            hideLoading()
            newToAppUI()
            if (User.getIsInvalidToken(this)) {
                User.setIsInvalidToken(this, false)
                showExpiredLoginSessionDialog()
            }
        }
    }

    /**
     * The value is true when cardId matches either stored slot ID. A known card opens the
     * dashboard while offline. An unknown one shows the retry dialog, whose action runs
     * handleNetworkStatus again once the network is back.
     */
    private fun handleOffline() {
        val isCardIdSlot2 =
            cardId == CardID.getCardIdSlot1(this) || cardId == CardID.getCardIdSlot2(this)
        if (!isCardIdSlot2) {
            showNoNetworkDialog() {
                lifecycleScope.launch {
                    handleNetworkStatus()
                }
            }
        } else {
            navigateToDashBoard()
        }
    }


    /**
     * Reads what storeEsimStateToLocalDB saved for this card. The dialog appears only when brand,
     * license type and model are all present; productId is asserted non-null. If any of the three
     * is missing, nothing is shown and no navigation happens.
     */
    private fun handleLicenseNotCompatible() {
        val brand = EsimStatusDB.getCompatibleBrandFromLocalDB(this, cardId)
        val licenseType = EsimStatusDB.getEsimLicenseTypeFromLocalDB(this, cardId)
        val model = EsimStatusDB.getCompatibleModelFromLocalDB(this, cardId)
        val productId = EsimStatusDB.getProductIdFromLocalDB(this, cardId)
        if (brand != null && licenseType != null && model != null) {
            lifecycleScope.launch {
                EsimUtil.showInvalidLicenseDialog(
                    this@SplashScreenActivity,
                    licenseType,
                    brand,
                    model,
                    productId!!,
                    cardId,
                    CardID.getCardSlot(this@SplashScreenActivity).toString(),
                    { dialog: Dialog ->
                        dialog.dismiss()
                        navigateToDashBoard()
                    }
                )
            }
        }
    }

    /**
     * Registers the card with the lowercased device brand and model. Every outcome hides the
     * overlay. Success stores the card and fetches its status again. A response with errors and an
     * invalid token wipes local data and restarts the app. All other outcomes clear one slot flag
     * and open the dashboard.
     */
    fun addNewCardToServer() {
        val eid = cardId
        val brand = Build.BRAND.lowercase()
        val model = Build.MODEL.lowercase()
        val addEsimInput = AddEsimInput(brand, model, eid)
        lifecycleScope.launch {
            val response: ApolloResponse<AddEsimMutation.Data>
            try {
                response = apolloClient(this@SplashScreenActivity).mutation(AddEsimMutation(addEsimInput)).execute()
            } catch (e: ApolloException) {
                hideLoading()
                EsimUtil.showToast(
                    this@SplashScreenActivity,
                    getString(R.string.error_when_adding_esim_card_to_this_account)
                )
                // This flag-clearing pattern recurs: if the first reader is available, hasSim1
                // becomes false, otherwise hasSim2 does. With both readers available, only hasSim1
                // is cleared.
                if (readers[0].isAvailable) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
                navigateToDashBoard()
                return@launch
            }
            val addEsim = response.data?.addEsim
            if (addEsim == null || response.hasErrors()) {
                hideLoading()
                EsimUtil.showToast(
                    this@SplashScreenActivity,
                    getString(R.string.error_when_adding_esim_card_to_this_account)
                )
                // Null errors become an empty string. checkInvalidOrUnAuth then inspects the
                // string form of the error list.
                val errors = response.errors ?: ""

                val isInvalidToken = EsimUtil.checkInvalidOrUnAuth(errors.toString())
                if (isInvalidToken) {
                    clearAllSharedPreferences()
                } else {
                    if (readers[0].isAvailable) {
                        hasSim1 = false
                    } else {
                        hasSim2 = false
                    }
                    navigateToDashBoard()
                }
            } else if (addEsim.isSuccess == true) {
                hideLoading()
                CardID.setCardId(this@SplashScreenActivity, cardId)
                // Slot 2 is used only when SIM 2 is present and SIM 1 is not. Otherwise the card
                // is stored as slot 1, and any pending slot-2 ID from NewCardID is copied over
                // before NewCardID is cleared.
                if (hasSim2 && !hasSim1) {
                    CardID.setCardIdSlot2(this@SplashScreenActivity, cardId)
                    NewCardID.clearSharedPreferences(this@SplashScreenActivity)
                } else {
                    CardID.setCardIdSlot1(this@SplashScreenActivity, cardId)
                    val cardIdSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity)
                    if (!cardIdSlot2.isNullOrEmpty()) {
                        CardID.setCardIdSlot2(this@SplashScreenActivity, cardIdSlot2)
                    }
                    NewCardID.clearSharedPreferences(this@SplashScreenActivity)
                }
                EsimStatusDB.removeCardEmptyFromLocalDB(this@SplashScreenActivity, cardId)
                fetchCardDataFromServer()
            } else if (addEsim.isSuccess != true && (addEsim.message)?.contains("The Esim ID is empty") == true) {
                hideLoading()
                if (readers[0].isAvailable) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
                navigateToDashBoard()
            } else {
                hideLoading()
                EsimUtil.showToast(
                    this@SplashScreenActivity,
                    getString(R.string.adding_esim_card_to_this_account_got_failed)
                )
                if (readers[0].isAvailable) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
                navigateToDashBoard()
            }
        }
    }

    /**
     * Returns null offline without querying. It returns true only when the server reports a
     * non-empty, required version different from the string built into the code, and in that case
     * it shows the update dialog. The test is string inequality, not ordering. Every other result,
     * including any exception, returns false.
     */
    suspend fun needUpdateVersion(): Boolean? {
        if (!Validation.verifyAvailableNetwork(this)) {
            return null
        }
        try {
            val response = apolloClient(this).query(LastVersionQuery()).execute()
            val lastVersion = response.data?.lastVersion
            Log.e(TAG, "check latest launch: $response")
            Log.e(TAG, "check latest launch: 1.4.9")
            if (lastVersion?.version != null
                && lastVersion.version?.isNotEmpty() == true
                && "1.4.9" != lastVersion.version
                && lastVersion.required == true
            ) {
                showUpdateAppVersionDialog()
                return true
            }
            return false
        } catch (e: Exception) {
            Log.e(TAG, "excention: ${e.message}")
            // The overlay is hidden on the main thread, because the dialog must be touched there.
            withContext(Dispatchers.Main) {
                hideLoading()
            }
            return false
        }
    }


    /**
     * Shows the overlay and queries the card's status. A thrown exception only shows a toast and
     * hides the overlay, leaving the user on this screen. An error response also checks for an
     * invalid token, which triggers the full wipe and restart.
     */
    private fun fetchCardDataFromServer() {
        showLoading()
        lifecycleScope.launch {
            val response: ApolloResponse<EsimQuery.Data>
            try {
                response = apolloClient(this@SplashScreenActivity).query(EsimQuery(cardId)).execute()
            } catch (e: ApolloException) {
                hideLoading()
                EsimUtil.showToast(
                    this@SplashScreenActivity,
                    getString(R.string.error_when_checking_esim_state)
                )
                return@launch
            }
            val eSim = response.data?.esim
            if (response.hasErrors()) {
                hideLoading()
                EsimUtil.showToast(
                    this@SplashScreenActivity,
                    getString(R.string.error_when_checking_esim_state)
                )
                val errors = response.errors ?: ""
                val isInvalidToken = EsimUtil.checkInvalidOrUnAuth(errors.toString())

                if (isInvalidToken) {
                    clearAllSharedPreferences()
                }
            } else {
                // Branches on the card's status. A missing esim object or a missing status both
                // reach the null case. Any other enum value takes no action.
                when (eSim?.status) {
                    // The card's state is stored first, because handleLicenseNotCompatible reads
                    // it back. isAbleToUse compares the server's user id with the local one.
                    EsimStatusEnum.ACTIVE -> {
                        hideLoading()
                        EsimUtil.storeEsimStateToLocalDB(this@SplashScreenActivity, cardId, eSim)
                        val user = eSim.user
                        val isAbleToUse = user?.id == User.getId(this@SplashScreenActivity)
                        val isLicenseTypeCompatible = EsimUtil.isLicenseTypeCompatible(this@SplashScreenActivity, cardId)
                        // The pending slot-2 ID is checked and read before NewCardID is cleared
                        // further down; reversing that order would lose it.
                        val hasSimSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity).isNullOrEmpty().not()
                        if (isAbleToUse) {
                            // The card belongs to this user now, so its eID is removed from the
                            // reported list. The loop stops at the first match.
                            val reportedCardIdList = CardID.getSentReportedCardList(this@SplashScreenActivity)
                            for (id in reportedCardIdList) {
                                if (id == cardId) {
                                    CardID.removeSentReportedCardList(this@SplashScreenActivity, id);break
                                }
                            }
                            CardID.setCardId(this@SplashScreenActivity, cardId)
                            if (hasSim2 && hasSim1 == false) {
                                CardID.setCardIdSlot2(this@SplashScreenActivity, cardId)
                            } else {
                                CardID.setCardIdSlot1(this@SplashScreenActivity, cardId)
                                if (hasSimSlot2) {
                                    val cardIdSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity)
                                    if (cardIdSlot2 != null) {
                                        CardID.setCardIdSlot2(this@SplashScreenActivity, cardIdSlot2)
                                    }
                                }
                            }
                            NewCardID.clearSharedPreferences(this@SplashScreenActivity)
                            if (isLicenseTypeCompatible) {
                                navigateToDashBoard()
                            } else {
                                handleLicenseNotCompatible()
                            }
                        } else {
                            // A card owned by another account is still stored for its slot. If it
                            // has not been reported, the transfer dialog appears. If it has been
                            // reported, the license check decides between the dashboard and the
                            // license dialog.
                            CardID.setCardId(this@SplashScreenActivity, cardId)
                            if (hasSim2 && !hasSim1) {
                                CardID.setCardIdSlot2(this@SplashScreenActivity, cardId)
                            } else {
                                CardID.setCardIdSlot1(this@SplashScreenActivity, cardId)
                                if (hasSimSlot2) {
                                    val cardIdSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity)
                                    if (cardIdSlot2 != null) {
                                        CardID.setCardIdSlot2(this@SplashScreenActivity, cardIdSlot2)
                                    }
                                }
                            }
                            NewCardID.clearSharedPreferences(this@SplashScreenActivity)
                            val reportedCardIdList = CardID.getSentReportedCardList(this@SplashScreenActivity)
                            var isReported = false
                            // The eID counts as reported only if sendMailSupport recorded it after
                            // a successful ALREADY_ASSIGNED request.
                            for (id in reportedCardIdList) {
                                if (id == cardId) {
                                    isReported = true; break
                                }
                            }
                            if (!isReported) {
                                showAssignToAnotherAccountDialog()
                            } else if (isLicenseTypeCompatible) {
                                if (readers[0].isAvailable) {
                                    hasSim1 = false
                                } else {
                                    hasSim2 = false
                                }
                                navigateToDashBoard()
                            } else {
                                handleLicenseNotCompatible()
                            }
                        }
                    }

                    // Shows the disabled dialog, whose Close button sends a BLOCKED_ESIM mail. The
                    // card is still recorded as the current card and stored for its slot, and its
                    // empty flag is removed.
                    EsimStatusEnum.BLOCKED -> {
                        hideLoading()
                        EsimUtil.storeEsimStateToLocalDB(this@SplashScreenActivity, cardId, eSim)
                        showEsimDisabledDialog()
                        val hasSimSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity).isNullOrEmpty().not()
                        EsimStatusDB.removeCardEmptyFromLocalDB(this@SplashScreenActivity, cardId)
                        CardID.setCardId(this@SplashScreenActivity, cardId)
                        if (hasSim2 && !hasSim1) {
                            CardID.setCardIdSlot2(this@SplashScreenActivity, cardId)
                        } else {
                            CardID.setCardIdSlot1(this@SplashScreenActivity, cardId)
                            if (hasSimSlot2) {
                                CardID.setCardIdSlot2(
                                    this@SplashScreenActivity,
                                    NewCardID.getCardIdSlot2(this@SplashScreenActivity)!!
                                )
                            }
                        }
                        NewCardID.clearSharedPreferences(this@SplashScreenActivity)
                    }

                    // Clears the blocked flag and marks the card empty, then offers to add it to
                    // the account.
                    EsimStatusEnum.INACTIVE -> {
                        hideLoading()
                        EsimStatusDB.removeIsBlockedFromLocalDB(this@SplashScreenActivity, cardId)
                        EsimStatusDB.addCardEmptyToLocalDB(this@SplashScreenActivity, cardId, true)
                        showNewCardDetectedDialog()
                    }

                    // The card is marked both blocked and empty and stored for its slot, but,
                    // unlike BLOCKED, setCardId is not called. It then shows the same disabled
                    // dialog.
                    null -> {
                        hideLoading()
                        val hasSimSlot2 = NewCardID.getCardIdSlot2(this@SplashScreenActivity).isNullOrEmpty().not()
                        EsimStatusDB.addIsBlockedToLocalDB(this@SplashScreenActivity, cardId, true)
                        if (hasSim2 && !hasSim1) {
                            CardID.setCardIdSlot2(this@SplashScreenActivity, cardId)
                        } else {
                            CardID.setCardIdSlot1(this@SplashScreenActivity, cardId)
                            if (hasSimSlot2) {
                                CardID.setCardIdSlot2(
                                    this@SplashScreenActivity,
                                    NewCardID.getCardIdSlot2(this@SplashScreenActivity)!!
                                )
                            }
                        }
                        EsimStatusDB.addCardEmptyToLocalDB(this@SplashScreenActivity, cardId, true)
                        showEsimDisabledDialog()
                    }

                    else -> {}
                }
            }
        }

    }

    fun showLoading() {
        overlayLoadingDialog.show()
    }

    fun hideLoading() {
        overlayLoadingDialog.dismiss()
    }


    /**
     * Offline, it shows the retry dialog, which calls this method again with the same type.
     * Online, every outcome except an invalid-token wipe ends on the dashboard with one slot flag
     * cleared.
     */
    private fun sendMailSupport(type: MailSupportTypeEnum) {
        val isInternetAvailable = Validation.verifyAvailableNetwork(this)
        if (!isInternetAvailable) {
            showNoNetworkDialog { sendMailSupport(type) }
        } else {

            lifecycleScope.launch {
                val response: ApolloResponse<SendMailSupportMutation.Data>
                try {
                    response = apolloClient(this@SplashScreenActivity).mutation(SendMailSupportMutation(type, cardId)).execute()
                } catch (e: ApolloException) {
                    hideLoading()
                    Log.e(TAG, "sendMailSupport: send mail support got exception: ${e}")
                    // On an exception while offline, it also shows the dialog container and a
                    // retry dialog before the toast and the dashboard navigation below.
                    if (!Validation.verifyAvailableNetwork(this@SplashScreenActivity)) {
                        binding.dialogContainer.visibility = View.VISIBLE
                        binding.splashContainer.visibility = View.GONE
                        binding.newToESIMContainer.visibility = View.GONE
                        showNoNetworkDialog { handleNetworkStatus() }
                    }
                    EsimUtil.showToast(
                        this@SplashScreenActivity,
                        getString(R.string.error_when_contacting_customer_support)
                    )
                    if (readers[0].isAvailable) {
                        hasSim1 = false
                    } else {
                        hasSim2 = false
                    }
                    navigateToDashBoard()
                    return@launch
                }
                val sendMailSupport = response.data?.sendMailSupport
                if (sendMailSupport == null || response.hasErrors()) {
                    hideLoading()
                    EsimUtil.showToast(
                        this@SplashScreenActivity,
                        getString(R.string.error_when_contacting_customer_support)
                    )
                    val errors = response.errors ?: ""
                    val isInvalidToken = EsimUtil.checkInvalidOrUnAuth(errors.toString())

                    if (isInvalidToken) {
                        clearAllSharedPreferences()
                    } else {
                        if (readers[0].isAvailable) {
                            hasSim1 = false
                        } else {
                            hasSim2 = false
                        }
                        navigateToDashBoard()
                    }

                } else if (sendMailSupport.isSuccess == true) {
                    hideLoading()
                    // Recording the eID means the next ACTIVE response for this card, still under
                    // another account, skips the transfer dialog.
                    if (type == MailSupportTypeEnum.ALREADY_ASSIGNED) {
                        CardID.appendSentReportedCardList(this@SplashScreenActivity, cardId)
                    }
                    if (readers[0].isAvailable) {
                        hasSim1 = false
                    } else {
                        hasSim2 = false
                    }
                    navigateToDashBoard()
                } else {
                    hideLoading()
                    if (readers[0].isAvailable) {
                        hasSim1 = false
                    } else {
                        hasSim2 = false
                    }
                    navigateToDashBoard()
                }
            }
        }
    }

    /**
     * Sets the invalid-token flag before clearing the stores. The app then restarts after 2 s with
     * the overlay showing.
     */
    private fun clearAllSharedPreferences() {
        User.setIsInvalidToken(this, true)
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
        // delay suspends instead of blocking, so the overlay stays responsive during the pause.
        lifecycleScope.launch {
            showLoading()
            delay(2000)
            EsimUtil.restartApp(this@SplashScreenActivity)
        }
    }

    /**
     * Stores current connectivity as the first-launch flag: true when a network is available,
     * false otherwise.
     */
    fun checkingNetworkState() {

        if (!Validation.verifyAvailableNetwork(this)) {
            FirstLaunchApp.setFirstLaunchApp(this, false)
        } else {
            FirstLaunchApp.setFirstLaunchApp(this, true)
        }

    }


    /**
     * The OK button only dismisses the dialog; the register and sign-in buttons are already
     * visible behind it.
     */
    private fun showExpiredLoginSessionDialog() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setTitle(getString(R.string.session_expired))
            .setMessage(getString(R.string.your_sign_in_session_has_expired))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
            }
            .show()
    }

    /**
     * Switches to the dialog container before showing the dialog. The dialog has no buttons and
     * setCancelable(false).
     */
    private fun showSomethingWrongDialog() {
        binding.dialogContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.something_went_wrong))
            .setMessage("You can temporary restart your app. If it still happen, please contact the eShop.")
            .show()
    }

    /**
     * Add shows the overlay and calls addNewCardToServer, and every path there hides it again.
     * Cancel clears one slot flag and opens the dashboard.
     */
    private fun showNewCardDetectedDialog() {
        binding.dialogContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.a_new_esimme_card_has_been_detected))
            .setMessage(getString(R.string.do_you_want_to_add_this_to_your_account))
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                // The declined card is still stored for its slot, so the dashboard can say what it is.
                if (hasSim2 && !hasSim1) CardID.setCardIdSlot2(this, cardId) else CardID.setCardIdSlot1(this, cardId)
                if (readers[0].isAvailable) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
                navigateToDashBoard()
            }
            .setPositiveButton(getString(R.string.add)) { _, _ ->
                showLoading()
                addNewCardToServer()
            }
            .show()
    }

    /**
     * The eID is appended to the message. Close sends a BLOCKED_ESIM mail, and sendMailSupport
     * then ends on the dashboard.
     */
    private fun showEsimDisabledDialog() {
        val text = "${getString(R.string.our_team_will_get_in_touch)}\n\neID: $cardId"
        binding.dialogContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.esimme_card_disabled))
            .setMessage(text)
            .setPositiveButton(getString(R.string.close)) { _, _ ->
                showLoading()
                sendMailSupport(MailSupportTypeEnum.BLOCKED_ESIM)
            }
            .show()
    }

    /**
     * While still offline, Try again builds and shows a fresh dialog with the same action. Once
     * online, it runs the action through runTryAgain in lifecycleScope.
     */
    private fun showNoNetworkDialog(onTryAgain: () -> Unit) {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.no_internet_connection_content))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                if (!Validation.verifyAvailableNetwork(this)) {
                    showNoNetworkDialog(onTryAgain)
                } else {
                    lifecycleScope.launch {
                        runTryAgain(onTryAgain)
                    }
                }
            }
            .show()
    }

    /**
     * Opens the store app through the market scheme first; if no app can handle it, it falls back
     * to the web URL. After the user returns, onResume runs handleAppOpen again, so an update that
     * is still required shows this dialog again.
     */
    private fun showUpdateAppVersionDialog() {
        binding.dialogContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.application_version_update))
            .setMessage(getString(R.string.the_new_app_version_is_available))
            .setPositiveButton(getString(R.string.update)) { _, _ ->
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            .show()
    }

    /**
     * Full screen, with no title, a transparent background and no cancel, so Back cannot dismiss
     * it.
     */
    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this)
        overlayLoadingDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.overlay_loading_dialog)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Send shows the overlay, requests an ALREADY_ASSIGNED mail, then closes the dialog. Cancel
     * clears one slot flag the same way as elsewhere and opens the dashboard directly, with the
     * same extras as navigateToDashBoard.
     */
    private fun showAssignToAnotherAccountDialog() {
        binding.dialogContainer.visibility = View.VISIBLE
        binding.splashContainer.visibility = View.GONE
        val assignAccountDialog = Dialog(this)
        assignAccountDialog.apply {
            setCancelable(false)
            setContentView(R.layout.card_was_assigned_to_another_account_dialog)
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val title = findViewById<TextView>(R.id.dialogTitle)
            val eidContent = findViewById<TextView>(R.id.dialogContentEid)
            val requestContent = findViewById<TextView>(R.id.dialogContentRequest)
            title.text = getString(R.string.this_card_was_assigned_to_another_account)
            eidContent.text = "eID:\n$cardId"
            requestContent.text = getString(R.string.request_transfer_to_your_account)

            val btnSend = findViewById<Button>(R.id.btnSend)
            btnSend.setOnClickListener {
                showLoading()
                sendMailSupport(MailSupportTypeEnum.ALREADY_ASSIGNED)
                dismiss()
            }

            val btnCancel = findViewById<Button>(R.id.btnCancel)
            btnCancel.setOnClickListener {
                dismiss()
                val intent = Intent(this@SplashScreenActivity, DashboardActivity::class.java)
                if (readers[0].isAvailable) {
                    hasSim1 = false
                } else {
                    hasSim2 = false
                }
                intent.putExtra("HAS_SIM_1", hasSim1)
                intent.putExtra("HAS_SIM_2", hasSim2)
                startActivity(intent)
                finish()
            }
            show()
        }

    }

    /**
     * Finishing removes this screen from the back stack, so Back on the dashboard does not return
     * here.
     */
    private fun navigateToDashBoard() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.putExtra("HAS_SIM_1", hasSim1)
        intent.putExtra("HAS_SIM_2", hasSim2)
        startActivity(intent)
        finish()
    }

    // CountDownTimer
    private fun fetchDataWithRetryTimer() {
        // Three ticks, one every 6 s, at roughly 0 s, 6 s and 12 s: each asks the view model to
        // read the card again; if no eID arrives within 18 s, onFinish falls through to
        // continueWithoutSim. An eID already handled (the module keeps its last one) needs no wait.
        if (::cardId.isInitialized) return
        // Cancels any earlier timer first, so a second resume before an eID arrives does not leave
        // two timers polling.
        timer?.cancel()
        timer = object : CountDownTimer(18000, 6000) {
            override fun onTick(millisUntilFinished: Long) {
                viewModel.fetchData()
            }

            override fun onFinish() {
                continueWithoutSim()
            }
        }
        timer?.start()
    }

    /**
     * Setting the field to null after cancelling marks that no timer is pending.
     */
    private fun cancelRetryTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Reached only when the timer expires with no eID. It clears local data for both stored slot
     * IDs, sets both flags false, and opens the dashboard.
     */
    private fun continueWithoutSim() {
        val cardIdSlot1 = CardID.getCardIdSlot1(this)
        if (cardIdSlot1 != null) {
            EsimUtil.clearLocalDataById(this, cardIdSlot1)
        }
        val cardIdSlot2 = CardID.getCardIdSlot2(this)
        if (cardIdSlot2 != null) {
            EsimUtil.clearLocalDataById(this, cardIdSlot2)
        }
        hasSim1 = false
        hasSim2 = false
        navigateToDashBoard()
    }
}
