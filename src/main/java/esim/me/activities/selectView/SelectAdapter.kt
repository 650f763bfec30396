/*
 * Shows a list of strings as rows, each with a checkbox, and keeps at most one of them selected in
 * mSelectedData. onBindViewHolder takes each row from list by position, and bind checks and bolds
 * the row whose text equals the selection. A tap on either the row or its checkbox runs
 * updateData, which toggles the selection and redraws every row, then passes the tapped string to
 * the listener set through setOnItemClickListener. setMSelectedData presets the choice, and
 * currentValue reads it back, empty when nothing is selected.
 */
package esim.me.activities.selectView

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.extensions.inflate
import java.util.ArrayList

class SelectAdapter(
    var context: Context,
    var list: ArrayList<String>,
    var isSquare: Boolean = false
) : ListAdapter<String, SelectAdapter.SelectViewHolder>(
    ITEM_DIFFER
) {

    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (String) -> Unit) { onItemClickListener = listener }

    companion object {
        private val ITEM_DIFFER = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) =
                oldItem == newItem
        }

    }

    /**
     * An empty string means no selection. Rows are matched by equality, so duplicate strings in
     * list would all show as selected.
     */
    private var mSelectedData: String = ""

    fun setMSelectedData(data: String) { mSelectedData = data }

    val currentValue: String
        get() = mSelectedData

    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        val checkBox by lazy { itemView.findViewById<CheckBox>(R.id.checkbox) }

        fun bind(data: String) {
            textView.text = data
            // Only the square style swaps the checkbox drawable; otherwise the layout's own
            // drawable stays.
            if (isSquare)
                checkBox.buttonDrawable = context.getDrawable(R.drawable.bg_checkbox_square)
            if (mSelectedData == data) {
                checkBox.isChecked = true
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                checkBox.isChecked = false
                textView.typeface = Typeface.DEFAULT
            }
            itemView.setOnClickListener {
                updateData(data)
                onItemClickListener?.invoke(data)
            }
            checkBox.setOnClickListener {
                updateData(data)
                onItemClickListener?.invoke(data)
            }
        }

        fun updateData(data: String) {
            checkBox.isChecked = mSelectedData == data
            // Selecting the already selected item clears the selection
            mSelectedData = if (mSelectedData == data) {
                ""
            } else {
                data
            }
            // Rebinding all rows makes the previously selected row lose its check and bold style.
            // For example, tapping B while A is selected leaves only B checked.
            notifyDataSetChanged()
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SelectViewHolder(
            parent.inflate(R.layout.select_item, false)
        )

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }


}
