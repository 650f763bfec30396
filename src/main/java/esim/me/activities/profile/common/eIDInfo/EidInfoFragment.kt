/*
 * Shows the eID in a fragment hosted by DashboardActivity and sets that activity's toolbar title.
 * A tab layout appears only when the activity has exactly two readers, and choosing a tab switches
 * the text between the slot 1 and slot 2 card ids. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package esim.me.activities.profile.common.eIDInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout

import esim.me.CardID
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentEidInfoBinding

class EidInfoFragment : Fragment() {

  /**
   * This is cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy.
   * The binding getter throws if it is used outside that window.
   */
  private var _binding: FragmentEidInfoBinding? = null

  // This property is only valid between onCreateView and
  // onDestroyView.
  private val binding get() = _binding!!

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {

    _binding = FragmentEidInfoBinding.inflate(inflater, container, false)
    val root: View = binding.root

    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpView()
    setUpListener()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
  }



  private fun setUpView() {
    // The cast throws ClassCastException if the fragment is hosted by any other activity.
    val activity = this.activity as DashboardActivity

    activity.bindingDashboard?.topAppBar?.title = activity.getString(R.string.eid_title)

    // With any reader count other than two, the tab layout keeps the visibility it has in the
    // layout.
    if (activity.readers.size == 2) {
      binding.tabLayout.visibility = View.VISIBLE
    }

    // Slot 1 is shown first, which matches tab position 0.
    binding.eIDText.text = ("eID: " + CardID.getCardIdSlot1(requireContext()))
  }

  private fun setUpListener() {
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        val activity = this@EidInfoFragment.activity as DashboardActivity

        if (tab == null) return

        // Position 0 shows slot 1 and position 1 shows slot 2. Any other position leaves the text
        // unchanged.
        when (tab.position) {
          0 -> {
            binding.eIDText.text = ("eID: " + CardID.getCardIdSlot1(requireContext()))
          }
        }
        when (tab.position) {
          1 -> {
            binding.eIDText.text = ("eID: " + CardID.getCardIdSlot2(requireContext()))
          }
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {

      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {

      }
    })
  }
}
