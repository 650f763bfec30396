/*
 * Adds swipe-to-reveal buttons to a RecyclerView. onChildDraw stops the row's slide at the
 * buttons' total width and draws them in the uncovered space, building each row's list once
 * through instantiateUnderlayButton and caching it by adapter position. onSwiped makes a row the
 * open one and keeps its list; the item touch listener sends taps inside that row to the gesture
 * detector, which passes them to the buttons, while a press elsewhere closes it. Buttons remember
 * where they were last drawn, so a click is tested against that rectangle.
 */
package esim.me.activities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left uncovers the buttons that instantiateUnderlayButton gives for it; a tap
 * on one calls its onClick with the row's position and closes the row. Swiping another row, or
 * tapping outside the buttons, closes the open row. The helper attaches itself to the RecyclerView.
 */
abstract class SwipeHelper(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val swipeEnabled: Boolean
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Button width in pixels; for example, at a density of 2.0 each button is 160 px wide. A null
     * context falls back to the RecyclerView's.
     */
    private val buttonWidth = (BUTTON_WIDTH_DP * (context ?: recyclerView.context).resources.displayMetrics.density)
    /**
     * Lists built while rows are drawn, keyed by adapter position, until a swipe clears them.
     */
    private val buttonsByPosition = HashMap<Int, MutableList<UnderlayButton>>()
    /**
     * The open row's buttons; empty while no row is open.
     */
    private var buttons: MutableList<UnderlayButton> = ArrayList()
    /**
     * Adapter position of the open row, or -1 when none is open.
     */
    private var swipedPosition = -1

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // any stops at the first button that takes the tap, so at most one onClick runs; the
            // row closes only when one did.
            return buttons.any { it.onClick(e.x, e.y, swipedPosition) }.also { if (it) closeSwipedRow() }
        }
    })

    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // With no open row, touches pass through untouched.
            if (swipedPosition < 0) return false
            val itemView = rv.findViewHolderForAdapterPosition(swipedPosition)?.itemView
            // Only the open row's vertical band is tested; which button was hit is left to each
            // button's stored rectangle.
            if (itemView != null && e.y >= itemView.top && e.y <= itemView.bottom) {
                gestureDetector.onTouchEvent(e)
            } else if (e.action == MotionEvent.ACTION_DOWN) {
                closeSwipedRow()
            }
            // Always false, so the RecyclerView and its rows still receive every touch.
            return false
        }
    }

    /**
     * Placed after the property initializers, so the listener and gesture detector already exist
     * when attached.
     */
    init {
        recyclerView.addOnItemTouchListener(itemTouchListener)
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder?,
        underlayButtons: MutableList<UnderlayButton>?
    )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // Opening a different row first closes the one open before, so at most one row shows its
        // buttons.
        if (swipedPosition != position && swipedPosition >= 0) closeSwipedRow()
        swipedPosition = position
        // The list built while this row was being dragged is reused, so its buttons keep the
        // rectangles where they were drawn.
        buttons = buttonsByPosition[position] ?: ArrayList()
        // Cleared so other rows build fresh lists the next time they are drawn.
        buttonsByPosition.clear()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        val width = viewHolder.itemView.width
        // The fraction of the row width past which a drag counts as a swipe: half the buttons'
        // width. With two 160 px buttons on a 1080 px row, 0.5 × 2 × 160 / 1080 ≈ 0.148, that is
        // 160 px. A zero width, before layout, falls back to half.
        return if (width == 0) 0.5f else 0.5f * buttonsFor(viewHolder).size * buttonWidth / width
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var translationX = dX
        val itemView = viewHolder.itemView
        // Only leftward swipes draw buttons; other states and directions draw the row as it is.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val rowButtons = buttonsFor(viewHolder)
            // The row moves at most the width of its buttons, which are drawn in the space it uncovers.
            translationX = maxOf(dX, -rowButtons.size * buttonWidth)
            var right = itemView.right.toFloat()
            // Drawn from the right edge inward, so the list's last button sits at the far right
            // and its first next to the row.
            for (button in rowButtons.asReversed()) {
                val left = right - buttonWidth
                button.draw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()))
                right = left
            }
        }
        // The clamped value is passed on, so the row never slides further than the buttons it
        // uncovers.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    private fun buttonsFor(viewHolder: RecyclerView.ViewHolder): MutableList<UnderlayButton> {
        val position = viewHolder.adapterPosition
        // The open row uses the list kept by onSwiped rather than a cached or newly built one.
        if (position == swipedPosition) return buttons
        return buttonsByPosition.getOrPut(position) {
            ArrayList<UnderlayButton>().also { instantiateUnderlayButton(viewHolder, it) }
        }
    }

    private fun closeSwipedRow() {
        val position = swipedPosition
        // Reset before the rebind so the row no longer counts as open while it is redrawn.
        swipedPosition = -1
        buttons = ArrayList()
        // Rebinding the row lets it be drawn back in place; a position of -1 skips this.
        if (position >= 0) recyclerView.adapter?.notifyItemChanged(position)
    }

    class UnderlayButton(
        private val text: String,
        private val image: Drawable?,
        private val bgColor: Int,
        private val textColor: Int,
        private val onClick: (Int) -> Unit
    ) {
        private var clickRegion: RectF? = null

        fun draw(c: Canvas, rect: RectF) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = bgColor
            c.drawRect(rect, paint)
            image?.let {
                // The icon uses its own width when it has one, otherwise half the row height, and
                // never more than the row height; in a 200 px row an icon without an intrinsic
                // width is 100 px square, centered.
                val size = minOf(it.intrinsicWidth.takeIf { w -> w > 0 } ?: rect.height().toInt() / 2, rect.height().toInt())
                val left = (rect.centerX() - size / 2).toInt()
                val top = (rect.centerY() - size / 2).toInt()
                it.setBounds(left, top, left + size, top + size)
                it.draw(c)
            }
            if (text.isNotEmpty()) {
                paint.color = textColor
                // Text is a quarter of the row height, and its baseline is lowered by a third of
                // that so the line sits about on the middle.
                paint.textSize = rect.height() / 4
                paint.textAlign = Paint.Align.CENTER
                c.drawText(text, rect.centerX(), rect.centerY() + paint.textSize / 3, paint)
            }
            // Stored so onClick tests taps against the exact spot last drawn; a button never drawn
            // ignores every tap.
            clickRegion = rect
        }

        /** Calls onClick with the row's position when (x, y) lies on this button as last drawn. */
        fun onClick(x: Float, y: Float, position: Int): Boolean {
            if (clickRegion?.contains(x, y) == true) {
                onClick(position)
                return true
            }
            return false
        }
    }

    private companion object {
        const val BUTTON_WIDTH_DP = 80
    }
}
