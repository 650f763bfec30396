/*
 * Shows the no-card screen, builds a full-window loading overlay and a no-connection dialog, and
 * asks NoCardViewModel to fetch the promotion discount. Both dialogs are built once in onCreate
 * and reused by the show and dismiss helpers, so those helpers must not run before onCreate
 * finishes. Try again re-checks the network under the loading overlay; once a connection is found
 * the dialog closes and the discount is requested again.
 */
package esim.me.activities.preChecking

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import esim.me.R
import esim.me.databinding.ActivityNoCardBinding
import esim.me.lpa.client.utils.Validation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoCardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNoCardBinding
    private lateinit var overlayLoadingDialog: Dialog
    private lateinit var noInternetDialog: Dialog
    lateinit var viewModel: NoCardViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // The view model is created before the dialogs, so dismissNoInternet can always reach it;
        // the first discount request starts here.
        setUpObserver()
        initialOverlayLoading()
        initialNoInternet()
    }

    private fun setUpObserver() {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so the view model and its LiveData survive a rotation.
        viewModel = ViewModelProvider(this)[NoCardViewModel::class.java]
        viewModel.getDiscountPercent(this)
    }

    /**
     * Member extension, callable only with this activity in scope; flag 0 hides the soft keyboard
     * tied to the view's window with no extra conditions.
     */
    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this)
        overlayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back presses and outside taps cannot close the overlay; only
        // hideLoading does.
        overlayLoadingDialog.setCancelable(false)
        overlayLoadingDialog.setContentView(R.layout.overlay_loading_dialog)
        overlayLoadingDialog.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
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

    fun initialNoInternet() {
        noInternetDialog = Dialog(this)
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        noInternetDialog.setCancelable(false)
        noInternetDialog.setContentView(R.layout.no_internet_dialog)
        noInternetDialog.window?.setLayout(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        noInternetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title = noInternetDialog.findViewById<TextView>(R.id.noInternetTitle)
        val content = noInternetDialog.findViewById<TextView>(R.id.noInternetContent)
        title.text = getString(R.string.no_internet_connection_title)
        content.text = getString(R.string.no_internet_connection_content)
        val tryAgainButton = noInternetDialog.findViewById<Button>(R.id.btnTryAgain)
        // Re-check connectivity after a short pause and update the dialog accordingly
        tryAgainButton.setOnClickListener {
            lifecycleScope.launch {
                showLoading()
                // Keeps the overlay up for at least half a second before the check, so the retry
                // gives visible feedback.
                delay(500)
                // Still offline: the dialog stays shown; online: it closes and the discount is
                // fetched again.
                if (!Validation.verifyAvailableNetwork(this@NoCardActivity)) {
                    hideLoading()
                    showNoInternet()
                } else {
                    hideLoading()
                    dismissNoInternet()
                }
            }
        }
    }

    fun showNoInternet() {
        // Shows dialogContainer in the layout alongside the dialog; dismissNoInternet hides both.
        binding.dialogContainer.visibility = View.VISIBLE
        noInternetDialog.show()
    }

    fun dismissNoInternet() {
        binding.dialogContainer.visibility = View.GONE
        noInternetDialog.dismiss()
        // Retries the discount request once connectivity returns.
        viewModel.getDiscountPercent(this)
    }
}
