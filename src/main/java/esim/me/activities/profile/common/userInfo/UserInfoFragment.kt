/*
 * Fills the screen's fields with the user's stored name, birthday, country, email and address,
 * each read from User with the fragment's context, and sets the host dashboard's top bar title.
 * The binding is inflated in onCreateView, filled by setUpView once onViewCreated runs, and
 * cleared in onDestroyView.
 */
package esim.me.activities.profile.common.userInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import esim.me.R
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentUserInfoBinding
import esim.me.utils.Convert

class UserInfoFragment : Fragment() {
    private var _binding: FragmentUserInfoBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserInfoBinding.inflate(inflater, container, false)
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
        (activity as DashboardActivity).apply {
            bindingDashboard?.topAppBar?.title = getString(R.string.user_info_title)
        }

        binding.firstName.setText(User.getFirstName(requireContext()))
        binding.lastName.setText(User.getLastName(requireContext()))
        // Only a non-null date of birth is reformatted for display; otherwise null is passed
        // straight to setText.
        binding.birthday.setText(User.getDob(requireContext())?.let { Convert.toDobDisplayFormat(it) })

        binding.country.setText(User.getCountry(requireContext()))

        val address = User.getAddress(requireContext())
        val city = User.getCity(requireContext())
        val zip = User.getZip(requireContext())

        binding.email.setText(User.getEmail(requireContext()))

        // Joins the three parts with commas. For example, address "1 Main St", city "Springfield"
        // and zip "12345" give "1 Main St, Springfield, 12345".
        binding.address.setText("$address, $city, $zip")
    }
}
