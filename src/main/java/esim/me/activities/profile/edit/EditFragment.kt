/*
 * Shows an eSIM profile's editable name and its plan details, which come from navigation
 * arguments, and saves the result. Tapping any detail field opens a step-by-step editor. When the
 * save button is pressed, changeName shows a loading overlay and asks the view model to rename the
 * profile. When the view model's success event fires, the fragment sends an edit mutation to the
 * server and also rewrites the locally backed-up profile list. Server failures put the input into
 * a pending list keyed by profileId. isInSim2Slot, set in onCreate, decides which stored profile
 * list is read and written.
 */
package esim.me.activities.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentEditBinding
import esim.me.extensions.hideKeyboard
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.type.ActivityLogInput
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.mapper.UiccInfoModel
import esim.me.utils.ProfileParser
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentEditBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that runs after the view is
     * destroyed.
     */
    private val binding get() = _binding!!

    private val args: EditFragmentArgs by navArgs()
    private val viewModel: DashboardViewModel by viewModel()

    private val activityLogs: MutableList<ActivityLogInput> = mutableListOf()

    /**
     * True when the stored card id equals the stored slot 2 id. It makes editProfileLocally use
     * the slot 2 backup list instead of the default one.
     */
    private var isInSim2Slot = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val simCardId = CardID.getCardId(requireContext())
        val simCardIdSlot2 = CardID.getCardIdSlot2(requireContext())

        // A null or empty slot 2 id leaves the flag false, so the slot 1 list is used.
        if (!simCardIdSlot2.isNullOrEmpty() && simCardId == simCardIdSlot2) {
            isInSim2Slot = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpView()
        setUpListener()
    }

    private fun setUpView() {
        binding.apply {
            profileName.setText(args.profileName)

            profileInformation.apply {
                providerName.setText(args.providerName)
                planType.setText(args.planType.value)
                coverage.setText(args.coverage.value)
                // Local and Default show the country under a country hint, Regional shows the
                // region under an area hint, and Global hides the field entirely.
                when (args.coverage) {
                    CoverageType.Local, CoverageType.Default -> {
                        countryContainer.hint = resources.getString(R.string.country)
                        countryName.setText(args.country)
                    }
                    CoverageType.Regional -> {
                        countryContainer.hint = resources.getString(R.string.area)
                        countryName.setText(args.region)
                    }
                    CoverageType.Global -> {
                        countryContainer.visibility = View.GONE
                    }
                    else -> {}
                }
                // A negative data amount means unlimited. For example, data 5 with unit GB shows
                // "5 GB", while -1 shows the unlimited text.
                if (args.data >= 0) {
                    selectedDataName.setText("${args.data} ${args.dataUnit}")
                } else {
                    selectedDataName.setText(resources.getString(R.string.unlimited))
                }

                if (args.validity >= 0) {
                    selectedValidityName.setText("${args.validity} ${args.validityUnit}")
                } else {
                    // Among negative validities, -1 means unlimited and any other value, such as
                    // -2, is shown as monthly.
                    when (args.validity) {
                        -1 -> {
                            selectedValidityName.setText(resources.getString(R.string.unlimited))
                        }
                        else -> {
                            selectedValidityName.setText(resources.getString(R.string.monthly))
                        }
                    }
                }
            }
        }

        // Sets the save button's visibility for the initial state before the user types anything.
        validate()
    }

    private fun setUpListener() {
        binding.apply {
            // Re-checks the save button on every keystroke in the name field.
            profileName?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                    validate()
                }

                override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable) {
                }
            })

            profileInformation.apply {
                // Each detail field opens the editor at its own step, 1 to 6, as soon as it gains
                // focus, so the fields act as buttons rather than text inputs.
                providerName.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(1)
                    }
                }
                planType?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(2)
                    }
                }
                coverage?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(3)
                    }
                }
                countryName?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(4)
                    }
                }
                selectedDataName?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(5)
                    }
                }
                selectedValidityName?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        goToEditStep(6)
                    }
                }
            }

            saveButton?.setOnClickListener {
                changeName()
            }

            backButton?.setOnClickListener {
                goBack()
            }
        }

        // Fires after the view model's rename succeeds. The typed name is trimmed of every
        // character at or below a space, which covers whitespace and control characters.
        viewModel.observableSuccessfulSaveEvent.observe(viewLifecycleOwner) {
            val profileName = binding.profileName.text?.trim { it <= ' ' } ?: ""

            // editProfileFromServer starts its own coroutine and returns at once, so
            // editProfileLocally runs without waiting for the server reply. The local backup is
            // therefore updated whatever the server returns.
            lifecycleScope.launch {
                editProfileFromServer(true)
                editProfileLocally(profileName.toString())
            }
        }
    }

    private fun changeName() {
        // Falls back to an empty name when the text is null.
        val profileName = (binding.profileName.text?.trim { it <= ' ' } ?: "").toString()

        // Assumes the host is DashboardActivity. The overlay shown here is hidden by the branches
        // of editProfileFromServer.
        val parentActivity = (activity as DashboardActivity)
        parentActivity.showOverlayLoading()
        parentActivity.hideKeyboard()

        viewModel.changeName(args.iccId, profileName)
    }

    private fun validate() {
        var isAllow = false

        binding.apply {
            // Saving is allowed when the name differs from the one passed in, or when the
            // arguments say the plan data changed. For example, original "Travel", typed "Travel"
            // and dataChanged false hides the button; typing "Trip" shows it.
            isAllow = profileName.text.toString() != args.profileName || args.dataChanged

            if (isAllow) {
                saveButton?.visibility = View.VISIBLE
            } else {
                saveButton?.visibility =
                    if (args.dataChanged) View.VISIBLE else View.GONE
            }
        }
    }

    /*
      * Apis
      * */

    internal fun editProfileFromServer(
        isShowNoti: Boolean = false
    ) {
        // Converts the navigation-argument types into the GraphQL enum types the mutation expects.
        val profileType = ProfileParser.getPlanTypeEnum(args.planType)
        val coverageType = ProfileParser.getCoverageTypeEnum(args.coverage)

        // The country field carries the country for Local and Default and the region for Regional.
        // For Global it is Absent, so the server receives no country field at all.
        val country = when (args.coverage) {
            CoverageType.Local -> Optional.presentIfNotNull(args.country)
            CoverageType.Default -> Optional.presentIfNotNull(args.country)
            CoverageType.Regional -> Optional.presentIfNotNull(args.region)
            CoverageType.Global -> Optional.Absent
        }

        val dataUnitEnum = ProfileParser.getDataUnitEnum(args.dataUnit)
        val validityUnitEnum = ProfileParser.getValidityUnitEnum(args.validityUnit)

        // presentIfNotNull turns null values into Absent, so those fields are left out of the
        // request rather than sent as null. Only profileId is passed unwrapped.
        val input = EditEsimProfileInput(
            country = country,
            coverage = Optional.presentIfNotNull(coverageType),
            data = Optional.presentIfNotNull(args.data),
            dataUnit = Optional.presentIfNotNull(dataUnitEnum),
            name = Optional.presentIfNotNull(binding.profileName.text.toString()),
            planType = Optional.presentIfNotNull(profileType),
            profileId = args.profileId,
            provider = Optional.presentIfNotNull(args.providerName),
            validity = Optional.presentIfNotNull(args.validity),
            validityUnit = Optional.presentIfNotNull(validityUnitEnum)
        )

        lifecycleScope.launch {
            // On any exception the input is queued for a later retry. Only a network exception
            // leaves the screen; any other exception keeps the user here.
            val response = try {
                apolloClient(requireContext()).mutation(
                    EditProfileMutation(input)
                ).execute()
            } catch (e: Exception) {
                (activity as DashboardActivity).hideOverlayLoading()
                pendingUpdateProfile(input)
                if (e is ApolloNetworkException) findNavController().popBackStack()
                return@launch
            }

            // A missing payload or any GraphQL error also queues the input, and the user stays on
            // this screen.
            val editProfile = response.data?.editProfile
            if (editProfile == null || response.hasErrors()) {
                (activity as DashboardActivity).hideOverlayLoading()
                activityLogs.clear()
                pendingUpdateProfile(input)
            } else {
                // Only an explicit true counts as success. A false or null result just hides the
                // overlay, without queuing anything and without leaving the screen.
                if (editProfile.isSuccess == true) {
                    (activity as DashboardActivity).hideOverlayLoading()
                    if (isShowNoti) {
                        (activity as DashboardActivity).showSnackBar(
                            snackBarView = binding.editFragmentContainer,
                            string = "New name applied successfully.",
                            duration = Snackbar.LENGTH_LONG
                        )
                    }
                    (activity as DashboardActivity).activateSyncFlag()
                    // Reached only on success, after setting the sync flag and, when isShowNoti is
                    // true, showing the snack bar.
                    findNavController().popBackStack()
                } else {
                    (activity as DashboardActivity).hideOverlayLoading()
                }
            }
        }
    }

    /**
     * Finds the first stored profile whose iccid matches and sets its nickname. It rebuilds that
     * profile's uiccInfo, keeping apn, iccid, network and roaming from the old value and taking
     * the other fields from the arguments. The whole list is written back even when no profile
     * matches.
     */
    internal fun editProfileLocally(profileName: String) {
        val profilesIncludedId = if (isInSim2Slot) {
            BackUpProfilesData.getProfilesIncludedIdSim2(requireContext())
        } else {
            BackUpProfilesData.getProfilesIncludedId(requireContext())
        }

        val profileType = ProfileParser.getPlanTypeEnum(args.planType)
        val coverageType = ProfileParser.getCoverageTypeEnum(args.coverage)
        val dataUnitEnum = ProfileParser.getDataUnitEnum(args.dataUnit)
        val validityUnitEnum = ProfileParser.getValidityUnitEnum(args.validityUnit)

        val country = when (args.coverage) {
            CoverageType.Local -> args.country
            CoverageType.Default -> args.country
            CoverageType.Regional -> args.region
            // A Global plan stores no country.
            CoverageType.Global -> null
        }

        for (profile in profilesIncludedId) {
            if (profile.iccid == args.iccId) {
                profile.nickName = profileName

                // Throws if the stored profile has no uiccInfo or its iccid is null.
                profile.uiccInfo = UiccInfoModel(
                    apn = profile.uiccInfo?.apn,
                    country = country,
                    coverage = coverageType,
                    data = args.data,
                    dataUnit = dataUnitEnum,
                    iccid = profile.uiccInfo?.iccid!!,
                    network = profile.uiccInfo?.network,
                    planType = profileType,
                    provider = args.providerName,
                    roaming = profile.uiccInfo?.roaming,
                    validity = args.validity,
                    validityUnit = validityUnitEnum
                )

                // Stops after the first match, so any duplicate iccids later in the list stay
                // unchanged.
                break
            }
        }

        // Writes to the same slot list that was read above.
        if (isInSim2Slot) {
            BackUpProfilesData.setProfilesIncludedIdSim2(requireContext(), profilesIncludedId)
        } else {
            BackUpProfilesData.setProfilesIncludedId(requireContext(), profilesIncludedId)
        }
    }

    /**
     * Keeps at most one pending edit per profileId, with the newest replacing any older one. For
     * example, two failed edits of profile A leave only the second, placed at the end of the list.
     */
    private fun pendingUpdateProfile(
        editEsimProfileInput: EditEsimProfileInput
    ) {
        val pendingProfilesListLocal = BackUpProfilesData.getListEditProfileParams(requireContext())
        val oldValueObject =
            pendingProfilesListLocal.find { it.profileId == editEsimProfileInput.profileId }

        oldValueObject?.let { old ->
            pendingProfilesListLocal.remove(old)
        }

        pendingProfilesListLocal.add(editEsimProfileInput)

        BackUpProfilesData.setListEditProfileParams(requireContext(), pendingProfilesListLocal)
    }

    /**
     * The bundle and the generated directions carry the same values. editStep tells the editor
     * which field to open first.
     */
    private fun goToEditStep(editStep: Int) {
        val bundle = Bundle().apply {
            putInt("editStep", editStep)
            putString("providerName", args.providerName)
            // Passes the name currently typed, so an unsaved rename is carried over to the editor.
            putString("profileName", binding.profileName.text.toString())
            putSerializable("planType", args.planType)
            putSerializable("coverage", args.coverage)
            putString("country", args.country)
            putString("region", args.region)
            putInt("data", args.data)
            putSerializable("dataUnit", args.dataUnit)
            putInt("validity", args.validity)
            putSerializable("validityUnit", args.validityUnit)
            putString("iccId", args.iccId)
            putString("profileId", args.profileId)
        }

        findNavController().safeNavigateWithArgs(
            EditFragmentDirections.actionEditFragmentToProfileInformationFragment(
                editStep = editStep,
                providerName = args.providerName,
                profileName = binding.profileName.text.toString(),
                planType = args.planType,
                coverage = args.coverage,
                country = args.country,
                region = args.region,
                data = args.data,
                dataUnit = args.dataUnit,
                validity = args.validity,
                validityUnit = args.validityUnit,
                iccId = args.iccId,
                profileId = args.profileId
            ), bundle
        )
    }

    private fun goBack() {
        // Leaves without saving; nothing is queued or written.
        findNavController().popBackStack()
    }
}
