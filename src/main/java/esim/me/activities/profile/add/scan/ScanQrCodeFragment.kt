/*
 * Shows the QR scanner screen inside the dashboard activity. The view binding lives per view, and
 * once the view exists a BarcodeScannerDelegate is attached to the view lifecycle with the frame
 * view as its container. Scanned text containing "LPA" closes this screen and opens the download
 * dialog, and other text shows a not-recognized dialog. Nothing happens while a dialog is already
 * showing.
 */
package esim.me.activities.profile.add.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentScanQrCodeBinding

class ScanQrCodeFragment : Fragment() {

    private var _binding: FragmentScanQrCodeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Built in onViewCreated and bound to the view lifecycle, so scanning stops and starts
     * with the fragment's current view.
     */
    private lateinit var barcodeView: BarcodeScannerDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentScanQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpView()
    }

    private fun setUpView() {
        // Assumes the host is DashboardActivity; any other host makes this cast throw.
        val dashboardActivity = (activity as DashboardActivity)
        dashboardActivity.bindingDashboard?.let { it.topAppBar.title = dashboardActivity.getString(R.string.scan_qr_title) }

        context?.also { context ->
            barcodeView = BarcodeScannerDelegate(
                context,
                viewLifecycleOwner.lifecycle,
                binding.addProfileScannerFrameView,
                scannedFormats = listOf(BarcodeFormat.QR_CODE),
                onCameraPermissionNotGrantedListener = {},
                scannerResultHandler = { result ->
                    if(activity != null) {
                        (activity as DashboardActivity).apply {
                            // Scans repeat after the delegate's reset delay, so this check keeps a
                            // code that stays in view from stacking dialogs.
                            if (!isShowDialog()) {
                                // Any text containing "LPA" anywhere is accepted; text such as
                                // "hello" leads to the not-recognized dialog instead.
                                if (result.contains("LPA")) { // TODO: testing the content is valid activation code
                                    popBackStack()
                                    requestDownloadDialog(result)
                                } else {
                                    qrCodeNotRecognizedDialog(true)
                                }
                            }

                        }
                    }
                    else{
                        Toast.makeText(this@ScanQrCodeFragment.context, resources.getString(R.string.something_went_wrong_try_again_later), Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
    }

}
