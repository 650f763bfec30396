/*
 * Displays the terms of use inside the dashboard: once the view exists, it sets the host's toolbar
 * title and loads a bundled HTML page from the app assets into a WebView. The binding lives from
 * onCreateView to onDestroyView, and the cast to DashboardActivity throws if another activity
 * hosts the fragment.
 */
package esim.me.activities.profile.common.termsOfUse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentTermsOfUseBinding

class TermsOfUseFragment : Fragment() {
    private var _binding: FragmentTermsOfUseBinding? = null
    /**
     * Throws when read outside the window from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTermsOfUseBinding.inflate(inflater, container, false)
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
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.apply {
            topAppBar.title = activity.getString(R.string.terms_of_use_title)
        }
        binding.webView.loadUrl("file:///android_asset/terms_of_use.html")
    }
}
