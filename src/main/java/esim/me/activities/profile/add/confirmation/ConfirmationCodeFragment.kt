/*
 * Shows a screen where the user types a confirmation code for a profile download and hands it back
 * to the hosting DashboardActivity. The view binding lives from onCreateView to onDestroyView.
 * onViewCreated attaches a text watcher that enables Done only for non-blank input, then
 * configures the activity's top bar. Done sends the trimmed code to either the normal or the
 * additional confirmation handler, chosen by the navigation argument, and then pops this screen.
 * The close item asks the activity to confirm aborting the download.
 */
package esim.me.activities.profile.add.confirmation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.textfield.TextInputEditText

import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentConfirmationCodeBinding
import esim.me.extensions.hideKeyboard

class ConfirmationCodeFragment : Fragment() {

    private var _binding: FragmentConfirmationCodeBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val args: ConfirmationCodeFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentConfirmationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        onTextChangedListener()
        setUpView();
    }

    private fun setUpView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = (activity as DashboardActivity)
        activity.bindingDashboard?.topAppBar?.title = activity.getString(R.string.confirmation_code_title)
        // Removing the navigation icon leaves close and Done as the ways off this screen.
        activity.bindingDashboard?.topAppBar?.navigationIcon = null
        activity.bindingDashboard?.topAppBar?.menu?.findItem(R.id.close)?.isVisible = true
        // Every item returns true, so all menu clicks count as handled, and only close triggers
        // the abort dialog.
        activity.bindingDashboard?.topAppBar?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.close -> {
                    (this@ConfirmationCodeFragment.activity as DashboardActivity).wantToAbortDownloadDialog()
                    true
                }

                else -> true
            }
        }
        binding.btnDone.setOnClickListener {
            // Trimming turns "  1234 " into "1234", and null text becomes an empty string.
            val code = binding.confirmationCode.text?.trim() ?: ""
            (this@ConfirmationCodeFragment.activity as DashboardActivity).hideKeyboard()
            // Any type other than exactly "normal" is routed to the additional-code handler.
            if (args.confirmationCodeType == "normal") {
                (this@ConfirmationCodeFragment.activity as DashboardActivity).onConfirmationCodeEntered(code.toString())
            } else {
                (this@ConfirmationCodeFragment.activity as DashboardActivity).onAdditionalConfirmationCodeEntered(code.toString())
            }
            findNavController().popBackStack()
        }
    }

    private fun checkEnableDoneButton() {
        val confirmationCode = binding.confirmationCode
        // Whitespace-only input such as "   " trims to empty, so the button stays disabled.
        binding.btnDone.isEnabled =
            (confirmationCode.text?.trim() ?: "").isNotEmpty()
    }

    private fun TextInputEditText.addTextChangedListener() {
        // Only onTextChanged reacts, re-checking the Done button after every edit.
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkEnableDoneButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /*NOP*/
            }

            override fun afterTextChanged(s: Editable) {
                /*NOP*/
            }
        })
    }

    private fun onTextChangedListener() {
        binding.confirmationCode.addTextChangedListener()
    }

}
