/*
 * Runs a two-tab registration screen, personal and company, in a ViewPager2, together with a
 * leave-confirmation dialog, a no-internet dialog and a full-screen loading overlay. onCreate
 * reads SIM flags from the launching intent and builds both dialogs once. onResume rebuilds the
 * pager and tabs on every resume and chooses the visible tab. The two fragment fields live as long
 * as the activity, so their isReadTermAndPolicy flags are still there on the next onResume and
 * onStop. checkNetwork and noInternetWhenNoAccount switch the screen between the form and the
 * offline container.
 */
package esim.me.activities.userRegistration

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import esim.me.R
import esim.me.RegistrationDetail
import esim.me.activities.userRegistration.fragments.CompanyFragment
import esim.me.activities.userRegistration.fragments.PagerAdapter
import esim.me.activities.userRegistration.fragments.PersonalFragment
import esim.me.activities.userRegistration.fragments.ResourceStore
import esim.me.databinding.ActivityUserRegistrationBinding
import esim.me.lpa.client.utils.Validation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserRegistrationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserRegistrationBinding
    var hasSim1: Boolean = false
    var hasSim2: Boolean = false
    private lateinit var noInternetDialog: Dialog
    private lateinit var overlayLoadingDialog: Dialog

    /**
     * Created once per activity instance; each onResume adds these same objects to a fresh
     * adapter, so their state carries across pauses.
     */
    private var mPersonalFragment : PersonalFragment = PersonalFragment.create()
    private var mCompanyFragment : CompanyFragment = CompanyFragment.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityUserRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both dialogs must be built here before showLoading, checkNetwork or
        // noInternetWhenNoAccount run, because reading an unset lateinit field throws.
        checkSimCardStatus()
        initialNoInternetDialog()
        initialOverlayLoading()
    }

    private fun checkSimCardStatus() {
        // Missing extras default to false.
        hasSim1 = intent.getBooleanExtra("HAS_CARD", false)
        hasSim2 = intent.getBooleanExtra("HAS_SIM_2", false)
    }


    override fun onResume() {
        super.onResume()
        // A new adapter and mediator are made on every resume, not only on the first.
        val adapter = PagerAdapter(this)
        adapter.addFragment(mPersonalFragment, getString(R.string.personal))
        adapter.addFragment(mCompanyFragment, getString(R.string.Company))
        binding.pager.setAdapter(adapter)
        // Swiping is off, so pages change only through the tabs or selectTab.
        binding.pager.setUserInputEnabled(false)

        TabLayoutMediator(
            binding.tabLayout, binding.pager
        ) { tab, position -> tab.text = adapter.getTabTitle(position) }.attach()

        val openTab = intent.getStringExtra("TAB")
        // Only the exact value COMPANY_TAB selects index 1; a missing or other value leaves the
        // pager on its default tab.
        if (!openTab.isNullOrEmpty()) {
            if (openTab == "COMPANY_TAB") {
                val getTab = binding.tabLayout.getTabAt(1)
                binding.tabLayout.selectTab(getTab)
            }
        }

        // These checks run after the intent check, so a set flag overrides it. If both flags are
        // true, the company block runs last and index 1 wins. Each flag is cleared after use, so
        // the next resume falls back to the intent.
        if (mPersonalFragment.isReadTermAndPolicy) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
            mPersonalFragment.isReadTermAndPolicy = false
        }

        if (mCompanyFragment.isReadTermAndPolicy) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
            mCompanyFragment.isReadTermAndPolicy = false
        }

        // The close item leads to the same confirmation as Back. Other items return false so they
        // are not consumed here.
        binding.topAppBar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.close -> {
                    cancelDialog()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * super is not called, so Back never finishes the activity directly; only the dialog's leave
     * button does.
     */
    override fun onBackPressed() {
        cancelDialog()
    }

    // render the view pager layer
    private fun renderViewPager() {
        binding.pager.offscreenPageLimit = 1
        binding.pager.adapter = object : FragmentStateAdapter(this@UserRegistrationActivity) {
            override fun createFragment(position: Int): Fragment {
                return ResourceStore.pagerFragments[position]
            }

            override fun getItemCount(): Int {

                return ResourceStore.tabList.size
            }
        }
    }

    // render the tab layout
    private fun renderTabLayer() {
        TabLayoutMediator(
            binding.tabLayout, binding.pager
        ) { tab, position -> tab.text = ResourceStore.tabList[position] }
            .attach()
    }

    fun cancelDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
        builder.setMessage(getString(R.string.do_you_want_to_leave_the_registration_process))

        // The empty lambda only closes the dialog and keeps the user on the form.
        builder.setNegativeButton(getString(R.string.cancel)) { _: DialogInterface?, _: Int -> }
        builder.setPositiveButton(getString(R.string.leave)) { _: DialogInterface?, _: Int ->
            this.finish()
        }
        builder.show()
    }

    private fun initialNoInternetDialog() {
        noInternetDialog = Dialog(this)
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancellable, so Back or an outside tap cannot close it; it is dismissed only when
        // checkNetwork finds a connection.
        noInternetDialog.setCancelable(false)
        noInternetDialog.setContentView(R.layout.no_internet_dialog)

        noInternetDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        noInternetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The casts need the layout to hold these ids with these view types, or inflation here
        // throws.
        var noInternetTitle = noInternetDialog.findViewById<View>(R.id.noInternetTitle) as TextView
        val noInternetContent = noInternetDialog.findViewById<View>(R.id.noInternetContent) as TextView

        noInternetTitle.text = getString(R.string.no_internet_connection_title)
        noInternetContent.text = getString(R.string.no_internet_connection_content)

        val btnTryAgain = noInternetDialog.findViewById<View>(R.id.btnTryAgain) as Button
        btnTryAgain.setOnClickListener {
            checkNetwork()
        }
    }

    private fun initialOverlayLoading() {
        overlayLoadingDialog = Dialog(this)
        overlayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        overlayLoadingDialog.setCancelable(false)
        overlayLoadingDialog.setContentView(R.layout.overlay_loading_dialog)

        // MATCH_PARENT plus a transparent background lets the non-cancellable overlay cover and
        // block the whole screen while it is shown.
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

    // re-checks connectivity after a short delay and restores the registration UI when online
    fun checkNetwork() {
        // Runs on lifecycleScope, so it is cancelled if the activity is destroyed during the
        // delay. The overlay stays up for at least 500 ms.
        lifecycleScope.launch {
            showLoading()
            delay(500)
            // If still offline, the overlay is hidden and the offline state is shown again. If
            // online, the form's app bar and tabs come back and the dialog closes.
            if (!Validation.verifyAvailableNetwork(this@UserRegistrationActivity)) {
                hideLoading()
                noInternetWhenNoAccount()
            } else {
                hideLoading()
                binding.newToESIMContainer.visibility = View.GONE
                binding.topAppBar.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.VISIBLE
                noInternetDialog.dismiss()
            }
        }
    }

    fun noInternetWhenNoAccount() {
        // Hiding the app bar also removes its close item while offline.
        binding.newToESIMContainer.visibility = View.VISIBLE
        binding.topAppBar.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        noInternetDialog.show()
    }

    override fun onStop() {
        super.onStop()
        // Stored registration data is cleared only when neither fragment's flag is set. Example:
        // with the personal flag true, stopping keeps the data; with both false, it is cleared.
        if (!mPersonalFragment.isReadTermAndPolicy && !mCompanyFragment.isReadTermAndPolicy) {
            RegistrationDetail.clearAllData(this)
        }
    }
}
