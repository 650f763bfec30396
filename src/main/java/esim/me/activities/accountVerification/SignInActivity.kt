/*
 * Runs the sign-in screen. The user enters an email, gets a one-time code through a GraphQL
 * mutation and signs in with it; the screen then chooses where to go next from the card found in
 * the device's SIM readers. After sign-in, a retry timer keeps asking the view model to fetch
 * data. The EID and reader lists it publishes arrive through observers, which set cardId, hasSim1,
 * hasSim2 and the stored card slot. The card's server status then picks the next step: the
 * dashboard, an add-card prompt, a card-owned-by-another-user dialog, or a disabled-card dialog
 * that mails support. The EID and reader observers are attached in onResume and removed in
 * onPause, and every card request reads the shared cardId field.
 */
package esim.me.activities.accountVerification

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.apollographql.apollo3.api.Optional.Companion.presentIfNotNull
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import esim.me.CardID
import esim.me.DeviceStatusDB
import esim.me.ESIMAppShareRefs
import esim.me.EsimStatusDB
import esim.me.NewCardID
import esim.me.R
import esim.me.User
import esim.me.activities.HavingCardActivity
import esim.me.activities.dashboard.DashboardActivity
import esim.me.apollo.apolloClient
import esim.me.databinding.ActivitySignInBinding
import esim.me.extensions.hideKeyboard
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.EsimQuery
import esim.me.lpa.InitializeAuthMutation
import esim.me.lpa.ResendVerificationCodeMutation
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.SignInMutation
import esim.me.lpa.UpsertCompatibilityLogMutation
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.lpa.type.SignInInput
import esim.me.lpa.type.UpsertCompatibilityLogInput
import esim.me.mapper.ReaderPresentationModel
import esim.me.utils.AuthUtil
import esim.me.utils.EsimUtil

import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.launch

import okhttp3.internal.toHexString

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.math.roundToInt

class SignInActivity : AppCompatActivity() {
    val TAG = "SignInActivity"

    private lateinit var binding: ActivitySignInBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var sendAgainText: TextView
    private lateinit var sendAgainButton: LinearLayout
    /**
     * Assigned by initialSendAgainCountdown during setupView on each resume; it is started only by
     * a successful resend.
     */
    private lateinit var timer: CountDownTimer
    /**
     * True from a successful resend until the 120-second countdown finishes;
     * checkStatusBeforeResendingCode drops resend requests while it is set.
     */
    private var isRunningTimer = false
    /**
     * Id returned by the initialize-auth mutation; handleResendVerifyEmail sends it, so a resend
     * before a successful initialization sends the empty string.
     */
    private var userId = ""
    /**
     * Assigned by initialOverlayLoading during setupView; showLoading and hideLoading need it to
     * exist.
     */
    private lateinit var overlayLoadingDialog: Dialog
    /**
     * EID of the card being handled; set only by eidObserver and read by every card query,
     * mutation, dialog text and local store call.
     */
    private var cardId: String = ""
    /**
     * Non-null only between fetchDataWithRetryTimer creating the countdown and cancelRetryTimer
     * clearing it.
     */
    private var retryTimer: CountDownTimer? = null
    /**
     * Device description fields that getHardwareInfo fills just before the sign-in mutation reads
     * them.
     */
    private var model: String = ""
    private var os: String = ""
    private val viewModel: SignInViewModel by viewModel()
    /**
     * Reader list kept by readerObserver, limited to readers whose name contains "SIM"; when two
     * are present, index 0 is treated as slot 1 and index 1 as slot 2.
     */
    internal var readers: List<ReaderPresentationModel> = mutableListOf()
    /**
     * Whether slot 1 or slot 2 holds an available card, as last set by the observers; these flags
     * decide the dashboard extras and where saveCardDataToLocalRef stores cardId.
     */
    internal var hasSim1: Boolean = false
    internal var hasSim2: Boolean = false

   /**
    * Receives the card EID from the view model and ignores null values. A non-null value becomes
    * cardId and cancels the retry timer, so continueWithoutSim no longer runs. The number of SIM
    * readers then decides the slot flags and whether the server is queried.
    */
   val eidObserver = Observer<String?> { eidSimSlot ->
        Log.e("TAGGGG", "eidObserver: reader: ${readers.toList().toString()}", )
        if (eidSimSlot == null) return@Observer
        cardId = eidSimSlot
        cancelRetryTimer()
        when (readers.size){
            // Two SIM readers: the availability of index 0 and index 1 sets hasSim1 and hasSim2.
            2 ->{
                if (readers.size > 2) return@Observer
                // both slots are present
                hasSim1 = readers[0].isAvailable
                hasSim2 = readers[1].isAvailable
                // 2nd slot sim is selected
                if (readers[1].isSelected){
                    // Slot 2 is selected. Its EID is saved as the slot-2 card id, which
                    // saveCardDataToLocalRef later copies into the slot-2 entry.
                    if (hasSim2){
                        NewCardID.setCardIdSlot2(this@SignInActivity, eidSimSlot)
                    }
                    // If slot 1 also has a card, reader 0 is selected through the view model and
                    // this pass returns without a server query. With a card in slot 2 alone, slot
                    // 2 becomes current and its card is checked at once.
                    if (hasSim1){
                        viewModel.onReaderClicked(readers[0])
                    } else {
                        CardID.setCardSlot(this@SignInActivity,2)
                        fetchCardDataFromServer()
                    }
                    return@Observer
                }
                // Reached only when reader 1 is not selected; a selected, available reader 0 makes
                // slot 1 current before the card is checked.
                if (readers[0].isSelected && hasSim1) {
                    CardID.setCardSlot(this@SignInActivity,1)
                }
                if (readers[1].isSelected){
                    if (hasSim2){
                        NewCardID.setCardIdSlot2(this@SignInActivity, eidSimSlot)
                        CardID.setCardSlot(this@SignInActivity,2)
                    }
                }
                fetchCardDataFromServer()
            }
            1 -> {
                // only one slot has card, will use whatever slot has one card
                if (readers[0].name.contains("1")) {
                    // One SIM reader: its name decides the slot. For example, a reader named
                    // "SIM1" sets hasSim1 from its availability and clears hasSim2; a name without
                    // a "1" is taken as slot 2. readerObserver already stored the slot for this
                    // list.
                    hasSim1 = readers[0].isAvailable
                    hasSim2 = false
                } else {
                    hasSim1 = false
                    hasSim2 = readers[0].isAvailable
                }
                fetchCardDataFromServer()
            }
            0 -> {
                // no slot has card
                hasSim1 = false
                hasSim2 = false
            }
        }
    }

    /**
     * Receives the device's reader list. The full list is saved to DeviceStatusDB, and only
     * readers whose name contains "SIM" are kept in readers. The current slot is stored from them,
     * but only one of the two flags is updated here; the other keeps its earlier value.
     */
    val readerObserver = Observer<List<ReaderPresentationModel>> { readerList ->
        if (readerList == null) return@Observer
        DeviceStatusDB.addListReader(this, readerList)
        readers = readerList.filter { it.name.contains("SIM") }
        when (readers.size){
            1 -> {
                if (readers[0].name.contains("1")) {
                    hasSim1 = readers[0].isAvailable
                    CardID.setCardSlot(this@SignInActivity,1)
                } else {
                    hasSim2 = readers[0].isAvailable
                    CardID.setCardSlot(this@SignInActivity,2)
                }
            }
            // With two readers the selected one wins: reader 0 selected means slot 1, anything
            // else means slot 2.
            2 -> {
                if (readers[0].isSelected){
                    hasSim1 = readers[0].isAvailable
                    CardID.setCardSlot(this@SignInActivity,1)
                } else {
                    hasSim2 = readers[1].isAvailable
                    CardID.setCardSlot(this@SignInActivity,2)
                }
            }
        }
    }

    /**
     * Shows any non-null error text from the view model as a toast.
     */
    val errorMessageObserver = Observer<String?> {
        if (it == null) return@Observer
        Log.e("TAGGG", "errorMessage: $it")
        EsimUtil.showToast(this, it)
    }

    /**
     * Only inflates the view binding; listeners and observers are wired later, in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Observers and views are set up on every resume. The bottom sheet, resend countdown and
     * overlay dialog are rebuilt, and listeners are attached again, each time the screen returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setUpObservers()
        setupView()
    }

    /**
     * The view model is paused before the EID and reader observers are detached, mirroring the
     * attach order in onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        removeObservers()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * Cancelling here keeps the retry timer from calling fetchData or continueWithoutSim after the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelRetryTimer()
        viewModel.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        viewModel.onSaveInstanceState(outState,outPersistentState)
    }

    //#region Setup View
    private fun setupView() {
        // The countdown created below writes to sendAgainButton and sendAgainText, which
        // initialBottomSheetDialog assigns, so the sheet must exist before timer.start() can run.
        setUpListener()
        onTextChangedListener()
        initialBottomSheetDialog()
        initialSendAgainCountdown()
        onKeyboardListener()
        initialOverlayLoading()
    }

    /**
     * removeObservers(this) drops every observer this activity registered on that LiveData, not
     * only the field observers.
     */
    private fun removeObservers() {
        viewModel.observableEid.removeObservers(this)
        viewModel.observableReaderList.removeObservers(this)
        viewModel.observableEid.removeObservers(this)
    }

    /**
     * Each LiveData is observed with this activity as owner, so each observer also receives the
     * latest stored value once it becomes active.
     */
    private fun setUpObservers() {
        viewModel.observableEid.observe(this, eidObserver)
        viewModel.observableReaderList.observe(this,readerObserver)
        viewModel.observableErrorMessages.observe(this, errorMessageObserver)
    }

    // region Set up Listener
    private fun setUpListener() {
        // The close action in the top bar finishes the screen.
        binding.topAppBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.close -> {
                    backPressToSplashScreen()
                    true
                }
                else -> false
            }
        }

        // Done starts the email step; it is enabled only while checkEnableDoneButton accepts the
        // typed email.
        binding.btnDone.setOnClickListener {
            checkStatusBeforeAuthenticating()
        }

        // Verify submits the code; generateCode enables it once a sixth character exists.
        binding.btnVerify.setOnClickListener {
            checkStatusBeforeVerifying()
        }

        binding.seeOptions.setOnClickListener {
            bottomSheetDialog.show()
        }
    }

    private fun checkEnableDoneButton() {
        val email = binding.email.text.toString().trim().lowercase()
        if (email.isNotEmpty() && Validation.isValidEmail(email)) {
            binding.btnDone.isEnabled = true
        } else {
            binding.btnDone.isEnabled = false
        }
    }

    private fun onTextChangedListener() {
        // Enter on key-up only hides the keyboard and consumes the event; it does not submit the
        // email.
        binding.email.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                hideKeyboard()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        addTextChangedListener(binding.email)
    }

    private fun addTextChangedListener(textInputEditText: TextInputEditText) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each edit re-evaluates Done and clears any invalid-email error that displayError
            // set.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkEnableDoneButton()
                hideError()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
    // endregion


    //#region Sign in with email
    private fun noInternetWhenInitializing() {
        // Retry dialog for the email step. Try again reruns the network check and the
        // initialize-auth request; the dialog can also be dismissed without retrying.
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(true)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeAuthenticating()
            }
            .show()
    }

    private fun checkStatusBeforeAuthenticating() {
        try {
            // Loading is shown first. It is hidden here only on the no-network path; on the
            // request path, initialAuthentication hides it once its response or exception arrives.
            binding.loading.visibility = View.VISIBLE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                noInternetWhenInitializing()
                return
            }

            initialAuthentication()
        } catch (exception: Exception) {
            noInternetWhenInitializing()
        }
    }
    //#endregion

    private fun noInternetWhenVerifying() {
        // Same retry dialog as for the email step, but Try again reruns the code verification.
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(true)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeVerifying()
            }
            .show()
    }

    //#region Confirm OTP code
    private fun checkStatusBeforeVerifying() {
        try {
            binding.loading.visibility = View.VISIBLE
            // The code form is hidden while verifying and shown again on each failure path, here
            // and in handleSignIn.
            binding.enterConfirmationForm.visibility = View.GONE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                binding.enterConfirmationForm.visibility = View.VISIBLE
                noInternetWhenVerifying()
                return
            }
            handleSignIn()
        } catch (exception: Exception) {
            noInternetWhenVerifying()
        }
    }
    //#endregion

    private fun noInternetWhenResendingCode() {
        // Retry dialog for resending the code; Try again goes through the network and countdown
        // checks again.
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(true)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeResendingCode()
            }
            .show()
    }

    //#region Resend OTP code
    private fun checkStatusBeforeResendingCode() {
        try {
            binding.loading.visibility = View.VISIBLE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                noInternetWhenResendingCode()
                return
            }

            // While the 120-second countdown runs, resend requests are dropped and the loading view
            // is hidden again.
            if (!isRunningTimer) {
                handleResendVerifyEmail()
            } else {
                binding.loading.visibility = View.GONE
            }
        } catch (exception: Exception) {
            binding.loading.visibility = View.VISIBLE
            noInternetWhenResendingCode()
        }
    }
    //#endregion

    // region Launch initial authentication

    private fun initialAuthentication() {
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed. Only
        // ApolloException is caught, and a missing result and GraphQL errors both count as
        // failure.
        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient
                    .mutation(
                        InitializeAuthMutation(
                            email = binding.email.text?.trim().toString().lowercase(Locale.ROOT)
                        )
                    ).execute()

                // Loading is hidden on every outcome: error result, explicit failure, success and
                // exception.
                if (response.data?.initializeAuth == null || response.hasErrors()) {
                    binding.loading.visibility = View.GONE
                    Log.e(TAG, "initialAuthentication: got error" + response.errors)
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_verifying_email)
                    )
                    return@launch
                }
                binding.loading.visibility = View.GONE

                //check if email is valid or not
                val data = response.data?.initializeAuth
                val isSuccess = data!!.isSuccess
                // false means the server did not accept the address, which is shown as an error on
                // the email field. true stores the returned user id for resends and switches to
                // the code form.
                if (isSuccess) {
                    userId = data.me?.id.toString()
                    showConfirmationCodeUI()
                } else {
                    Log.e(TAG, "initialAuthentication: email not found.")
                    displayError()
                }
            } catch (e: ApolloException) {
                binding.loading.visibility = View.GONE
                Log.e(TAG, "initialAuthentication: got exception" + e)
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.error_when_verifying_email)
                )
            }
        }
    }

    /**
     * Swaps the email form for the code form and builds the prompt by appending the typed email
     * and a period to the resource text.
     */
    private fun showConfirmationCodeUI() {
        binding.signInContainer.visibility = View.GONE
        binding.topAppBar.title = getString(R.string.confirmation_code_title)
        binding.sentTo.text = getString(R.string.enter_confirmation_code_message).plus(
            "${binding.email.text}."
        )
        binding.enterConfirmationForm.visibility = View.VISIBLE
    }
    //#endregion

    // #region Send Again OTP
    private fun initialSendAgainCountdown() {
        // A 120-second countdown that ticks each second. It is started only by a successful
        // resend, and its onFinish re-enables resending by clearing isRunningTimer.
        timer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                sendAgainButton.alpha = 0.5f
                // Whole seconds left, truncated by the integer division: 119,400 ms gives 119,
                // shown as the send-again label followed by "(119)".
                val remainSeconds = (millisUntilFinished / 1000).toDouble().roundToInt()
                sendAgainText.text = "${getString(R.string.send_again)} (${remainSeconds})"
            }

            override fun onFinish() {
                sendAgainButton.alpha = 1f
                sendAgainText.text = getString(R.string.send_again)
                isRunningTimer = false
            }
        }
    }

    private fun initialBottomSheetDialog() {
        bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_see_options_sign_in, null)
        sendAgainButton = view.findViewById(R.id.sendAgain)
        sendAgainText = view.findViewById(R.id.sendAgainText)
        // The send-again row always accepts clicks; the countdown only dims it, and
        // checkStatusBeforeResendingCode decides whether a request is sent.
        sendAgainButton.setOnClickListener {
            checkStatusBeforeResendingCode()
        }
        bottomSheetDialog.setContentView(view)
    }

    private fun handleResendVerifyEmail() {
        // Asks the server to resend the code for userId. A missing result or GraphQL errors show
        // an error toast, and success starts the countdown that blocks further resends. An
        // explicit failure from the server only logs and hides the sheet, with no toast.
        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient
                    .mutation(
                        ResendVerificationCodeMutation(userId)
                    ).execute()

                if (response.data?.resendVerificationCode == null || response.hasErrors()) {
                    binding.loading.visibility = View.GONE
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_resending_code)
                    )
                    return@launch
                }
                val data = response.data?.resendVerificationCode
                val isSuccess = data!!.isSuccess
                if (isSuccess == true) {
                    binding.loading.visibility = View.GONE
                    isRunningTimer = true
                    timer.start()
                } else {
                    Log.e(
                        TAG,
                        "handleResendVerifyEmail: success: ${isSuccess}, message: ${data.message}"
                    )
                    binding.loading.visibility = View.GONE
                    bottomSheetDialog.hide()
                }
            } catch (e: ApolloException) {
                binding.loading.visibility = View.GONE
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.error_when_resending_code)
                )
            }
        }
    }
    //#endregion

    private fun displayError() {
        // Marks the email field as invalid with a custom end icon, error text and the error color
        // for the hint; hideError reverses all three.
        binding.emailContainer.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.emailContainer.error = getString(R.string.sign_in_invalid_email)
        val errorHintColor = ColorStateList.valueOf(resources.getColor(R.color.error))
        binding.emailContainer.hintTextColor = errorHintColor
    }

    private fun hideError() {
        binding.emailContainer.endIconMode = TextInputLayout.END_ICON_NONE
        binding.emailContainer.error = ""
        val hintColor = ColorStateList.valueOf(resources.getColor(R.color.black_opa_60))
        binding.emailContainer.hintTextColor = hintColor
    }

    /**
     * Closing just finishes this activity, returning to whatever activity is below it in the back
     * stack.
     */
    private fun backPressToSplashScreen() {
        finish()
    }

    //#region Generate 6 Digit Code
    private fun generateCode() {
        // Redraws the six boxes from the hidden text field: every box is cleared first, then
        // filled up to the text length. For "123", boxes 1 to 3 show 1, 2 and 3, separators 2 and
        // 3 turn black, and the rest stay gray.
        resetCode()
        val code = binding.virtualKeyboardText.text.toString()
        if (code.isNotEmpty()) {
            binding.code1.setText(code[0].toString())
        }
        if (code.length > 1) {
            binding.code2.setText(code[1].toString())
            binding.code2Separator.setBackgroundColor(resources.getColor(R.color.black))
        }

        if (code.length > 2) {
            binding.code3.setText(code[2].toString())
            binding.code3Separator.setBackgroundColor(resources.getColor(R.color.black))
        }

        if (code.length > 3) {
            binding.code4.setText(code[3].toString())
            binding.code4Separator.setBackgroundColor(resources.getColor(R.color.black))
        }

        if (code.length > 4) {
            binding.code5.setText(code[4].toString())
            binding.code5Separator.setBackgroundColor(resources.getColor(R.color.black))
        }

        if (code.length > 5) {
            binding.code6.setText(code[5].toString())
            binding.code6Separator.setBackgroundColor(resources.getColor(R.color.black))
            // Only a sixth character enables Verify; characters past the sixth are not displayed.
            binding.btnVerify.isEnabled = true
        }
    }

    /**
     * Clears all six boxes and turns separators 2 to 6 gray; the first box has no separator.
     */
    private fun resetCode() {
        binding.code1.setText("")
        binding.code2.setText("")
        binding.code3.setText("")
        binding.code4.setText("")
        binding.code5.setText("")
        binding.code6.setText("")
        binding.code2Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code3Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code4Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code5Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code6Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
    }

    private fun onKeyboardListener() {
        binding.virtualKeyboardText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // count is the number of characters just inserted, not the total length. Typing one
            // digit (count 1) disables Verify, and generateCode re-enables it only if six
            // characters are now present; deleting gives count 0 and also disables it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count < 6) binding.btnVerify.isEnabled = false
                generateCode()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    //#endregion

    //#region Check valid OTP code and sign in
    private fun handleSignIn() {
        // getHardwareInfo must run first, because the input below reads the model and os fields it
        // fills.
        getHardwareInfo()
        val email = binding.email.text.toString()
        val otpCode = binding.virtualKeyboardText.text.toString()
        Log.d(TAG, "signIn: Start sign in with OTP")
        // The email is lowercased with the root locale. The code, app UUID, model and OS go as
        // optional fields, and presentIfNotNull sends a null value as absent.
        val signInInput = SignInInput(
            email.lowercase(Locale.ROOT),
            esimAppUuid = presentIfNotNull(ESIMAppShareRefs.getLocalUUID(this@SignInActivity)),
            emailVerificationCode = presentIfNotNull(otpCode),
            hardwareModel = presentIfNotNull(model),
            os = presentIfNotNull(os)
        )
        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient.mutation(SignInMutation(signInInput)).execute()
                if (response.data?.signIn == null) {
                    binding.loading.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.VISIBLE
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_signing_in)
                    )
                    return@launch
                }

                val data = response.data?.signIn
                // On success the access token and user are stored before the retry timer starts,
                // and the code form gives way to dialogContainer with the loading view while the
                // card is looked for.
                if (data!!.isSuccess) {
                    User.setUserInfo(this@SignInActivity, data.accessToken, data.me)
                    binding.enterConfirmationForm.visibility = View.GONE
                    binding.dialogContainer.visibility = View.VISIBLE
                    binding.loading.visibility = View.VISIBLE
                    AuthUtil.setCurrentToken(this@SignInActivity, data.accessToken)
                    User.setUserInfo(this@SignInActivity, data.accessToken, data.me)
                    // From here the flow continues through the observers: the timer asks the view
                    // model for data until eidObserver receives an EID, or falls back to
                    // continueWithoutSim after 18 seconds.
                    fetchDataWithRetryTimer()
                } else {
                    binding.loading.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.VISIBLE
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_signing_in)
                    )
                }
            } catch (e: ApolloException) {
                binding.loading.visibility = View.GONE
                binding.enterConfirmationForm.visibility = View.VISIBLE
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.error_when_signing_in)
                )
            }
        }
    }
    //#endregion

    private fun getHardwareInfo() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        var macAddress = ""
        val all = Collections.list(NetworkInterface.getNetworkInterfaces())
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            val getMacAddress = all.find { it.name.equals("wlan0", true) }
            val macBytes = getMacAddress?.hardwareAddress
            macBytes?.let {
                val mac = StringBuilder()
                for (b in macBytes) {
                    var byteString = (b.toInt() and 0xFF).toHexString()
                    if (byteString.length == 1) byteString = "0$byteString"
                    mac.append(byteString.uppercase(Locale.getDefault())).append(":")
                }
                macAddress = mac.toString()
            }
        }

        // For example, manufacturer "Maker", model "M1" and release "14" yield "Maker M1" and
        // "Android 14".
        model = "${Build.MANUFACTURER} ${Build.MODEL}"
        os = "Android ${Build.VERSION.RELEASE}"
    }

    /**
     * The back key closes the screen the same way as the close action in the top bar.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressToSplashScreen()
    }


    /**
     * Builds a full-screen, transparent, non-cancelable loading overlay that covers the add-card
     * and support-mail requests; showLoading and hideLoading only show and dismiss it.
     */
    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this)
        overlayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        overlayLoadingDialog.setCancelable(false)
        overlayLoadingDialog.setContentView(R.layout.overlay_loading_dialog)
        overlayLoadingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        overlayLoadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showLoading() {
        overlayLoadingDialog.show()
    }

    fun hideLoading() {
        overlayLoadingDialog.dismiss()
    }

    /**
     * Hides every form behind dialogContainer, then asks whether to add a newly detected card. The
     * dialog cannot be dismissed, so one of its two buttons always decides the next step.
     */
    private fun showNewCardDetectedDialog() {
        binding.topAppBar.visibility = View.GONE
        binding.shadowLine.visibility = View.GONE
        binding.enterConfirmationForm.visibility = View.GONE
        binding.signInContainer.visibility = View.GONE
        binding.dialogContainer.visibility = View.VISIBLE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.a_new_esimme_card_has_been_detected))
            .setMessage(getString(R.string.do_you_want_to_add_this_to_your_account))
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                // The declined card is still stored for its slot, so the dashboard can say what it is.
                saveCardDataToLocalRef()
                // Dashboard flags: with only slot 2 holding a card, both are false; otherwise slot
                // 1 is false and slot 2 follows hasSim2. For example, hasSim1 true and hasSim2
                // true gives (false, true).
                if (hasSim2 && !hasSim1){
                    navigateToDashBoard(false, false)
                } else {
                    navigateToDashBoard(false, hasSim2)
                }
            }
            .setPositiveButton(getString(R.string.add)) { _, _ ->
                showLoading()
                // The overlay stays up until addCardId finishes; each of its result paths hides
                // it.
                addCardId()
            }
            .show()
    }

    /**
     * Shows cardId in a dialog for a card owned by another user. Send mails support, which then
     * goes to the dashboard; Cancel goes to the dashboard directly with the
     * CANCEL_SEND_MAIL_SUPPORT extras set.
     */
    private fun showCardAssignToAnotherAccountDialog() {
        binding.topAppBar.visibility = View.GONE
        binding.shadowLine.visibility = View.GONE
        binding.enterConfirmationForm.visibility = View.GONE
        binding.signInContainer.visibility = View.GONE
        binding.dialogContainer.visibility = View.VISIBLE
        val assignToAnotherAccountDialog = Dialog(this)
        assignToAnotherAccountDialog.setCancelable(false)
        assignToAnotherAccountDialog.setContentView(R.layout.card_was_assigned_to_another_account_dialog)
        assignToAnotherAccountDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        assignToAnotherAccountDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogTitle = assignToAnotherAccountDialog.findViewById<TextView>(R.id.dialogTitle)
        val dialogContentEid = assignToAnotherAccountDialog.findViewById<TextView>(R.id.dialogContentEid)
        val dialogContentRequest = assignToAnotherAccountDialog.findViewById<TextView>(R.id.dialogContentRequest)
        dialogTitle.text = getString(R.string.this_card_was_assigned_to_another_account)
        dialogContentEid.text = "eID:\n$cardId"
        dialogContentRequest.text = getString(R.string.request_transfer_to_your_account)

        // Send dismisses this dialog first; the overlay then covers the support request.
        assignToAnotherAccountDialog.findViewById<Button>(R.id.btnSend).setOnClickListener {
            showLoading()
            assignToAnotherAccountDialog.dismiss()
            sendMailSupport(MailSupportTypeEnum.ALREADY_ASSIGNED)
        }

        assignToAnotherAccountDialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            assignToAnotherAccountDialog.dismiss()
            val intent = Intent(this, DashboardActivity::class.java)
            // Slot 1 is always reported as empty. With only slot 2 holding a card, slot 2 is
            // reported empty too; otherwise the slot-1 cancel extra is added and slot 2 follows
            // hasSim2.
            intent.putExtra("HAS_SIM_1", false)
            if (hasSim2 && !hasSim1){
                intent.putExtra("HAS_SIM_2", false)
            } else {
                intent.putExtra("CANCEL_SEND_MAIL_SUPPORT_SPlASH_SCREEN_SLOT_1", true)
                intent.putExtra("HAS_SIM_2", hasSim2)
            }
            intent.putExtra("CANCEL_SEND_MAIL_SUPPORT", true)
            startActivity(intent)
            finish()
        }
        assignToAnotherAccountDialog.show()
    }

    /**
     * Shows cardId and tells the user the card is disabled. Its only button mails support with the
     * BLOCKED_ESIM type, and that request navigates on success.
     */
    private fun showEsimDisabledDialog() {
        binding.topAppBar.visibility = View.GONE
        binding.shadowLine.visibility = View.GONE
        binding.enterConfirmationForm.visibility = View.GONE
        binding.signInContainer.visibility = View.GONE
        binding.dialogContainer.visibility = View.VISIBLE
        val content =
            getString(R.string.our_team_will_get_in_touch) + "\n\neID: $cardId"
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.esimme_card_disabled))
            .setMessage(content)
            .setPositiveButton(getString(R.string.close)) { _, _ ->
                showLoading()
                sendMailSupport(MailSupportTypeEnum.BLOCKED_ESIM)
            }
            .show()
    }

    /**
     * Registers cardId with the server together with the device brand and model. Success logs the
     * slot, stores the card locally and queries its status again. A message containing "The Esim
     * ID is empty" leads to the no-card prompt; any other outcome shows an error toast and stays
     * on this screen.
     */
    fun addCardId() {
        val eid = cardId
        val brand = Build.BRAND
        // This local model is Build.MODEL alone and shadows the model field, which also holds the
        // manufacturer.
        val model = Build.MODEL
        val smartDeviceData = AddEsimInput(brand, model, eid)
        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient.mutation(AddEsimMutation(smartDeviceData)).execute()
                val data = response.data?.addEsim

                if (data == null || response.hasErrors()) {
                    hideLoading()
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_adding_esim_card_to_this_account)
                    )
                    return@launch
                }

                if (data.isSuccess == true) {
                    hideLoading()
                    // The slot follows which reader is selected: reader 0 means ESIM1, otherwise
                    // ESIM2. readers must hold at least one entry here.
                    upsertCompatibilityLogSimSlot(cardId, if (readers[0].isSelected) EsimSlotEnum.ESIM1 else EsimSlotEnum.ESIM2)
                    saveCardDataToLocalRef()
                    // Querying again lets fetchCardDataFromServer pick the next screen from the
                    // card's status after adding it.
                    fetchCardDataFromServer()
                } else if (data.isSuccess != true && data.message.toString()
                        .contains("The Esim ID is empty")
                ) {
                    hideLoading()
                    noCardInserted()
                } else {
                    hideLoading()
                    Log.e(
                        TAG,
                        "addCardId: success: ${data.isSuccess}, message: ${data.message}"
                    )
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.adding_esim_card_to_this_account_got_failed)
                    )
                }
            } catch (e: ApolloException) {
                hideLoading()
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.error_when_adding_esim_card_to_this_account)
                )
            }
        }
    }

    /**
     * Asks the server to mail support about cardId with the given type, or shows a retry dialog
     * when there is no network. On success, an ALREADY_ASSIGNED report also records cardId in the
     * sent-reported list, and the user moves to the dashboard with the same flag rule as the
     * new-card dialog. Failures hide the overlay and keep the user here.
     */
    private fun sendMailSupport(esimInvalidType: MailSupportTypeEnum) {
        if (!Validation.verifyAvailableNetwork(this)) {
            noInternetWhenSendingMailSupport(esimInvalidType)
        } else {
            lifecycleScope.launch {
                try {
                    val apolloClient = apolloClient(this@SignInActivity)
                    val response =
                        apolloClient.mutation(SendMailSupportMutation(esimInvalidType, cardId))
                            .execute()
                    val data = response.data
                    if (data?.sendMailSupport == null || response.hasErrors()) {
                        hideLoading()
                        EsimUtil.showToast(
                            this@SignInActivity,
                            getString(R.string.error_when_contacting_customer_support)
                        )
                        return@launch
                    }

                    hideLoading()
                    if (esimInvalidType == MailSupportTypeEnum.ALREADY_ASSIGNED) {
                        CardID.appendSentReportedCardList(this@SignInActivity, cardId)
                    }
                    if (hasSim2 && !hasSim1){
                        navigateToDashBoard(false, false)
                    } else {
                        navigateToDashBoard(false, hasSim2)
                    }
                } catch (e: ApolloException) {
                    hideLoading()
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_contacting_customer_support)
                    )
                }
            }
        }
    }

    /**
     * Non-cancelable retry dialog that shows dialogContainer and hides the top bar. Try again
     * checks the network again and either shows this dialog once more or sends the mail, so the
     * user stays here until a connection exists.
     */
    private fun noInternetWhenSendingMailSupport(esimInvalidType: MailSupportTypeEnum) {
        binding.dialogContainer.visibility = View.VISIBLE
        binding.topAppBar.visibility = View.GONE
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.no_internet_connection_content))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                if (!Validation.verifyAvailableNetwork(this)) {
                    noInternetWhenSendingMailSupport(esimInvalidType)
                } else
                    sendMailSupport(esimInvalidType)
            }
            .show()
    }

    /**
     * Shown when the server reports an empty EID. Yes opens HavingCardActivity and No opens the
     * home page URL from resources; neither choice finishes this activity.
     */
    private fun noCardInserted() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setCancelable(false)
            .setTitle(getString(R.string.we_could_not_recognize_an_esimme_card))
            .setMessage(getString(R.string.do_you_have_an_esimme_card))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                startActivity(Intent(this@SignInActivity, HavingCardActivity::class.java))
            }
            .setNegativeButton(getString(R.string.no)) { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.esim_me_home_page))
                    )
                )
            }
            .show()
    }

    /**
     * Reports which slot holds cardId, together with app and build details. The request runs in
     * the background and its outcome is only logged, so a failure never changes the sign-in flow.
     */
    fun upsertCompatibilityLogSimSlot(
        eid: String,
        simSlot: EsimSlotEnum
    ) {
        Log.e(TAG, "upsertCompatibilityLogSimSlot: starting upload $simSlot with value $eid" )
        val esimCardId = presentIfNotNull(eid)
        val esimSlot = presentIfNotNull(simSlot)
        // The app version is sent as a fixed string rather than read from the package.
        val appVersion = presentIfNotNull("1.4.9")
        val buildFingerprint = presentIfNotNull(Build.FINGERPRINT)
        val androidVersion = presentIfNotNull(Build.VERSION.RELEASE)
        val androidApiLevel = presentIfNotNull(Build.VERSION.SDK_INT.toString())
        val upsertCompatibilityInput = UpsertCompatibilityLogInput(
            esim = esimCardId,
            esimSlot = esimSlot,
            fingerprint = buildFingerprint,
            appVersion = appVersion,
            versionRelease = androidVersion,
            versionSdkInt = androidApiLevel

        )

        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient
                    .mutation(UpsertCompatibilityLogMutation(upsertCompatibilityInput))
                    .execute()

                if (response.data?.upsertCompatibilityLog == null || response.hasErrors()) {
                    Log.e(TAG, "upsertCompatibilityLog: got error: ${response.errors}")
                    return@launch
                }

            } catch (e: ApolloException) {
                Log.e(TAG, "upsertCompatibilityLog: got exception $e")
            }
        }
    }

    /**
     * Looks up cardId's status on the server and branches on it. GraphQL errors or an
     * ApolloException bring back the code form with an error toast. Any other exception, such as
     * an index or null error inside a branch, only shows a restart toast.
     */
    private fun fetchCardDataFromServer() {
        lifecycleScope.launch {
            try {
                val apolloClient = apolloClient(this@SignInActivity)
                val response = apolloClient.query(EsimQuery(cardId = cardId)).execute()
                Log.e(TAG, "fetchCardDataFromServer: queryEsimLaunch: ${response.data?.esim}", )
                if (response.hasErrors()) {
                    binding.loading.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.VISIBLE
                    EsimUtil.showToast(
                        this@SignInActivity,
                        getString(R.string.error_when_checking_esim_state)
                    )
                    return@launch
                }
                // A missing esim object is handled like a null status, by the null branch below.
                when (response.data?.esim?.status ?: null) {
                    // Active card: its state and slot ids are stored first, then ownership is
                    // checked against the signed-in user id.
                    EsimStatusEnum.ACTIVE -> {
                        // Save eSIM state to local DB
                        EsimUtil.storeEsimStateToLocalDB(
                            this@SignInActivity,
                            cardId, response.data?.esim!!
                        )
                        saveCardDataToLocalRef()
                        val activeEsim = response.data?.esim
                        val user = activeEsim?.user
                        if (user?.id == User.getId(this@SignInActivity)) {
                            binding.enterConfirmationForm.visibility = View.GONE
                            upsertCompatibilityLogSimSlot(cardId, if (readers[0].isSelected) EsimSlotEnum.ESIM1 else EsimSlotEnum.ESIM2)
                            // A compatible license goes straight to the dashboard with the current
                            // flags; otherwise handleInvalidLicense shows its dialog first.
                            if(EsimUtil.isLicenseTypeCompatible(this@SignInActivity,cardId)){
                                navigateToDashBoard(hasSim1, hasSim2)
                            } else {
                                handleInvalidLicense()
                            }
                        } else {
                            // Another user's card: the ownership dialog offers a support mail or
                            // the dashboard.
                            showCardAssignToAnotherAccountDialog()
                        }
                    }
                    // Inactive card: the blocked mark is removed, the card is flagged as empty
                    // locally, and the user is asked whether to add it.
                    EsimStatusEnum.INACTIVE -> {
                        EsimStatusDB.removeIsBlockedFromLocalDB(this@SignInActivity, cardId)
                        EsimStatusDB.addCardEmptyToLocalDB(this@SignInActivity, cardId, true)
                        showNewCardDetectedDialog()
                    }
                    // Blocked card: its state and slot ids are stored, the empty flag is removed
                    // and the card is recorded as current before the disabled-card dialog appears.
                    EsimStatusEnum.BLOCKED -> {
                        EsimUtil.storeEsimStateToLocalDB(
                            this@SignInActivity,
                            cardId, response.data?.esim!!
                        )
                        EsimStatusDB.removeCardEmptyFromLocalDB(this@SignInActivity, cardId)
                        saveCardDataToLocalRef()
                        CardID.setCardId(this@SignInActivity,cardId)
                        showEsimDisabledDialog()
                    }
                    null -> {
                        // no card was found on the server
                        if (NewCardID.getCardIdSlot2(this@SignInActivity) != null && NewCardID.getCardIdSlot2(this@SignInActivity)?.isNotEmpty() == true) {
                        }
                        // the card is marked as blocked
                        EsimStatusDB.addIsBlockedToLocalDB(this@SignInActivity, cardId, true)
                        // With no status, the card is stored as both blocked and empty, and the
                        // same disabled-card dialog as for BLOCKED is shown.
                        saveCardDataToLocalRef()
                        EsimStatusDB.addCardEmptyToLocalDB(this@SignInActivity,cardId, true)
                        showEsimDisabledDialog()
                    }
                    else -> {}
                }
            } catch (e: ApolloException) {
                binding.loading.visibility = View.GONE
                binding.enterConfirmationForm.visibility = View.VISIBLE
                Log.e(TAG, "signIn: checking eSIM status got exception: $e")
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.error_when_checking_esim_state)
                )
            } catch (exception: Exception) {
                EsimUtil.showToast(
                    this@SignInActivity,
                    getString(R.string.failed_to_get_card_id_please_restart_app_and_try_again)
                )
            }
        }
    }

     /**
      * Stores cardId as the current card and in one slot entry: slot 2 when only slot 2 has a
      * card, otherwise slot 1. In the second case, a non-empty slot-2 id saved by eidObserver is
      * copied into the slot-2 entry too; with both slots filled, slot 1 gets cardId and slot 2 the
      * saved id.
      */
     private fun saveCardDataToLocalRef(){
        CardID.setCardId(this, cardId)
        if (hasSim2 && !hasSim1){
            CardID.setCardIdSlot2(this, cardId)

        } else {
            CardID.setCardIdSlot1(this, cardId)
            if (NewCardID.getCardIdSlot2(this) != null && NewCardID.getCardIdSlot2(this)?.isNotEmpty() == true){
                CardID.setCardIdSlot2(this, NewCardID.getCardIdSlot2(this)!!)
            }
        }
    }

    /**
     * Reads the brand, license type, compatible model and product id stored for cardId. If any is
     * missing, it returns without a dialog and without navigating; otherwise the dialog's callback
     * dismisses it and opens the dashboard with the current flags.
     */
    fun handleInvalidLicense(){
        val brand = EsimStatusDB.getCompatibleBrandFromLocalDB(this@SignInActivity, cardId)
        val licenseType = EsimStatusDB.getEsimLicenseTypeFromLocalDB(this@SignInActivity, cardId)
        val compatibleModel = EsimStatusDB.getCompatibleModelFromLocalDB(this@SignInActivity, cardId)
        val productCode = EsimStatusDB.getProductIdFromLocalDB(this@SignInActivity, cardId)
        if (brand == null || licenseType == null || compatibleModel == null || productCode == null) return
        lifecycleScope.launch {
            EsimUtil.showInvalidLicenseDialog(
                this@SignInActivity,
                licenseType,
                brand,
                compatibleModel,
                productCode,
                cardId,
                CardID.getCardSlot(this@SignInActivity).toString()
            ) { dialog: Dialog ->
                dialog.dismiss()
                navigateToDashBoard(hasSim1, hasSim2)
            }
        }
    }

    /**
     * Opens the dashboard with the two slot flags as extras and finishes this screen, so back does
     * not return to sign-in.
     */
    private fun navigateToDashBoard(hasSim1: Boolean, hasSim2: Boolean){
        val intent = Intent(this@SignInActivity, DashboardActivity::class.java)
        intent.putExtra("HAS_SIM_1", hasSim1)
        intent.putExtra("HAS_SIM_2", hasSim2)
        startActivity(intent)
        finish()
    }

    /**
     * An 18-second countdown with 6-second ticks: each tick asks the view model to fetch data, and
     * reaching the end falls back to continueWithoutSim. An EID reaching eidObserver cancels it
     * before then.
     */
    private fun fetchDataWithRetryTimer() {
        retryTimer = object : CountDownTimer(18000, 6000) {
            override fun onTick(p0: Long) {
                viewModel.fetchData()
            }

            override fun onFinish() {
                continueWithoutSim()
            }

        }
        retryTimer?.start()
    }

    /**
     * Clearing the field lets a later call create a new timer and makes repeated calls do nothing.
     */
    private fun cancelRetryTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }

    /**
     * Fallback when no EID arrives in time: local data for both stored slot ids is cleared, both
     * flags are reset, and the dashboard opens with no SIM.
     */
    private fun continueWithoutSim() {
        CardID.getCardIdSlot1(this)?.let { EsimUtil.clearLocalDataById(this, it) }
        CardID.getCardIdSlot2(this)?.let { EsimUtil.clearLocalDataById(this, it) }
        hasSim1 = false
        hasSim2 = false
        navigateToDashBoard(hasSim1, hasSim2)
    }
}
