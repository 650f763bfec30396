/*
 * Shows the notifications held by DashboardActivity, with one list per SIM when the activity has
 * two readers and a tab bar to switch between them. setUpView sets the top bar, picks the starting
 * tab and submits the matching list, then setUpListener adds swipe-to-delete and the tab listener.
 * The activity's selectedNotificationTab is the shared state: it chooses which list is shown and
 * which list a swipe deletes from. Tapping an item marks it read and opens its detail screen.
 */
package esim.me.activities.profile.common.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import esim.me.CardID
import esim.me.R
import esim.me.activities.SwipeHelper
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentNotificationsBinding
import esim.me.extensions.safeNavigateWithArgs
import kotlinx.coroutines.delay

class NotificationsFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the view is not kept after it is
     * destroyed.
     */
    private var _binding: FragmentNotificationsBinding? = null

    /**
     * Throws if read while no view exists, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment, so the same adapter is reused when the view is recreated; the
     * callback receives the tapped notification as it.
     */
    private val notificationsAdapter by lazy {
        NotificationsAdapter {

            // The block waits until the fragment is resumed, then pauses 200 ms before it marks
            // the item and navigates.
            lifecycleScope.launchWhenResumed {
                delay(200L)
                // Open the detail of the notification and set read
                it.isRead = true

                // The same four values go in here and in the directions below, under the same
                // keys.
                val bundle = bundleOf(
                    "id" to it.id,
                    "sender" to it.sender,
                    "date" to it.date,
                    "content" to it.content
                )

                findNavController().safeNavigateWithArgs(
                    NotificationsFragmentDirections.actionNotificationsFragmentToNotificationDetailFragment(
                        id = it.id,
                        sender = it.sender,
                        date = it.date,
                        content = it.content
                    ), bundle
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup the top bar and the list
        setUpView()
        // Setup the listener
        setUpListener()
    }

    private fun setUpView() {
        val dashBoardActivity = activity as DashboardActivity

        dashBoardActivity.bindingDashboard?.topAppBar?.title =
            dashBoardActivity.getString(R.string.notification_title)

        //Set the back icon
        (activity as DashboardActivity).bindingDashboard?.topAppBar?.setNavigationIcon(R.drawable.ic_back_white)
        (activity as DashboardActivity).bindingDashboard?.topAppBar?.menu?.clear()

        (activity as DashboardActivity).hasNotifications[0] = false

        // With any reader count other than two, this block does not run, so no tab is selected
        // here and the stored index alone decides the list.
        if ((activity as DashboardActivity).readers.size == 2) {
            binding.notificationTab.visibility = View.VISIBLE

            with(binding.notificationTab) {
                // CardID.getCardSlot is treated as one-based, so slot 1 selects tab 0 and slot 2
                // selects tab 1; any other slot finds no tab and nothing is selected. The stored
                // tab index follows the selected tab so the list below matches it.
                getTabAt(CardID.getCardSlot(requireContext()) - 1)?.let {
                    it.select()
                    (activity as DashboardActivity).selectedNotificationTab = it.position
                }
            }

        }

        with(binding.rvNotifications) {
            layoutManager = LinearLayoutManager(context)
            adapter = notificationsAdapter
        }

        // setUpListener has not run yet, so selecting a tab here does not reach onTabSelected, and
        // each list has to be submitted directly. With an index of 0 or 1 exactly one branch runs;
        // any other value submits no list.
        if ((activity as DashboardActivity).selectedNotificationTab == 0) {
            notificationsAdapter.submitList((activity as DashboardActivity).notificationsSim1)
        }

        if ((activity as DashboardActivity).selectedNotificationTab == 1) {
            binding.notificationTab.getTabAt(1)?.select()
            notificationsAdapter.submitList((activity as DashboardActivity).notificationsSim2)
        }
    }

    private fun setUpListener() {
        val swipeHelper = object : SwipeHelper(context, binding.rvNotifications, true) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                underlayButtons?.add(
                    UnderlayButton(
                        "",
                        resources.getDrawable(R.drawable.ic_delete_white),
                        ContextCompat.getColor(context!!, R.color.primary_color),
                        ContextCompat.getColor(context!!, R.color.primary_color),
                    ) { pos ->

                        if ((activity as DashboardActivity).selectedNotificationTab == 0) {
                            (activity as DashboardActivity).notificationsSim1.removeAt(pos)
                        }

                        if ((activity as DashboardActivity).selectedNotificationTab == 1) {
                            (activity as DashboardActivity).notificationsSim2.removeAt(pos)
                        }
                        // The list is changed in place, so the whole adapter is told to redraw
                        // instead of getting a new list.
                        binding.rvNotifications.adapter?.notifyDataSetChanged()
                    }
                )
            }
        }

        with(binding.notificationTab) {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val dashBoardActivity = activity as DashboardActivity
                    // A null tab stores 0, but then neither branch below submits a list, because
                    // the null position matches neither check.
                    dashBoardActivity.selectedNotificationTab = tab?.position ?: 0

                    if (tab?.position == 0) {
                        notificationsAdapter.submitList(dashBoardActivity.notificationsSim1)
                    }

                    if (tab?.position == 1) {
                        notificationsAdapter.submitList(dashBoardActivity.notificationsSim2)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }
}
