package esim.me.activities.profile.common.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.extensions.inflate
import esim.me.mapper.NotificationModel

class NotificationsAdapter(private val notificationClickListener: (NotificationModel) -> Unit) : ListAdapter<NotificationModel, NotificationsAdapter.NotificationsViewHolder>(
        NOTIFICATION_DIFFER
) {

    data class ChangePayload(
            val isEnabled: Boolean
    )

    companion object {
        private val NOTIFICATION_DIFFER = object : DiffUtil.ItemCallback<NotificationModel>() {

            override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean {
                // Items are matched by sender alone, so two notifications from the same sender
                // count as one item for moves and change animations.
                return oldItem.sender == newItem.sender
            }

            override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean {
                // Any difference in the model, as judged by NotificationModel's equals, makes the
                // row rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
        return NotificationsViewHolder(
                parent.inflate(
                        R.layout.notification_item,
                        false
                ), notificationClickListener
        )
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. An empty list or any other payload type falls back to
        // a full bind.
        if (payloads.isNotEmpty() && payloads[0] is ChangePayload) {
            holder.update(payloads[0] as ChangePayload)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class NotificationsViewHolder(itemView: View,
                       private val notificationClickListener: (NotificationModel) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once per holder, on first use, then reused across binds.
         */
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.notificationIcon) }
        private val sender by lazy { itemView.findViewById<TextView>(R.id.notificationSender) }
        private val date by lazy { itemView.findViewById<TextView>(R.id.notificationDate) }
        private val content by lazy { itemView.findViewById<TextView>(R.id.notificationContent) }

        fun bind(item: NotificationModel) {
            sender.text = item.sender
            date.text = item.date
            content.text = item.content
            // Both branches set the visibility because recycled holders keep the previous item's
            // state.
            if(item.isRead) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
            }
            // The listener is replaced on every bind so a recycled row reports its current item.
            itemView.setOnClickListener {
                notificationClickListener(item)
            }
        }

        fun update(payload: ChangePayload) {
            setProfileCheckedState(payload.isEnabled)
        }

        private fun setProfileCheckedState(isChecked: Boolean) {
        }
    }
}
