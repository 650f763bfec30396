/*
 * Lists upgrade services in a RecyclerView and lets the user pick at most one. Each row shows a
 * title and a currency-prefixed amount, and it is bolded and checked when its id matches
 * selectedItem. Tapping a row or its checkbox toggles the selection and reports the new value, or
 * null when deselected, to onItemClickListener. It then rebinds every row so the previous choice
 * is cleared.
 */
package esim.me.activities.profile.common.upgrade

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.lpa.ServicesQuery

class UpgradeAdapter(
    var context: Context,
    var onItemClickListener: (ServicesQuery.Service?) -> Unit
) :
    RecyclerView.Adapter<UpgradeAdapter.ViewHolder>() {

    private val listUpgrade = ArrayList<ServicesQuery.Service>()

    /**
     * Replaces the current contents rather than appending to them.
     */
    fun add(list: List<ServicesQuery.Service>) {
        listUpgrade.clear()
        listUpgrade.addAll(list)
    }


    var selectedItem: ServicesQuery.Service?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.upgrate_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.renderUI(listUpgrade[position])
    }

    override fun getItemCount(): Int = listUpgrade.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, on first use, then reused across rebinds.
         */
        private val title by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        private val amount by lazy { itemView.findViewById<TextView>(R.id.tv_value) }
        private val checkbox by lazy { itemView.findViewById<CheckBox>(R.id.checkbox) }


        fun renderUI(data: ServicesQuery.Service?) = with(itemView) {

           // Marketplace services use their name and fall back to the product id form when the
           // name is null; all other services always use the product id form.
           title.text = if(data?.fromLicense?.isMarketplace==true) data?.name ?: "eSIM.me ${data?.toLicense?.productId}" else "eSIM.me ${data?.toLicense?.productId}"
            // Example: concurrency "USD" with amount 5 gives "$5"; any other value, null included,
            // gets the euro sign.
            amount.text = "${ if(data?.concurrency == "USD") "$" else "\u20ac"}${data?.amount}"



            if (data?.id == selectedItem?.id) {
                title.typeface = Typeface.DEFAULT_BOLD
                amount.typeface = Typeface.DEFAULT_BOLD
            } else {
                title.typeface = Typeface.DEFAULT
                amount.typeface = Typeface.DEFAULT
            }
            checkbox.isChecked = data?.id == selectedItem?.id


            setOnClickListener {
                updateData(data)
            }

            checkbox.setOnClickListener {
                updateData(data)
            }
        }

        private fun updateData(data: ServicesQuery.Service?) {
            checkbox.isChecked = data?.id == selectedItem?.id
            // Tapping the selected row clears the selection; tapping another row selects it
            // instead.
            selectedItem = if (data?.id == selectedItem?.id) null else data
            onItemClickListener.invoke(selectedItem)
            // Rebinds all rows so bold text and checkbox state follow the new selection, including
            // on the row that lost it.
            notifyDataSetChanged()
        }

    }
}
