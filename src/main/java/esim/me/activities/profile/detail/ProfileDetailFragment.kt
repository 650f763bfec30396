/*
 * Shows one card profile, picked by the id in the navigation arguments, inside DashboardActivity.
 * loadProfile first fills the screen from the backup kept for the current card slot and from its
 * saved histories. Then, when a network is available, it queries the server and redraws with the
 * server's values, falling back field by field on what the backup gave. Each call to showProfile
 * stores a ShownProfile, which the enable, delete and edit actions read; none of them acts until
 * one has been stored. Enabling and deleting both finish by popping back to the previous screen.
 */
package esim.me.activities.profile.detail

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.DeletedProfile
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.activities.dashboard.DashboardViewModel
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentProfileDetailBinding
import esim.me.databinding.ProfileHistoryItemBinding
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.ProfileQuery
import esim.me.lpa.client.utils.Validation
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.lpa.type.ValidityUnitEnum
import esim.me.mapper.ProfileHistoryModelBackUp
import esim.me.utils.Convert
import esim.me.utils.EsimUtil
import esim.me.utils.ProfileParser
import esim.me.utils.ProfileState
import kotlinx.coroutines.launch

/**
 * One profile of the card: its plan, its history, and enable, edit and delete.
 */
class ProfileDetailFragment : Fragment() {
    private val TAG = "ProfileDetailFragment"
    private var _binding: FragmentProfileDetailBinding? = null

    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Lazy because property initializers run in the constructor, before the arguments bundle has
     * been set.
     */
    private val args by lazy { ProfileDetailFragmentArgs.fromBundle(requireArguments()) }
    /**
     * activityViewModels gives the instance scoped to the hosting activity, shared by every
     * fragment of that activity.
     */
    private val activityVM: DashboardViewModel by activityViewModels()
    /**
     * Created with the fragment rather than with the view, so it outlives a view rebuild;
     * setUpView attaches it to each new RecyclerView.
     */
    private val historyAdapter = ProfileHistoryAdapter()

    // What the edit screen starts from; filled by showProfile.
    private var profile: ShownProfile? = null

    /**
     * One shape for both sources, the local backup and the server query, with nullable plan fields
     * for whatever a source lacks.
     */
    private class ShownProfile(
        val iccid: String,
        val providerName: String,
        val nickName: String,
        val planType: PlanTypeEnum?,
        val coverage: ProfileCoverageEnum?,
        val country: String?,
        val data: Int?,
        val dataUnit: DataUnitEnum?,
        val validity: Int?,
        val validityUnit: ValidityUnitEnum?,
        val dateOfDownloaded: String?
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * loadProfile runs last because it writes into the views and the adapter that setUpView
     * prepares.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setUpListener()
        loadProfile()
    }

    private fun setUpView() {
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.topAppBar?.title = getString(R.string.eSIM_profile_information)
        binding.rvDownloadHistories.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDownloadHistories.adapter = historyAdapter
        binding.rvDownloadHistories.visibility = View.GONE
        // The enabled profile can't be switched off or deleted here; enabling another one
        // disables it.
        binding.switchProfileState.isChecked = args.isEnabled
        binding.switchProfileState.isEnabled = !args.isEnabled
        binding.deleteButton.visibility = if (args.isEnabled) View.GONE else View.VISIBLE
        binding.status.text = getString(
            if (args.isEnabled) R.string.dashboard_profile_enabled else R.string.dashboard_profile_disabled
        )
    }

    private fun setUpListener() {
        binding.closeButton.setOnClickListener { findNavController().popBackStack() }
        binding.buttonExpandHistories.setOnClickListener {
            // Decides from the current visibility: starting from GONE, the first tap shows the
            // list and turns the arrow up.
            val expand = binding.rvDownloadHistories.visibility != View.VISIBLE
            binding.rvDownloadHistories.visibility = if (expand) View.VISIBLE else View.GONE
            binding.expandHistoriesIcon.setImageResource(
                if (expand) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            )
        }
        // isChecked was set in setUpView before this listener existed, so only a user toggle
        // reaches here, and it acts only when switching on a profile that was not enabled.
        binding.switchProfileState.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !args.isEnabled) enableProfile()
        }
        binding.deleteButton.setOnClickListener { confirmDelete() }
        binding.editButton.setOnClickListener { goToEdit() }
    }

    /**
     * The backup the list keeps shows at once; online the server's copy replaces it.
     */
    private fun loadProfile() {
        // Both the backup and the histories are read for the slot CardID reports, then narrowed to
        // this profile's id; with no backup match, profile stays null.
        val slot = CardID.getCardSlot(requireContext())
        BackUpProfilesData.getBackupProfilesBySlot(requireContext(), slot)
            .firstOrNull { it.id == args.profileId }?.let { local ->
                val uicc = local.uiccInfo
                // An empty or missing provider in uiccInfo falls back to the backup's
                // providerName, and a null iccid becomes an empty string.
                showProfile(
                    ShownProfile(
                        local.iccid ?: "", uicc?.provider?.takeIf { it.isNotEmpty() } ?: local.providerName,
                        local.nickName, uicc?.planType, uicc?.coverage, uicc?.country, uicc?.data,
                        uicc?.dataUnit, uicc?.validity, uicc?.validityUnit, local.dateOfDownloaded
                    )
                )
            }
        // Runs after the local showProfile, so a DOWNLOADED history entry's time replaces the
        // backup's download date.
        showHistories(
            BackUpProfilesData.getProfileHistoriesBySlot(requireContext(), slot)
                .filter { it.id == args.profileId }
        )

        // Offline, the screen keeps the local data only.
        if (!Validation.verifyAvailableNetwork(requireContext())) return
        binding.loadingContainer.visibility = View.VISIBLE
        lifecycleScope.launch {
            val response = try {
                apolloClient(requireContext()).query(ProfileQuery(args.profileId)).execute()
            } catch (e: ApolloException) {
                Log.e(TAG, "loadProfile: got exception: $e")
                null
            }
            // The view may have been destroyed while the query ran, and the binding getter would
            // then throw.
            if (_binding == null) return@launch
            binding.loadingContainer.visibility = View.GONE
            val server = response?.data?.profile
            // A response that carries errors is dropped even if data came with it, so the backup
            // stays on screen.
            if (server == null || response.hasErrors()) {
                Log.e(TAG, "loadProfile: got error: ${response?.errors}")
                // With no response the check runs on an empty string; when
                // EsimUtil.checkInvalidOrUnAuth accepts the error text, the activity clears all
                // its shared preferences.
                if (EsimUtil.checkInvalidOrUnAuth(response?.errors?.toString() ?: "")) {
                    (activity as DashboardActivity).clearAllSharedPreferences()
                }
                return@launch
            }
            val uicc = server.uiccInfo
            // A null server field falls back to what the backup showed; for example, with uiccInfo
            // missing and a local iccid present, the local iccid stays. Plan fields have no
            // fallback and become null.
            showProfile(
                ShownProfile(
                    uicc?.iccid ?: profile?.iccid ?: "", uicc?.provider ?: profile?.providerName ?: "",
                    server.name ?: profile?.nickName ?: "", uicc?.planType, uicc?.coverage, uicc?.country,
                    uicc?.data, uicc?.dataUnit, uicc?.validity, uicc?.validityUnit,
                    server.dateOfDownloaded?.toString()
                )
            )
        }
    }

    private fun showProfile(shown: ShownProfile) {
        profile = shown
        binding.tvTitle.text = shown.nickName
        binding.nickName.text = shown.nickName
        binding.providerName.text = shown.providerName
        binding.tvIccid.text = shown.iccid
        // GLOBAL coverage shows the global label; any other coverage shows country, or the NaN
        // string when country is null.
        binding.selectedCoverageName.text = if (shown.coverage == ProfileCoverageEnum.GLOBAL) {
            getString(R.string.global)
        } else {
            shown.country ?: getString(R.string.NaN)
        }
        binding.selectedDataName.text = ProfileParser.getDataDisplayString(shown.data, shown.dataUnit, resources)
        binding.selectedValidityName.text =
            ProfileParser.getValidityDisplayString(shown.validity, shown.validityUnit, resources)
        // A null date leaves downloadDate as it was, such as the history time set by
        // showHistories; otherwise the date is shown converted to the local time zone.
        shown.dateOfDownloaded?.let { binding.downloadDate.text = Convert.toLocalTimeZone(it, true) }
    }

    private fun showHistories(histories: List<ProfileHistoryModelBackUp>) {
        // The list is replaced wholesale, so the whole RecyclerView is redrawn.
        historyAdapter.histories = histories
        historyAdapter.notifyDataSetChanged()
        // firstOrNull takes the first entry in list order when several share a status.
        histories.firstOrNull { it.status == ProfileState.DOWNLOADED }?.let {
            binding.downloadDate.text = it.dateTime
        }
        val initially = histories.firstOrNull { it.status == ProfileState.INITIALLY_ENABLED }
        binding.initialDate.text = initially?.dateTime ?: ""
        // Without an INITIALLY_ENABLED entry, the title, icon and date are hidden together.
        val initialVisibility = if (initially == null) View.GONE else View.VISIBLE
        binding.initialTitle.visibility = initialVisibility
        binding.initialIcon.visibility = initialVisibility
        binding.initialDate.visibility = initialVisibility
    }

    /**
     * The card switches to this profile; the server gets both changes in its history (queued
     * while offline) and the list reads everything again.
     */
    private fun enableProfile() {
        val activity = activity as DashboardActivity
        // With no profile stored there is no iccid, so nothing happens and no overlay is shown.
        val iccid = profile?.iccid ?: return
        activity.showOverlayLoading()
        activityVM.changeProfileStateTo(iccid, true, requireContext())
        // Launched on the activity's scope rather than the fragment's, so the uploads are not
        // cancelled when popBackStack below removes this fragment.
        activity.lifecycleScope.launch {
            // ENABLED is sent for this profile first, then DISABLED for the previously enabled
            // one, then the sync flag is set; an empty currentEnableProfileId skips the DISABLED
            // entry.
            activity.uploadProfileHistory(historyInput(args.profileId, HistoryStatusEnum.ENABLED))
            if (args.currentEnableProfileId.isNotEmpty()) {
                activity.uploadProfileHistory(historyInput(args.currentEnableProfileId, HistoryStatusEnum.DISABLED))
            }
            activity.activateSyncFlag()
        }
        findNavController().popBackStack()
    }

    /**
     * presentIfNotNull leaves time Absent when getCurrentDateTime returns null, so the field is
     * omitted from the input.
     */
    private fun historyInput(profileId: String, status: HistoryStatusEnum) = UploadProfileHistoryInput(
        profileId = profileId,
        status = status,
        time = Optional.presentIfNotNull(Convert.getCurrentDateTime())
    )

    private fun confirmDelete() {
        // With no profile stored yet, the dialog still shows, with an empty name.
        val name = profile?.nickName ?: ""
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog)
            .setTitle(getString(R.string.dashboard_delete_profile_title))
            .setMessage(getString(R.string.dashboard_delete_profile_message, name))
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                deleteProfile(name)
            }.show()
    }

    /**
     * Only marked here: the list hides the profile and offers an undo, and the dashboard deletes
     * it when the undo time is over.
     */
    private fun deleteProfile(name: String) {
        val iccid = profile?.iccid ?: return
        // The iccid and the id are stored before navigating, so they are in place when the list
        // resumes.
        DeletedProfile.setDeletedProfileIccid(requireContext(), iccid)
        DeletedProfile.setDeletedProfileId(requireContext(), args.profileId)
        val navController = findNavController()
        // previousBackStackEntry is read before popping, while it is still the list's entry; the
        // list reads "deletedProfileName" from its saved state.
        navController.previousBackStackEntry?.savedStateHandle?.set("deletedProfileName", name)
        navController.popBackStack()
    }

    private fun goToEdit() {
        val shown = profile ?: return
        val coverage = ProfileParser.getCoverageTypeEnum(shown.coverage)
        // A regional plan keeps its region where others keep their country.
        val isRegional = shown.coverage == ProfileCoverageEnum.REGIONAL
        // For REGIONAL coverage with country "Europe", the edit screen gets country "" and region
        // "Europe"; any other coverage passes country "Europe" and region "". Null data or
        // validity becomes 0, with units defaulting to GB and DAY.
        findNavController().safeNavigateWithArgs(
            ProfileDetailFragmentDirections.actionProfileDetailFragmentToEditFragment(
                providerName = shown.providerName,
                profileName = shown.nickName,
                planType = ProfileParser.getPlanTypeEnum(shown.planType),
                coverage = coverage,
                country = if (isRegional) "" else shown.country ?: "",
                region = if (isRegional) shown.country ?: "" else "",
                data = shown.data ?: 0,
                dataUnit = ProfileParser.getDataUnitEnum(shown.dataUnit ?: DataUnitEnum.GB),
                validity = shown.validity ?: 0,
                validityUnit = ProfileParser.getValidityUnitEnum(shown.validityUnit ?: ValidityUnitEnum.DAY),
                iccId = shown.iccid,
                profileId = args.profileId
            )
        )
    }

    /**
     * Shows the history entries given to it, each with its date time and a status label.
     */
    private class ProfileHistoryAdapter : RecyclerView.Adapter<ProfileHistoryAdapter.ViewHolder>() {
        var histories: List<ProfileHistoryModelBackUp> = emptyList()

        class ViewHolder(val binding: ProfileHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            ProfileHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun getItemCount() = histories.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val history = histories[position]
            val resources = holder.itemView.resources
            holder.binding.dateTime.text = history.dateTime
            // The when is used as an expression and has no else, so Kotlin requires these four
            // branches to cover every status value; ENABLE and DISABLE reuse the profile-state
            // labels.
            holder.binding.status.text = resources.getString(
                when (history.status) {
                    ProfileState.DOWNLOADED -> R.string.dashboard_history_downloaded
                    ProfileState.INITIALLY_ENABLED -> R.string.dashboard_history_initially_enabled
                    ProfileState.ENABLE -> R.string.dashboard_profile_enabled
                    ProfileState.DISABLE -> R.string.dashboard_profile_disabled
                }
            )
        }
    }
}
