/*
 * Builds the navigation action from the notifications screen to the notification detail screen,
 * with the notification's id, sender, date and content as arguments. The action type is private,
 * so the companion function is the only way to create it, and it returns the action as a plain
 * NavDirections. getArguments copies the four fields into a new Bundle under the keys "id",
 * "sender", "date" and "content".
 */
package esim.me.activities.profile.common.notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import esim.me.R

class NotificationsFragmentDirections private constructor() {
    private data class ActionNotificationsFragmentToNotificationDetailFragment(
        val id: Int,
        val sender: String,
        val date: String,
        val content: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_notificationsFragment_to_notificationDetailFragment

        /**
         * A new Bundle is built on every call, and the keys must match the ones the detail screen
         * reads.
         */
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putInt("id", this.id)
                result.putString("sender", this.sender)
                result.putString("date", this.date)
                result.putString("content", this.content)
                return result
            }
    }

    companion object {
        fun actionNotificationsFragmentToNotificationDetailFragment(
            id: Int,
            sender: String,
            date: String,
            content: String
        ): NavDirections =
            ActionNotificationsFragmentToNotificationDetailFragment(id, sender, date, content)
    }
}
