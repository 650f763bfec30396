/*
 * Shows discovered profile entries in a RecyclerView, each row holding an event id, a server
 * address and a download button. The fragment submits whole lists, and ListAdapter diffs them
 * against the current list using PROFILE_DIFFER. That callback treats equal event ids as the same
 * row and uses the model's equality for content. The one listener given to the constructor is
 * shared by every holder and receives the bound item when its button is pressed.
 */
package esim.me.activities.profile.add.autoDiscovery

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.extensions.inflate
import esim.me.mapper.DiscoveryProfileEventEntryPresentationModel

class AutoDiscoveryProfilesAdapter(
    private val downloadProfileClickListener: (DiscoveryProfileEventEntryPresentationModel) -> Unit
) : ListAdapter<DiscoveryProfileEventEntryPresentationModel, AutoDiscoveryProfilesAdapter.DiscoveredProfilesViewHolder>(
    PROFILE_DIFFER
) {

    /**
     * Every holder gets the same listener that was passed to the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveredProfilesViewHolder {
        return DiscoveredProfilesViewHolder(
            parent.inflate(R.layout.view_discovered_profile_item, false), downloadProfileClickListener
        )
    }

    override fun onBindViewHolder(holder: DiscoveredProfilesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiscoveredProfilesViewHolder(
        itemView: View,
        private val downloadProfileClickListener: (DiscoveryProfileEventEntryPresentationModel) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder on first bind, then reused whenever the holder is
         * recycled.
         */
        private val eventId by lazy {
            itemView.findViewById<TextView>(R.id.eventIdTv)
        }
        private val rspServerAddress by lazy {
            itemView.findViewById<TextView>(R.id.rspServerAddressTv)
        }
        private val downloadProfileBtn by lazy {
            itemView.findViewById<Button>(R.id.downloadProfileBtn)
        }

        fun bind(item: DiscoveryProfileEventEntryPresentationModel) {
            eventId.text = item.eventId
            rspServerAddress.text = item.rspServerAddress
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows, not an earlier one.
            downloadProfileBtn.setOnClickListener {
                downloadProfileClickListener.invoke(item)
            }
        }

    }

    companion object {
        private val PROFILE_DIFFER =
            object : DiffUtil.ItemCallback<DiscoveryProfileEventEntryPresentationModel>() {
                override fun areItemsTheSame(
                    oldItem: DiscoveryProfileEventEntryPresentationModel,
                    newItem: DiscoveryProfileEventEntryPresentationModel
                ): Boolean {
                    // Rows with the same eventId are matched even if their server address changed,
                    // so they update in place.
                    return oldItem.eventId == newItem.eventId
                }

                override fun areContentsTheSame(
                    oldItem: DiscoveryProfileEventEntryPresentationModel,
                    newItem: DiscoveryProfileEventEntryPresentationModel
                ): Boolean {
                    // Relies on the model's equals, so content sameness is whatever that equality
                    // defines.
                    return oldItem == newItem
                }

                override fun getChangePayload(
                    oldItem: DiscoveryProfileEventEntryPresentationModel,
                    newItem: DiscoveryProfileEventEntryPresentationModel
                ): Any? {
                    // The payload is never read: onBindViewHolder with payloads is not overridden,
                    // so RecyclerView falls back to a full bind.
                    return newItem
                }
            }
    }
}
