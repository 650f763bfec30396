/*
 * Shows the plan types from a string array as a selectable list and keeps the choice in the
 * profile ViewModel, which is scoped to the activity so that its other fragments see the same
 * value. onCreateView inflates the view. onViewCreated then fills the list, marks the plan type
 * the ViewModel already holds and attaches the click handler. A click maps the chosen label back
 * to a plan type through ProfileParser and posts it.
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
import esim.me.databinding.FragmentSelectPlanTypeBinding
import esim.me.utils.ProfileParser

class PlanTypeFragment : Fragment() {

    private var _binding: FragmentSelectPlanTypeBinding? = null
    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; outside
     * that window the !! throws.
     */
    private val binding: FragmentSelectPlanTypeBinding get() = _binding!!

    lateinit var contentAdapter: SelectAdapter
    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()

    private val listPlanType: Array<String> by lazy {
        resources.getStringArray(R.array.plan_type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSelectPlanTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupRecycleView assigns the lateinit contentAdapter that setupListener
        // uses, so swapping these calls would throw.
        setupRecycleView()
        setupListener()
    }

    private fun setupRecycleView() {
        contentAdapter = SelectAdapter(
            requireContext(),
            listPlanType.toCollection(ArrayList())
        )
        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleView.adapter = contentAdapter

        viewModel.planType.value?.let {
            // The stored plan type holds a string resource id, so it is resolved to the same label
            // text the list shows before it is marked.
            contentAdapter.setMSelectedData(resources.getString(it.value))
        }
    }

    private fun setupListener() {
        contentAdapter.setOnItemClickListener {
            contentAdapter.setMSelectedData(it)
            // postValue delivers the value on the main thread later, so planType.value still holds
            // the old type right after this call.
            viewModel.planType.postValue(
                ProfileParser.getPlanTypeEnum(
                    resources,
                    it
                )
            )
        }
    }

}
