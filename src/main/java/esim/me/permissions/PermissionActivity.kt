/*
 * Requests the runtime permissions passed in the "permission_request" string-array extra, reports
 * the outcome through PermissionHandler, then finishes. Each granted permission is reported on its
 * own, followed by one overall flag that is true only when every prompted permission was granted.
 * Results for any other request code go to the default handling.
 */
package esim.me.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import esim.me.lpa.client.permissions.PermissionHandler

class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val permissions = intent.extras?.getStringArray("permission_request")
        if (permissions != null) {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                456
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 456) {
            checkIsAllRequestsSatisfied(permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun checkIsAllRequestsSatisfied(permissions: Array<out String>, grantResults: IntArray) {
        val promptsCount = grantResults.size
        var satisfiedCount = 0

        // Empty arrays, as when the request is interrupted, count as not granted.
        if (grantResults.isEmpty() || permissions.isEmpty()) {
            complete(false)
            return
        }

        // With permissions [A, B] and results [GRANTED, DENIED], A is reported as granted and
        // satisfiedCount is 1 against promptsCount 2, so the overall result is false.
        permissions.forEachIndexed { index, permission ->
            if (index < promptsCount && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                satisfiedCount++
                PermissionHandler.notifyPermissionGranted(permission)
            }
        }

        val isAllSatisfied = satisfiedCount == promptsCount

        complete(isAllSatisfied)
    }

    private fun complete(isGranted: Boolean) {
        PermissionHandler.notify(isGranted)
        finish()
    }
}
