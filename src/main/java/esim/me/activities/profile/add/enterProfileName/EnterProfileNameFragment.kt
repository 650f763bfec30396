/*
 * Lets the user enter or edit a profile name, then opens the profile-information screen with that
 * name and fixed plan values. onCreate reads the ICCID, profile id, provider and any existing name
 * from the fragment arguments. onViewCreated attaches the listeners, prefills the field and sets
 * the Done button's state. Each text change runs validate again, so Done is enabled only while the
 * text is not blank. Pressing Done trims the text and passes it, with the stored ids, to
 * navigation.
 */
package esim.me.activities.profile.add.enterProfileName

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import esim.me.databinding.FragmentEnterProfileNameBinding
import esim.me.extensions.safeNavigateWithArgs

class EnterProfileNameFragment : Fragment() {


    private var _binding: FragmentEnterProfileNameBinding? = null

    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; reading
     * it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * These four are assigned in onCreate, before any view callback reads them; a missing argument
     * becomes an empty string.
     */
    lateinit var iccId : String
    lateinit var providerName : String
    lateinit var profileId : String
    lateinit var nickName : String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        _binding = FragmentEnterProfileNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        iccId = arguments?.getString("iccid") ?: ""
        profileId = arguments?.getString("profileId") ?: ""
        providerName = arguments?.getString("providerName") ?: ""
        nickName = arguments?.getString("profileName") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListener()

        binding.profileName.setText(nickName)
        // Sets the button state for the prefilled name, for example disabled when nickName is
        // empty.
        validate()
    }

    private fun setupListener(){
        binding.btnDone.setOnClickListener{
            // Trimming means "  Travel " is sent as "Travel".
            binding.profileName.text?.let{ goToEditProfile(it.trim().toString())}
        }

        binding.profileName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validate()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

    }


    private fun goToEditProfile(profileNameString:String){

        // The same values go into this bundle and into the generated directions below: editStep
        // -1, a Data plan, Local coverage, empty country and region, and zero data and validity.
        // None of these come from user input.
        val bundle = Bundle().apply {
            putInt("editStep", -1)
            putString("providerName", providerName)
            putString("profileName", profileNameString)
            putSerializable("planType", PlanType.Data)
            putSerializable("coverage", CoverageType.Local)
            putString("country", "")
            putString("region", "")
            putInt("data", 0)
            putSerializable("dataUnit", DataAmountUnit.GB)
            putInt("validity", 0)
            putSerializable("validityUnit", ValidityUnit.Days)
            putString("iccId", iccId)
            putString("profileId", profileId)
        }

        findNavController().safeNavigateWithArgs(
            EnterProfileNameFragmentDirections
                .actionEnterProfileNameFragmentToProfileInformationFragment(
                    editStep = -1,
                    providerName = providerName,
                    profileName = profileNameString,
                    planType = PlanType.Data,
                    coverage = CoverageType.Local,
                    country = "",
                    region = "",
                    data = 0,
                    dataUnit = DataAmountUnit.GB,
                    validity = 0,
                    validityUnit = ValidityUnit.Days,
                    iccId = iccId,
                    profileId = profileId
                ), bundle)

    }

    private fun validate() {
        // Blank covers null, empty and whitespace-only text, so "   " keeps Done disabled.
        binding.btnDone.isEnabled = !binding.profileName.text.isNullOrBlank()
    }
}
