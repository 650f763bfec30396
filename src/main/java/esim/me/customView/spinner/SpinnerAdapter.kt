/*
 * Supplies spinner rows from a fixed string array, inflating the given layout for each row and
 * shading the row whose text equals selectedItem gray and every other row white. selectedItem
 * starts as the first entry and is set from outside; getView reads it whenever a row is drawn.
 */
package esim.me.customView.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import esim.me.R

class SpinnerAdapter(context: Context, var textViewResourceId: Int, var list: Array<String>) :
    ArrayAdapter<String>(context, textViewResourceId, list) {

    /**
     * Requires a non-empty array, since index 0 is read when the adapter is built.
     */
    var selectedItem = list[0]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given; if the layout lacks tv_title, both the text and
        // the highlight are skipped.
        val view =
            convertView ?: LayoutInflater.from(parent.context)
                .inflate(textViewResourceId, parent, false)

        val titleTextView = view?.findViewById<TextView>(R.id.tv_title)
        titleTextView?.text = getItem(position)

        // Highlight the row that matches the current selection
        if (selectedItem == titleTextView?.text) {
            titleTextView?.setBackgroundResource(R.color.gray_200)
        } else {
            titleTextView?.setBackgroundResource(R.color.white)
        }
        return view!!
    }

    override fun getItem(position: Int): String? {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPosition(item: String?): Int {
        return super.getPosition(item)
    }
}
