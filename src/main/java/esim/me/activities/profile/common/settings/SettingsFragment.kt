/*
 * Edits three LPA settings held behind SettingsViewModel, whose properties read and write
 * ModuleApi directly, so there is no local copy and no save step. On view creation the current
 * values are copied into two switches and a numeric text field, and only then are listeners
 * attached. From that point every user change is written straight back through the view model.
 */
package esim.me.activities.profile.common.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentSettingsBinding
import esim.me.extensions.setOnTextChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The settings the LPA works with: the refresh flag sent with a profile switch, the delay between
 * profile installation operations and whether the profiles' BF76 tag is parsed.
 */
class SettingsFragment : Fragment() {
    private var _binding: FragmentSettingsBinding? = null
    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setUpView sets isChecked and the text before setUpListener attaches
        // the listeners, so loading the stored values does not write them straight back.
        setUpView()
        setUpListener()
    }

    private fun setUpView() {
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.topAppBar?.title = activity.getString(R.string.settings_title)
        binding.triggerProfileRefreshSw.isChecked = viewModel.triggerProfileRefresh
        binding.profileInstallationOperationDelayTvEt.setText(viewModel.profileInstallationOperationDelay.toString())
        binding.parseProfileBF76TagSw.isChecked = viewModel.parseProfileBF76Tag
    }

    /**
     * Each control writes through as soon as it changes; in the delay field "250" is stored as 250
     * and "-5" as -5, since any text that toIntOrNull accepts is taken.
     */
    private fun setUpListener() {
        binding.triggerProfileRefreshSw.setOnCheckedChangeListener { _, isChecked ->
            viewModel.triggerProfileRefresh = isChecked
        }
        // An empty or unreadable field keeps the delay set last.
        binding.profileInstallationOperationDelayTvEt.setOnTextChangeListener { text ->
            text.toIntOrNull()?.let { viewModel.profileInstallationOperationDelay = it }
        }
        binding.parseProfileBF76TagSw.setOnCheckedChangeListener { _, isChecked ->
            viewModel.parseProfileBF76Tag = isChecked
        }
    }
}
