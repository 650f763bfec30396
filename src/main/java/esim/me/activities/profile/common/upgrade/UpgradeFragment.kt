/*
 * Shows a full-height bottom sheet that lists upgrade plans for one eSIM and sends the user to a
 * web shop for the chosen plan. The fragment arguments supply the EID, storage count, device and
 * license details, which setUpView renders. fetchData then asks the Koin-provided view model for
 * the license list. Two LiveData streams drive the screen: one switches between the plain and
 * marketplace headers, and the other fills UpgradeAdapter. The adapter's selection callback
 * enables the upgrade button, and a press builds a shop URL, pops this destination and starts a
 * view intent.
 */
package esim.me.activities.profile.common.upgrade

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import esim.me.R
import esim.me.databinding.FragmentUpgradeBinding
import esim.me.lpa.type.EsimLicenseTypeEnum
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UpgradeFragment : BottomSheetDialogFragment() {

    lateinit var upgradeAdapter: UpgradeAdapter
    /**
     * Resolved from Koin on first access, which happens during binding in onCreateView, so the
     * layout, the observers and fetchData all share one instance.
     */
    private val viewModel: UpgradeFragmentViewModel by lazy {
        getViewModel(
            UpgradeFragmentViewModel::class
        )
    }
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding
        get() = _binding!!
    private var _binding: FragmentUpgradeBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpgradeBinding.inflate(inflater, container, false)
        binding.apply {
            // Without a lifecycle owner, LiveData expressions bound in the layout would not
            // update.
            lifecycleOwner = this@UpgradeFragment
            viewmodel = viewModel
        }
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme applies the style returned by the getTheme override.
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Expand the sheet to the full screen height once it is shown
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                // Sets the peek height to the full display height, so a collapsed state does not
                // show a shorter sheet.
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // The params object is assigned back so the view applies the new height on its next
        // layout.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpView must run before setupObserver, because it creates the lateinit upgradeAdapter
        // that the filteredServices observer uses. fetchData runs last, once every observer is
        // registered.
        setUpView()
        setupObserver()
        setUpListener()
        fetchData()
    }

    private fun setUpView() {
        binding.cardUpgradeTitle.text = getString(R.string.upgrade).replaceFirstChar { it.uppercase() }
        val eid = requireArguments().getString("eId")
        binding.cardEid.text = eid
        // A missing storage argument defaults to "-1" and is shown as Unlimited, while "8" gives
        // "Up to 8 eSIM Profiles".
        val profileNb = requireArguments().getString("storage", "-1")
        binding.cardStorage.text =
            "Up to ${if (profileNb == "-1") "Unlimited" else profileNb} eSIM Profiles"

        var model = requireArguments().getString("model")
        val brand = requireArguments().getString("brand")
        val licenseType = requireArguments().getString("licenseType")
        val productId = requireArguments().getString("productId")

        // Only the first character changes, so "pixel 7" becomes "Pixel 7" and "Pixel" stays as it
        // is.
        model = model?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        // If the license type matches none of the three enum values, tvSubscription keeps its text
        // from the layout.
        if (licenseType == EsimLicenseTypeEnum.OMNI.rawValue) {
            binding.tvSubscription.text = "$productId | Manage with any ANDROID device"
        } else if (licenseType == EsimLicenseTypeEnum.SINGLE.rawValue) {
            binding.tvSubscription.text = "$productId | Manage with ${brand?.uppercase()} $model"
        } else if (licenseType == EsimLicenseTypeEnum.MULTI.rawValue) {
            binding.tvSubscription.text = "$productId | Manage with any ${brand?.uppercase()} device"
        }

        // The upgrade button is enabled only while the adapter reports a non-null selected item;
        // it starts disabled here, since a FloatingActionButton ignores android:enabled in XML
        // (only TextViews read it).
        binding.btnUpgrade.isEnabled = false
        upgradeAdapter = UpgradeAdapter(requireContext()) { item->
            binding.btnUpgrade.isEnabled = item != null
        }
        binding.rvUpgrade.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = upgradeAdapter
        }
    }

    private fun fetchData() {
        lifecycleScope.launch {
            // requireArguments throws if the fragment was created without an arguments bundle.
            var pId = requireArguments().getString("productId")
            var isMarketPlace = requireArguments().getBoolean("isMarketplace")
            viewModel.fetchListLicense(pId, isMarketPlace)
        }
    }

    private fun setupObserver() {
        // Exactly one header set is shown, and the checked option matches it: capacity for the
        // marketplace, license otherwise.
        viewModel.showMarketPlaceHeader.observe(viewLifecycleOwner) { hasMarketPlace ->
            if (hasMarketPlace) {
                binding.header.visibility = View.GONE
                binding.marketplaceHeader.visibility = View.VISIBLE
                binding.esimMarketplaceCapacity.visibility = View.VISIBLE
                binding.esimMarketplaceLicense.visibility = View.VISIBLE
                binding.marketplaceHeader.check(R.id.esimMarketplaceCapacity)
            } else {
                binding.header.visibility = View.VISIBLE
                binding.marketplaceHeader.visibility = View.GONE
                binding.esimMarketplaceCapacity.visibility = View.GONE
                binding.esimMarketplaceLicense.visibility = View.GONE
                binding.marketplaceHeader.check(R.id.esimMarketplaceLicense)
            }
        }
        viewModel.filteredServices.observe(viewLifecycleOwner) { list ->
            upgradeAdapter.add(list)
            upgradeAdapter.notifyDataSetChanged()
        }
    }

    private fun setUpListener() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.btnUpgrade.setOnClickListener {
            onBtnShopPress()
        }
    }

    private fun onBtnShopPress() {
        try {
            val selectedItem = upgradeAdapter.selectedItem
            val license_type = selectedItem?.productId

            // The device model, brand and device name come from Build and are added as extra query
            // parameters after the EID.
            var extraInfo = "&model=" + Build.MODEL + "&brand=" + Build.BRAND + "&device=" + Build.DEVICE

            // The EID comes from the rendered card text, so setUpView must have run; the button is
            // disabled while no plan is selected, so product_id is never the literal "null".
            val url =
                "https://shop.example/index.php?route=product/product/atc&product_id=$license_type&eid=${binding.cardEid.text}$extraInfo"

            val shoppingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The sheet is removed from the navigation back stack before the shop intent starts.
            findNavController().popBackStack()
            startActivity(shoppingIntent)
        } catch (exc: Exception) {
            Toast.makeText(
                context, resources.getString(
                    R.string.cant_open_web_page
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * This style is used for the BottomSheetDialog built in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
