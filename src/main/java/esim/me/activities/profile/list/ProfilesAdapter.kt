/*
 * Displays a list of profile models in a RecyclerView, each row showing a nickname, a download
 * date, a status label and an icon decoded from a hex string. Each incoming list is copied before
 * diffing, and rows are matched by iccid and redrawn only when their data differs. A ChangePayload
 * that arrives with a change goes to the holder's update instead of a full rebind. Tapping a row
 * passes that row's model to the click callback given to the constructor.
 */
package esim.me.activities.profile.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.extensions.inflate
import esim.me.mapper.ProfilePresentationModel
import esim.me.utils.Convert

class ProfilesAdapter(private val context: Context, private val profileClickListener: (ProfilePresentationModel) -> Unit) : ListAdapter<ProfilePresentationModel, ProfilesAdapter.ProfilesViewHolder>(PROFILE_DIFFER) {


    companion object {
        private val PROFILE_DIFFER = object : DiffUtil.ItemCallback<ProfilePresentationModel>() {
            override fun areItemsTheSame(oldItem: ProfilePresentationModel, newItem: ProfilePresentationModel): Boolean {
                // Row identity is the iccid alone, so a profile whose nickname changes but whose
                // iccid stays the same is rebound in place rather than removed and inserted.
                return oldItem.iccid == newItem.iccid
            }
            override fun areContentsTheSame(oldItem: ProfilePresentationModel, newItem: ProfilePresentationModel): Boolean {
                // Compares the models with their equals, so any differing field triggers a rebind.
                return oldItem == newItem
            }
        }
    }

    override fun submitList(list: List<ProfilePresentationModel>?) {
        if (list != null) {
            // Submit copies so that DiffUtil compares against fresh instances
            val copyList = list
                .map { it.copy() }
            super.submitList(copyList)
        } else {
            // A null list becomes an empty one, which clears every row.
            super.submitList(emptyList())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilesViewHolder {
        return ProfilesViewHolder(parent.inflate(R.layout.profile_item, attachRoot = false), profileClickListener)
    }

    override fun onBindViewHolder(holder: ProfilesViewHolder, position: Int) {
        val profile = getItem(position)
        holder.bind(profile)
    }

    override fun onBindViewHolder(holder: ProfilesViewHolder, position: Int, payloads: List<Any>) {
        // Only the first payload is inspected; any other payload, or none, falls back to super,
        // which performs the full bind.
        if (payloads.isNotEmpty() && payloads[0] is ChangePayload) {
            holder.update(payloads[0] as ChangePayload)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class ProfilesViewHolder(itemView: View, private val profileClickListener: (ProfilePresentationModel) -> Unit) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ProfilePresentationModel) {
            profileName.text = item.nickName
            downloadDate.text = item.downloadDate
            // The flag is nullable, so both null and false show the download label.
            if(item.usedToBeDisabled == true) {
                status.text = context.getString(R.string.disabled_)
            } else {
                status.text = context.getString(R.string.download_)
            }
            setProfileIcon(item.iconHex)
            // The listener captures the item from this bind, and each rebind replaces it.
            itemView.setOnClickListener { profileClickListener(item) }
        }

        /**
         * Each view is looked up once per holder, on first access.
         */
        private val profileName: TextView by lazy { itemView.findViewById<TextView>(R.id.profileName) }
        private val downloadDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tvDate) }
        private val defaultIcon: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.profileItemDefaultIcon) }
        private val itemIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.profileItemIcon) }
        private val status: TextView by lazy { itemView.findViewById<TextView>(R.id.tvStatus) }

        fun update(payload: ChangePayload) {
            setProfileCheckedState(payload.isEnabled)
        }

        private fun setProfileIcon(imageHex: String?) {
            val imageBitmap = Convert.hexStringToImageBitmap(imageHex)
            // Both visibilities are set in every branch because recycled holders keep the state of
            // their previous row.
            if (imageBitmap == null) {
                defaultIcon.visibility = View.VISIBLE
                itemIcon.visibility = View.GONE
            } else {
                itemIcon.setImageBitmap(imageBitmap)
                itemIcon.visibility = View.VISIBLE
                defaultIcon.visibility = View.GONE
            }
        }
        private fun setProfileCheckedState( isChecked : Boolean){
        }
    }

    data class ChangePayload(val isEnabled: Boolean)
}
