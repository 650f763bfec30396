/*
 * Shows device build details and per-slot card data on the dashboard, and opens the upgrade screen
 * for the card on the selected tab. onCreateView inflates the data-bound layout with the view
 * model attached. onViewCreated then fills the fixed device fields, loads stored data and selects
 * the stored slot, and only after that adds the tab listener. The tab position (0 or 1) picks
 * which of the view model's numbered field sets (suffix 1 or 2) is read, both on tab selection and
 * on the upgrade button. The host is cast to DashboardActivity, so this fragment only works inside
 * that activity.
 */
package esim.me.activities.profile.common.cardInfo

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import esim.me.CardID
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentCardInfoBinding
import esim.me.extensions.safeNavigateWithArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardInfoFragment : Fragment() {

    /**
     * Holds the view binding only while the view exists: it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentCardInfoBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so listeners must not run outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Koin supplies this view model, and the layout reads it through data binding.
     */
    private val cardInfoViewModel: CardInfoViewModel by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCardInfoBinding.inflate(inflater, container, false)

        // Gives the binding a lifecycle owner so that observable values in its expressions can
        // update the views.
        binding.lifecycleOwner = this
        binding.viewmodel = cardInfoViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not held while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        // setUpView runs first, so selecting the stored tab there happens before any listener
        // exists and does not reach it; the view model is told about that slot directly instead.
        setUpListener()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpView() {
        // The host's app bar may be null, and in that case the title is simply not set.
        val bindingDashboard =
            (activity as DashboardActivity).bindingDashboard?.topAppBar
        bindingDashboard?.title = (activity as DashboardActivity).getString(R.string.card_info)
        // The stored card slot is one higher than its tab position
        val slot = CardID.getCardSlot(requireContext())-1
        // Tabs are shown only when there are exactly two readers; with any other count the row is
        // hidden, but the slot from storage is still used.
        if((activity as DashboardActivity).readers.size == 2) {
            binding.tabLayout.visibility = View.VISIBLE
            // For example, a stored slot of 2 gives position 1 and selects the second tab; a
            // position with no tab returns null and nothing is selected.
            binding.tabLayout.getTabAt(slot)?.select()
        } else {
            binding.tabLayout.visibility = View.GONE
        }
        // Stored data is loaded before onTabSelected asks for one slot's values.
        cardInfoViewModel.fetchAllDataFromLocal(requireContext())
        cardInfoViewModel.onTabSelected(requireContext(), slot)
        binding.tvBrand.text = Build.BRAND.uppercase()
        binding.tvDevice.text = Build.DEVICE
        binding.tvModel.text = Build.MODEL
        binding.tvVersionRelease.text = Build.VERSION.RELEASE
        binding.tvVersionSDK.text = Build.VERSION.SDK_INT.toString()
        // Shows the string form of whatever getCompatibleCardSlots returns.
        binding.tvCompatibility.text = CardID.getCompatibleCardSlots(requireContext()).toString()
    }

    private fun setUpListener() {
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                @SuppressLint("SetTextI18n")
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Uses the tab layout's current position rather than the tab argument.
                    cardInfoViewModel.onTabSelected(
                        requireContext(),
                        binding.tabLayout.selectedTabPosition
                    )
                }

                // Unselecting and reselecting do no work, so tapping the current tab again does
                // not reload its data.
                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            }
        )

        // Any position other than 0 or 1 does nothing, and a null eId for the chosen slot also
        // skips navigation.
        binding.btnUpgrade.setOnClickListener {
            when (binding.tabLayout.selectedTabPosition) {
                0 -> {
                    cardInfoViewModel.eId1?.let { it1 ->
                        val bundle = Bundle().apply {
                            putString("eId", it1)
                            // Storage is turned into text, and null gives an empty string.
                            putString("storage", (cardInfoViewModel.storage1?:"").toString())
                            putString("model", cardInfoViewModel.model1?:"")
                            putString("brand", cardInfoViewModel.brand1?:"")
                            putString("licenseType", cardInfoViewModel.licenseType1?:"")
                            putString("productId", cardInfoViewModel.productId1?:"")
                            putBoolean("isMarketplace", cardInfoViewModel.isMarketPlace1)
                        }
                        findNavController().safeNavigateWithArgs(
                            CardInfoFragmentDirections.actionCardInfoFragmentToUpgradeFragment(
                                eId = it1,
                                storage = (cardInfoViewModel.storage1 ?: "").toString(),
                                model = cardInfoViewModel.model1 ?: "",
                                brand = cardInfoViewModel.brand1 ?: "",
                                licenseType = cardInfoViewModel.licenseType1 ?: "",
                                productId = cardInfoViewModel.productId1 ?: "",
                                isMarketplace = cardInfoViewModel.isMarketPlace1
                            ),bundle
                        )
                    }
                }

                1 -> {
                    // Mirrors the slot 0 branch but reads the suffix-2 fields.
                    cardInfoViewModel.eId2?.let {it2->
                        val bundle = Bundle().apply {
                            putString("eId", it2)
                            putString("storage", (cardInfoViewModel.storage2 ?: "").toString())
                            putString("model", cardInfoViewModel.model2?:"")
                            putString("brand", cardInfoViewModel.brand2?:"")
                            putString("licenseType", cardInfoViewModel.licenseType2?:"")
                            putString("productId", cardInfoViewModel.productId2?:"")
                            putBoolean("isMarketplace", cardInfoViewModel.isMarketPlace2)
                        }
                        findNavController().safeNavigateWithArgs(
                            CardInfoFragmentDirections.actionCardInfoFragmentToUpgradeFragment(
                                eId = it2,
                                storage = (cardInfoViewModel.storage2 ?: "").toString(),
                                model = cardInfoViewModel.model2 ?: "",
                                brand = cardInfoViewModel.brand2 ?: "",
                                licenseType = cardInfoViewModel.licenseType2 ?: "",
                                productId = cardInfoViewModel.productId2 ?: "",
                                isMarketplace = cardInfoViewModel.isMarketPlace2
                            ),bundle
                        )
                    }
                }
            }
        }
    }

}
