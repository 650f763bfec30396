/*
 * Edits the provider name held in the profile ViewModel, which is scoped to the activity. When the
 * view is created, the field is filled from the stored value, and from then on every text change
 * is posted back. Because the ViewModel belongs to the activity, the name outlives this fragment's
 * view.
 */
package esim.me.activities.profile.detail.profileInformation.subFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.databinding.FragmentEnterProviderNameBinding
import esim.me.extensions.setOnTextChangeListener

class ProviderNameFragment : Fragment() {

    private var _binding: FragmentEnterProviderNameBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: FragmentEnterProviderNameBinding get() = _binding!!

    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentEnterProviderNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is filled before the listener is attached, so the initial text is not posted
        // back as a change.
        setUpView()
        setUpListener()
    }

    private fun setUpView() {
        binding.providerName.setText(viewModel.providerName.value)
    }

    private fun setUpListener() {
        binding.providerName.setOnTextChangeListener {
            // Posted asynchronously, so providerName.value lags behind until the main thread
            // delivers it.
            viewModel.providerName.postValue(it)
        }
    }
}
