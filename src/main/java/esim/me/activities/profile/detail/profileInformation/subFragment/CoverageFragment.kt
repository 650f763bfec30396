/*
 * Lists the coverage labels and highlights the coverage already stored in the shared view model.
 * On a tap it turns the label back into a CoverageType through ProfileParser and stores it. Each
 * choice also clears the location fields that do not apply to it: Global clears country and
 * region, Regional clears country, and Local or any other type clears region. setupRecycleView
 * must run before setupListener because it assigns the lateinit contentAdapter.
 */
package esim.me.activities.profile.detail.profileInformation.subFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.activities.selectView.SelectAdapter
import esim.me.databinding.FragmentSelectCoverageBinding
import esim.me.utils.ProfileParser

class CoverageFragment : Fragment() {
    private var _binding: FragmentSelectCoverageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<ProfileInformationFragmentViewModel>()
    /**
     * These labels are the strings that ProfileParser later maps back to a CoverageType.
     */
    private val listCoverage by lazy { resources.getStringArray(R.array.coverage) }
    lateinit var contentAdapter: SelectAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectCoverageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycleView()
        setupListener()
    }

    private fun setupRecycleView() {
        requireContext().apply {
            contentAdapter = SelectAdapter(this, listCoverage.toCollection(ArrayList()))

            binding.recycleView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = contentAdapter
            }

            viewModel.coverage.value?.let {
                // CoverageType.value holds a string resource id; resolving it gives the label to
                // highlight.
                contentAdapter.setMSelectedData(resources.getString(it.value) )
            }
        }
    }

    private fun setupListener() {
        contentAdapter.setOnItemClickListener {
            contentAdapter.setMSelectedData(it)

            // Maps the tapped label text back to its enum value.
            val type = ProfileParser.getCoverageTypeEnum(resources, it)
            // Posted, so the new coverage reaches observers only later on the main thread, after
            // the clears below have been queued.
            viewModel.coverage.postValue(type)

            when (type) {
                CoverageType.Global -> {
                    viewModel.country.postValue("")
                    viewModel.region.postValue("")
                }
                CoverageType.Local -> {
                    viewModel.region.postValue("")
                }
                CoverageType.Regional -> {
                    viewModel.country.postValue("")
                }
                else -> {
                    viewModel.region.postValue("")
                }
            }
        }
    }
}
