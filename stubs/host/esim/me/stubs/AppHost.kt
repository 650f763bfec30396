// Host for the README's start command: launches the app as Android does (EsimApp, then the launcher
// SplashScreenActivity) in Robolectric, with the stand-ins up (backend with SM-DP+ and SM-DS, the eUICC on the
// TelephonyManager and OMAPI paths), follows the activities it starts and prints what the screen shows (visible
// texts, buttons and dialogs) as the start-up settles. It does no more than that.
package esim.me.stubs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import esim.me.activities.SplashScreenActivity
import esim.me.standin.BackendStandIn
import esim.me.stubs.euicc.EuiccApplet
import esim.me.stubs.euicc.ShadowEuiccTelephonyManager
import esim.me.stubs.euicc.VirtualEuicc
import esim.me.stubs.smdp.SmdpStandIn
import esim.me.stubs.smdp.SmdsStandIn
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSecureElementService

object AppHost {
    /** A phone's screen (Robolectric's default is 320x470 dp), so that the screens show what a phone shows. */
    const val PHONE = "w411dp-h891dp"

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Start::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * The stand-ins a device would have around the app: the backend (with the SM-DP+ and SM-DS beside it) and the
     * card in the phone, reachable over TelephonyManager (carrier privileges) and/or OMAPI, on a [phone].
     */
    fun standInsUp(card: VirtualEuicc?, telephonyManager: Boolean = true, omapi: Boolean = true) {
        val context: Context = RuntimeEnvironment.getApplication()
        phone()
        BackendStandIn.start()
        val smdp = SmdpStandIn("smdp.example")
        val smds = SmdsStandIn("lpa.ds.gsma.com")
        BackendStandIn.route("/gsma/rsp2/es9plus/") { smdp.handle(it) }
        BackendStandIn.route("/gsma/rsp2/es11/") { smds.handle(it) }
        ShadowEuiccTelephonyManager.setCard(if (telephonyManager) card else null)
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        Shadow.extract<ShadowEuiccTelephonyManager>(tm).setHasCarrierPrivileges(telephonyManager && card != null)
        ShadowSecureElementService.reset()
        if (omapi && card != null) ShadowSecureElementService.addMockApplet(EuiccApplet("SIM1", card))
    }

    /**
     * What a phone gives every app: external storage at /storage/emulated/0 (so the app's external files dir, see
     * ShadowPhoneContextImpl, is the folder the code names), a network that has been validated as working (which
     * WorkManager's network constraint asks for), WorkManager set up as its manifest provider does, and Retrofit's
     * callbacks on the main thread (Retrofit posts them there only where java.vm.name is "Dalvik", read once when it
     * is first used).
     */
    fun phone() {
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("/storage/emulated/0")))
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader)
        System.setProperty("java.vm.name", vm)
    }

    /**
     * Starts the launcher activity (or the one [first] names) and [follow]s it. Gives the activity on top.
     */
    fun start(
        first: Intent = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java),
        quietMs: Long = 12000, until: (Activity) -> Boolean = { false }, show: (String) -> Unit = {}
    ): Activity {
        controller = build(first)
        return follow(quietMs, until, show)
    }

    private lateinit var controller: ActivityController<out Activity>

    /** The activities built during the test under way, for [end]. */
    private val built = mutableListOf<ActivityController<*>>()

    /** Keeps [controller] for [end]; gives it back. */
    fun <T : ActivityController<*>> track(controller: T): T = controller.also { built += it }

    /**
     * Ends each activity built during the test (paused, stopped and destroyed as far as it needs), as a test's
     * teardown must: one left running would go on with its own server and card calls into the next test.
     */
    fun end() {
        built.forEach { it.close() }
        built.clear()
    }

    /**
     * Runs the activity on top as a device would (the clock moves with the wall clock), building each activity the
     * current one starts, until the screen has not changed for [quietMs] (the card's OMAPI services may take 5 s
     * each to answer) or [until] holds. Each new screen goes to [show]. Gives the activity on top.
     */
    fun follow(quietMs: Long = 12000, until: (Activity) -> Boolean = { false }, show: (String) -> Unit = {}): Activity {
        var last = ""
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMs && !until(controller.get())) {
            tick()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component != null) {
                val activity = controller.get()
                controller.pause().stop()
                if (activity.isFinishing) controller.destroy()
                controller = build(next)
            }
            val now = screen(controller.get())
            if (now != last) {
                show(now)
                last = now
                quietSince = System.currentTimeMillis()
            }
        }
        return controller.get()
    }

    /** Runs the main looper as a device would until [done] holds, for at most [ms]. */
    fun runUntil(ms: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) tick()
    }

    private fun tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): ActivityController<out Activity> =
        track(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)).setup()

    /** The visible texts and buttons of the activity and of each dialog showing over it. */
    fun screen(activity: Activity): String {
        val out = StringBuilder("== ${activity.javaClass.simpleName}\n")
        collect(activity.window.decorView, out)
        for (dialog in ShadowDialog.getShownDialogs().filter(Dialog::isShowing)) {
            out.append("-- dialog\n")
            collect(dialog.window!!.decorView, out)
        }
        return out.toString()
    }

    private fun collect(view: View, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            val text = view.text.toString().trim().replace("\n", " / ")
            out.append(if (view is Button) "  (button) $text\n" else "  $text\n")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}

/** The start itself, run by [AppHost.main] in Robolectric with the app's own manifest and application (EsimApp). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEuiccTelephonyManager::class], qualifiers = AppHost.PHONE)
class Start {
    @Test
    fun start() {
        AppHost.standInsUp(VirtualEuicc("89049032123451234512345678901235"))
        AppHost.start { println(it) }
    }
}
