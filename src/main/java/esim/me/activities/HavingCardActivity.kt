/*
 * Handles the case where no eSIM card is detected by walking the user through up to three retry
 * steps, and lets them upload today's log file as an issue report. Try Again runs
 * handleCorrespondingStep for currentStep. Steps 1 and 2 show a blocking overlay, refresh and
 * refetch the EID through the view model, then check isEuiccAvailable. A found card returns to the
 * splash screen; otherwise the step indicators advance. Step 3 restarts the process. Send Report
 * copies the log, uploads it with Retrofit, then passes the returned file name to a GraphQL
 * mutation. Both flows share one overlay dialog, which must be built in onResume before any click.
 */
package esim.me.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.snackbar.Snackbar
import esim.me.ESIMAppShareRefs
import esim.me.R
import esim.me.apis.uploadFile.UpLoadApi
import esim.me.apis.uploadFile.UploadRequestBody
import esim.me.apis.uploadFile.UploadResponse
import esim.me.apollo.apolloClient
import esim.me.databinding.ActivityHavingCardBinding
import esim.me.lpa.SendIssueReportMutation
import esim.me.utils.Convert
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HavingCardActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; every other method reads it, so none may run before onCreate.
     */
    lateinit var binding : ActivityHavingCardBinding

    /**
     * Being lateinit, showLoading and hideLoading throw UninitializedPropertyAccessException if
     * called before initialOverlayLoading has run in onResume.
     */
    private lateinit var overlayLoadingDialog: Dialog

    val TAG = "HavingCardActivity"

    /**
     * Resolved through Koin on first access, which happens in onResume via setUpObserver.
     */
    private val viewModel: SplashScreenViewModel by lazy {
        getViewModel()
    }

    /**
     * Plain field, so it resets to 1 if the activity is recreated. For example, the first tap runs
     * step 1 and sets it to 2, the next tap runs step 2 and sets it to 3, and a third tap restarts
     * the app.
     */
    private var currentStep = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHavingCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe call skips the hide when the theme provides no action bar.
        supportActionBar?.hide()
    }

    /**
     * Listeners and the observer are set up again on every resume, so each return to the
     * foreground adds another EID observer; the loading dialog is created only once.
     */
    override fun onResume() {
        super.onResume()
        setUpView()
        setUpListener()
        setUpObserver()
        // The dialog is kept across resumes so hideLoading() can still dismiss one that is showing.
        if (!::overlayLoadingDialog.isInitialized) initialOverlayLoading()
        // Fetches the EID on every resume, independent of the retry steps.
        viewModel.fetchEid()
    }

    private fun setUpObserver(){
        // The !! throws if the view model returns no observable; the observer only logs non-null
        // EIDs and drives no UI.
        viewModel.getObservableEid()!!.observe(this) { eid ->
            if(eid!=null) {
                Log.e(TAG, "setUpObserver: getObservableEid: EID: $eid")
            }
        }
    }

    private fun setUpListener(){
        // currentStep is read at tap time, so the same button runs whichever step is current.
        binding.btnTryAgain.setOnClickListener {
           handleCorrespondingStep(currentStep)
        }

        binding.btnSendReport.setOnClickListener {
            uploadLogFile()
        }
    }

    private fun handleCorrespondingStep(step: Int){
        // There is no else branch, so a step above 3 does nothing; in practice step 3 ends the
        // process first.
        when(step){
            1 -> {
                lifecycleScope.launch {
                    // Incremented before the waits, so the next tap targets the following step
                    // whether or not this try finds a card.
                    currentStep++
                    showLoading()
                    viewModel.onRefreshClicked()
                    // Two fixed 2-second delays separate refresh, EID fetch and the availability
                    // check, so each try keeps the overlay up for about four seconds.
                    delay(2000)
                    viewModel.fetchEid()
                    delay(2000)
                    // When no card is found, the first step circle is dimmed and the second is
                    // highlighted, marking step 2 as next.
                    if (!viewModel.isEuiccAvailable()) {
                        hideLoading()
                        showSnackBar(
                            findViewById<View>(R.id.havingCardContainer),
                            getString(R.string.no_esim_me_card_found),
                            Snackbar.LENGTH_LONG
                        )
                        binding.guideText.text =""
                        //change UI
                        binding.firstStep.background =
                            resources.getDrawable(R.drawable.background_circle_primary_opacity_20)
                        binding.secondStep.setTextColor(resources.getColor(R.color.white))
                        binding.secondStep.background =
                            resources.getDrawable(R.drawable.background_circle_primary)
                    } else {
                        // card found
                        hideLoading()
                        Toast.makeText(this@HavingCardActivity, "Detected card", Toast.LENGTH_SHORT).show()
                        Log.e(TAG, "handleCorrespondingStep: found card")
                        // A detected card leaves this screen for the splash screen instead of
                        // advancing the steps.
                        backPressToSplashScreen()
                    }
                }
            }
            2 -> {
                lifecycleScope.launch {
                    currentStep++
                    binding.guideText.text =""
                    showLoading()
                    viewModel.onRefreshClicked()
                    delay(2000)
                    viewModel.fetchEid()
                    delay(2000)
                    if (!viewModel.isEuiccAvailable()) {
                        hideLoading()
                        showSnackBar(
                            findViewById<View>(R.id.havingCardContainer),
                            "No eSIM.me Card found.",
                            Snackbar.LENGTH_LONG
                        )
                        // After step 2 fails, the guide shows third-step instructions and the Try
                        // button loses its label. It stays clickable, and the next tap runs step
                        // 3.
                        binding.guideText.text =getString(R.string.no_card_guide_third_step)
                        //change UI
                        binding.secondStep.background =
                            resources.getDrawable(R.drawable.background_circle_primary_opacity_20)
                        binding.thirdStep.setTextColor(resources.getColor(R.color.white))
                        binding.thirdStep.background =
                            resources.getDrawable(R.drawable.background_circle_primary)

                         //clear Try button label
                            binding.btnTryAgain.text = ""
                    } else {
                        // card found
                        hideLoading()
                        Toast.makeText(this@HavingCardActivity, "Detected card", Toast.LENGTH_SHORT).show()
                        Log.e(TAG, "handleCorrespondingStep: found card")
                        backPressToSplashScreen()
                    }
                }
            }
            3 -> {
                // The last step gives up on detection and relaunches the whole app.
                restartApp(this)
            }
        }
    }


    /**
     * Full-screen, transparent and not cancelable, so the back key cannot dismiss it while work
     * runs; only hideLoading closes it.
     */
    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.overlay_loading_dialog)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
        }
    }

    fun showLoading() {
        overlayLoadingDialog.show()
    }

    fun hideLoading() {
        overlayLoadingDialog.dismiss()
    }



    //restart the app
    private fun restartApp(context: Context) {
        val pm = context.packageManager
        // getLaunchIntentForPackage may return null, in which case a null component is passed on.
        val intent = pm.getLaunchIntentForPackage(context.packageName)
        // makeRestartActivityTask clears the task and starts the launcher activity as its root.
        // The activity is started before the process exits, so the app comes back fresh.
        context.startActivity(Intent.makeRestartActivityTask(intent?.component))
        Runtime.getRuntime().exit(0)
    }

    /**
     * Styles the snackbar with a white action colour and the snack_background colour; no action is
     * attached here.
     */
    fun showSnackBar(view: View, message: String, duration: Int) {
        val snackbar = Snackbar.make(view, message, duration)

        // Access the Snackbar view
        val snackBarView: View = snackbar.view

        // Setting action button text color
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))

        // Modifying background color of the Snackbar
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.snack_background))

        snackbar.show()
    }
    fun uploadLogFile(){
        showLoading()

        lifecycleScope.launch {
            Log.e(TAG, "uploadLogFile: starting upload")
            // The substrings expect a value laid out as YYYY-MM-DD… with year at 0–4, month at 5–7
            // and day at 8–10, giving a name like log_YYYY_MM_DD.txt. A shorter string throws
            // StringIndexOutOfBoundsException.
            val logDateTime = Convert.getCurrentDateTime()
            val year = logDateTime.substring(0,4)
            val month =logDateTime.substring(5,7)
            val day= logDateTime.substring(8,10)

            val fileName ="log_${year}_${month}_${day}.txt"

            // Both paths are fixed absolute paths under the app's external files directory.
            val file= File("/storage/emulated/0/Android/data/esim.me/files/${fileName}")
            val copied = File("/storage/emulated/0/Android/data/esim.me/files/copied.txt")
            // With no log for today, the overlay is hidden and nothing is sent.
            if (!file.exists()) {
                hideLoading()
                Log.e(TAG, "uploadLogFile: no log file for today")
                return@launch
            }
            copied.createNewFile()
            // The log is copied over any earlier copied.txt, and the copy is what gets uploaded,
            // under the part name "debugLog".
            file.copyTo(copied,true)

            val body = UploadRequestBody(copied, "debugLog")
            Log.e(TAG, "uploadLogFile: Check length of file" + copied.length())
            Log.e(TAG, "uploadLogFile: Check length of body" + body.contentLength())

            //Retrofit call the server to send log file --> get fileName as parameter in SendIssue mutation
            UpLoadApi().uploadFile(
                MultipartBody.Part.createFormData("debugLog", copied.name, body),
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "Log file")
            ).enqueue(object : Callback<UploadResponse> {
                override fun onResponse(
                    call: Call<UploadResponse>,
                    response: Response<UploadResponse>
                ) {
                    Log.e(TAG, "onResponse of uploadDebugLogPOST: " + response.body().toString())
                    // A coroutine is needed because the Apollo execute call suspends, while the
                    // Retrofit callback does not.
                    lifecycleScope.launch {
                        // A missing body or fileName ends the report here with the overlay hidden,
                        // since the try block below only catches ApolloException.
                        val uploadedFileName = response.body()?.fileName ?: run {
                            hideLoading()
                            Log.e(TAG, "onResponse of uploadDebugLogPOST: no file name in response")
                            return@launch
                        }
                        try{
                            // A missing local UUID makes the !! throw, and the ApolloException
                            // handler below does not catch that.
                            val sendIssueReportResponse = apolloClient(this@HavingCardActivity).mutation(SendIssueReportMutation(
                                ESIMAppShareRefs.getLocalUUID(this@HavingCardActivity)!!,
                                uploadedFileName
                            )).execute()
                            // Success needs both a non-null payload and no GraphQL errors. Only
                            // then is the thank-you shown and the send button hidden, so the
                            // report cannot be resent from this screen.
                            if (sendIssueReportResponse.data?.sendIssueReport!=null &&
                                !sendIssueReportResponse.hasErrors()
                            ){
                                hideLoading()
                                Log.e(TAG, "onResponse of SendIssueReportMutation - is Success: " + sendIssueReportResponse.data?.sendIssueReport!!.isSuccess)
                                binding.thankYou.visibility = View.VISIBLE
                                binding.or.visibility = View.GONE
                                binding.btnSendReport.visibility = View.GONE
                            }
                            else{
                                // Error and exception outcomes only log and hide the overlay,
                                // leaving the send button visible for another attempt.
                                hideLoading()
                                Log.e(TAG, "onResponse of SendIssueReportMutation got error: " + sendIssueReportResponse.errors)

                            }
                        }
                        catch (e:ApolloException){
                            hideLoading()
                            Log.e(TAG, "onResponse of SendIssueReportMutation got exception: " + e)

                        }
                    }
                }

                override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                    // A transport failure never reaches the mutation; the overlay is hidden and
                    // the button stays available.
                    Log.e(TAG, "onFailure of uploadDebugLogPOST: " +t)
                    hideLoading()
                }

            })

        }
    }

    private fun backPressToSplashScreen() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        // The extra is passed to SplashScreenActivity, and finish removes this screen from the
        // back stack.
        intent.putExtra("NAVIGATE_KEY", true)
        // Start the next activity
        startActivity(intent)
        // Finish the current activity
        finish()
    }



    /**
     * Has an empty body, so the call in onResume has no effect.
     */
    private fun setUpView(){

    }
}
