/*
 * Runs the company registration form. It enables Done only when all ten text fields are filled and
 * both the privacy and terms boxes are checked. On Done it checks the email, the network and the
 * birthday, then sends every value to CheckDetailActivity as intent extras. Each resume wires the
 * listeners and refills the form, first from the host intent when it carries COMPANY_TAB and then
 * from RegistrationDetail if its storing flag is set, so stored values win. Field values are
 * written back to RegistrationDetail on pause and before a policy page opens.
 */
package esim.me.activities.userRegistration.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import esim.me.R
import esim.me.RegistrationDetail
import esim.me.activities.preChecking.PrivacyActivity
import esim.me.activities.preChecking.TermAndConditionsActivity
import esim.me.activities.userRegistration.CheckDetailActivity
import esim.me.activities.userRegistration.UserRegistrationActivity
import esim.me.databinding.FragmentCompanyBinding
import esim.me.lpa.client.utils.Validation
import java.util.Calendar
import java.util.Locale

class CompanyFragment : Fragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentCompanyBinding? = null

    /**
     * Throws a NullPointerException if read outside that window, for example by a callback that
     * runs after the view is destroyed.
     */
    private val binding get() = _binding!!
    /**
     * Host activity, assigned in onResume before any other step reads it, so it is null before the
     * first resume.
     */
    private var mActivity: UserRegistrationActivity? = null
    /**
     * Set by parseDetailData when the host intent carries COMPANY_TAB, and read by
     * initialDatePickerDialog to open the picker on the returned birthday. Nothing in this class
     * sets it back to false.
     */
    private var isBackFromDetails = false
    /**
     * Set to true when either policy link span opens its page.
     */
    var isReadTermAndPolicy: Boolean = false

    companion object {
        fun create(): CompanyFragment {
            return CompanyFragment()
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    /**
     * The order matters. The listeners are added before any text is filled in, so the setText
     * calls below fire the watchers and re-evaluate Done. The intent is parsed before onListener,
     * so isBackFromDetails is already set when the date picker is built. Stored data is applied
     * last, so it overrides the intent values. All of this runs on every resume, not only the
     * first.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        mActivity = activity as UserRegistrationActivity?
        checkEnableDoneButton()
        onTextChangedListener()
        parseDetailData()
        onListener()
        // Comparing with true makes a null result count as not stored.
        if (RegistrationDetail.getIsStoringData(requireContext().applicationContext) == true) {
            // Setting isChecked does not fire the checkbox click listeners, so
            // checkEnableDoneButton is called again to account for the restored boxes.
            setDataFromActivityResult()
            checkEnableDoneButton()
        }
    }

    private fun parseDetailData() {
        // Needs mActivity, which onResume assigns just before this call.
        val tab = mActivity?.intent!!.getStringExtra("TAB")
        // Only extras tagged COMPANY_TAB are read back, so extras meant for another tab leave the
        // form untouched.
        if (tab != null && tab == "COMPANY_TAB") {
            isBackFromDetails = true
            val companyName = mActivity?.intent!!.getStringExtra("COMPANY_NAME")
            val companyNumber = mActivity?.intent!!.getStringExtra("COMPANY_NUMBER")
            val firstName = mActivity?.intent!!.getStringExtra("FIRST_NAME")
            val lastName = mActivity?.intent!!.getStringExtra("LAST_NAME")
            val birthday = mActivity?.intent!!.getStringExtra("BIRTHDAY")
            val address = mActivity?.intent!!.getStringExtra("ADDRESS")
            val country = mActivity?.intent!!.getStringExtra("COUNTRY")
            val city = mActivity?.intent!!.getStringExtra("CITY")
            val zip = mActivity?.intent!!.getStringExtra("ZIP")
            val email = mActivity?.intent!!.getStringExtra("EMAIL")
            // A missing extra reads as false, so the subscribe box stays as it is.
            val isSubscribeESimEmail  = mActivity?.intent!!.getBooleanExtra("SUBSCRIBE_ESIM", false)
            binding.company.setText(companyName)
            binding.companyNumber.setText(companyNumber)
            binding.firstName.setText(firstName)
            binding.lastName.setText(lastName)
            binding.birthday.setText(birthday)
            binding.address.setText(address)
            binding.country.setText(country)
            binding.city.setText(city)
            binding.zip.setText(zip)
            binding.email.setText(email)
            // Both boxes are forced on because Done, and so the trip to the detail screen, was
            // only possible with them checked. The subscribe box is set only when true and is
            // never cleared here.
            binding.cbReadPrivacy.isChecked = true
            binding.cbReadTerms.isChecked = true
            if (isSubscribeESimEmail) {
                binding.cbSubscribeStore.isChecked = true
            }
            // Set directly; the setText calls above have already run checkEnableDoneButton through
            // the watchers.
            binding.btnDone.isEnabled = true
        }
    }

    /**
     * Checks run in a fixed order, email, then network, then birthday, and the first failure
     * returns without starting the detail screen. Email and birthday failures show an error on
     * their layout, while a missing network is handed to the host activity.
     */
    private fun doneClick() {
        // The predicate strips every leading and trailing character at or below the space
        // character, including control characters, not only whitespace.
        val company = binding.company.text.toString().trim { it <= ' ' }
        val companyNumber = binding.companyNumber.text.toString().trim { it <= ' ' }
        val firstName = binding.firstName.text.toString().trim { it <= ' ' }
        val lastName = binding.lastName.text.toString().trim { it <= ' ' }
        val birthday = binding.birthday.text.toString().trim { it <= ' ' }
        val address = binding.address.text.toString().trim { it <= ' ' }
        val city = binding.city.text.toString().trim { it <= ' ' }
        val zip = binding.zip.text.toString().trim { it <= ' ' }
        val country = binding.country.text.toString().trim { it <= ' ' }
        val email = binding.email.text.toString().trim { it <= ' ' }
        val subscribedEmail = binding.cbSubscribeStore.isChecked
        // Email validation
        if (!Validation.isValidEmail(email)) {
            binding.emailContainer.isErrorEnabled = true
            binding.emailContainer.error = getString(R.string.invalid_email)
            return
        }
        // Casts the current activity again, which throws if the fragment is detached at click
        // time.
        val isNetworkAvailable = Validation.verifyAvailableNetwork(activity as UserRegistrationActivity)
        if (!isNetworkAvailable) {
            // Handle if no internet available
            (activity as UserRegistrationActivity).noInternetWhenNoAccount()
            return
        }
        // Birthday validation
        if (!Validation.isValidDobFormat(birthday)) {
            binding.birthdayContainer.isErrorEnabled = true
            binding.birthdayContainer.error = getString(R.string.invalid_birthday)
            return
        }
        // The extras use the same keys that parseDetailData reads from the host intent.
        val intent = Intent(mActivity, CheckDetailActivity::class.java)
        intent.putExtra("TAB", "COMPANY_TAB")
        intent.putExtra("COMPANY_NAME", company)
        intent.putExtra("COMPANY_NUMBER", companyNumber)
        intent.putExtra("FIRST_NAME", firstName)
        intent.putExtra("LAST_NAME", lastName)
        intent.putExtra("BIRTHDAY", birthday)
        intent.putExtra("ADDRESS", address)
        intent.putExtra("COUNTRY", country)
        intent.putExtra("CITY", city)
        intent.putExtra("ZIP", zip)
        // Locale.ROOT keeps lowercasing the same on every device locale. Only the extra is
        // lowercased; the stored and shown value keeps its case.
        intent.putExtra("EMAIL", email.lowercase(Locale.ROOT))
        intent.putExtra("SUBSCRIBE_ESIM", subscribedEmail)
        // hasSim1 is sent under the key HAS_CARD, while hasSim2 keeps a matching name.
        intent.putExtra("HAS_CARD", (activity as UserRegistrationActivity).hasSim1)
        intent.putExtra("HAS_SIM_2", (activity as UserRegistrationActivity).hasSim2)
        startActivity(intent)
    }

    /**
     * Done is enabled only when all ten trimmed fields are non-empty and both required boxes are
     * checked; the subscribe box is optional. For example, an email of three spaces trims to empty
     * and disables Done. Format checks happen only in doneClick.
     */
    fun checkEnableDoneButton() {
        val company = binding.company.text.toString().trim { it <= ' ' }
        val companyNumber = binding.companyNumber.text.toString().trim { it <= ' ' }
        val firstName = binding.firstName.text.toString().trim { it <= ' ' }
        val lastName = binding.lastName.text.toString().trim { it <= ' ' }
        val birthday = binding.birthday.text.toString().trim { it <= ' ' }
        val address = binding.address.text.toString().trim { it <= ' ' }
        val city = binding.city.text.toString().trim { it <= ' ' }
        val zip = binding.zip.text.toString().trim { it <= ' ' }
        val country = binding.country.text.toString().trim { it <= ' ' }
        val email = binding.email.text.toString().trim { it <= ' ' }
        val isCheckedPrivacy = binding.cbReadPrivacy.isChecked
        val isCheckedTerms = binding.cbReadTerms.isChecked
        if (company.isEmpty() || companyNumber.isEmpty() || firstName.isEmpty()
            || lastName.isEmpty() || birthday.isEmpty() || address.isEmpty() || city.isEmpty()
            || zip.isEmpty() || country.isEmpty() || email.isEmpty()
            || !isCheckedPrivacy || !isCheckedTerms
        ) {
            binding.btnDone.isEnabled = false
            return
        }
        binding.btnDone.isEnabled = true
    }

    /**
     * The layout is optional. Only birthday and email pass one, so only those errors clear while
     * typing.
     */
    private fun addTextChangedListener(
        textInputEditText: TextInputEditText,
        textInputLayout: TextInputLayout? = null
    ) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clears the error set by doneClick or by the birthday focus check as soon as the
                // user edits the field, then re-evaluates Done.
                textInputLayout?.isErrorEnabled = false
                textInputLayout?.error = ""
                checkEnableDoneButton()
            }

            override fun afterTextChanged(s: Editable) {
                // no-op
            }
        })
    }

    /**
     * Uses a click listener, not a checked-change listener, so code that sets isChecked must call
     * checkEnableDoneButton itself, as the handlers below do.
     */
    private fun addCheckboxChangedListener(checkBox: CheckBox) {
        checkBox.setOnClickListener {
            checkEnableDoneButton()
        }
    }

    private fun onTextChangedListener() {
        // Listen to text changes of form fields
        addTextChangedListener(binding.company)
        addTextChangedListener(binding.companyNumber)
        addTextChangedListener(binding.firstName)
        addTextChangedListener(binding.lastName)
        addTextChangedListener(binding.birthday, binding.birthdayContainer)
        addTextChangedListener(binding.address)
        addTextChangedListener(binding.country)
        addTextChangedListener(binding.city)
        addTextChangedListener(binding.zip)
        addTextChangedListener(binding.email, binding.emailContainer)

        // Listen to clicks on the checkboxes
        addCheckboxChangedListener(binding.cbReadPrivacy)
        addCheckboxChangedListener(binding.cbReadTerms)
    }

    private fun onListener() {
        binding.btnDone.setOnClickListener {
            doneClick()
        }
        // Tapping the row container or the link text toggles the same box, then re-evaluates Done.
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
        // The subscribe box is not required, so toggling it does not re-evaluate Done.
        binding.cbSubscribeStoreContainer.setOnClickListener {
            binding.cbSubscribeStore.isChecked = !binding.cbSubscribeStore.isChecked
        }
        binding.linkSubscribeStore.setOnClickListener {
            binding.cbSubscribeStore.isChecked = !binding.cbSubscribeStore.isChecked
        }
        // Built here because it reads isBackFromDetails, which parseDetailData set earlier in the
        // same resume.
        initialDatePickerDialog()
        // Highlight and handle clicks on specific sections
        val privacyText = getString(R.string.read_privacy)
        val spannablePrivacy = SpannableString(privacyText)
        spannablePrivacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle privacy policy item click
                saveDataToLocal()
                isReadTermAndPolicy = true
                val intent = Intent(requireContext(), PrivacyActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overrides the link colour that super applies, while keeping its other link
                // styling.
                ds.color = resources.getColor(R.color.black_06)
            }
        }, 0, spannablePrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.linkPrivacy.text = spannablePrivacy
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.linkPrivacy.movementMethod = LinkMovementMethod.getInstance()

        val termsText = getString(R.string.read_terms)
        val spannableTerms = SpannableString(termsText)
        spannableTerms.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle terms and conditions item click
                saveDataToLocal()
                isReadTermAndPolicy = true
                val intent = Intent(requireContext(), TermAndConditionsActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.black_06)
            }
        }, 0, spannableTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.linkTerms.text = spannableTerms
        binding.linkTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The picker opens on today's date unless the form came back from the details screen with a
     * birthday that passes isValidDobFormat. In that case the day.month.year text is split on
     * dots; "07.03.1990" gives day 7, month index 2 and year 1990.
     */
    private fun initialDatePickerDialog() {
        // Initialize the SpinnerDatePickerDialog
        var calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        // Calendar months are 0-based, matching what DatePickerDialog expects.
        var month = calendar.get(Calendar.MONTH) // DatePicker months are 0-based
        var dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        if (isBackFromDetails) {
            val birthday = mActivity?.intent?.getStringExtra("BIRTHDAY")
            if (birthday != null && Validation.isValidDobFormat(birthday)) {
                val date = birthday.split(".")

                // Converts the 1-based text month to the picker's 0-based index.
                month = date[1].toInt() - 1
                dayOfMonth = date[0].toInt()
                year = date[2].toInt()
            }
        }

        // Without an attached context no dialog is built, so focusing the field shows nothing.
        val datePickerDialog = if (context != null) DatePickerDialog(
            context as Context,
            R.style.SpinnerDatePickerStyle,
            { view, pickedYear, pickedMonth, pickedDayOfMonth ->
                // Do something with the selected date
                val chosenYear = pickedYear.toString()
                val chosenMonth: String
                // The picker reports a 0-based month. A pick of 1990, month 2, day 7 becomes
                // "07.03.1990", with day and month padded to two digits.
                val monthNumber = pickedMonth + 1
                if (monthNumber < 10) {
                    chosenMonth = "0$monthNumber"
                } else {
                    chosenMonth = monthNumber.toString()
                }
                // Add leading zero to day if less than 10
                val chosenDay: String
                if (pickedDayOfMonth < 10) {
                    chosenDay = "0$pickedDayOfMonth"
                } else {
                    chosenDay = pickedDayOfMonth.toString()
                }
                binding.birthday.setText("$chosenDay.$chosenMonth.$chosenYear")
                // Clearing focus lets the next tap on the field gain focus again and reopen the
                // picker.
                binding.birthday.clearFocus()
            },
            year,
            month,
            dayOfMonth
        ) else null
        if (datePickerDialog != null) {
            // A max date of now stops future birthdays from being chosen.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            // Cancelling also clears focus; otherwise the field would stay focused and a later tap
            // would not fire a focus change.
            datePickerDialog.setOnDismissListener {
                binding.birthday.clearFocus()
            }
        }

        // The field opens the picker on focus instead of taking typed input. On losing focus it
        // only shows an error and does not block, since doneClick checks again.
        binding.birthday.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Show the date picker dialog when the EditText gains focus
                datePickerDialog?.show()
            } else {
                val birthday = binding.birthday.text.toString().trim { it <= ' ' }
                // A field left empty also fails this check and shows the error.
                if (!Validation.isValidDobFormat(birthday)) {
                    binding.birthdayContainer.isErrorEnabled = true
                    binding.birthdayContainer.error = getString(R.string.invalid_birthday)
                }
            }
        }
    }

    /**
     * Restores the form from RegistrationDetail. Each boolean read is compared with true, so a
     * missing value leaves its box unchecked. The setText calls fire the watchers, but the
     * checkbox states set last are not seen by them.
     */
    fun setDataFromActivityResult() {
        binding.company.setText(RegistrationDetail.getCompanyName(requireContext().applicationContext))
        binding.companyNumber.setText(RegistrationDetail.getCompanyNumber(requireContext().applicationContext))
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
     * The storing flag is set on every pause, so every later resume refills from storage,
     * overriding intent extras.
     */
    override fun onPause() {
        super.onPause()
        saveDataToLocal()
    }

    /**
     * Raw, untrimmed text is stored; trimming happens only when checking and submitting.
     */
    private fun saveDataToLocal() {
        RegistrationDetail.setIsStoringData(requireContext().applicationContext, true)
        RegistrationDetail.setCompanyName(requireContext().applicationContext, binding.company.text.toString())
        RegistrationDetail.setCompanyNumber(requireContext().applicationContext, binding.companyNumber.text.toString())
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
}
