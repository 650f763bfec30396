/*
 * Shows the downloaded-profile history for up to two card slots in a tabbed list, and lets the
 * user delete an entry by swiping it. setUpView reads each slot's card id, starts one server query
 * for each non-empty id, and attaches the shared adapter. Each query's result, or the backed-up
 * history if the request throws, replaces that slot's list and is shown only if that slot's tab is
 * selected. The tab listener switches the adapter between the two lists, and the swipe button
 * sends a delete mutation whose success removes the entry from both lists. The two list fields are
 * the state that the fetch, tab, swipe and delete code all read or replace.
 */
package esim.me.activities.profile.common.downloadHistory

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.tabs.TabLayout
import esim.me.BackUpProfilesData
import esim.me.CardID
import esim.me.R
import esim.me.activities.SwipeHelper
import esim.me.activities.dashboard.DashboardActivity
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentDownloadHistoryBinding
import esim.me.lpa.DeleteHistoryMutation
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.ProfileHistoryFilterInput
import esim.me.mapper.DownloadHistoryModel
import esim.me.utils.Convert
import esim.me.utils.EsimUtil
import kotlinx.coroutines.launch

class DownloadHistoryFragment : Fragment() {
    private var _binding: FragmentDownloadHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is then null.
     */
    private val binding get() = _binding!!
    val TAG = "DownloadHistoryFragment"
    /**
     * Card ids of slot 1 and slot 2. An empty string means no id was found, and no query is sent
     * for that slot.
     */
    var eid1 = ""
    var eid2 = ""
    /**
     * One adapter serves both tabs, and submitList switches which slot's list it shows. The item
     * callback passed to it does nothing.
     */
    private val downloadHistoryAdapter by lazy {
        DownloadHistoryAdapter {
        }
    }
    /**
     * Per-slot history lists, matched to tab positions 0 and 1. They start empty, each fetch
     * replaces them whole, and a successful delete removes items from them in place.
     */
    var downloadHistoriesSim1 = listOf<DownloadHistoryModel>().toMutableList()
    var downloadHistoriesSim2 = listOf<DownloadHistoryModel>().toMutableList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadHistoryBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpView runs before setUpListener, so the fetches start before the tab listener
        // exists. Their results are placed by checking the selected tab directly, not through the
        // listener.
        setUpView()
        setUpListener()
    }

    private fun setUpView() {

        // The cast throws if the fragment is hosted by any other activity.
        val dashboardActivity = activity as (DashboardActivity)
        val dashboardBinding = dashboardActivity.bindingDashboard
        dashboardBinding?.topAppBar?.title = dashboardActivity.getString(R.string.download_history_title)

        // Get eids of both slots
        eid1 = CardID.getCardIdSlot1(requireContext()) ?: ""
        eid2 = CardID.getCardIdSlot2(requireContext()) ?: ""
        // Both slots ask for the first page, with no cursor and a limit of 100 entries.
        if (eid1.isNotEmpty()) downloadHistoriesFromServer(
            1,
            eid1,
            Optional.Absent,
            Optional.presentIfNotNull(100)
        )
        if (eid2.isNotEmpty()) downloadHistoriesFromServer(
            2,
            eid2,
            Optional.Absent,
            Optional.presentIfNotNull(100)
        )
        binding.rvDownloadHistories.layoutManager = LinearLayoutManager(binding.rvDownloadHistories.context)
        binding.rvDownloadHistories.adapter = downloadHistoryAdapter
        // Show download history tabs
        if (dashboardActivity.readers.size == 2) {
            binding.downloadHistoryTab.visibility = View.VISIBLE
            val slot = CardID.getCardSlot(requireContext()) - 1
            binding.downloadHistoryTab.getTabAt(slot)?.select()
        }
    }

    private fun setUpListener() {
        object : SwipeHelper(context, binding.rvDownloadHistories, true) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                // Each swiped row gets one delete button with an empty label. The lambda receives
                // the swiped row position as it.
                underlayButtons?.add(
                    UnderlayButton(
                        "",
                        resources.getDrawable(R.drawable.ic_delete_white),
                        ContextCompat.getColor(context!!, R.color.primary_color),
                        ContextCompat.getColor(context!!, R.color.primary_color)
                    ) {
                        try {
                            // The swiped position indexes the list of the selected tab, the one
                            // shown. An out-of-range index throws and is caught below, so the
                            // swipe does nothing.
                            deleteHistoryFromServer(
                                if (binding.downloadHistoryTab.selectedTabPosition == 0) downloadHistoriesSim1[it].id else downloadHistoriesSim2[it].id
                            )
                        } catch (e: java.lang.Exception) {
                            Log.e(TAG, "instantiateUnderlayButton: got exception $e")
                        }
                    }
                )
            }
        }
        // Position 0 shows slot 1's list and position 1 shows slot 2's, matching the position
        // checks in the fetch and swipe code.
        binding.downloadHistoryTab.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.position == 0) {
                        downloadHistoryAdapter.submitList(downloadHistoriesSim1)
                    }
                    if (tab?.position == 1) {
                        downloadHistoryAdapter.submitList(downloadHistoriesSim2)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
    }

    /**
     * Returns before any result arrives. When both slots are fetched, the two results can land in
     * either order, because each writes only its own slot's list.
     */
    private fun downloadHistoriesFromServer(
        sim: Int,
        cardId: String,
        cursor: Optional<Int>,
        limit: Optional<Int>
    ) {
        // Get query based on slot & create query filter
        val cardIdFilter = Optional.presentIfNotNull(cardId)
        val statusFilter = Optional.presentIfNotNull(HistoryStatusEnum.DOWNLOADED)
        // A present cursor is sent as the string of its value. An absent cursor is left out.
        val cursorSet = if (cursor is Optional.Present) Optional.presentIfNotNull(cursor.value.toString()) else Optional.Absent
        val filter = ProfileHistoryFilterInput(
            Optional.Absent,
            cardIdFilter,
            cursorSet,
            Optional.Absent,
            statusFilter
        )
        // Tied to the view lifecycle, so the block is cancelled when the view is gone and runs
        // again when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            // An ApolloException, which includes network failures, is the only error answered with
            // the backed-up history.
            val response = try {
                apolloClient(requireContext()).query(
                    ProfileHistoryQuery(
                        Optional.presentIfNotNull(filter),
                        limit
                    )
                ).execute()
            } catch (e: ApolloException) {
                Log.e(TAG, "downloadHistoriesFromServer: got exception $e")
                // Offline case: show the backed-up history
                if (sim == 1) {
                    downloadHistoriesSim1 =
                            BackUpProfilesData.getDownloadHistoriesSimSlot1(requireContext())
                    if (binding.downloadHistoryTab.selectedTabPosition == 0) downloadHistoryAdapter.submitList(downloadHistoriesSim1)
                }
                if (sim == 2) {
                    downloadHistoriesSim2 =
                            BackUpProfilesData.getDownloadHistoriesSimSlot2(requireContext())
                    if (binding.downloadHistoryTab.selectedTabPosition == 1) downloadHistoryAdapter.submitList(downloadHistoriesSim2)
                }
                return@launch
            }

            val profileHistory = response.data?.profileHistory
            // A response with no history or with any GraphQL error leaves the slot's list
            // unchanged. If the error text is judged invalid or unauthorized, the activity clears
            // its stored preferences.
            if (profileHistory == null || response.hasErrors()) {
                Log.e(
                    TAG,
                    "downloadHistoriesFromServer: got error: ${response.errors}"
                )
                if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                    (activity as (DashboardActivity)).clearAllSharedPreferences()
                }
                return@launch
            }
            // Add data to model lists
            val downloadHistories = mutableListOf<DownloadHistoryModel>()
            // Each entry is mapped to a model, and a null entry throws at the !! operator. A
            // missing provider or iccid becomes the text "null", because toString on a null value
            // returns that text.
            profileHistory.forEach {
                val downloadHistory = DownloadHistoryModel(
                    id = it!!.id,
                    providerName = it.profile?.uiccInfo?.provider.toString(),
                    dateTime = Convert.toLocalTimeZone(it.createdAt.toString()),
                    iccid = it.profile?.uiccInfo?.iccid.toString(),
                    isDeleted = false
                )
                downloadHistories.add(downloadHistory)
            }
            // Orders entries newest first by comparing the converted dateTime values.
            downloadHistories.sortByDescending { histories -> histories.dateTime }
            // Add data to model list based on sim & place on tab as active tab
            if (sim == 1) {
                downloadHistoriesSim1 = downloadHistories
                if (binding.downloadHistoryTab.selectedTabPosition == 0) downloadHistoryAdapter.submitList(
                    downloadHistoriesSim1
                )
            }
            if (sim == 2) {
                downloadHistoriesSim2 = downloadHistories
                if (binding.downloadHistoryTab.selectedTabPosition == 1) downloadHistoryAdapter.submitList(
                    downloadHistoriesSim2
                )
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope rather than the view's, so the mutation can finish
     * after the view is gone. The binding is therefore read at the end through _binding with safe
     * calls.
     */
    private fun deleteHistoryFromServer(profileId: String) {
        lifecycleScope.launch {
            val response = try {
                apolloClient(requireContext()).mutation(DeleteHistoryMutation(profileId)).execute()
            } catch (e: ApolloException) {
                Log.e(TAG, "deleteHistoryFromServer: got exception: $e")
                return@launch
            }

            val deleteHistoryResponse = response.data?.deleteHistory
            if (deleteHistoryResponse == null || response.hasErrors()) {
                Log.e(
                    TAG,
                    "deleteHistoryFromServer: got error: ${response.errors}"
                )
                if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
                    (activity as (DashboardActivity)).clearAllSharedPreferences()
                }
                return@launch
            }
            // isSuccess is nullable. Only an explicit true removes the entry, while false or null
            // leaves both lists as they are.
            if (deleteHistoryResponse.isSuccess == true) {
                // Removes the entry with the deleted id from whichever list holds it, so a tab
                // change or refetch while the mutation was in flight does not matter.
                downloadHistoriesSim1.removeAll { it.id == profileId }
                downloadHistoriesSim2.removeAll { it.id == profileId }
                // The lists are changed in place instead of being resubmitted, so the adapter is
                // told to redraw every row.
                _binding?.rvDownloadHistories?.adapter?.notifyDataSetChanged()
            }
        }
    }
}
