/*
 * Shows one notification full-screen inside DashboardActivity: the dashboard's top bar gets the
 * notification title, and the sender, date and content strings from the fragment's arguments fill
 * the view. The view binding exists only between onCreateView and onDestroyView, and is dropped
 * there so the destroyed view is not held.
 */
package esim.me.activities.profile.common.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentNotificationDetailBinding

/**
 * One notification, as NotificationsFragment passes it: id, sender, date and content.
 */
class NotificationDetailFragment : Fragment() {
    private var _binding: FragmentNotificationDetailBinding? = null

    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.topAppBar?.title = activity.getString(R.string.notification_title)
        // requireArguments throws if the fragment was created without arguments; a missing key
        // gives null, which leaves that text empty.
        val arguments = requireArguments()
        binding.notificationSender.text = arguments.getString("sender")
        binding.notificationDate.text = arguments.getString("date")
        binding.notificationContent.text = arguments.getString("content")
    }
}
