/*
 * Shows a screen whose single button opens the vendor web shop in whatever app handles web links,
 * with a view binding that exists only between onCreateView and onDestroyView.
 */
package esim.me.activities.preChecking.NoCardFragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import esim.me.R
import esim.me.databinding.FragmentVisitEShopBinding

class VisitEShopFragment : Fragment() {
    private var _binding: FragmentVisitEShopBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVisitEShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be released while the fragment object
        // stays on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
    }

    private fun setUpListener() {
        binding.btnGoToESim.setOnClickListener {
            // startActivity throws ActivityNotFoundException when no app can view the link, and
            // the catch turns any such failure into a short toast instead of a crash.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/shop/")))
            } catch (e: Exception) {
                Toast.makeText(context, resources.getString(R.string.cant_open_web_page), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
