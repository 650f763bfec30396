// Stand-in for the NumericKeyboard view of com.bridedor's numeric keyboard library, which no registry serves:
// a working keypad that types into the EditText named by its `field` attribute (see README, Stand-ins).
package com.bridedor.numerickeyboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.bridedor.numerickeyboard.util.ViewRunnable
import esim.me.R

/**
 * Keys 1-9, 0 and delete. A digit is added at the end of the field, delete takes the last character
 * away, and holding delete keeps deleting.
 */
class NumericKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val fieldId: Int
    private val handler = Handler(Looper.getMainLooper())
    private val repeatDelete = object : ViewRunnable() {
        override fun run() {
            deleteLast()
            handler.postDelayed(this, REPEAT_DELAY_MS)
        }
    }

    /** The field the keys type into; found by the `field` id when not set. */
    var field: EditText? = null
        get() = field ?: rootView.findViewById<View>(fieldId) as? EditText

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumericKeyboard)
        fieldId = a.getResourceId(R.styleable.NumericKeyboard_field, View.NO_ID)
        a.recycle()
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", DELETE)).forEach { keys ->
            val row = LinearLayout(context)
            keys.forEach { key -> row.addView(keyView(key), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun keyView(key: String): View = Button(context).apply {
        text = key
        when {
            key.isEmpty() -> visibility = View.INVISIBLE
            key == DELETE -> {
                setOnClickListener { deleteLast() }
                setOnLongClickListener { repeatDelete.view = this; handler.post(repeatDelete); true }
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        handler.removeCallbacks(repeatDelete)
                    }
                    false
                }
            }
            else -> setOnClickListener { field?.append(key) }
        }
    }

    private fun deleteLast() {
        val text = field?.text ?: return
        if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
    }

    private companion object {
        const val DELETE = "⌫"
        const val REPEAT_DELAY_MS = 100L
    }
}
