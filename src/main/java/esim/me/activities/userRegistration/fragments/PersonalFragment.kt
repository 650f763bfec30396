/*
 * Collects a user's personal registration details and consent checkboxes, then passes them to
 * CheckDetailActivity as intent extras. On each resume it reattaches listeners and refills the
 * form from the host activity's intent when that intent carries TAB = "PERSONAL_TAB". It then
 * refills the form from RegistrationDetail storage if the stored flag is set, so stored values are
 * applied after intent values. Every text edit or checkbox click reruns checkEnableDoneButton,
 * which gates the Done button. onPause and both policy links write the current form to
 * RegistrationDetail, so the form survives leaving the screen.
 */
package esim.me.activities.userRegistration.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import esim.me.R
import esim.me.RegistrationDetail
import esim.me.activities.preChecking.PrivacyActivity
import esim.me.activities.preChecking.TermAndConditionsActivity
import esim.me.activities.userRegistration.CheckDetailActivity
import esim.me.activities.userRegistration.UserRegistrationActivity
import esim.me.databinding.FragmentPersonalBinding
import esim.me.lpa.client.utils.Validation
import java.util.Calendar
import java.util.Locale

class PersonalFragment : Fragment() {
    private lateinit var binding: FragmentPersonalBinding
    /**
     * Assigned in onResume; the !! uses in parseDetailData and initialDatePickerDialog assume
     * onResume has already run with a UserRegistrationActivity host.
     */
    private var mActivity: UserRegistrationActivity? = null
    /**
     * Set only by parseDetailData. initialDatePickerDialog reads it to seed the picker from the
     * intent's birthday, so parseDetailData must run before onListener.
     */
    private var isBackFromDetails: Boolean = false

    /**
     * Set to true by either link span just before it opens its policy screen.
     */
    var isReadTermAndPolicy = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mActivity = activity as UserRegistrationActivity?
        checkEnableDoneButton()
        onTextChangedListener()
        parseDetailData()
        onListener()
        // load data from local
        if (RegistrationDetail.getIsStoringData(requireContext().applicationContext) == true) {
            setDataFromActivityResult()
            // Rechecked explicitly because setting isChecked fires no click listener, so the text
            // watchers alone would miss the restored checkbox states.
            checkEnableDoneButton()
        }
    }

    private fun parseDetailData(){
        // The extras read here use the same keys that doneClick writes.
        val tab = mActivity!!.intent.getStringExtra("TAB")
        if (tab != null && tab == "PERSONAL_TAB"){
            isBackFromDetails = true
            val firstName = mActivity!!.intent.getStringExtra("FIRST_NAME")
            val lastName = mActivity!!.intent.getStringExtra("LAST_NAME")
            val birthday = mActivity!!.intent.getStringExtra("BIRTHDAY")
            val address = mActivity!!.intent.getStringExtra("ADDRESS")
            val country = mActivity!!.intent.getStringExtra("COUNTRY")
            val city = mActivity!!.intent.getStringExtra("CITY")
            val zip = mActivity!!.intent.getStringExtra("ZIP")
            val email = mActivity!!.intent.getStringExtra("EMAIL")
            // Defaults to false when the extra is absent.
            val isSubscribe = mActivity!!.intent.getBooleanExtra("SUBSCRIBE_ESIM",false)
            binding.firstName.setText(firstName)
            binding.lastName.setText(lastName)
            binding.birthday .setText(birthday)
            binding.address .setText(address)
            binding.country .setText(country)
            binding.city .setText(city)
            binding.zip .setText(zip)
            binding.email .setText(email)
            // Done can only be pressed with both consent boxes checked, so returning from details
            // restores them as checked.
            binding.cbReadPrivacy.isChecked=true
            binding.cbReadTerms.isChecked=true
            if (isSubscribe) binding.cbSubscribeStore.isChecked=true
            // Needed because each setText above fires the watchers while the boxes are still
            // unchecked, which leaves Done disabled until this line.
            binding.btnDone.isEnabled=true
        }
    }

    /**
     * Checks run in order: email, network, then birthday. The first failure shows its error or
     * handler and stops, so no activity is started.
     */
    private fun doneClick() {
        val firstName: String = binding.firstName.text.toString().trim()
        val lastName: String = binding.lastName.text.toString().trim()
        val birthday: String = binding.birthday.text.toString().trim()
        val address: String = binding.address.text.toString().trim()
        val city: String = binding.city.text.toString().trim()
        val zip: String = binding.zip.text.toString().trim()
        val country: String = binding.country.text.toString().trim()
        // Lowercased here with the default locale for validation, then again with Locale.ROOT when
        // put into the extra.
        val email: String = binding.email.text.toString().trim().lowercase()
        val isSubscribe: Boolean = binding.cbSubscribeStore.isChecked

        if (!Validation.isValidEmail(email)) {
            binding.emailContainer.isErrorEnabled = true
            binding.emailContainer.error = getString(R.string.invalid_email)
            return
        }

        // With no network, the host activity's noInternetWhenNoAccount handles the case and the
        // birthday is not checked.
        if (Validation.verifyAvailableNetwork(getActivity() as UserRegistrationActivity) == false){
            (getActivity() as UserRegistrationActivity).noInternetWhenNoAccount()
            return
        }

        if (!Validation.isValidDobFormat(birthday)) {
            binding.birthdayContainer.isErrorEnabled = true
            binding.birthdayContainer.error = getString(R.string.invalid_birthday)
            return
        }

        // The keys match those parseDetailData reads back, including TAB = "PERSONAL_TAB".
        val intent = Intent(mActivity, CheckDetailActivity::class.java)
        intent.putExtra("TAB", "PERSONAL_TAB")
        intent.putExtra("FIRST_NAME", firstName)
        intent.putExtra("LAST_NAME", lastName)
        intent.putExtra("BIRTHDAY", birthday)
        intent.putExtra("ADDRESS", address)
        intent.putExtra("COUNTRY", country)
        intent.putExtra("CITY", city)
        intent.putExtra("ZIP", zip)
        intent.putExtra("EMAIL", email.lowercase(Locale.ROOT))
        intent.putExtra("SUBSCRIBE_ESIM", isSubscribe)
        // SIM flags come from the host's hasSim1 and hasSim2, not from the form.
        intent.putExtra("HAS_CARD", (getActivity() as UserRegistrationActivity).hasSim1)
        intent.putExtra("HAS_SIM_2", (getActivity() as UserRegistrationActivity).hasSim2)
        startActivity(intent)
    }

    /**
     * Fields are trimmed, so a field holding only spaces counts as empty. For example, all eight
     * fields filled but terms unchecked leaves Done disabled. The subscribe box plays no part in
     * this rule.
     */
    internal fun checkEnableDoneButton() {
        val firstName: String = binding.firstName.text.toString().trim()
        val lastName: String = binding.lastName.text.toString().trim()
        val birthday: String = binding.birthday.text.toString().trim()
        val address: String = binding.address.text.toString().trim()
        val city: String = binding.city.text.toString().trim()
        val zip: String = binding.zip.text.toString().trim()
        val country: String = binding.country.text.toString().trim()
        val email: String = binding.email.text.toString().trim().lowercase()
        val isReadPrivacy: Boolean = binding.cbReadPrivacy.isChecked
        val isReadTerm: Boolean = binding.cbReadTerms.isChecked
        if (firstName.isNotEmpty() && lastName.isNotEmpty() && birthday.isNotEmpty() && address.isNotEmpty() && city.isNotEmpty() && zip.isNotEmpty() && country.isNotEmpty() && email.isNotEmpty() && isReadPrivacy && isReadTerm){
            binding.btnDone.isEnabled = true
        } else {
            binding.btnDone.isEnabled = false
        }
    }

    /**
     * Only birthday and email pass a layout, and those are the two containers doneClick marks with
     * errors, so typing clears just those errors.
     */
    private fun addTextChangedListener(
        textInputEditText: TextInputEditText,
        textInputLayout: TextInputLayout? = null
    ) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides a previous error at once, even before the new text is validated
                // again.
                textInputLayout?.isErrorEnabled = false
                textInputLayout?.error = ""
                checkEnableDoneButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Uses a click listener, not a checked-change listener, so changing isChecked in code does not
     * recheck the button. This is why the toggles in onListener call checkEnableDoneButton
     * themselves.
     */
    private fun addCheckboxChangedListener(checkBox: CheckBox) {
        checkBox.setOnClickListener {
            checkEnableDoneButton()
        }
    }

    private fun onTextChangedListener() {
        addTextChangedListener(binding.firstName)
        addTextChangedListener(binding.lastName)
        addTextChangedListener(binding.birthday, binding.birthdayContainer)
        addTextChangedListener(binding.address)
        addTextChangedListener(binding.country)
        addTextChangedListener(binding.city)
        addTextChangedListener(binding.zip)
        addTextChangedListener(binding.email, binding.emailContainer)
        addCheckboxChangedListener(binding.cbReadPrivacy)
        addCheckboxChangedListener(binding.cbReadTerms)
    }

    /**
     * Wires the Done button, the row and link toggles for the three boxes, the date picker and the
     * two clickable policy links.
     */
    private fun onListener() {
        binding.btnDone.setOnClickListener {
            doneClick()
        }

        // Tapping the surrounding row toggles the box in code. That fires no listener on the box,
        // so the button state is recomputed here.
        binding.cbReadPrivacyContainer.setOnClickListener {
            binding.cbReadPrivacy.isChecked = !binding.cbReadPrivacy.isChecked
            checkEnableDoneButton()
        }

        binding.linkPrivacy.setOnClickListener {
            binding.cbReadPrivacy.isChecked = !binding.cbReadPrivacy.isChecked
            checkEnableDoneButton()
        }

        binding.cbReadTermsContainer.setOnClickListener {
            binding.cbReadTerms.isChecked = !binding.cbReadTerms.isChecked
            checkEnableDoneButton()
        }

        binding.linkTerms.setOnClickListener {
            binding.cbReadTerms.isChecked = !binding.cbReadTerms.isChecked
            checkEnableDoneButton()
        }

        // The subscribe box is not part of the enable rule, so no recheck follows.
        binding.cbSubscribeStoreContainer.setOnClickListener {
            binding.cbSubscribeStore.isChecked = !binding.cbSubscribeStore.isChecked
        }

        binding.linkSubscribeStore.setOnClickListener {
            binding.cbSubscribeStore.isChecked = !binding.cbSubscribeStore.isChecked
        }

        initialDatePickerDialog()
        // hyperlink
        val readPrivacy = getString(R.string.read_privacy)
        // The span covers the whole string from 0 to its length, so the entire label is clickable.
        val spannableStringPrivacy = SpannableString(readPrivacy)
        val clickableSpanPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // super applies the default link styling first, then the colour is overridden with
                // black_06.
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.black_06)
            }
            override fun onClick(view: View) {
                // Saves before navigating so that onResume's stored-data branch restores the form
                // on return.
                saveDataToLocal()
                isReadTermAndPolicy = true
                val intent = Intent(requireContext(), PrivacyActivity::class.java)
                startActivity(intent)
            }
        }

        spannableStringPrivacy.setSpan(clickableSpanPrivacy, 0, spannableStringPrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.linkPrivacy.text = spannableStringPrivacy
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        binding.linkPrivacy.movementMethod = LinkMovementMethod.getInstance()

        val readTerms = getString(R.string.read_terms)
        val spannableStringTerm = SpannableString(readTerms)
        val clickableSpanTerm: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.black_06)
            }

            override fun onClick(view: View) {
                // Same save-then-open sequence as the privacy link, so the form persists across
                // the terms screen.
                saveDataToLocal()
                val intent = Intent(requireContext(), TermAndConditionsActivity::class.java)
                isReadTermAndPolicy = true
                startActivity(intent)
            }
        }
        spannableStringTerm.setSpan(clickableSpanTerm, 0, spannableStringTerm.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringPrivacy.setSpan(clickableSpanPrivacy, 0, spannableStringPrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.linkTerms.text = spannableStringTerm
        binding.linkTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds one picker per call, seeded from today's date or from a valid returned birthday. It
     * also installs the birthday focus listener that shows the picker and validates on blur.
     */
    private fun initialDatePickerDialog() {
        val calendar: Calendar = Calendar.getInstance()
        var mYear: Int = calendar.get(Calendar.YEAR)
        // The month is kept 1-based here to match the parsed text, and it is converted back to
        // 0-based when passed to the dialog.
        var mMonth: Int = calendar.get(Calendar.MONTH) + 1
        var mDay: Int = calendar.get(Calendar.DAY_OF_MONTH)

        if (isBackFromDetails) {
            val dobBackStr = mActivity!!.intent.getStringExtra("BIRTHDAY")
            if (dobBackStr != null && Validation.isValidDobFormat(dobBackStr)) {
                // Parsed as day.month.year, the layout the picker callback writes. For example,
                // "05.03.1990" gives mDay 5, mMonth 3, mYear 1990, and the dialog opens at month
                // index 2.
                val dobParts = dobBackStr.split('.')
                mMonth = dobParts[1].toInt()
                mDay = dobParts[0].toInt()
                mYear = dobParts[2].toInt()
            }
        }

        // With no context the dialog is null, and every later use goes through ?. so it is
        // skipped.
        val dialog: DatePickerDialog? = context?.let { it ->
            DatePickerDialog(it, R.style.SpinnerDatePickerStyle, { _, year, monthOfYear, dayOfMonth ->
                var tempYear = year.toString()
                // DatePickerDialog months are 0-based, so March arrives as 2 and becomes "3".
                var tempMonth = (monthOfYear + 1).toString()
                var tempDay = dayOfMonth.toString()

                // Pads to two digits. Picking 5 March 1990 yields "05.03.1990".
                if (monthOfYear + 1 < 10) {
                    tempMonth = "0$tempMonth"
                }
                if (dayOfMonth < 10) {
                    tempDay = "0$tempDay"
                }

                // setText fires the birthday watcher, which clears its error and rechecks Done.
                binding.birthday.setText("$tempDay.$tempMonth.$tempYear")
                // Clearing focus lets the next tap refocus the field and reopen the picker, and
                // the blur runs the format check below.
                binding.birthday.clearFocus()

            }, mYear, mMonth-1, mDay)
        }

        dialog?.apply {
            // Dates after the current moment cannot be chosen.
            datePicker.maxDate = System.currentTimeMillis()
            setOnDismissListener {
                // Dismissing without a pick also clears focus, so the picker can be reopened.
                binding.birthday.clearFocus()
            }
        }

        //add logic verify error dob by change focus
        binding.birthday.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                //check valid date
                val currentDate = binding.birthday.text.toString().trim()
                // An invalid value shows an error on blur. A valid value leaves any existing
                // error, which the watcher clears on the next edit.
                if (!Validation.isValidDobFormat(currentDate)) {
                    binding.birthdayContainer.isErrorEnabled = true
                    binding.birthdayContainer.error = getString(R.string.invalid_birthday)
                }
            } else {
                // Gaining focus opens the picker instead of relying on typing.
                dialog?.show()
            }
        }
    }

    /**
     * Fills every field and box from RegistrationDetail. Boxes use == true, so a stored null reads
     * as unchecked.
     */
    fun setDataFromActivityResult() {
        binding.firstName.setText(RegistrationDetail.getFirstName(requireContext().applicationContext))
        binding.lastName.setText(RegistrationDetail.getLastName(requireContext().applicationContext))
        binding.birthday.setText(RegistrationDetail.getDob(requireContext().applicationContext))
        binding.address.setText(RegistrationDetail.getAddress(requireContext().applicationContext))
        binding.city.setText(RegistrationDetail.getCity(requireContext().applicationContext))
        binding.zip.setText(RegistrationDetail.getZip(requireContext().applicationContext))
        binding.country.setText(RegistrationDetail.getCountry(requireContext().applicationContext))
        binding.email.setText(RegistrationDetail.getEmail(requireContext().applicationContext))
        binding.cbSubscribeStore.isChecked = RegistrationDetail.getWantToSubscribe(requireContext().applicationContext) == true
        binding.cbReadPrivacy.isChecked = RegistrationDetail.getHaveReadPrivacy(requireContext().applicationContext) == true
        binding.cbReadTerms.isChecked = RegistrationDetail.getHaveReadTerm(requireContext().applicationContext) == true
    }

    /**
     * Saving here sets the stored flag, so the next onResume restores these values over any intent
     * values.
     */
    override fun onPause() {
        super.onPause()
        saveDataToLocal()
    }

    /**
     * Sets the stored-data flag first, then stores raw untrimmed text, unlike doneClick, which
     * trims.
     */
    fun saveDataToLocal() {
        RegistrationDetail.setIsStoringData(requireContext().applicationContext, true)
        RegistrationDetail.setFirstName(requireContext().applicationContext, binding.firstName.text.toString())
        RegistrationDetail.setLastName(requireContext().applicationContext, binding.lastName.text.toString())
        RegistrationDetail.setDob(requireContext().applicationContext, binding.birthday.text.toString())
        RegistrationDetail.setAddress(requireContext().applicationContext, binding.address.text.toString())
        RegistrationDetail.setCity(requireContext().applicationContext, binding.city.text.toString())
        RegistrationDetail.setZip(requireContext().applicationContext, binding.zip.text.toString())
        RegistrationDetail.setCountry(requireContext().applicationContext, binding.country.text.toString())
        RegistrationDetail.setEmail(requireContext().applicationContext, binding.email.text.toString())
        RegistrationDetail.setWantToSubscribe(requireContext().applicationContext, binding.cbSubscribeStore.isChecked)
        RegistrationDetail.setHaveReadPrivacy(requireContext().applicationContext, binding.cbReadPrivacy.isChecked)
        RegistrationDetail.setHaveReadTerm(requireContext().applicationContext, binding.cbReadTerms.isChecked)
    }

    companion object {
        /**
         * Takes no arguments and sets nothing, so all state comes from the host's intent and
         * RegistrationDetail at resume.
         */
        fun create(): PersonalFragment {
            return PersonalFragment()
        }
    }
}
