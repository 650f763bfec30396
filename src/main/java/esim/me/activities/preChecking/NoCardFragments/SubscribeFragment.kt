/*
 * Drives a newsletter sign-up screen where the user types an e-mail, ticks a privacy checkbox and
 * taps a throttled send button. Every text edit or checkbox click re-runs checkEnableDoneButton,
 * which enables the button only for a non-blank, valid address with the box ticked. Sending first
 * awaits a GraphQL subscription mutation in lifecycleScope, then enqueues a Retrofit offer e-mail
 * whose callback swaps the form for a delivered panel on success. The discount text and error
 * state come from a NoCardViewModel shared with the host activity. Both ways to the shop screen
 * pass through one 2-second navigation debounce.
 */
package esim.me.activities.preChecking.NoCardFragments

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.apollographql.apollo3.exception.ApolloException
import com.google.android.material.textfield.TextInputEditText

import esim.me.R
import esim.me.activities.preChecking.NoCardActivity
import esim.me.activities.preChecking.NoCardViewModel
import esim.me.activities.preChecking.PrivacyActivity
import esim.me.activities.subscribeApis.SubscribeLetterApi
import esim.me.activities.subscribeApis.models.RequestBody
import esim.me.activities.subscribeApis.models.SendEmailResponse
import esim.me.apollo.apolloClient
import esim.me.databinding.FragmentSubscribeBinding
import esim.me.extensions.clickWithThrottle
import esim.me.extensions.hideKeyboard
import esim.me.extensions.safeNavigateWithArgs
import esim.me.lpa.SubscribeNewLetterMutation
import esim.me.lpa.client.utils.Validation

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscribeFragment : Fragment() {
    private var _binding: FragmentSubscribeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the network callbacks test _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in setUpObserver, so it is not usable before onViewCreated has run.
     */
    lateinit var viewModel: NoCardViewModel

    val TAG = "SubscribeFragment"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentSubscribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance may
        // still live on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListener()
        setUpObserver()
        // Runs once before any listener fires, so the button starts in the state the current text
        // and checkbox allow, for example disabled on an empty form.
        checkEnableDoneButton()
        onTextChangedListener()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setUpObserver() {
        // Scoped to requireActivity, so this is the same instance the activity and its other
        // fragments see.
        viewModel =
            ViewModelProvider(requireActivity()).get(NoCardViewModel::class.java)
        viewModel.discountPercent.observe(
            viewLifecycleOwner
        ) { percent: String? ->
            binding.subscribeTitle.text = getString(R.string.subscribe_and_get_discount, "$percent%")
            binding.deliveredDiscountLabel.text = percent
            // With no percent the title falls back to the no-argument string and the
            // delivered-label container is made visible.
            if (percent == null || percent.isEmpty())
            {
                binding.subscribeTitle.text = getString(R.string.subscribe_and_get_discount)
                binding.deliveredLabelContainer.visibility = View.VISIBLE

            }
        }
        viewModel.errorMessage.observe(
            viewLifecycleOwner
        ) { message: String? ->
            if (message!!.isNotEmpty()) {
                // Any non-empty message switches the host activity to its no-internet state; the
                // cast requires the host to be NoCardActivity.
                val activity = activity as NoCardActivity
                activity.showNoInternet()
            }
        }
    }

    private fun setUpListener() {
        binding.closeSubscribeButton.setOnClickListener { goToVisitEShop() }
        binding.btnSubscribeSend.clickWithThrottle {
            hideKeyboard(getActivity() as NoCardActivity)
            // Connectivity is checked before sending, so an offline tap shows the no-internet
            // state and issues no requests.
            if (!Validation.verifyAvailableNetwork(getActivity() as NoCardActivity)) {
                (getActivity() as NoCardActivity).showNoInternet()
            } else {
                sendSubscribeLetter()
            }
        }

        val privacyText = SpannableString(getString(R.string.read_privacy))
        // The span runs from 0 to the full length, so a tap anywhere on the text opens
        // PrivacyActivity.
        privacyText.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Change the color of the span
                    ds.color = resources.getColor(R.color.black_06)

                }

                override fun onClick(widget: View) {
                    val intent =
                        Intent(requireContext(), PrivacyActivity::class.java)
                    startActivity(intent)
                }
            }, 0, privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.linkPrivacy.text = privacyText
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        binding.linkPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun sendSubscribeLetter() {
        // Disabled up front so another tap cannot start a second send while these requests are in
        // flight.
        binding.btnSubscribeSend.isEnabled = false
        val requestBody = RequestBody(
            email = binding.email.text.toString(),
            emailType = 1,
        )
        showLoading()
        lifecycleScope.launch {
            // This suspends until the mutation finishes or throws, so the offer e-mail is enqueued
            // only afterwards, whatever the mutation's result.
            subscribeNewLetter()

            SubscribeLetterApi.invoke().sendOfferEmail(
                requestBody = requestBody,
                eshopId = 381
            ).enqueue(object : Callback<SendEmailResponse?> {
                override fun onResponse(
                    call: Call<SendEmailResponse?>,
                    response: Response<SendEmailResponse?>
                ) {
                    // The callback can arrive after the view was destroyed; returning here keeps
                    // it from touching a null binding.
                    if (_binding == null) return
                    hideLoading()
                    val data = response.body()
                    // Only a success shows the delivered panel and moves on after five seconds;
                    // otherwise (a non-success status, or an HTTP error with no body) the form
                    // stays, its send button back as the input allows.
                    if (data?.status == "success") {
                        // A coroutine is needed because delay suspends and this callback is not a
                        // suspend function; lifecycleScope cancels it if the fragment is destroyed
                        // before the 5000 ms pass.
                        lifecycleScope.launch {
                            binding.subscribeContainer.visibility = View.GONE
                            binding.deliveredContainer.visibility = View.VISIBLE
                            delay(5000)
                            goToVisitEShop()

                        }
                    } else {
                        // Re-evaluates the form instead of simply enabling, so the button returns
                        // only if the e-mail and checkbox still pass.
                        checkEnableDoneButton()
                    }
                }

                override fun onFailure(call: Call<SendEmailResponse?>, t: Throwable) {
                    Log.e(TAG, "onFailure: $t")
                    // Same guard as in onResponse: after a late failure with the view gone,
                    // nothing is touched.
                    if (_binding == null) return
                    hideLoading()
                }
            })
        }
    }

    private suspend fun subscribeNewLetter() {
        // A client is obtained from the current context on each call.
        val apolloClient = apolloClient(requireContext())
        try {
            val response = apolloClient.mutation(SubscribeNewLetterMutation()).execute()
            val isSuccess = response.data?.subscribeNewLetter
            if (isSuccess != null && !response.hasErrors() && isSuccess.isSuccess == true) {
            }
        } catch (e: ApolloException) {
            // A failed subscription does not stop the offer e-mail from being sent
        }
    }

    private fun addTextChangedListener(editText: TextInputEditText) {
        editText.addTextChangedListener(
            object : TextWatcher {
                // Fires on every character change, keeping the button state in step with the typed
                // text.
                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int,
                    count: Int
                ) {
                    checkEnableDoneButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {}
            })
    }

    private fun addCheckboxChangedListener(checkBox: CheckBox) {
        // On a CheckBox the checked state toggles before the click listener runs, so isChecked
        // already holds the new value here.
        checkBox.setOnClickListener {
            checkEnableDoneButton()
        }
    }
    private fun onTextChangedListener() {
        addTextChangedListener(binding.email)
        addCheckboxChangedListener(binding.cbReadPrivacy)
    }
    private fun checkEnableDoneButton() {
        val email = binding.email.text.toString()
        val readPrivacy = binding.cbReadPrivacy

        if (email.trim { it <= ' ' }.isNotEmpty() && readPrivacy.isChecked &&
            Validation.isValidEmail(email.trim { it <= ' ' })) {
            binding.btnSubscribeSend.isEnabled = true
        } else {
            binding.btnSubscribeSend.isEnabled = false
        }
    }


    /**
     * Elapsed-realtime stamp of the last navigation; starting at 0, the first call passes once the
     * device has been up longer than 2 seconds.
     */
    var debounceNavigation: Long = 0
    private fun goToVisitEShop() {
        val currentTime = SystemClock.elapsedRealtime()
        // Example: a close tap at 10000 ms followed by the delayed success navigation at 11500 ms
        // gives 1500, below 2000, so the second is ignored.
        if (currentTime - debounceNavigation < 2000) return
        val navController = findNavController()
        val action = SubscribeFragmentDirections.actionSubscribeFragmentToVisitEShopFragment()
        navController.safeNavigateWithArgs(action, null)
        // Stamped after navigating, so the 2-second window is counted from the navigation itself.
        debounceNavigation = SystemClock.elapsedRealtime()
    }

    private fun showLoading() {
        binding.loadingContainer.visibility = View.VISIBLE
        // The close button is hidden while loading, so the screen cannot be left through it in the
        // middle of a request; hideLoading shows it again.
        binding.closeSubscribeButton.visibility = View.GONE
    }

    private fun hideLoading() {
        binding.loadingContainer.visibility = View.GONE
        binding.closeSubscribeButton.visibility = View.VISIBLE
    }
}
