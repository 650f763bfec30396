package esim.me.activities.profile.add.manually

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentEnterManuallyBinding
import esim.me.extensions.hideKeyboard

class EnterManuallyFragment : Fragment() {

    private var _binding: FragmentEnterManuallyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEnterManuallyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onTextChangedListener()

        setUpView()

    }

    /**
     * Reads resources on first access, so it needs the fragment to be attached by then.
     */
    val listCoverage: Array<String> by lazy { resources.getStringArray(R.array.coverage) }
    val listPlanType: Array<String> by lazy { resources.getStringArray(R.array.plan_type) }

    private fun setUpView() {

        // Throws if the host is not a DashboardActivity.
        val activity = activity as DashboardActivity
        val binding = activity.bindingDashboard

        binding?.topAppBar?.title = activity.getString(R.string.enter_manually_title)

        binding@ this.binding.btnDone.setOnClickListener { onPressDone() }

    }


    private fun onPressDone() {

        // The format is checked before anything else, so an invalid entry leaves this screen open
        // and shows the dialog instead.
        if (invalidAddressAndCodeFormat()) {
            (activity as DashboardActivity).eSimInfoInvalidDialog()
            return
        }

        val addressAndCode = binding@this.binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""


        val activity = activity as DashboardActivity
        // The keyboard is hidden before popping this screen, then the trimmed combined text is
        // handed to the download dialog.
        activity.hideKeyboard()
        activity.popBackStack()
        activity.requestDownloadDialog( addressAndCode)
    }


    private fun checkEnterDoneKeyboard() {

        // Trimming drops every character up to and including space, control characters as well.
        val address = binding.smAddress.text?.trim { it <= ' ' }?.toString() ?: ""
        val code = binding.activationCode.text?.trim { it <= ' ' }?.toString() ?: ""
        val addressAndCode = binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""

        // Checks fields in order and shows an error only on the first empty one. The format is
        // checked afterwards, in onPressDone.
        if (address.isEmpty()) {
            binding@ this.binding.smAddressContainer.isErrorEnabled = true
            binding@ this.binding.smAddressContainer.error = getString(R.string.please_enter_SM_DP_ADDRESS)
            return
        }

        if (code.isEmpty()) {
            binding@ this.binding.activationCodeContainer.isErrorEnabled = true
            binding@ this.binding.activationCodeContainer.error = getString(R.string.please_enter_activation_code)
            return
        }

        if (addressAndCode.isEmpty()) {
            binding@ this.binding.smAddressAndCodeContainer.isErrorEnabled = true
            binding@ this.binding.smAddressAndCodeContainer.error = getString(R.string.please_enter_SM_DP_ADDRESS_and_activation_code)
            return
        }

        onPressDone()
    }

    private fun invalidAddressAndCodeFormat(): Boolean {
        val addressAndCode = binding@this.binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""

        val arr = addressAndCode.split("$")
        // Rejected unless split on "$" yields at least three parts, the first exactly "LPA:1" and
        // the next two non-empty. For example, "LPA:1$host$CODE" passes, while "LPA:1$$CODE" and
        // "LPA:1$host" fail. Parts after the third are ignored.
        if(arr.size < 3 || arr[0] != "LPA:1" || arr[1].isEmpty() || arr[2].isEmpty()){
            return true
        }
        return false
    }

    private fun handleAutoFillSMAddressAndCode(){
        val address = binding@this.binding.smAddress.text?.trim { it <= ' ' }?.toString() ?: ""
        val code = binding@this.binding.activationCode.text?.trim { it <= ' ' }?.toString() ?: ""
        val addressAndCode = binding@this.binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""

        // Builds "LPA:1$<address>$<code>" from the trimmed fields. An empty field leaves an empty
        // part, which the format check later rejects.
        val result = "LPA:1$$address$$code"

        // Writing only on a difference stops the loop between watchers. This setText fires the
        // combined field's watcher, which splits the text back and finds both fields already
        // equal.
        if(result != addressAndCode){
            binding@this.binding.smAddressAndCode.setText(result)
            try{
                binding@this.binding.smAddressAndCode.setSelection(result.length) // moves the cursor to the end
            }catch (e : Exception){
            }

        }
    }


    private fun handleChangeSMAddressAndCode(){
        val address = binding@this.binding.smAddress.text?.trim { it <= ' ' }?.toString() ?: ""
        val code = binding@this.binding.activationCode.text?.trim { it <= ' ' }?.toString() ?: ""
        val addressAndCode = binding@this.binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""


        try{
            val arr = addressAndCode.split("$")
            // With fewer than three parts, the separate fields keep their current text.
            if(arr.size < 3) return

            // Each field is set only when its part differs, so its own watcher does not rebuild
            // the combined text needlessly.
            if(arr[1] != address){
                binding@this.binding.smAddress.setText(arr[1])
            }
            if(arr[2] != code){
                binding@this.binding.activationCode.setText(arr[2])
            }

        } catch (e : Exception){
        }
    }

    private fun checkEnableDoneButton() {

        val address = binding@this.binding.smAddress.text?.trim { it <= ' ' }?.toString() ?: ""
        val code = binding@this.binding.activationCode.text?.trim { it <= ' ' }?.toString() ?: ""
        val addressAndCode = binding@this.binding.smAddressAndCode.text?.trim { it <= ' ' }?.toString() ?: ""


        // Only emptiness is checked here. An enabled button can still hit the format dialog.
        if (address.isEmpty() || code.isEmpty() || addressAndCode.isEmpty()) {
            binding@ this.binding.btnDone.isEnabled = false
            return
        }

        binding@ this.binding.btnDone.isEnabled = true

    }

    private fun onTextChangedListener() {
        binding@ this.binding.smAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Any typing clears the error shown for this field.
                binding@ this@EnterManuallyFragment.binding.smAddressContainer.isErrorEnabled = false

                handleAutoFillSMAddressAndCode()

                checkEnableDoneButton()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        binding@ this.binding.activationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                binding@ this@EnterManuallyFragment.binding.activationCodeContainer.isErrorEnabled = false

                handleAutoFillSMAddressAndCode()

                checkEnableDoneButton()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding@ this.binding.smAddressAndCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                binding@ this@EnterManuallyFragment.binding.smAddressAndCodeContainer.isErrorEnabled = false

                handleChangeSMAddressAndCode()

                checkEnableDoneButton()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding@this@EnterManuallyFragment.binding.smAddressAndCode.setOnEditorActionListener { v, actionId, event ->
            val isEnterKeyEvent =
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            if (isEnterKeyEvent || actionId == EditorInfo.IME_ACTION_DONE) {
                checkEnterDoneKeyboard()
            }
            // Returning false lets the keyboard's default action still run.
            false
        }

    }

}
