/*
 * Shows a summary of an eSIM profile built from navigation arguments, lets the user reopen any
 * field for editing, and sends the profile to the server when the user confirms. setUpView copies
 * the arguments into the fields and enables Done only if every required field has text. Focusing a
 * field navigates to the editing screen with a step number and all current arguments. Done shows a
 * loading overlay and calls the view model's changeName; when the view model emits its
 * successful-save event, editProfileFromServer sends the full profile through ApolloManager and
 * then routes to the rating or profile-list screen. The close button and system back both open a
 * stop dialog that can pop this screen.
 */
package esim.me.activities.profile.add.addProfilePreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import esim.me.R
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.apollo.ApolloManager
import esim.me.databinding.FragmentAddProfilePreviewBinding
import esim.me.extensions.hideKeyboard
import esim.me.extensions.safeNavigateWithArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddProfilePreviewFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentAddProfilePreviewBinding? = null
    private val binding get() = _binding!!
    /**
     * Obtained from Koin and scoped to this fragment; its save event is what starts the server
     * edit.
     */
    private val viewModel by viewModel<DashboardViewModel>()
    private val args: AddProfilePreviewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddProfilePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // stays on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setUpListener()
    }

    private fun setUpView() {
        binding.btnHeaderClose.visibility = View.VISIBLE
        binding.profileInformation.providerName.setText(args.providerName)
        binding.profileInformation.planType.setText(args.planType.value)
        binding.profileInformation.coverage.apply {
            setText(args.coverage.value)
        }
        // Coverage decides what the country field means: Local and Default show the country,
        // Regional relabels it as area and shows the region, and Global hides it.
        when (args.coverage) {
            CoverageType.Local, CoverageType.Default -> {
                binding.profileInformation.countryContainer.hint =
                    resources.getString(R.string.country)
                binding.profileInformation.countryName.setText(args.country)
            }
            CoverageType.Regional -> {
                binding.profileInformation.countryContainer.hint =
                    resources.getString(R.string.area)
                binding.profileInformation.countryName.setText(args.region)
            }
            CoverageType.Global -> {
                binding.profileInformation.countryContainer.visibility = View.GONE
            }
            else -> {}
        }

        // Negative amounts mean unlimited data
        if (args.data >= 0) {
            // For example, data 5 shows "5 " followed by the unit's string form.
            binding.profileInformation.selectedDataName.setText("${args.data} ${args.dataUnit}")
        } else {
            binding.profileInformation.selectedDataName.setText(resources.getString(R.string.unlimited))
        }

        // -1 means unlimited validity, any other negative value means monthly
        if (args.validity >= 0) {
            // Examples: 30 shows "30 " and the unit, -1 shows unlimited, -2 shows monthly, and 0
            // counts as a real amount.
            binding.profileInformation.selectedValidityName?.setText("${args.validity} ${args.validityUnit}")
        } else if (args.validity == -1) {
            binding.profileInformation.selectedValidityName?.setText(resources.getString(R.string.unlimited))
        } else {
            binding.profileInformation.selectedValidityName?.setText(resources.getString(R.string.monthly))
        }

        // Runs once, after every field is filled, so the Done state reflects the arguments;
        // nothing else here re-runs it.
        validate()
    }

    private fun setUpListener() {
        // Navigation starts on gaining focus, not on click, so the first tap on a field leaves the
        // preview; steps 1 to 6 follow the field order.
        binding.profileInformation.providerName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(1)
        }
        binding.profileInformation.planType.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(2)
        }
        binding.profileInformation.coverage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(3)

        }
        binding.profileInformation.countryName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(4)
        }
        binding.profileInformation.selectedDataName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(5)
        }
        binding.profileInformation.selectedValidityName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) goToEditStep(6)
        }

        // Done does not send the edit itself; the server call waits for the view model's save
        // event.
        binding.btnDone.setOnClickListener {
            changeName()
        }

        binding.btnHeaderClose.setOnClickListener {
            showDialogStop()
        }

        // Bound to the view lifecycle, so events stop once the view is destroyed;
        // editProfileFromServer launches its own coroutine for the request.
        viewModel.observableSuccessfulSaveEvent.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                editProfileFromServer()
            }
        }

        // Intercept system back so the stop dialog appears
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showDialogStop()
                }
            }
        )
    }

    /**
     * The overlay shown here is hidden by editProfileFromServer once the edit request returns.
     */
    private fun changeName() {
        (activity as DashboardActivity).showOverlayLoading()
        hideKeyboard(activity as DashboardActivity)
        // Only the ICCID and name go to the view model here; the remaining fields are sent later
        // by editProfileFromServer.
        viewModel.changeName(args.iccId, args.profileName)
    }

    private fun validate() {
        // Trimming makes whitespace-only text count as empty, and a null text gives false through
        // the == true comparison.
        val providerFilled = binding.profileInformation.providerName.text?.trim()?.isNotEmpty() == true
        val planFilled = binding.profileInformation.planType.text?.trim()?.isNotEmpty() == true
        val coverageFilled = binding.profileInformation.coverage.text?.trim()?.isNotEmpty() == true
        // Global coverage hides the country field, so an empty country must not block Done in that
        // case.
        val countryFilled = args.coverage == CoverageType.Global ||
                binding.profileInformation.countryName.text?.trim()?.isNotEmpty() == true
        val dataFilled = binding.profileInformation.selectedDataName.text?.trim()?.isNotEmpty() == true
        // The binding types this view as nullable; if it is absent, validityFilled is false and
        // Done stays disabled.
        val validityFilled = binding.profileInformation.selectedValidityName?.text?.trim()?.isNotEmpty() == true

        binding.btnDone.isEnabled = providerFilled && planFilled && coverageFilled &&
                countryFilled && dataFilled && validityFilled
    }

    private fun goToEditStep(editStep: Int) {
        val bundle = Bundle()
        // The Bundle carries the same keys and values as the generated directions below; both are
        // passed to safeNavigateWithArgs.
        bundle.putInt("editStep", editStep)
        bundle.putString("providerName", args.providerName)
        bundle.putString("profileName", args.profileName)
        bundle.putSerializable("planType", args.planType)
        bundle.putSerializable("coverage", args.coverage)
        bundle.putString("country", args.country)
        bundle.putString("region", args.region)
        bundle.putInt("data", args.data)
        bundle.putSerializable("dataUnit", args.dataUnit)
        bundle.putInt("validity", args.validity)
        bundle.putSerializable("validityUnit", args.validityUnit)
        bundle.putString("iccId", args.iccId)
        bundle.putString("profileId", args.profileId)

        // Every argument goes back unchanged, so the editing screen starts from the values shown
        // here, with editStep choosing where it opens.
        val directions = AddProfilePreviewFragmentDirections.actionAddProfilePreviewToProfileInformationFragment(
            editStep, providerName = args.providerName, profileName = args.profileName, planType = args.planType, coverage = args.coverage,
            country = args.country, region = args.region, data = args.data, validityUnit = args.validityUnit,
            dataUnit = args.dataUnit, validity = args.validity, iccId = args.iccId, profileId = args.profileId
        )

        findNavController().safeNavigateWithArgs(
            directions,
            bundle
        )
    }

    /**
     * Sends the values from the navigation arguments, not the text in the views; it is only called
     * from the save-event observer.
     */
    fun editProfileFromServer() {
        lifecycleScope.launch {
            // Suspends until the server answers; nothing after this line runs before then.
            val response = ApolloManager.editProfile(
                context = requireContext(),
                planType = args.planType,
                coverage = args.coverage,
                country = args.country,
                region = args.region,
                dataUnit = args.dataUnit,
                validityUnit = args.validityUnit,
                profileId = args.profileId,
                name = args.profileName,
                providerName = args.providerName,
                data = args.data,
                validity = args.validity
            )
            // Both outcomes hide the loading overlay and go on to the rating or list screen (a failed
            // edit is stored by editProfile for later); only success sets the sync flag.
            if (response.isSuccess) {
                (activity as DashboardActivity).hideOverlayLoading()
                (activity as DashboardActivity).activateSyncFlag()
                handleRating(args.profileName)
            } else {
                (activity as DashboardActivity).hideOverlayLoading()
                handleRating(args.profileName)
            }
        }
    }

    private fun handleRating(name: String) {
        // A first rating goes to the rating screen with no arguments; otherwise the profile list
        // opens with the profile name in both the directions and the bundle.
        if (User.isFirstRating(requireContext())) {
            findNavController().safeNavigateWithArgs(
                AddProfilePreviewFragmentDirections.actionAddProfilePreviewToRatingFragment(),
                null
            )
        } else {
            val bundle = Bundle()
            bundle.putString("profileName", name)
            findNavController().safeNavigateWithArgs(
                AddProfilePreviewFragmentDirections.actionAddProfilePreviewToProfilesListFragment(
                    profileName = name
                ),
                bundle
            )
        }
    }

    private fun showDialogStop() {
        // Shows nothing if the fragment is no longer attached to a context.
        context?.let {
            MaterialAlertDialogBuilder(
                it,
                R.style.MaterialAlertDialog
            )
                .setCancelable(false)
                .setTitle(R.string.eSIM_profile_information)
                .setMessage(
                    getString(R.string.do_you_want_to_stop_profile_info)
                )
                .setNegativeButton(
                    getString(R.string.stop_button)
                ) { _, _ ->
                    goBack()
                }.setPositiveButton(
                    getString(R.string.continue_button)
                ) { _, _ ->

                }
                .show()
        }
    }

    private fun goBack() {
        // Returns to the previous destination and drops this preview without sending anything to
        // the server.
        findNavController().popBackStack()
    }
}
