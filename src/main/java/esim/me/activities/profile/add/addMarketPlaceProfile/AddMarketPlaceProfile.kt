/*
 * Hosts the form for redeeming a marketplace code and turns the view model's events into actions
 * on the host activity. onCreateView binds the view model into the layout, and onViewCreated then
 * subscribes to three events. A download request shows the loading overlay, a failure hides it and
 * toasts a message, and a success hides it, leaves this screen and may open the download dialog.
 * Every handler casts the host to DashboardActivity, so the fragment must run inside that
 * activity.
 */
package esim.me.activities.profile.add.addMarketPlaceProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import esim.me.R
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.FragmentAddMarketPlaceProfileBinding

import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddMarketPlaceProfile : Fragment() {
    /**
     * Koin resolves it on first access, which happens in onCreateView when it is bound to the
     * layout.
     */
    private val viewModel: AddMarketPlaceProfileViewModel by lazy {
        getViewModel<AddMarketPlaceProfileViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_add_market_place_profile,
            container,
            false
        ) as FragmentAddMarketPlaceProfileBinding
        // Setting a lifecycle owner lets the layout observe LiveData expressions and update as
        // their values change.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        return binding.root
    }

    private fun setUpObserver() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not collect duplicates.
        viewModel.codeVerifiedSuccess.observe(viewLifecycleOwner) {
            handleVerifiedCodeSuccess(it)
        }
        viewModel.codeVerifiedFail.observe(viewLifecycleOwner) {
            handleVerifiedCodeFail(it)
        }
        viewModel.downloadRequested.observe(viewLifecycleOwner){
            (activity as DashboardActivity).showOverlayLoading()
        }
    }

    private fun handleVerifiedCodeFail(error: String) {
        (activity as DashboardActivity).hideOverlayLoading()
        // An empty message, sent when the server returned no LPA code or the call failed, maps to
        // the invalid-code text. Any other text, such as "Unknown" for a null code, is shown
        // verbatim.
        if(error.isEmpty()) {
            Toast.makeText(
                activity,
                resources.getString(R.string.invalid_marketplace_code),
                Toast.LENGTH_SHORT
            ).show()
        }else{
            Toast.makeText(
                activity,
                error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun handleVerifiedCodeSuccess(code: String) {
        (activity as DashboardActivity).run {
            hideOverlayLoading()
            // The screen is popped first, and the dialog is requested with the LPA code only when
            // the activity reports that no dialog is showing.
            popBackStack()
            if (!isShowDialog()) {
                requestDownloadDialog(code)
            }
        }
    }
}
