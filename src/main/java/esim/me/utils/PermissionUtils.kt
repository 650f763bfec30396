/*
 * Checks and requests the runtime permissions for image storage, camera and phone state. Storage
 * uses READ_MEDIA_IMAGES from Android 13 (TIRAMISU) and READ_EXTERNAL_STORAGE below it. Below
 * Android 6 (M), permissions are granted at install, so the storage check returns true, the
 * rationale checks return false and the requests do nothing. Results arrive in the caller's
 * onRequestPermissionsResult under the request codes defined here, where
 * isPermissionsResultGranted can read them. openPermissionSettings opens the app's system settings
 * page.
 */
package esim.me.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {
    const val READ_MEDIA_IMAGES_PERMISSION_CODE = 102
    const val READ_EXTERNAL_STORAGE_PERMISSION_CODE = 101
    const val CAMERA_PERMISSION_CODE = 100
    const val READ_PHONE_STATE_PERMISSION_CODE = 103

    /**
     * Reads only the first result, which fits the requests here because each asks for a single
     * permission. An empty array, as when the request was interrupted, counts as denied.
     */
    fun isPermissionsResultGranted(grantResults: IntArray): Boolean {
        if (grantResults.isEmpty()) {
            return false
        }
        return grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    fun openPermissionSettings(activity: Activity) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }


    fun isStoragePermissionGranted(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true

        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                Manifest.permission.READ_MEDIA_IMAGES
            }
            else -> {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        }

        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the system says a rationale should be shown, typically after an
     * earlier denial. It returns false both before the first request and after a permanent denial.
     */
    fun isStoragePermissionRequestable(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }

        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                Manifest.permission.READ_MEDIA_IMAGES
            }
            else -> {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        }

        return activity.shouldShowRequestPermissionRationale(permission)
    }

    fun requestReadStoragePermission(activity: Activity) {
        // Returns after the media request so that the older storage permission is not also
        // requested on Android 13 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                READ_MEDIA_IMAGES_PERMISSION_CODE
            )
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                READ_EXTERNAL_STORAGE_PERMISSION_CODE
            )
        }
    }

    fun isCameraPermissionGranted(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun requestCameraPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
    }

    fun isCameraPermissionRequestable(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }

        return activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
    }

    /**
     * Requests through the fragment, so the result goes to that fragment's
     * onRequestPermissionsResult rather than the activity's.
     */
    fun requestPhoneStatePermission(fragment: Fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        fragment.requestPermissions(
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            READ_PHONE_STATE_PERMISSION_CODE
        )
    }
}
