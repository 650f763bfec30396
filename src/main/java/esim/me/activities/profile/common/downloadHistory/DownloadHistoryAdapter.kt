/*
 * Shows a list of DownloadHistoryModel items as rows through a ListAdapter, with DiffUtil working
 * out which rows changed when a new list is submitted. Each view holder fills the provider name,
 * date-time, a nibble-swapped ICCID and a deleted marker, and reports taps to the listener passed
 * in. When a bind arrives with a ChangePayload as its first payload, it goes to the holder's
 * update instead of a full bind.
 */
package esim.me.activities.profile.common.downloadHistory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import esim.me.R
import esim.me.activities.profile.common.notifications.NotificationsAdapter
import esim.me.extensions.inflate
import esim.me.mapper.DownloadHistoryModel
import esim.me.utils.EsimUtil

class DownloadHistoryAdapter(
    private val downloadHistoryClickListener: (DownloadHistoryModel) -> Unit
) : ListAdapter<DownloadHistoryModel, DownloadHistoryAdapter.DownloadHistoryViewHolder>(
    DOWNLOAD_HISTORY_DIFFER
) {

    companion object {
        /**
         * Rows count as the same item when their ids match, and their contents are compared with
         * ==, which is equals. For example, a model whose dateTime changed but whose id did not is
         * redrawn in place rather than removed and inserted.
         */
        private val DOWNLOAD_HISTORY_DIFFER = object : DiffUtil.ItemCallback<DownloadHistoryModel>() {

            override fun areItemsTheSame(oldItem: DownloadHistoryModel, newItem: DownloadHistoryModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DownloadHistoryModel, newItem: DownloadHistoryModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadHistoryViewHolder {
        return DownloadHistoryViewHolder(
            parent.inflate(
                R.layout.download_history_item,
                false
            ), downloadHistoryClickListener
        )
    }

    override fun onBindViewHolder(holder: DownloadHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: DownloadHistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. If it is not a ChangePayload, or the list is empty,
        // super handles the bind, and RecyclerView's default then runs the full two-argument
        // onBindViewHolder.
        if (payloads.isNotEmpty() && payloads[0] is NotificationsAdapter.ChangePayload) {
            holder.update(payloads[0] as NotificationsAdapter.ChangePayload)
        } else
            super.onBindViewHolder(holder, position, payloads)
    }



    class DownloadHistoryViewHolder(itemView: View, private val downloadHistoryClickListener: (DownloadHistoryModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * These lookups are lazy, so findViewById runs once for each holder on first use and is
         * not repeated when the holder is recycled.
         */
        private val providerName by lazy { itemView.findViewById<TextView>(R.id.downloadProviderName) }
        private val dateTime by lazy { itemView.findViewById<TextView>(R.id.downloadDateTime) }
        private val iccID by lazy { itemView.findViewById<TextView>(R.id.downloadICCID) }
        private val deleted by lazy { itemView.findViewById<TextView>(R.id.downloadDeleted) }



        fun bind(item: DownloadHistoryModel) {
            providerName.text = item.providerName
            dateTime.text = item.dateTime
            // The stored ICCID is passed through EsimUtil.nibbleSwap before display rather than
            // shown as stored.
            iccID.text = EsimUtil.nibbleSwap(item.iccid)

            // Both branches set the visibility because recycled holders keep the state of their
            // last row. INVISIBLE keeps the label's space, so the row layout stays the same.
            if (item.isDeleted) {
                deleted.visibility = View.VISIBLE
            }else deleted.visibility = View.INVISIBLE

            // The listener is set again on every bind so that a recycled row reports the item it
            // shows now.
            itemView.setOnClickListener {
                downloadHistoryClickListener.invoke(
                    item
                )
            }
        }

        fun update(payload: NotificationsAdapter.ChangePayload) {
        }
    }
}
