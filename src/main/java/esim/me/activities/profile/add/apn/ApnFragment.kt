/*
 * Collects an optional APN for an eSIM profile and sends it to the host activity as a profile
 * edit, using the profile id and name passed in the navigation arguments. Typing shows or hides
 * the top bar's Done item and rebinds its click handler to the current text. Done, the keyboard's
 * Enter or Done action, Close and the skip button all end in handleEditProfile. The top app bar
 * belongs to the host DashboardActivity and is changed directly, so this fragment must be hosted
 * there.
 */
package esim.me.activities.profile.add.apn

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.apollographql.apollo3.api.Optional
import com.google.android.material.textfield.TextInputEditText
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentApnBinding
import esim.me.lpa.type.EditEsimProfileInput

class ApnFragment : Fragment() {

    private var _binding: FragmentApnBinding? = null
    /**
     * Non-null view of _binding; throws if read before onCreateView or after onDestroyView, so use
     * it only while the view exists.
     */
    private val binding get() = _binding!!
    private val args: ApnFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher is attached before setUpView, and setUpView hides Done, so Done stays hidden
        // until the text first changes.
        onTextChangedListener()
        setUpView()
        setUpListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentApnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no reference to the destroyed view.
        _binding = null
    }

    /**
     * Hides the Close and Done items, but the listener still sends Close as an edit with no APN.
     */
    private fun setUpView(){
        val activity = (activity as DashboardActivity)
        activity.bindingDashboard?.topAppBar?.apply {
            title = activity.getString(R.string.apn_title)
            navigationIcon = null
            menu?.findItem(R.id.close)?.isVisible = false
            menu?.findItem(R.id.done)?.isVisible = false
        }?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.close -> {
                    handleEditProfile()
                    true
                }
                else -> true
            }
        }
    }

    private fun setUpListener(){
        binding.apnText.setOnEditorActionListener {
            _, actionId, event ->

            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                checkEnterDoneKeyboard()
            }
            false
        }

        binding.skipItForLater.setOnClickListener {
            handleEditProfile()
        }
    }

    private fun handleEditProfile(
        apn: String = ""
    ) {
        // An empty APN becomes Optional.Absent rather than an empty string. Skip and Close always
        // take this path.
        val inputApn = EditEsimProfileInput(
            apn = if(apn.isNotEmpty()) Optional.presentIfNotNull(apn) else Optional.Absent,
            profileId = args.profileId
        )

        val dashboardActivity = (activity as DashboardActivity)
        // The host activity sends the edit to the server and then shows the success snackbar; the
        // cast throws if the host is not DashboardActivity.
        dashboardActivity.editProfileToServer(
            input = inputApn,
            profileName = args.profileName
        )
        dashboardActivity.displayProfileDownloadSuccessSnackBar(
            name = args.profileName
        )
    }

    private fun checkEnterDoneKeyboard() {
        // The predicate trim strips spaces and control characters at both ends, so "  internet\n"
        // becomes "internet".
        val text: String = binding.apnText.text?.toString()?.trim { it <= ' ' } ?: ""
        handleEditProfile(
            apn = text
        )
    }

    /**
     * Runs on every text change and uses the same trim as checkEnterDoneKeyboard, so
     * whitespace-only input counts as empty.
     */
    private fun checkEnableDoneButton() {
        val activity = (activity as DashboardActivity)
        val text: String = binding.apnText.text?.toString()?.trim { it <= ' ' } ?: ""
        if (text.isEmpty()) {
            activity.bindingDashboard?.topAppBar?.menu?.findItem(R.id.done)?.isVisible = false
        } else {
            activity.bindingDashboard?.topAppBar?.menu?.findItem(R.id.done)?.isVisible = true
            // Replaces the bar's listener on each non-empty change, so Done submits the trimmed
            // text captured at that keystroke. Close still submits with no APN.
            activity.bindingDashboard?.topAppBar?.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.close -> {
                        handleEditProfile()
                        true
                    }
                    R.id.done -> {
                        handleEditProfile(
                            apn = text
                        )
                        true
                    }
                    else -> true
                }
            }
        }
    }

    private fun addTextChangedListener(textInputEditText: TextInputEditText) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkEnableDoneButton()
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    private fun onTextChangedListener() {
        addTextChangedListener(binding.apnText)
    }
}
