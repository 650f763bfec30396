/*
 * Robolectric tests for UI helpers: email and birth date validation, today and yesterday labels
 * for server timestamps, conversion of UTC server times to local display text, one-time delivery
 * by SingleLiveEvent, hit-testing and closing of SwipeHelper's underlay buttons, and the
 * PermissionHandler request flow through PermissionActivity. Tests that start activities register
 * them with AppHost.track, and tearDown calls AppHost.end after every test.
 */
package esim.me.ui

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import esim.me.R
import esim.me.activities.SwipeHelper
import esim.me.extensions.SingleLiveEvent
import esim.me.lpa.client.permissions.PermissionHandler
import esim.me.lpa.client.utils.Validation
import esim.me.permissions.PermissionActivity
import esim.me.utils.Convert
import esim.me.stubs.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Robolectric runs the tests with a plain android.app.Application instead of any application class
 * declared in the manifest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppHost.end()

    @Test
    fun registrationAcceptsOnlyWellFormedEmailsAndRealBirthDates() {
        assertTrue(Validation.isValidEmail("jane.doe@example.com"))
        assertFalse(Validation.isValidEmail("jane.doe@"))
        assertFalse(Validation.isValidEmail(""))

        // A date of birth must have a two-digit day and month, dot separators and a four-digit
        // year, and must be a real calendar date.
        assertTrue(Validation.isValidDobFormat("05.03.1990"))
        // The format is right here, but 31 February does not exist, so the date is rejected.
        assertFalse(Validation.isValidDobFormat("31.02.1990"))
        assertFalse(Validation.isValidDobFormat("5.3.1990"))
        assertFalse(Validation.isValidDobFormat("1990-03-05"))
    }

    @Test
    fun serverTimesAreLabelledTodayOrYesterdayInLocalTime() {
        // The pattern has no fractional seconds and no zone suffix, so tests can check both the
        // bare form and the ".000Z" form added in the next assertion.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // One day is 86,400,000 ms.
        val day = 24 * 60 * 60 * 1000L
        assertTrue(Validation.isToday(utc.format(Date(now)) + ".000Z"))
        assertFalse(Validation.isYesterday(utc.format(Date(now))))
        assertTrue(Validation.isYesterday(utc.format(Date(now - day))))
        // Two days back is neither today nor yesterday.
        assertFalse(Validation.isToday(utc.format(Date(now - 2 * day))))
        // Text that cannot be parsed gives false rather than an exception.
        assertFalse(Validation.isToday("not a date"))
    }

    @Test
    fun serverTimesAreShownInLocalTimeWithDaylightSaving() {
        // The test saves the JVM default zone and restores it in finally, so other tests keep
        // their zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            // Berlin is UTC+2 in July, so 10:00Z shows as 12:00, and UTC+1 in January, so 10:00Z
            // shows as 11:00, in the dd.MM.yy - HH:mm layout.
            assertEquals("01.07.26 - 12:00", Convert.toLocalTimeZone("2026-07-01T10:00:00.000Z"))
            assertEquals("15.01.26 - 11:00", Convert.toLocalTimeZone("2026-01-15T10:00:00.000Z"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aSingleLiveEventReachesItsObserverOnceAndNotAgainOnResubscribe() {
        val owner = object : LifecycleOwner {
            // The owner starts RESUMED, so the observer is active as soon as it is added.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        event.observe(owner, Observer { first += it })
        event.value = "saved"
        event.call(false)
        // Idling the main looper runs any posted work before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The assertion expects "saved" and then null from call(false), each delivered once.
        assertEquals(listOf<String?>("saved", null), first)

        val second = mutableListOf<String?>()
        // An observer added after delivery receives nothing, so the pending value is not replayed.
        event.observe(owner, Observer { second += it })
        assertEquals(emptyList<String?>(), second)
    }

    @Test
    fun aSwipedRowsButtonReportsThatRowAndATapElsewhereClosesIt() {
        val activity = AppHost.track(Robolectric.buildActivity(AppCompatActivity::class.java)).setup().get()
        val recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, 480, 300) })
        // The explicit measure and layout give three 100 px rows: row 0 spans y 0 to 100 and row 1
        // spans y 100 to 200.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 480, 300)

        val clicked = mutableListOf<Int>()
        val helper = object : SwipeHelper(activity, recyclerView, true) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?) {
                // The button's callback receives an Int, which is recorded in clicked.
                underlayButtons?.add(UnderlayButton("Delete", activity.getDrawable(R.drawable.ic_delete_white), 0, 0) { clicked += it })
            }
        }
        val row = recyclerView.findViewHolderForAdapterPosition(1)!!
        // A full-width left swipe of −480 draws the underlay buttons for row 1.
        helper.onChildDraw(Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)), recyclerView, row,
            -480f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        helper.onSwiped(row, ItemTouchHelper.LEFT)
        // The row stays partly open to show its buttons. It is not moved off screen.
        assertTrue(row.itemView.translationX < 0 && row.itemView.translationX > -480)

        // x 470 is at the right edge, where the buttons appear, and y 150 falls in row 1, so the
        // callback reports position 1.
        tap(recyclerView, 470f, 150f)
        assertEquals(listOf(1), clicked)

        // A tap on row 0 closes the open row, so the second tap at the button's old spot adds
        // nothing.
        tap(recyclerView, 470f, 50f)
        tap(recyclerView, 470f, 150f)
        assertEquals(listOf(1), clicked)
    }

    /**
     * Sends a DOWN and then an UP at the same point, 50 ms apart.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aMissingPermissionIsAskedForThroughPermissionActivityAndItsAnswerReported() {
        val answers = mutableListOf<Boolean>()
        // The camera is not granted at this point, so checkPermission starts PermissionActivity
        // and puts the permission in the "permission_request" string array extra.
        PermissionHandler.register { answers += it }.checkPermission(context, Manifest.permission.CAMERA)
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, request.component!!.className)
        assertEquals(listOf(Manifest.permission.CAMERA), request.getStringArrayExtra("permission_request")!!.toList())

        val activity = AppHost.track(Robolectric.buildActivity(PermissionActivity::class.java, request)).setup().get()
        // −1 is PackageManager.PERMISSION_DENIED, so the registered callback receives false.
        activity.onRequestPermissionsResult(456, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // After the grant, checking again reports true.
        PermissionHandler.checkPermission(context, Manifest.permission.CAMERA)
        assertEquals(listOf(false, true), answers)
        // Unregistering drops the callback so it cannot collect answers in later tests.
        PermissionHandler.unregister()
    }
}
