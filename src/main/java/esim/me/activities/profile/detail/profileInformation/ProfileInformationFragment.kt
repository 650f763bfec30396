/*
 * Runs a paged wizard that collects eSIM profile details (provider, plan type, coverage, country
 * or region, data amount, validity) into an activity-scoped view model, then navigates to a
 * preview or edit screen. setupData copies the navigation arguments into the view model and picks
 * the page list from editStep. setUpView gives that list to a ViewPager2 adapter with swiping
 * turned off, so only the buttons move between pages. LiveData observers enable or disable Next,
 * show or hide the header Done button, and rebuild the page list when coverage changes outside
 * edit mode. A successful save event from the dashboard view model triggers an Apollo edit
 * mutation, which then navigates to the rating screen or the profiles list.
 */
package esim.me.activities.profile.detail.profileInformation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.apollographql.apollo3.api.Optional
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import esim.me.R
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.activities.profile.detail.profileInformation.subFragment.AmountOfDataFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.CountriesFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.CoverageFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.PlanTypeFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.ProviderNameFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.RegionFragment
import esim.me.activities.profile.detail.profileInformation.subFragment.ValidityFragment
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentProfileInformationBinding
import esim.me.extensions.hideKeyboard
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.type.EditEsimProfileInput
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileInformationFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws if it is read outside that window, for example from a late callback.
     */
    private var _binding: FragmentProfileInformationBinding? = null
    private val binding get() = _binding!!
    /**
     * This view model is scoped to the activity, so its values outlive this fragment's view.
     * setupData overwrites them from args every time the view is created.
     */
    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()
    /**
     * Koin's viewModel() delegate gives a DashboardViewModel owned by this fragment rather than by
     * the activity.
     */
    private val dbViewModel: DashboardViewModel by viewModel()
    private lateinit var adapter: ViewSelectPagerAdapter
    private val args: ProfileInformationFragmentArgs by navArgs()
    /**
     * Each page fragment is created once per fragment instance. The local, regional and global
     * lists reuse the same page objects, so switching coverage keeps each page's instance.
     */
    private val providerFragment = ProviderNameFragment()
    private val planTypeFragment = PlanTypeFragment()
    private val coverageFragment = CoverageFragment()
    private val countriesFragment = CountriesFragment()
    private val regionFragment = RegionFragment()
    private val amountOfDataFragment = AmountOfDataFragment()
    private val validityFragment = ValidityFragment()
    /**
     * Declared after the page fields because property initializers run in order, and
     * createLocalFragmentList reads those fields. setupData replaces this default before the
     * adapter sees it.
     */
    private var listFragment: List<Fragment> = createLocalFragmentList()

    /**
     * Sets the button labels, enabled states and Done visibility for each page. Kotlin's when
     * picks the first matching branch, so a single-page edit list always lands in the position 0
     * branch.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                // The first page disables Back. It disables Next only when the provider name is
                // empty and otherwise leaves Next as it is. The skip prompt appears only in the
                // full wizard.
                0 -> {
                    disableBackBtn()
                    binding.textNext.text = resources.getString(R.string.next)
                    val providerName = viewModel.providerName.value
                    if (providerName.isNullOrEmpty()) {
                        disableNextBtn()
                    }
                    if (!isEditing()) {
                        showDialogSkip()
                    }
                    binding.btnHeaderDone.visibility = View.GONE
                }
                // Index 3 is the countries or region page in the local and regional lists. In the
                // five-page global list it is the data page, where neither coverage check matches,
                // so only the label and Done change.
                3 -> {
                    binding.textNext.text = resources.getString(R.string.next)
                    if (viewModel.coverage.value == CoverageType.Local) {
                        val country = viewModel.country.value
                        if (country.isNullOrEmpty()) {
                            disableNextBtn()
                        }
                    }
                    if (viewModel.coverage.value == CoverageType.Regional) {
                        val region = viewModel.region.value
                        if (region.isNullOrEmpty()) {
                            disableNextBtn()
                        }
                    }
                    binding.btnHeaderDone.visibility = View.GONE
                }
                // Matches index 5 for six-page lists and index 4 for the global list. On this page
                // Next reads Save and leads to goToPreview.
                listFragment.size - 1 -> {
                    binding.textNext.text = resources.getString(R.string.save)
                    enableNextBtn()
                    binding.btnHeaderDone.visibility = View.VISIBLE
                }
                else -> {
                    binding.textNext.text = resources.getString(R.string.next)
                    enableBackBtn()
                    enableNextBtn()
                    binding.btnHeaderDone.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupData must run before setUpView because the adapter reads listFragment.
        // registerListener must run after setUpView because the coverage observer uses the
        // lateinit adapter.
        super.onViewCreated(view, savedInstanceState)
        setupData()
        setUpView()
        setupOnClick()
        registerListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared because unregisterListener reads binding.pager.
        unregisterListener()
        _binding = null
    }

    /**
     * Copies navigation arguments into the shared view model and chooses which wizard pages to
     * show.
     */
    private fun setupData() {
        Log.e("TAGGGG", "agrs: $args")
        viewModel.profileName = args.profileName
        viewModel.iccId = args.iccId
        viewModel.profileId = args.profileId
        viewModel.providerName.value = args.providerName
        viewModel.planType.value = args.planType
        viewModel.coverage.value = args.coverage
        viewModel.country.value = args.country
        viewModel.region.value = args.region
        viewModel.amountOfData.value = args.data
        viewModel.amountOfDataUnit.value = args.dataUnit
        // A negative data amount marks unlimited data. For example, args.data = -1 gives
        // Unlimited, while 0 or any positive value leaves the type null.
        viewModel.amountOfDataType.value = if (args.data < 0) {
            DataAmountType.Unlimited
        } else {
            null
        }
        viewModel.validity.value = args.validity
        viewModel.validityUnit.value = args.validityUnit
        // Validity uses sentinels: -1 means Unlimited, -2 means Monthly, and any other value is a
        // concrete amount with type Default. goToPreview encodes them back the same way.
        viewModel.validityType.value = when (args.validity) {
            -1 -> ValidityType.Unlimited
            -2 -> ValidityType.Monthly
            else -> ValidityType.Default
        }

        // editStep 1 to 6 opens a single page for editing one field. Any other value, negative or
        // above 6, and also 0, gives the full local list. isEditing still treats 0 as editing.
        when(args.editStep){
            1 -> {
                listFragment = listOf(providerFragment)
            }
            2 -> {
                listFragment = listOf(planTypeFragment)
            }

            3 -> {
                listFragment = listOf(coverageFragment)
            }

            4 ->{
                // Step 4 depends on the coverage argument. Local and Default show countries,
                // Regional shows regions, and Global leaves the adapter with no pages.
                when(args.coverage){
                    CoverageType.Local -> {
                        listFragment = listOf(countriesFragment)
                    }
                    CoverageType.Regional -> {
                        listFragment = listOf(regionFragment)
                    }
                    CoverageType.Global -> {
                        listFragment = listOf()
                    }
                    CoverageType.Default -> {
                        listFragment = listOf(countriesFragment)
                    }
                }
            }

            5 ->{
                listFragment = listOf(amountOfDataFragment)
            }

            6 ->{
                listFragment = listOf(validityFragment)
            }

            else ->{
                listFragment = createLocalFragmentList()
            }
        }
    }

    private fun setUpView() {
        adapter = ViewSelectPagerAdapter(this)
        adapter.addAllFragment(listFragment)
        binding.pager.adapter = adapter
        // Turning off swiping means pages change only through the Back, Next and Done buttons,
        // which keeps the enable checks in pageChangeListener in force.
        binding.pager.isUserInputEnabled = false
        binding.dotsIndicator.attachTo(binding.pager)
        // In edit mode the bottom Back/Next bar is hidden, so the header Done and back buttons are
        // the only way to leave.
        if(isEditing()){
            binding.bottomNavigator.isVisible = false
        }
        else{
            binding.bottomNavigator.isVisible = true
        }
    }

    private fun setupOnClick() {
        // In edit mode the header back button pops straight back. In the full wizard it first asks
        // for confirmation through showDialogStop.
        binding.btnHeaderBack.setOnClickListener {
            if (isEditing()) {
                goBack()
            } else {
                showDialogStop()
            }
        }

        binding.btnHeaderDone.setOnClickListener {
            goToPreview()
        }

        // ViewPager2 clamps currentItem to the adapter's range, so going below 0 stays on page 0.
        // disableBackBtn only clears isClickable.
        binding.btnBack.setOnClickListener {
            binding.pager.currentItem = binding.pager.currentItem - 1
        }

        // On the last page Next saves through goToPreview; on other pages it advances one page.
        binding.btnNext.setOnClickListener {
            if (listFragment.size - 1 == binding.pager.currentItem) {
                goToPreview()
            } else {
                binding.pager.currentItem = binding.pager.currentItem + 1
            }
        }

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. The system back button then behaves like the header back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEditing()) {
                    goBack()
                } else {
                    showDialogStop()
                }
            }
        })
    }

    /**
     * LiveData sends its current value to a new observer, so each observer below also sets the
     * initial button state from the values setupData just wrote.
     */
    private fun registerListener() {
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        viewModel.providerName.observe(viewLifecycleOwner) {
            if (isEditingProviderName()) {
                // While editing one field, Done appears only when the value differs from the one
                // passed in args. Restoring the original value hides Done again.
                binding.btnHeaderDone.isVisible = (it != args.providerName)
            }
            if (it.isNullOrEmpty()) {
                disableNextBtn()
            } else {
                enableNextBtn()
            }
        }

        viewModel.planType.observe(viewLifecycleOwner) {
            if (isEditingPlanType()) {
                binding.btnHeaderDone.isVisible = (it != args.planType)
            }
        }

        viewModel.coverage.observe(viewLifecycleOwner) {
            if (isEditingCoverage()) {
                binding.btnHeaderDone.isVisible = (it != args.coverage)
            }

            // Only the full wizard swaps the page list on coverage change. The dots are reattached
            // so the indicator shows the new page count, for example six for Local and five for
            // Global.
            if(!isEditing()){
                when (it) {
                    CoverageType.Local -> {
                        listFragment = createLocalFragmentList()
                        adapter.replaceFragment(listFragment)
                        binding.dotsIndicator.attachTo(binding.pager)
                    }
                    CoverageType.Regional -> {
                        listFragment = createRegionalFragmentList()
                        adapter.replaceFragment(listFragment)
                        binding.dotsIndicator.attachTo(binding.pager)
                    }
                    CoverageType.Global -> {
                        listFragment = createGlobalFragmentList()
                        adapter.replaceFragment(listFragment)
                        binding.dotsIndicator.attachTo(binding.pager)
                    }
                    else ->{}
                }
            }
        }

        viewModel.country.observe(viewLifecycleOwner) {
            if (isEditingCountry()) {
                binding.btnHeaderDone.isVisible = (it != args.country)
            }
            // An empty country blocks Next only under Local coverage. Under other coverage Next is
            // enabled.
            if (it.isNullOrEmpty() && viewModel.coverage.value == CoverageType.Local) {
                disableNextBtn()
            } else {
                enableNextBtn()
            }
        }

        viewModel.region.observe(viewLifecycleOwner) {
            if (isEditingRegional()) {
                binding.btnHeaderDone.isVisible = (it != args.region)
            }
            if (it.isNullOrEmpty() && viewModel.coverage.value == CoverageType.Regional) {
                disableNextBtn()
            } else {
                enableNextBtn()
            }
        }

        viewModel.amountOfData.observe(viewLifecycleOwner) {
            if (isEditingData()) {
                // Done shows when the amount differs from args.data or when it has been cleared to
                // null.
                binding.btnHeaderDone.isVisible = (it != args.data || it == null)
            }
        }

        viewModel.amountOfDataUnit.observe(viewLifecycleOwner) {
            if (isEditingData()) {
                binding.btnHeaderDone.isVisible = (it != args.dataUnit)
            }
        }

        viewModel.amountOfDataType.observe(viewLifecycleOwner) {
            if (isEditingData()) {
                if (it == DataAmountType.Unlimited) {
                    // Choosing Unlimited shows Done unless the stored amount is already -1. For
                    // example, a profile opened with data -1 that stays Unlimited keeps Done
                    // hidden.
                    binding.btnHeaderDone.isVisible = (viewModel.amountOfData.value != -1)
                } else {
                    binding.btnHeaderDone.isVisible = true
                }
            }
        }

        viewModel.validity.observe(viewLifecycleOwner) {
            if (isEditingValidity()) {
                binding.btnHeaderDone.isVisible = (it != args.validity || it == null)
            }
        }

        viewModel.validityUnit.observe(viewLifecycleOwner) {
            if (isEditingValidity()) {
                binding.btnHeaderDone.isVisible = (it != args.validityUnit)
            }
        }

        viewModel.validityType.observe(viewLifecycleOwner) {
            if (isEditingValidity()) {
                when (it) {
                    ValidityType.Unlimited -> {
                        // Same comparison as for data: -1 for Unlimited and -2 for Monthly,
                        // matching the sentinels decoded in setupData.
                        binding.btnHeaderDone.isVisible = (viewModel.validity.value != -1)
                    }
                    ValidityType.Monthly -> {
                        binding.btnHeaderDone.isVisible = (viewModel.validity.value != -2)
                    }
                    else ->
                        binding.btnHeaderDone.isVisible = true
                }
            }
        }

        // Each save event from the dashboard view model starts editProfileFromServer, which
        // launches its own coroutine for the mutation.
        dbViewModel.observableSuccessfulSaveEvent.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                editProfileFromServer()
            }
        }
    }

    private fun unregisterListener() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * The enable and disable helpers toggle isClickable after setupOnClick has registered its
     * listeners. setOnClickListener would set clickable back to true, so calling it again would
     * undo a disable. Black marks an active button and gray an inactive one.
     */
    private fun enableBackBtn() {
        binding.btnBack.isClickable = true
        binding.iconBack.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_06
            )
        )
        binding.textBack.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_06
            )
        )
    }

    private fun disableBackBtn() {
        binding.btnBack.isClickable = false
        binding.iconBack.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_38
            )
        )
        binding.textBack.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_38
            )
        )
    }

    private fun enableNextBtn() {
        binding.btnNext.isClickable = true
        binding.iconNext.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_06
            )
        )
        binding.textNext.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_06
            )
        )
    }

    private fun disableNextBtn() {
        binding.btnNext.isClickable = false
        binding.iconNext.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_38
            )
        )
        binding.textNext.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_38
            )
        )
    }


    /**
     * Full-wizard page order for Local coverage: the countries page sits at index 3.
     */
    private fun createLocalFragmentList() = listOf(
        providerFragment,
        planTypeFragment,
        coverageFragment,
        countriesFragment,
        amountOfDataFragment,
        validityFragment
    )

    /**
     * Same order as the local list, with the region page at index 3 in place of countries.
     */
    private fun createRegionalFragmentList() = listOf(
        providerFragment,
        planTypeFragment,
        coverageFragment,
        regionFragment,
        amountOfDataFragment,
        validityFragment
    )

    /**
     * Global coverage has no country or region step, so this list has five pages and the last
     * index is 4.
     */
    private fun createGlobalFragmentList() = listOf(
        providerFragment,
        planTypeFragment,
        coverageFragment,
        amountOfDataFragment,
        validityFragment
    )

    /**
     * Encodes the view model state into navigation arguments. Unlimited data becomes -1, and a
     * null amount becomes 0. Unlimited validity becomes -1 and Monthly becomes -2. Strings are
     * trimmed and null enums fall back to their Default values.
     */
    private fun goToPreview() {
        val dataAmount = if (viewModel.amountOfDataType.value == DataAmountType.Unlimited) {
            -1
        } else {
            viewModel.amountOfData.value ?: 0
        }
        Log.e("TAGGGG", "(viewModel.validityType.value: ${viewModel.validityType.value}")
        val validityAmount = when (viewModel.validityType.value) {
            ValidityType.Unlimited -> -1
            ValidityType.Monthly -> -2
            else -> viewModel.validity.value ?: 0
        }

        val providerName = (viewModel.providerName.value ?: "").trim()
        val profileName = viewModel.profileName.trim()
        val planType = viewModel.planType.value ?: PlanType.Default
        val coverage = viewModel.coverage.value ?: CoverageType.Default
        val country = (viewModel.country.value ?: "").trim()
        val region = (viewModel.region.value ?: "").trim()
        val dataUnit = viewModel.amountOfDataUnit.value ?: DataAmountUnit.Default
        val validityUnit = viewModel.validityUnit.value ?: ValidityUnit.Default
        // The destination is chosen from the back stack. If enterProfileNameFragment is present,
        // the add-profile preview opens. Otherwise, if editFragment is present, the edit screen
        // opens with dataChanged true. If neither is present, nothing happens.
        val backStackEntries = findNavController().backStack
        val entry = backStackEntries.firstOrNull { it.destination.displayName.contains("enterProfileNameFragment") }
        if (entry == null) {
            val editFragmentEntry = backStackEntries.firstOrNull { it.destination.displayName.contains("editFragment") }
            if (editFragmentEntry != null) {
                val bundle = Bundle().apply {
                    putString("providerName", providerName)
                    putString("profileName", profileName)
                    putSerializable("planType", planType)
                    putSerializable("coverage", coverage)
                    putString("country", country)
                    putString("region", region)
                    putInt("data", dataAmount)
                    putSerializable("dataUnit", dataUnit)
                    putInt("validity", validityAmount)
                    putSerializable("validityUnit", validityUnit)
                    putString("iccId", viewModel.iccId)
                    putString("profileId", viewModel.profileId)
                    putBoolean("dataChanged", true)
                }
                // safeNavigateWithArgs receives both the generated action and a bundle holding the
                // same values under the same keys.
                findNavController().safeNavigateWithArgs(
                    ProfileInformationFragmentDirections.actionProfileInformationFragmentToEditFragment(
                        providerName,
                        profileName,
                        planType,
                        coverage,
                        country,
                        region,
                        dataAmount,
                        dataUnit,
                        validityAmount,
                        validityUnit,
                        viewModel.iccId,
                        viewModel.profileId,
                        true
                    ),
                    bundle
                )
            }
        }
        else {
            val bundle = Bundle().apply {
                putString("providerName", providerName)
                putString("profileName", profileName)
                putSerializable("planType", planType)
                putSerializable("coverage", coverage)
                putString("country", country)
                putString("region", region)
                putInt("data", dataAmount)
                putSerializable("dataUnit", dataUnit)
                putInt("validity", validityAmount)
                putSerializable("validityUnit", validityUnit)
                putString("iccId", viewModel.iccId)
                putString("profileId", viewModel.profileId)
            }
            // This branch sends no dataChanged flag, unlike the edit screen branch above.
            findNavController().safeNavigateWithArgs(
                ProfileInformationFragmentDirections.actionProfileInformationFragmentToAddProfilePreview(
                    providerName,
                    profileName,
                    planType,
                    coverage,
                    country,
                    region,
                    dataAmount,
                    dataUnit,
                    validityAmount,
                    validityUnit,
                    viewModel.iccId,
                    viewModel.profileId
                ),
                bundle
            )
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Continue only closes it, keeping the
     * wizard open, while Skip saves just the name through changeName.
     */
    private fun showDialogSkip() {
        context?.let {
            MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog)
                .setCancelable(false)
                .setTitle(resources.getString(R.string.eSIM_profile_information))
                .setMessage(getString(R.string.do_you_want_to_enter_profile_info))
                .setNegativeButton(getString(R.string.skip_button)) { _, _ ->
                    changeName()
                }.setPositiveButton(resources.getString(R.string.continue_button)) { _, _ ->

                }.show()
        }
    }

    /**
     * Stop pops back without saving. Continue closes the dialog and stays on the current page.
     */
    private fun showDialogStop() {
        context?.let {
            MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog)
                .setCancelable(false)
                .setTitle(resources.getString(R.string.eSIM_profile_information))
                .setMessage(getString(R.string.do_you_want_to_stop_profile_info))
                .setNegativeButton(getString(R.string.stop_button)) { _, _ ->
                    goBack()
                }.setPositiveButton(resources.getString(R.string.continue_button)) { _, _ ->

                }.show()
        }
    }

    /**
     * Requires the host activity to be a DashboardActivity; the plain casts throw otherwise. The
     * loading overlay shown here is hidden in editProfileFromServer once the mutation finishes or
     * fails.
     */
    private fun changeName() {
        (activity as DashboardActivity).showOverlayLoading()
        hideKeyboard(activity as DashboardActivity)
        // Sends the ICCID and profile name from args. The resulting save event is observed in
        // registerListener.
        dbViewModel.changeName(args.iccId, args.profileName)
    }

    /**
     * Builds the mutation input from the navigation args rather than from the view model, so only
     * the original name and provider are sent. presentIfNotNull leaves a field absent when its
     * value is null.
     */
    fun editProfileFromServer() {

        val input = EditEsimProfileInput(
            profileId = args.profileId,
            name = Optional.presentIfNotNull(args.profileName),
            provider = Optional.presentIfNotNull(args.providerName)
        )

        lifecycleScope.launch {
            // A network or execution failure hides the loading overlay and returns.
            val response = try {
                apolloClient(requireContext()).mutation(EditProfileMutation(input)).execute()
            } catch (e: Exception) {
                (activity as? DashboardActivity)?.hideOverlayLoading()
                return@launch
            }
            // The overlay is hidden on every completed response, whether or not it carries data.
            val profile = response.data?.editProfile
            (activity as? DashboardActivity)?.hideOverlayLoading()
            // Navigation happens only when data is present, no GraphQL errors came back and
            // isSuccess is true.
            if (profile != null && !response.hasErrors()) {
                if (profile.isSuccess == true) {
                    handleRating(args.profileName)
                }
            }
        }
    }

    /**
     * The first rating sends the user to the rating screen. Later ones open the profiles list with
     * the given profile name.
     */
    private fun handleRating(name: String) {
        val context = requireContext()
        if (User.isFirstRating(context))
            findNavController().navigate(ProfileInformationFragmentDirections.actionProfileInformationFragmentToRatingFragment())
        else findNavController().navigate(ProfileInformationFragmentDirections.actionProfileInformationFragmentToProfilesListFragment(name))
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    /**
     * Any non-negative editStep counts as edit mode, which turns off the skip prompt, the stop
     * dialog and coverage-driven page rebuilding.
     */
    private fun isEditing(): Boolean {
        return args.editStep >= 0
    }

    private fun isEditingProviderName(): Boolean {
        return args.editStep == 1
    }

    private fun isEditingPlanType(): Boolean {
        return args.editStep == 2
    }

    private fun isEditingCoverage(): Boolean {
        return args.editStep == 3
    }

    private fun isEditingCountry(): Boolean {
        return args.editStep == 4 && viewModel.coverage.value == CoverageType.Local|| viewModel.coverage.value == CoverageType.Default
    }

    private fun isEditingRegional(): Boolean {
        // Region editing applies only at step 4 with Regional coverage in the view model.
        return args.editStep == 4 && viewModel.coverage.value == CoverageType.Regional
    }

    private fun isEditingData(): Boolean {
        // Data amount, unit and type observers react only at step 5.
        return args.editStep == 5
    }

    private fun isEditingValidity(): Boolean {
        // Validity amount, unit and type observers react only at step 6.
        return args.editStep == 6
    }
}
