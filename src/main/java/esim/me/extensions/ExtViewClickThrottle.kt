/*
 * Installs view and navigation-menu listeners that drop repeated events arriving within a debounce
 * window after the last accepted one. Each listener keeps its own lastClickTime, starting at zero,
 * and records it only after the action has run. Because of that, a slow action pushes the window
 * later. Times come from elapsedRealtime, which is monotonic and counts time spent in sleep.
 */
package esim.me.extensions

import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.google.android.material.navigation.NavigationView

fun View.clickWithThrottle(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // With the default 600 ms, a tap 400 ms after the last accepted tap is ignored, while
            // one 700 ms after runs.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

fun View.touchWithThrottle(debounceTime: Long = 600L, action: (View?, MotionEvent) -> Unit) {
    this.setOnTouchListener(object : View.OnTouchListener {
        private var lastClickTime: Long = 0

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            // Only finger-up events count, and every touch is reported as consumed.
            if (event?.action == MotionEvent.ACTION_UP) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return true
                else action(v,event)

                lastClickTime = SystemClock.elapsedRealtime()
                v?.performClick()
            }

            return true
        }
    })
}

fun NavigationView.clickWithThrottle(debounceTime: Long = 1000L, action: (MenuItem) -> Unit) {
    this.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
        private var lastClickTime: Long = 0

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // Both branches return false, so the tapped item is not shown as selected.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return false
            else action(item)
            lastClickTime = SystemClock.elapsedRealtime()
            return false
        }
    })
}
