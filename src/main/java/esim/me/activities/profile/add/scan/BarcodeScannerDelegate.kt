/*
 * Keeps a ZXing scanner view in step with an owner's lifecycle. The view is built on create, and
 * the camera permission is checked on each start. The camera stops on stop, and the view is
 * dropped on destroy. The permission callback either attaches the view and starts the camera, or
 * clears the container and reports the denial. Each decoded code is beeped and passed on as text,
 * and scanning resumes after a fixed pause.
 */
package esim.me.activities.profile.add.scan

import android.Manifest
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import esim.me.R
import esim.me.extensions.beep
import esim.me.extensions.debugLog
import esim.me.lpa.client.permissions.PermissionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named
import kotlin.reflect.KProperty

//TODO: This class keeps 'instance' of ZXingScannerView as instance property but should it be instance property?
class BarcodeScannerDelegate(
    private val context: Context,
    lifecycle: Lifecycle,
    private val scannerContainerView: ViewGroup,
    private val scannerFlashView: View? = null,
    private val scannedFormats: List<BarcodeFormat>,
    private val onCameraPermissionNotGrantedListener: (() -> Unit)? = null,
    private val scannerResultHandler: (result: String) -> Unit
) : LifecycleObserver, KoinComponent {

    private val beepManager: Vibrator by inject(named("beep_manager"))
    private val logger = "BarcodeScannerDelegate"

    /**
     * Null before ON_CREATE and after ON_DESTROY, so every use goes through a safe call and does
     * nothing then.
     */
    private var barcodeView: ZXingScannerView? = null

    companion object {
        const val BEEP_DELAY = 250L
        /**
         * Milliseconds between handing a result to the caller and resuming the preview, so the
         * same code is reported again at most once per 1250 ms.
         */
        const val CAMERA_RESET_DELAY = 1250L
    }

    init {
        lifecycle.addObserver(this@BarcodeScannerDelegate)
    }

    /**
     * Property-delegate getter, so a holder can write a delegated val and read the current view,
     * which is null after destroy.
     */
    @Suppress("UNUSED_PARAMETER")
    operator fun getValue(ref: Any, property: KProperty<*>): ZXingScannerView? = barcodeView

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        debugLog(logger, "Invoked ON_CREATE lifecycle event")

        // The flash button's activated state mirrors the flash, so each click asks for the
        // opposite of what the button shows.
        scannerFlashView?.setOnClickListener {
            setFlashlightStatus(!it.isActivated)
        }
        createBarcodeScanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        debugLog(logger, "Invoked ON_START lifecycle event")
        handlePermission()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        debugLog(logger, "Invoked ON_STOP lifecycle event")
        PermissionHandler.unregister()
    }

    /**
     * A second ON_STOP observer besides onStop: both run on stop, one dropping the permission
     * callback and this one releasing the camera.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopScanning() {
        debugLog(logger, "Invoked ON_STOP lifecycle event")
        stopBarcodeScanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        debugLog(logger, "Invoked ON_DESTROY lifecycle event")
        destroyBarcodeScanner()
    }

    private fun handlePermission() {
        PermissionHandler
            .register { changeViewState(it) }
            .checkPermission(context, Manifest.permission.CAMERA)
    }

    /**
     * Receives the camera permission result from PermissionHandler. The child count check stops
     * the view from being added again on later starts, because it stays in the container across
     * stop and start.
     */
    private fun changeViewState(cameraPermissionState: Boolean) {
        if (cameraPermissionState) {
            if (scannerContainerView.childCount == 0) {
                barcodeView?.also {
                    scannerContainerView.addView(it)
                }
            }
            startBarcodeScanner()
        } else {
            // On denial the container is emptied and the camera released before the listener is
            // told.
            scannerContainerView.removeAllViews()
            stopBarcodeScanner()
            onCameraPermissionNotGrantedListener?.invoke()
        }
    }

    private fun startBarcodeScanner() {
        barcodeView?.setResultHandler { this@BarcodeScannerDelegate.resultHandler(it) }
        barcodeView?.setAutoFocus(true)
        barcodeView?.startCamera()
    }

    private fun stopBarcodeScanner() {
        barcodeView?.stopCameraPreview()
        barcodeView?.stopCamera()
    }

    private fun resultHandler(result: Result) {
        beepManager.beep(BEEP_DELAY)
        val qrResult = result.text
        scannerResultHandler(qrResult)
        // Runs on the main thread after CAMERA_RESET_DELAY and hands this method back to the view,
        // so scanning continues in a loop. If the delegate was destroyed meanwhile, barcodeView is
        // null and nothing happens.
        GlobalScope.launch(Dispatchers.Main) {
            delay(CAMERA_RESET_DELAY)

            barcodeView?.resumeCameraPreview { this@BarcodeScannerDelegate.resultHandler(it) }
        }
    }

    private fun destroyBarcodeScanner() {
        stopBarcodeScanner()
        barcodeView = null
    }

    private fun setFlashlightStatus(active: Boolean) {
        try {
            barcodeView?.setFlash(active)
            // Set only after setFlash returns, so a flash that throws leaves the button state
            // unchanged.
            scannerFlashView?.isActivated = active
        } catch (e: RuntimeException){
            // Toggling the camera flash can fail at runtime; such failures are ignored.
        }
    }

    private fun createBarcodeScanner() {
        barcodeView = object : ZXingScannerView(context) {

        }

        // Only scannedFormats are decoded, with a square finder, no laser line and no scaling to
        // fill the container.
        barcodeView?.setAutoFocus(true)
        barcodeView?.setAspectTolerance(0.5f)
        barcodeView?.setLaserEnabled(false)
        barcodeView?.setFormats(scannedFormats)
        barcodeView?.setBorderColor(R.color.black)
        barcodeView?.setBorderStrokeWidth(15)
        barcodeView?.setBorderCornerRadius(10)
        barcodeView?.setBorderLineLength(150)
        barcodeView?.setSquareViewFinder(true)
        barcodeView?.setShouldScaleToFill(false)
    }
}
