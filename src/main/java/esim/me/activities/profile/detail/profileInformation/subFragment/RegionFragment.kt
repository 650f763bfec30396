/*
 * Shows the areas from a string array as a selectable list and marks the region the profile
 * ViewModel already holds. That ViewModel is scoped to the activity. Each click is written back to
 * it. Regions are stored as their label text, so unlike the plan type list no mapping to another
 * type is needed. Every region choice also resets the stored country.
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
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.activities.selectView.SelectAdapter
import esim.me.databinding.FragmentSelectRegionBinding

class RegionFragment : Fragment() {

    private var _binding: FragmentSelectRegionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding: FragmentSelectRegionBinding get() = _binding!!

    lateinit var contentAdapter: SelectAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()
    val listRegion: Array<String> by lazy {
        resources.getStringArray(R.array.area)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSelectRegionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRegion must run first because it assigns the lateinit contentAdapter that
        // setupListener registers on.
        setupRegion()
        setupListener()
    }

    private fun setupRegion() {
        contentAdapter = SelectAdapter(
            requireContext(),
            listRegion.toCollection(ArrayList()),
            true
        )
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recycleView.apply {
            layoutManager = linearLayoutManager
            adapter = contentAdapter
        }

        viewModel.region.value?.let {
            // The stored region is the label text itself, so it goes straight to the adapter to be
            // marked.
            contentAdapter.setMSelectedData(it)
        }
    }

    private fun setupListener() {
        contentAdapter.setOnItemClickListener {
            contentAdapter.setMSelectedData(it)
            viewModel.region.postValue(it)
            // Runs on every click, even when the same region is clicked again, so the stored
            // country is reset each time.
            viewModel.country.postValue("")
        }
    }
}
