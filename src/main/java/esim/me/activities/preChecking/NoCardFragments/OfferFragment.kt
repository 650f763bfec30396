/*
 * Shows a subscription discount offer in the no-card flow and routes its three buttons to the
 * subscribe screen, the e-shop screen or an external browser. The binding exists only from
 * onCreateView to onDestroyView. Listeners and observers are attached in onViewCreated, so they
 * always start with a live binding. The view model is scoped to the host activity, so the discount
 * and error values are shared with it and its other fragments.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import esim.me.R
import esim.me.activities.preChecking.NoCardActivity
import esim.me.activities.preChecking.NoCardViewModel
import esim.me.databinding.FragmentOfferBinding
import esim.me.extensions.safeNavigateWithArgs

class OfferFragment : Fragment() {

    private var _binding: FragmentOfferBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Assigned in setUpObserver, so reading it before onViewCreated throws.
     */
    lateinit var viewModel: NoCardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOfferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later `binding` access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
        setUpObserver()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setUpObserver() {
        viewModel = ViewModelProvider(requireActivity()).get(NoCardViewModel::class.java)
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so
        // `binding` is non-null inside them. For a discount of "20", the message gets "20%" and
        // the label gets "20".
        viewModel.discountPercent.observe(viewLifecycleOwner,{
            binding.offerMessage.text = getString(R.string.subscribe_and_get_discount,"$it%")
            binding.offerDiscountLabel.text = it
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, {
            // An empty string means no error. Any other text casts the host to NoCardActivity, so
            // the fragment assumes it runs there.
            if (it.isNotEmpty()){
                (activity as NoCardActivity).showNoInternet()
            }
        })
    }

    private fun setUpListener() {
        binding.btnSubscribeNow.setOnClickListener {
            findNavController().safeNavigateWithArgs(
                OfferFragmentDirections.actionOfferFragmentToSubscribeFragment()
            )
        }

        binding.closeOfferButton.setOnClickListener {
            findNavController().safeNavigateWithArgs(
                OfferFragmentDirections.actionOfferFragmentToVisitEShopFragment()
            )
        }
        binding.visitOurEShop.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/for-your-smartphone/")))
            } catch (e: Exception){
                Toast.makeText(context, resources.getString(R.string.cant_open_web_page), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
