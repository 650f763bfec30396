/*
 * Shows the software update screen inside the dashboard. It sets the toolbar title and clears one
 * notification flag on the host. When the host reports a different version, it reveals a section
 * whose expand button opens a bottom sheet. The sheet holds the HTML release notes, an arrow that
 * toggles the notes between two lines and full length, and a button that opens the store page. The
 * sheet's views are lateinit fields, so initialBottomSheetDialog must run before they are touched,
 * and isExpand is shared between the expand button and the sheet arrow.
 */
package esim.me.activities.profile.common.softwareUpdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentSoftwareUpdateBinding

class SoftwareUpdateFragment : Fragment() {
    private var _binding: FragmentSoftwareUpdateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var bottomSheetExpandButton: ImageView
    private lateinit var bottomSheetNote: TextView
    /**
     * True while the notes show in full; the screen's expand button sets it so that the first tap
     * on the sheet arrow collapses the notes to two lines.
     */
    private var isExpand = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentSoftwareUpdateBinding.inflate(inflater, container, false)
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
        // Must come first because it assigns the lateinit sheet views that are read below.
        initialBottomSheetDialog()
        // The host must be DashboardActivity; the cast throws for any other host or when the
        // fragment is detached.
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.apply {
            topAppBar.title = activity.getString(R.string.software_update_title)
        }
        activity.hasNotifications[1] = false
        if (!activity.isSameVersion()) {
            binding.newVersionContainer.visibility = View.VISIBLE
            bottomSheetNote.text = Html.fromHtml(activity.getNewVersionInfo())
        }
        binding.appVersion.text = "1.4.9"
        binding.btnExpand.setOnClickListener {
            bottomSheetDialog.show()
            isExpand = true
            // A limit of 1000 lines acts as no practical limit and matches the expanded branch of
            // the sheet arrow.
            bottomSheetNote.maxLines = 1000
            bottomSheetExpandButton.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    private fun initialBottomSheetDialog() {
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val view =
            layoutInflater.inflate(R.layout.bottom_sheet_software_update, null)
        val btnDownloadAndInstall = view.findViewById<TextView>(R.id.btnDownloadAndInstall)
        bottomSheetExpandButton = view.findViewById(R.id.expandIcon)
        bottomSheetNote = view.findViewById(R.id.noteForNewVersion)
        btnDownloadAndInstall.setOnClickListener {
            goToStore()
        }
        bottomSheetExpandButton.setOnClickListener {
            if (isExpand){
                bottomSheetNote.maxLines = 2
                bottomSheetExpandButton.setImageResource(R.drawable.ic_arrow_up)
            }else{
                bottomSheetNote.maxLines = 1000
                bottomSheetExpandButton.setImageResource(R.drawable.ic_arrow_down)
            }
            isExpand = !isExpand
        }
        bottomSheetDialog.setContentView(view)
    }

    private fun goToStore(){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "esim.me")
        // Restricts the intent to the Play Store app package so the link does not resolve to a
        // browser.
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }
}
