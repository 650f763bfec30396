/*
 * Lists the discovery entries returned for the view model's server address and lets the user
 * download one. A button click shows an overlay loading dialog and passes the address to the view
 * model. The entry-list LiveData fills the adapter and closes that dialog. A row's download click
 * first notifies the hosting activity, then asks the view model to download that entry. The host
 * must be DashboardActivity, and setUpView must run before the observers, because it creates the
 * dialog that they dismiss.
 */
package esim.me.activities.profile.add.autoDiscovery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import esim.me.CardID
import esim.me.DialogFactory
import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentAutoDiscoveryProfilesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoDiscoveryFragment : Fragment() {
    private val TAG = "AutoDiscoveryFragment"
    private var _binding: FragmentAutoDiscoveryProfilesBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Supplied through Koin's viewModel delegate, so it is scoped to this fragment and created on
     * first access.
     */
    private val viewModel: AutoDiscoveryViewModel by viewModel<AutoDiscoveryViewModel>()
    /**
     * Built lazily on first use in setUpView; the click lambda casts the host to
     * DashboardActivity, and that cast throws under any other activity.
     */
    private val discoveredProfilesAdapter: AutoDiscoveryProfilesAdapter by lazy {
        AutoDiscoveryProfilesAdapter { eventEntry ->
            (activity as DashboardActivity).takeInDownload()
            viewModel.downloadDiscoveredProfile(eventEntry)
        }
    }
    /**
     * Assigned only inside the context check in setUpView, and it must be set before any click or
     * list emission reads it.
     */
    private lateinit var overlayLoadingDialog: Dialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAutoDiscoveryProfilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released; any binding access
        // after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setUpView creates the dialog that the list observer dismisses.
        setUpView()
        setUpObservers()
    }

    private fun setUpView() {
        with((activity as DashboardActivity)) {

            bindingDashboard?.topAppBar?.setTitle(
                this.getString(R.string.discovery_profiles_title)
            )
            context?.let {
                overlayLoadingDialog = DialogFactory.showOverlayLoadingDialog(it)
                // set ec1 Id
                showCardIdValue(it)
            }
        }
        binding.apply {
            discoveryProfilesBtn.setOnClickListener {
                Log.e(TAG, "setUpView: " + viewModel.observableSmDsServerUrl.value)
                overlayLoadingDialog.show()
                val smDpAddress = viewModel.observableSmDsServerUrl.value
                // With no address no request is made, so no list emission arrives to close the
                // dialog; it is dismissed here instead.
                if (smDpAddress.isNullOrEmpty()) {
                    overlayLoadingDialog.dismiss()
                    return@setOnClickListener
                }
                viewModel.onDiscoveryProfilesClicked(smDpAddress)
            }
            discoveredProfilesRv.adapter = discoveredProfilesAdapter
        }
    }

    private fun showCardIdValue(context: Context) {
        val cardId = CardID.getCardId(context)
        val cardSlot = CardID.getCardSlot(context)
        // The slot is prefixed with "SIM", so slot 1 fills the first placeholder with "SIM1" and
        // the card id fills the second.
        binding.eIDSim1.text = String.format(
            getString(R.string.discovery_sim_slot_eid),
            "SIM${cardSlot}", cardId
        )
    }

    private fun setUpObservers() {
        viewModel.observableSmDsServerUrlLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Log.e(TAG, "getObservableSmDsServerUrl: $it")
            }
        }
        viewModel.observableDiscoveryProfileEventEntryList
            .observe(viewLifecycleOwner) {
                Log.e(TAG, "getObservableDiscoveryProfileEventEntryList: ")
                // A null list keeps the rows already shown, yet the dialog is still dismissed on
                // every emission.
                it?.let {
                    discoveredProfilesAdapter.submitList(it)
                }
                overlayLoadingDialog.dismiss()
            }
        // The emitted value is ignored; each emission hands the view model itself to the activity.
        viewModel.observableShowConfirmationCodeEvent.observe(viewLifecycleOwner) {
            (activity as DashboardActivity).requestDiscoveredProfileCode(viewModel)
        }

    }
}
