package esim.me.lpa.client.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import esim.me.permissions.PermissionActivity

/**
 * Asks for runtime permissions through PermissionActivity and tells the registered listener whether
 * all of them were granted.
 */
object PermissionHandler {
    private const val TAG = "PermissionHandler"
    /**
     * There is a single slot: register replaces any earlier listener, and with none registered
     * notify does nothing.
     */
    private var listener: ((Boolean) -> Unit)? = null

    fun register(listener: (Boolean) -> Unit): PermissionHandler {
        this.listener = listener
        return this
    }

    fun unregister() {
        listener = null
    }

    /**
     * Notifies at once when every permission is held; otherwise PermissionActivity asks for the
     * missing ones and notifies when the user has answered.
     */
    fun checkPermission(context: Context, vararg permissions: String) {
        // With no permissions passed, missing is empty and the listener hears true at once.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            notify(true)
            return
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context, which Android otherwise rejects.
        context.startActivity(
            Intent(context, PermissionActivity::class.java)
                .putExtra("permission_request", missing.toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun notify(isGranted: Boolean) {
        listener?.invoke(isGranted)
    }

    /**
     * This only logs; the listener is not told.
     */
    fun notifyPermissionGranted(permission: String) {
        Log.d(TAG, "Permission granted: $permission")
    }
}
