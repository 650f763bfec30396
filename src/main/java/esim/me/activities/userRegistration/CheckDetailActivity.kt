/*
 * Shows the registration details passed in through intent extras, signs the user up, collects the
 * six-digit emailed code to sign in, and then picks the next screen from the state of the eSIM
 * card read on the device. The view model's reader list and EID arrive through observers, which
 * set cardId, hasSim1 and hasSim2. Those fields then decide which slot the card is stored under in
 * CardID and NewCardID, and which dashboard extras are sent. Send leads to handleSignUp, Verify
 * leads to signIn and then to checkEsimStatus or continueWithoutSim, and checkEsimStatus branches
 * into dialogs for a new, foreign, blocked or incompatible card. The confirmForm,
 * enterConfirmationForm and dialogContainer views take turns on screen, and a visible
 * binding.loading makes the top bar actions do nothing.
 */
package esim.me.activities.userRegistration

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import esim.me.CardID
import esim.me.DeviceStatusDB
import esim.me.ESIMAppShareRefs
import esim.me.EsimStatusDB
import esim.me.NewCardID
import esim.me.R
import esim.me.User
import esim.me.activities.HavingCardActivity
import esim.me.activities.SplashScreenActivity
import esim.me.activities.SplashScreenViewModel
import esim.me.activities.WelcomeActivity
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.subscribeApis.SubscribeLetterApi
import esim.me.activities.subscribeApis.models.RequestBody
import esim.me.activities.subscribeApis.models.SendEmailResponse
import esim.me.apollo.ApolloManager
import esim.me.databinding.ActivityCheckDetailBinding
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.mapper.ReaderPresentationModel
import esim.me.utils.EsimUtil
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.internal.toHexString
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads string extras TAB, FIRST_NAME, LAST_NAME, BIRTHDAY (in dd.MM.yyyy form), ADDRESS, COUNTRY,
 * ZIP, CITY and EMAIL, plus COMPANY_NAME and COMPANY_NUMBER on the company tab and a boolean
 * SUBSCRIBE_ESIM.
 */
class CheckDetailActivity : AppCompatActivity() {
    val TAG = "CheckDetailActivity"

    private lateinit var binding: ActivityCheckDetailBinding
    /**
     * Becomes true once the user picks "check your details" in the options sheet. From then on the
     * close item returns to code entry instead of offering to leave.
     */
    private var isBackToDetail = false
    private lateinit var timer: CountDownTimer
    /**
     * True from a successful resend until the countdown's onFinish. While it is set,
     * checkStatusBeforeResendingCode refuses another resend.
     */
    private var isRunningTimer = false
    private lateinit var sendAgainButton: LinearLayout
    private lateinit var sendAgainText: TextView
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * The EID from the latest non-null observer emission. An empty value means no card was read:
     * signIn then continues without a SIM, and checkEsimStatus goes to the dashboard with no SIMs.
     */
    private var cardId = ""
    private var model: String = ""
    /**
     * model and os are filled by getHardwareInfo during onResume and sent with signIn.
     */
    private var os: String = ""
    private val viewModel: SplashScreenViewModel by viewModel()
    private lateinit var overlayLoadingDialog: Dialog
    /**
     * Holds only the readers whose name contains "SIM" and is replaced on each reader-list
     * emission. Index 0 is treated as slot 1 and index 1 as slot 2, and the slot choices in
     * addCardId and checkEsimStatus read readers[0] directly.
     */
    var readers: List<ReaderPresentationModel> = ArrayList()
    /**
     * These are set by the EID observer. The pairing hasSim2 && !hasSim1, meaning a card only in
     * slot 2, switches storage and navigation to slot-2 handling throughout.
     */
    var hasSim1: Boolean = false
    var hasSim2: Boolean = false
    private var hasProfile: Boolean = false
    private var isCardAdded: Boolean = false

    /**
     * Fetching runs on every start, so coming back to the screen reads the readers and EID again.
     * The results are handled by the observers set up in onResume.
     */
    override fun onStart() {
        super.onStart()
        viewModel.fetchReader()
        viewModel.fetchEid()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityCheckDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Setup runs here instead of in onCreate, so it repeats on every resume and parseDetailData
     * refills the fields each time. initialBottomSheetDialog must run before
     * initialSendAgainCountdown, because the timer's onTick writes to sendAgainButton and
     * sendAgainText, which only the sheet setup assigns.
     */
    override fun onResume() {
        super.onResume()
        setUpObservers()
        onTopBarClickListener()
        onButtonClickListener()
        onKeyboardListener()
        initialBottomSheetDialog()
        initialSendAgainCountdown()
        parseDetailData()
        initialOverlayLoading()
        getHardwareInfo()
    }

    private fun setUpObservers() {
        // Derives the slot flags from how many SIM readers are known. For example, one reader
        // named with "1" that is available gives hasSim1 true and hasSim2 false, and one reader
        // named "SIM2" gives hasSim1 false and hasSim2 equal to its availability. If the EID is
        // handled before any reader list has arrived, readers is still the empty initial list, so
        // both flags end up false.
        viewModel.getObservableEid()!!.observe(this) { result ->
            Log.e("TAGGGG", "eidObserver: reader: ${readers.toList()}")
            // A null EID ends the handler before cardId is touched, so the previous EID stays.
            result ?: return@observe
            cardId = result
            if (readers.isEmpty()) {
                hasSim1 = false
                hasSim2 = false
            } else if (readers.size == 1) {
                // With a single reader, it counts as slot 1 only when its name contains the
                // character "1". Any other name counts as slot 2.
                if (readers[0].name.contains("1")) {
                    hasSim1 = readers[0].isAvailable
                    hasSim2 = false
                } else {
                    hasSim1 = false
                    hasSim2 = readers[0].isAvailable
                }
            } else if (readers.size > 2) {
                // With more than two SIM readers, the emission is ignored after cardId has been
                // updated, and the flags and stored slots keep their earlier values.
                return@observe
            } else {
                // With exactly two readers, index 0 is slot 1 and index 1 is slot 2.
                hasSim1 = readers[0].isAvailable
                hasSim2 = readers[1].isAvailable

                // When slot 2 is the selected reader, the EID belongs to slot 2 and is kept in
                // NewCardID. If slot 1 is also available, the view model is asked to select reader
                // 0 and the handler stops; otherwise slot 2 is recorded as the card slot.
                if (readers[1].isSelected) {
                    if (hasSim2) {
                        NewCardID.setCardIdSlot2(this, cardId)
                    }

                    if (hasSim1) {
                        viewModel.onReaderClicked(readers[0])
                    } else {
                        CardID.setCardSlot(this, 2)
                    }
                    return@observe
                }

                // This is reached only when reader 1 is not selected. An available, selected slot
                // 1 is recorded as the card slot.
                if (readers[0].isSelected && hasSim1) {
                    CardID.setCardSlot(this, 1)
                }

                if (readers[1].isSelected && hasSim2) {
                    NewCardID.setCardIdSlot2(this, cardId)
                    CardID.setCardSlot(this, 2)
                }
            }
        }

        // The full reader list is saved to DeviceStatusDB before filtering. Only readers whose
        // names contain "SIM" take part in the slot logic.
        viewModel.getObservableReaderList().observe(this) { result ->
            result ?: return@observe
            DeviceStatusDB.addListReader(this, result)

            readers = result.filter {
                it.name.contains(
                    "SIM"
                )
            }
        }
    }

    /**
     * Fills the read-only summary from the intent extras. Missing extras leave the text views
     * empty.
     */
    private fun parseDetailData() {
        val tab = intent.getStringExtra("TAB")
        val firstName = intent.getStringExtra("FIRST_NAME")
        val lastName = intent.getStringExtra("LAST_NAME")
        val birthday = intent.getStringExtra("BIRTHDAY")
        val address = intent.getStringExtra("ADDRESS")
        val country = intent.getStringExtra("COUNTRY")
        val email = intent.getStringExtra("EMAIL")

        // The company rows become visible only for the "COMPANY_TAB" value; on other tabs they
        // keep their layout visibility.
        if (tab == "COMPANY_TAB") {
            val companyName = intent.getStringExtra("COMPANY_NAME")
            val companyNumber = intent.getStringExtra("COMPANY_NUMBER")
            binding.companyName.text = companyName
            binding.companyNumber.text = companyNumber
            binding.companyNameContainer.visibility = View.VISIBLE
            binding.companyNumberContainer.visibility = View.VISIBLE
        }

        binding.firstName.text = firstName
        binding.lastName.text = lastName
        binding.birthday.text = birthday
        binding.address.text = address
        binding.country.text = country
        binding.email.text = email

        val message = getString(R.string.enter_confirmation_code_message)
        binding.sentTo.text = "$message$email" + "."
    }

    private fun onTopBarClickListener() {
        // Both actions are ignored while the loading view is visible, so neither can interrupt a
        // running request. The click is still consumed by returning true.
        binding.topAppBar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.close -> {
                    if (binding.loading.visibility != View.VISIBLE) {
                        // After "check your details", close hides the summary and the top bar and
                        // shows the code form again, without asking to leave.
                        if (isBackToDetail) {
                            binding.confirmForm.visibility = View.GONE
                            binding.topAppBar.visibility = View.GONE
                            binding.enterConfirmationForm.visibility = View.VISIBLE
                            return@setOnMenuItemClickListener true
                        } else {
                            cancelDialog()
                            return@setOnMenuItemClickListener true
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                R.id.edit -> {
                    if (binding.loading.visibility != View.VISIBLE) {
                        // Opens registration again carrying every current extra. This activity is
                        // not finished, so it stays on the back stack.
                        val intent = Intent(this, UserRegistrationActivity::class.java)
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras()!!)
                        }
                        startActivity(intent)
                        return@setOnMenuItemClickListener true
                    }
                    return@setOnMenuItemClickListener true
                }
                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
        }
    }

    /**
     * Send starts sign-up, Verify starts sign-in with the typed code, and seeOptions opens the
     * sheet holding "send again" and "check your details".
     */
    private fun onButtonClickListener() {
        binding.btnSend.setOnClickListener {
            checkStatusBeforeSendingSignUp()
        }

        binding.seeOptions.setOnClickListener {
            bottomSheetDialog.show()
        }

        binding.btnVerify.setOnClickListener {
            checkStatusBeforeVerifyingEmail()
        }
    }

    private fun onKeyboardListener() {
        // The typed code lives in virtualKeyboardText. Every change redraws the six code boxes
        // through generateCode.
        binding.virtualKeyboardText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, not the total length. Typing
                // one digit gives count 1, which disables Verify, and deleting gives count 0.
                // Pasting "123456" gives count 6, so Verify is left alone and generateCode enables
                // it.
                if (count < 6) {
                    binding.btnVerify.isEnabled = false
                }
                generateCode()
            }
        })
    }

    /**
     * Builds a new sheet on each resume and keeps its send-again views in fields so the countdown
     * can update them.
     */
    private fun initialBottomSheetDialog() {
        bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_see_options, null)
        sendAgainButton = view.findViewById(R.id.sendAgain)
        sendAgainText = view.findViewById(R.id.sendAgainText)
        val checkYourDetails = view.findViewById<LinearLayout>(R.id.checkYourDetails)

        // A resend goes through the network and countdown check rather than calling the API
        // directly.
        sendAgainButton.setOnClickListener {
            checkStatusBeforeResendingCode()
        }

        // Returns to the summary so the user can review it. Edit and close become available again,
        // and the Send button is hidden because sign-up has already succeeded at this point.
        checkYourDetails.setOnClickListener {
            isBackToDetail = true
            binding.confirmForm.visibility = View.VISIBLE
            binding.topAppBar.visibility = View.VISIBLE
            binding.enterConfirmationForm.visibility = View.GONE
            // Clearing the text fires the watcher with count 0, which disables Verify and empties
            // every code box.
            binding.virtualKeyboardText.text = null
            binding.topAppBar.menu.findItem(R.id.edit).isEnabled = true
            binding.topAppBar.menu.findItem(R.id.edit).isVisible = true
            binding.topAppBar.menu.findItem(R.id.close).isEnabled = true
            binding.topAppBar.menu.findItem(R.id.close).isVisible = true
            binding.btnSend.visibility = View.GONE
            bottomSheetDialog.hide()
        }

        bottomSheetDialog.setContentView(view)
    }

    private fun cancelDialog() {
        // Cancel only closes the dialog. Leave opens SplashScreenActivity with SHOW_DIALOG set and
        // does not finish this activity.
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setMessage(getString(R.string.do_you_want_to_leave_the_registration_process))
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }.setPositiveButton(
                getString(
                    R.string.leave
                )
            ) { _, _ ->
                val intent = Intent(this, SplashScreenActivity::class.java)
                intent.putExtra("SHOW_DIALOG", true)
                startActivity(intent)
            }.show()
    }

    /**
     * Clears every box first, then writes character i into box i+1 and darkens the separators of
     * boxes 2 to 6 as they fill. For example, "123" fills boxes 1 to 3, blackens separators 2 and
     * 3 and leaves Verify disabled. Verify turns on only once a sixth character exists, and
     * characters past the sixth are not shown.
     */
    private fun generateCode() {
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
            binding.btnVerify.isEnabled = true
        }
    }

    private fun resetCode() {
        binding.code1.text = null
        binding.code2.text = null
        binding.code3.text = null
        binding.code4.text = null
        binding.code5.text = null
        binding.code6.text = null
        // Box 1 has no separator here, so only separators 2 to 6 go back to grey.
        binding.code2Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code3Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code4Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code5Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
        binding.code6Separator.setBackgroundColor(resources.getColor(R.color.gray_d8d8d8))
    }

    private fun initialSendAgainCountdown() {
        // Runs 120000 ms and ticks every 1000 ms. While it runs, the send-again row is dimmed but
        // still clickable; clicks are ignored through isRunningTimer.
        timer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                sendAgainButton.alpha = 0.5F
                // Integer division drops the fraction, so 119500 ms remaining shows "(119)".
                // Math.round has nothing left to round.
                val second = millisUntilFinished / 1000
                val secondToDisplay = java.lang.String.valueOf(Math.round(second.toDouble()))
                sendAgainText.text = getString(R.string.send_again) + " (" + secondToDisplay + ")"
            }

            override fun onFinish() {
                sendAgainButton.alpha = 1F
                sendAgainText.text = getString(R.string.send_again)
                isRunningTimer = false
            }
        }
    }

    /**
     * The caller has already shown the loading view. The summary is hidden and edit is disabled
     * before the request, and every outcome below hides loading again.
     */
    private fun handleSignUp() {
        binding.confirmForm.visibility = View.GONE
        binding.topAppBar.menu.findItem(R.id.edit).isEnabled = false

        lifecycleScope.launch {
            // The extras are read inside the coroutine. Wrapping them in a string template turns a
            // missing extra into the text "null". The birthday conversion below maps "05.03.1990"
            // to "1990-03-05" and needs three dot-separated parts.
            val tab = "${intent.getStringExtra("TAB")}"
            val companyName = "${intent.getStringExtra("COMPANY_NAME")}"
            val companyNumber = "${intent.getStringExtra("COMPANY_NUMBER")}"
            val firstName = "${intent.getStringExtra("FIRST_NAME")}"
            val lastName = "${intent.getStringExtra("LAST_NAME")}"
            // dd.MM.yyyy -> yyyy-MM-dd
            val birthday = "${intent.getStringExtra("BIRTHDAY")}".split('.')
                .let { "${it[2]}-${it[1]}-${it[0]}" }
            val address = "${intent.getStringExtra("ADDRESS")}"
            val country = "${intent.getStringExtra("COUNTRY")}"
            val zipCode = "${intent.getStringExtra("ZIP")}"
            val city = "${intent.getStringExtra("CITY")}"
            val email = "${intent.getStringExtra("EMAIL")}"
            val subscribeEsim = intent.getBooleanExtra("SUBSCRIBE_ESIM", false)

            // The newsletter request is sent before signUp and on its own. Its outcome is only
            // logged and does not affect sign-up.
            if (subscribeEsim) {
                sendSubscribeLetter()
            }

            // Company name and number are sent only for the company tab, and as empty strings
            // otherwise.
            val response = ApolloManager.signUp(
                context = this@CheckDetailActivity,
                companyName = if (tab == "COMPANY_TAB") companyName else "",
                companyNumber = if (tab == "COMPANY_TAB") companyNumber else "",
                firstName = firstName,
                lastName = lastName,
                birthday = birthday,
                address = address,
                city = city,
                country = country,
                zipCode = zipCode,
                email = email,
                newsLetterConsent = subscribeEsim
            )
            Log.e(TAG, "signUp: ${response?.isSuccess} ${response?.message}")
            // A null response restores the summary with edit and close enabled, so the user can
            // retry.
            if (response == null) {
                binding.loading.visibility = View.GONE
                binding.confirmForm.visibility = View.VISIBLE
                binding.topAppBar.menu.findItem(R.id.edit).isEnabled = true
                binding.topAppBar.menu.findItem(R.id.close).isEnabled = true
                EsimUtil.showToast(
                    this@CheckDetailActivity,
                    getString(R.string.error_when_registering)
                )
            } else if (response.isSuccess && response.me?.id != null) {
                User.setId(
                    this@CheckDetailActivity,
                    response.me.id
                )
                binding.loading.visibility = View.GONE
                binding.confirmForm.visibility = View.GONE
                binding.topAppBar.menu.findItem(R.id.edit).isEnabled = false
                binding.topAppBar.menu.findItem(R.id.edit).isVisible = false
                binding.topAppBar.menu.findItem(R.id.close).isEnabled = false
                binding.topAppBar.menu.findItem(R.id.close).isVisible = false
                binding.topAppBar.title = getString(R.string.confirmation_code_title)
                binding.enterConfirmationForm.visibility = View.VISIBLE
            } else {
                binding.loading.visibility = View.GONE
                binding.confirmForm.visibility = View.VISIBLE
                binding.topAppBar.menu.findItem(R.id.edit).isEnabled = true
                binding.topAppBar.menu.findItem(R.id.close).isEnabled = true
                EsimUtil.showToast(
                    this@CheckDetailActivity,
                    getString(R.string.email_existed)
                )
            }
        }
    }

    /**
     * The email is taken from the summary text view that parseDetailData filled. The request is
     * enqueued asynchronously, and both callbacks only log.
     */
    private fun sendSubscribeLetter() {
        Log.e(TAG, "sendingOfferEmaiL ${binding.email.text}")
        val param = binding.email.text.toString()
        val request = RequestBody(param, 1)

        SubscribeLetterApi.invoke().sendOfferEmail(request, 381)
            .enqueue(object : Callback<SendEmailResponse> {
                override fun onResponse(
                    call: Call<SendEmailResponse>, response: Response<SendEmailResponse>
                ) {
                    Log.e(TAG, "response.body: ${response.body()}")
                }

                override fun onFailure(call: Call<SendEmailResponse>, t: Throwable) {
                    Log.e(TAG, "onFailure: $t")
                }
            })
    }

    /**
     * Needs the user id stored by a successful handleSignUp; without one, the !! throws inside the
     * coroutine. The countdown starts only on success, so after a failure the user can retry right
     * away.
     */
    private fun handleResendVerifyEmail() {
        lifecycleScope.launch {
            val userID = User.getId(this@CheckDetailActivity)!!
            val response = ApolloManager.resendVerificationCode(this@CheckDetailActivity, userID)
            Log.e(TAG, "resendVerificationCode: ${response.isSuccess} ${response.message}")
            binding.loading.visibility = View.GONE
            bottomSheetDialog.hide()

            if (response.isSuccess) {
                isRunningTimer = true
                timer.start()
            } else {
                Toast.makeText(
                    this@CheckDetailActivity,
                    getString(R.string.error_when_resending_code),
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
        }
    }

    /**
     * The code is the whole virtualKeyboardText content, and the email comes from the summary
     * view. model and os come from getHardwareInfo.
     */
    private fun signIn() {
        val email = binding.email.text.toString()
        val otp = binding.virtualKeyboardText.text.toString()
        Log.e(TAG, "signIn: mail : $email")
        Log.e(TAG, "mail : $email")
        lifecycleScope.launch {
            val applicationId = ESIMAppShareRefs.getLocalUUID(this@CheckDetailActivity)
            val response = ApolloManager.signIn(
                this@CheckDetailActivity,
                email = email,
                otp = otp,
                model = model,
                os = os,
                applicationId = applicationId
            )

            // A null response hides loading and keeps the code form so the user can try again.
            if (response == null) {
                binding.loading.visibility = View.GONE
                EsimUtil.showToast(
                    this@CheckDetailActivity,
                    getString(R.string.error_when_signing_in)
                )
                return@launch
            } else if (response.isSuccess && response.accessToken != null) {
                User.setUserInfo(
                    this@CheckDetailActivity,
                    response.accessToken,
                    response.me
                )
                // An empty cardId means no EID was read, so the user continues with no card.
                // Otherwise the card's server state picks the next screen.
                if (cardId.isEmpty()) {
                    continueWithoutSim()
                } else {
                    checkEsimStatus()
                }

            } else if (!response.isSuccess) {
                binding.enterConfirmationForm.visibility = View.VISIBLE
                binding.errorMessage.text = getString(R.string.invalid_verification_code_error)
                binding.loading.visibility = View.GONE
            }
        }
    }

    private fun noInternetWhenSignUp() {
        // The dialog is cancelable, so dismissing it leaves the screen as it is. Try again repeats
        // the whole network check.
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(true)
            .setTitle(getString(R.string.something_went_wrong))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeSendingSignUp()
            }.show()
    }

    /**
     * Loading is shown first and stays until handleSignUp's coroutine hides it. The catch covers
     * only exceptions thrown before the coroutine is launched, not failures inside it.
     */
    private fun checkStatusBeforeSendingSignUp() {
        try {
            binding.loading.visibility = View.VISIBLE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                noInternetWhenSignUp()
                return
            }

            handleSignUp()
        } catch (exception: Exception) {
            noInternetWhenSignUp()
        }
    }

    private fun noInternetWhenVerifying() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(true)
            .setTitle(getString(R.string.something_went_wrong))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeVerifyingEmail()
            }.show()
    }

    /**
     * Follows the same pattern as sign-up: check the network, then signIn, which clears loading
     * when it gets a response.
     */
    private fun checkStatusBeforeVerifyingEmail() {
        try {
            binding.loading.visibility = View.VISIBLE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                noInternetWhenVerifying()
                return
            }

            signIn()
        } catch (exception: Exception) {
            noInternetWhenVerifying()
        }
    }

    private fun noInternetWhenResendingCode() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(true)
            .setTitle(getString(R.string.something_went_wrong))
            .setMessage(getString(R.string.check_your_internet_connection_and_try_again))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                checkStatusBeforeResendingCode()
            }.show()
    }

    /**
     * While the countdown runs, pressing send again only clears the loading view.
     */
    private fun checkStatusBeforeResendingCode() {
        try {
            binding.loading.visibility = View.VISIBLE
            if (!Validation.verifyAvailableNetwork(this)) {
                binding.loading.visibility = View.GONE
                noInternetWhenResendingCode()
                return
            }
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

    private fun getHardwareInfo() {
        var result = ""
        var all = Collections.list(NetworkInterface.getNetworkInterfaces())

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val intf = all.firstOrNull { nif ->
                nif.name.equals("wlan0", ignoreCase = true)
            }
            val mac = intf?.hardwareAddress
            if (mac != null) {
                for (byte in mac) {
                    var hex = (byte.toInt() and 0xff).toHexString()

                    if (hex.length == 1) {
                        hex = "0".plus(hex)
                    }
                    result += hex.uppercase(Locale.getDefault()) + ":"
                }
            }
        }

        // The device label is the manufacturer and model joined by a space. os is "Android "
        // followed by the release string.
        model = "${Build.MANUFACTURER} ${Build.MODEL}"
        os = "Android ${Build.VERSION.RELEASE}"
    }

    /**
     * A full-screen, transparent dialog that cannot be cancelled, used by card-add and
     * support-mail calls. It is separate from binding.loading.
     */
    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this)
        overlayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        overlayLoadingDialog.setCancelable(false)
        overlayLoadingDialog.setContentView(R.layout.overlay_loading_dialog)

        overlayLoadingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        overlayLoadingDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
    }

    fun showLoading() {
        overlayLoadingDialog.show()
    }

    fun hideLoading() {
        overlayLoadingDialog.dismiss()
    }

    /**
     * Shown for an INACTIVE card and cannot be cancelled, so the user must choose.
     */
    private fun newCardDetected() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.a_new_esimme_card_has_been_detected))
            .setMessage(getString(R.string.do_you_want_to_add_this_to_your_account))
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                // The declined card is still stored for its slot, so the dashboard can say what it is.
                saveCardDataToLocalRef()
                // Declining always sends hasSim1 false. A card found only in slot 2 also sends
                // hasSim2 false, and otherwise hasSim2 passes through; for example, both slots
                // present gives (false, true).
                if (hasSim2 && !hasSim1) {
                    navigateToDashBoard(false, false)
                } else {
                    navigateToDashBoard(false, hasSim2)
                }
            }.setPositiveButton(getString(R.string.add)) { _, _ ->
                showLoading()
                addCardId()
            }.show()
    }

    /**
     * The overlay shown by the caller is hidden once the response arrives. An error message
     * containing "The Esim ID is empty" leads to the no-card dialog; any other error shows a toast
     * and leaves the user on the dialog container.
     */
    private fun addCardId() {
        lifecycleScope.launch {
            val response = ApolloManager.addEsim(this@CheckDetailActivity, cardId)
            Log.e(TAG, "addEsim: ${response.isSuccess} ${response.message}")
            hideLoading()

            if (!response.isSuccess) {
                if (response.message.contains("The Esim ID is empty")) {
                    hideLoading()
                    noCardInserted()
                    return@launch
                } else {
                    Toast.makeText(
                        this@CheckDetailActivity,
                        getString(R.string.error_when_adding_esim_card_to_this_account),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
            }

            // The slot sent to the compatibility log depends only on whether reader 0 is selected.
            val network = if (readers[0].isSelected) {
                EsimSlotEnum.ESIM1
            } else {
                EsimSlotEnum.ESIM2
            }

            // This runs in its own coroutine and is not awaited; its result is only logged.
            upsertCompatibilityLogSimSlot(cardId, network)

            // Stores the EID as the current card and in slot storage, using the same rule as
            // saveCardDataToLocalRef.
            CardID.setCardId(this@CheckDetailActivity, cardId)
            if (hasSim2 && !hasSim1) {
                CardID.setCardIdSlot2(this@CheckDetailActivity, cardId)
            } else {
                CardID.setCardIdSlot1(this@CheckDetailActivity, cardId)
                val eidSlot2 = NewCardID.getCardIdSlot2(this@CheckDetailActivity)
                eidSlot2?.let {
                    if (eidSlot2.isNotEmpty()) {
                        CardID.setCardIdSlot2(this@CheckDetailActivity, eidSlot2)
                    }
                }
            }
            isCardAdded = true
            // Queries the card again, so its status after the add decides the next screen.
            checkEsimStatus()
        }
    }

    /**
     * A custom dialog showing the EID that cannot be cancelled. Send hands off to a support mail
     * of type ALREADY_ASSIGNED.
     */
    private fun cardWasAssignToAnotherAccount() {
        val dialog = Dialog(this)
        dialog.apply {
            setCancelable(false)
            setContentView(R.layout.card_was_assigned_to_another_account_dialog)
            window?.setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dialogTitle = findViewById<TextView>(R.id.dialogTitle)
            val dialogContentEid = findViewById<TextView>(R.id.dialogContentEid)
            val dialogContentRequest = findViewById<TextView>(R.id.dialogContentRequest)
            dialogTitle.text = getString(R.string.this_card_was_assigned_to_another_account)
            dialogContentEid.text = "eID:\n$cardId"
            dialogContentRequest.text = getString(R.string.request_transfer_to_your_account)

            findViewById<Button>(R.id.btnSend).setOnClickListener {
                showLoading()
                dismiss()
                sendMailSupport(MailSupportTypeEnum.ALREADY_ASSIGNED)
            }

            findViewById<Button>(R.id.btnCancel).setOnClickListener {
                // Cancel opens DashboardActivity directly instead of the welcome screen, with
                // HAS_SIM_1 always false and CANCEL_SEND_MAIL_SUPPORT set. Unless the card is only
                // in slot 2, it also flags the slot-1 cancel and passes hasSim2 through.
                dismiss()
                val intent =
                    Intent(this@CheckDetailActivity, DashboardActivity::class.java)
                intent.putExtra("HAS_SIM_1", false)
                if (hasSim2 && !hasSim1) {
                    intent.putExtra("HAS_SIM_2", false)
                } else {
                    intent.putExtra("CANCEL_SEND_MAIL_SUPPORT_SPlASH_SCREEN_SLOT_1", true)
                    intent.putExtra("HAS_SIM_2", hasSim2)
                }
                intent.putExtra("CANCEL_SEND_MAIL_SUPPORT", true)
                startActivity(intent)
                finish()
            }
            show()
        }
    }

    /**
     * The network is checked before anything is sent; without a connection, the retry dialog takes
     * over. On failure the overlay is hidden, a toast is shown and the user stays.
     */
    private fun sendMailSupport(status: MailSupportTypeEnum) {
        if (!Validation.verifyAvailableNetwork(this)) {
            noInternetWhenSendingMailSupport(status)
            return
        }

        lifecycleScope.launch {
            val response = ApolloManager.sendMailSupport(this@CheckDetailActivity, status, cardId)
            Log.e(TAG, "sendMailSupport: ${response.isSuccess} ${response.message}")
            if (!response.isSuccess) {
                hideLoading()
                Log.e(TAG, "sendMailSupport: send mail support got exception: ${response.message}")
                EsimUtil.showToast(
                    this@CheckDetailActivity,
                    getString(R.string.error_when_contacting_customer_support)
                )
                return@launch
            }

            hideLoading()
            // Only reports of a card assigned to another account are added to the reported-card
            // list.
            if (status == MailSupportTypeEnum.ALREADY_ASSIGNED) {
                CardID.appendSentReportedCardList(this@CheckDetailActivity, cardId)
            }
            // Uses the same navigation rule as declining a new card: a card only in slot 2 sends
            // both flags false.
            if (hasSim2 && !hasSim1) {
                navigateToDashBoard(false, false)
            } else {
                navigateToDashBoard(false, hasSim2)
            }
        }
    }

    private fun noInternetWhenSendingMailSupport(status: MailSupportTypeEnum) {
        // Hides the top bar and shows the dialog container behind the dialog. The dialog cannot be
        // cancelled, and try again shows it again until a network is available, then sends.
        binding.dialogContainer.visibility = View.VISIBLE
        binding.topAppBar.visibility = View.GONE

        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.no_internet_connection_title))
            .setMessage(getString(R.string.no_internet_connection_content))
            .setPositiveButton(getString(R.string.try_again)) { _, _ ->
                if (!Validation.verifyAvailableNetwork(this)) {
                    noInternetWhenSendingMailSupport(status)
                } else {
                    sendMailSupport(status)
                }
            }.show()
    }

    /**
     * Neither choice finishes this activity. Yes opens HavingCardActivity, and No opens the home
     * page string from resources with ACTION_VIEW.
     */
    private fun noCardInserted() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.we_could_not_recognize_an_esimme_card))
            .setMessage(getString(R.string.do_you_have_an_esimme_card))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                startActivity(Intent(this, HavingCardActivity::class.java))
            }.setNegativeButton(getString(R.string.no)) { _, _ ->
                val url = getString(R.string.esim_me_home_page)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }.show()
    }

    /**
     * Launched on its own so callers continue at once. Failures are only logged.
     */
    private fun upsertCompatibilityLogSimSlot(eid: String, slot: EsimSlotEnum) {
        Log.e(TAG, "upsertCompatibilityLogSimSlot: starting upload $slot with value $eid")
        lifecycleScope.launch {
            val response = ApolloManager.upsertCompatibilityLog(this@CheckDetailActivity, eid, slot)
            Log.e(TAG, "upsertCompatibilityLog: ${response.isSuccess} ${response.message}")
        }
    }

    private fun checkEsimStatus() {
        Log.e(TAG, "checkEsim Status: $cardId")

        // With no EID, the user goes to the dashboard with both flags false and no query is made.
        if (cardId.isEmpty()) {
            navigateToDashBoard(false, false)
            return
        }
        lifecycleScope.launch {
            val result = ApolloManager.esimQuery(this@CheckDetailActivity, cardId)
            // A null result hides loading, shows an error toast and leaves the code form in place.
            if (result == null) {
                binding.loading.visibility = View.GONE
                EsimUtil.showToast(
                    this@CheckDetailActivity,
                    getString(R.string.error_when_checking_esim_state)
                )
                return@launch
            }

            when (result.status) {
                EsimStatusEnum.ACTIVE -> {
                    EsimUtil.storeEsimStateToLocalDB(this@CheckDetailActivity, cardId, result)
                    binding.topAppBar.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.GONE
                    binding.confirmForm.visibility = View.GONE
                    binding.dialogContainer.visibility = View.VISIBLE
                    saveCardDataToLocalRef()

                    // The card belongs to this user only if its owner id equals the stored user
                    // id. A compatible license opens the dashboard with both slot flags; an
                    // incompatible one opens the license dialog.
                    if (result.user?.id == User.getId(this@CheckDetailActivity)) {
                        binding.enterConfirmationForm.visibility = View.GONE
                        upsertCompatibilityLogSimSlot(
                            cardId,
                            if (readers[0].isSelected) EsimSlotEnum.ESIM1 else EsimSlotEnum.ESIM2
                        )
                        val isTypeCompatible =
                            EsimUtil.isLicenseTypeCompatible(this@CheckDetailActivity, cardId)
                        if (isTypeCompatible) {
                            navigateToDashBoard(hasSim1, hasSim2)
                        } else {
                            handleInvalidLicense()
                        }
                    } else {
                        cardWasAssignToAnotherAccount()
                    }
                }
                // An inactive card has its blocked mark removed and is marked empty, then the user
                // is asked whether to add it.
                EsimStatusEnum.INACTIVE -> {
                    binding.topAppBar.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.GONE
                    binding.confirmForm.visibility = View.GONE
                    binding.dialogContainer.visibility = View.VISIBLE

                    EsimStatusDB.removeIsBlockedFromLocalDB(
                        this@CheckDetailActivity, cardId
                    )
                    EsimStatusDB.addCardEmptyToLocalDB(this@CheckDetailActivity, cardId, true)
                    newCardDetected()
                }
                // A blocked card has its state stored and its empty mark removed, and its slot ids
                // are saved before the disabled dialog appears.
                EsimStatusEnum.BLOCKED -> {
                    binding.topAppBar.visibility = View.GONE
                    binding.enterConfirmationForm.visibility = View.GONE
                    binding.confirmForm.visibility = View.GONE
                    binding.dialogContainer.visibility = View.VISIBLE

                    EsimUtil.storeEsimStateToLocalDB(this@CheckDetailActivity, cardId, result)
                    EsimStatusDB.removeCardEmptyFromLocalDB(this@CheckDetailActivity, cardId)
                    saveCardDataToLocalRef()
                    CardID.setCardId(this@CheckDetailActivity, cardId)
                    if (hasSim2 && !hasSim1) {
                        CardID.setCardIdSlot2(this@CheckDetailActivity, cardId)
                    } else {
                        CardID.setCardIdSlot1(this@CheckDetailActivity, cardId)
                        val eidSlot2 = NewCardID.getCardIdSlot2(this@CheckDetailActivity)
                        eidSlot2?.let {
                            if (eidSlot2.isNotEmpty()) {
                                CardID.setCardIdSlot2(this@CheckDetailActivity, eidSlot2)
                            }
                        }
                    }
                    showEsimDisabledDialog()
                }
                // A missing status is treated like a blocked card: it is marked blocked and empty
                // and its ids are saved. Unlike the other branches, the forms are not swapped for
                // the dialog container here.
                null -> {
                    EsimStatusDB.addIsBlockedToLocalDB(this@CheckDetailActivity, cardId, true)
                    saveCardDataToLocalRef()
                    EsimStatusDB.addCardEmptyToLocalDB(this@CheckDetailActivity, cardId, true)
                    showEsimDisabledDialog()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shows the invalid-license dialog only when brand, license type, model and product id are all
     * stored for this card; if any is missing, nothing happens. The slot number passed along is
     * the string form of CardID.getCardSlot.
     */
    fun handleInvalidLicense() {
        val context = this@CheckDetailActivity

        val compatibleBrands = EsimStatusDB.getCompatibleBrandFromLocalDB(context, cardId)
        val esimLicenseType = EsimStatusDB.getEsimLicenseTypeFromLocalDB(context, cardId)
        val compatibleModel = EsimStatusDB.getCompatibleModelFromLocalDB(context, cardId)
        val productId = EsimStatusDB.getProductIdFromLocalDB(context, cardId)

        if (compatibleBrands != null && esimLicenseType != null && compatibleModel != null && productId != null) {
            lifecycleScope.launch {
                val network = CardID.getCardSlot(this@CheckDetailActivity).toString()
                EsimUtil.showInvalidLicenseDialog(
                    context,
                    esimLicenseType,
                    compatibleBrands,
                    compatibleModel,
                    productId,
                    cardId,
                    network
                ) { dialog ->
                    dialog.dismiss()
                    // Closing the license dialog still leads to the dashboard with both slot
                    // flags.
                    navigateToDashBoard(hasSim1, hasSim2)
                }
            }
        }

    }

    /**
     * Writes the EID as the current card. It goes into slot 2 only when the card is only in slot
     * 2; otherwise it goes into slot 1, and any non-empty slot-2 EID kept in NewCardID is copied
     * into CardID. For example, with both slots present and NewCardID slot 2 holding X, slot 1
     * gets cardId and slot 2 gets X.
     */
    private fun saveCardDataToLocalRef() {
        CardID.setCardId(this, cardId)
        if (hasSim2 && !hasSim1) {
            CardID.setCardIdSlot2(this, cardId)
        } else {
            CardID.setCardIdSlot1(this, cardId)
            val eidSlot2 = NewCardID.getCardIdSlot2(this)
            eidSlot2?.let {
                if (eidSlot2.isNotEmpty()) {
                    CardID.setCardIdSlot2(this, eidSlot2)
                }
            }

        }
    }

    /**
     * The message ends with the EID. The only button shows the overlay and sends a BLOCKED_ESIM
     * support mail, which leads to the dashboard once it succeeds.
     */
    private fun showEsimDisabledDialog() {
        val content = getString(R.string.our_team_will_get_in_touch) + "\n\neID: " + cardId
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog).setCancelable(false)
            .setTitle(getString(R.string.esimme_card_disabled)).setMessage(content)
            .setPositiveButton(getString(R.string.close)) { _, _ ->
                showLoading()
                sendMailSupport(MailSupportTypeEnum.BLOCKED_ESIM)
            }.show()
    }

    /**
     * Opens the dashboard through the welcome screen and finishes, so back does not return to registration.
     */
    private fun navigateToDashBoard(hasSim1: Boolean, hasSim2: Boolean) {
        // The flags sent are the parameters, which shadow the fields, so each caller decides what
        // the dashboard receives.
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.putExtra("HAS_SIM_1", hasSim1)
        intent.putExtra("HAS_SIM_2", hasSim2)
        startActivity(intent)
        finish()
    }

    /**
     * Clears local data for whatever EIDs are stored for slots 1 and 2, then resets both flags and
     * leaves with no SIMs.
     */
    private fun continueWithoutSim() {
        CardID.getCardIdSlot1(this@CheckDetailActivity)?.let {
            EsimUtil.clearLocalDataById(
                this@CheckDetailActivity, it
            )
        }
        CardID.getCardIdSlot2(this@CheckDetailActivity)?.let {
            EsimUtil.clearLocalDataById(
                this@CheckDetailActivity, it
            )
        }
        hasSim1 = false
        hasSim2 = false
        navigateToDashBoard(hasSim1, hasSim2)
    }
}
