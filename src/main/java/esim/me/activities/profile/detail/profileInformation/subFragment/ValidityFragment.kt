/*
 * Lets the user set a validity number on three digit wheels or pick the Monthly or Unlimited type
 * instead, and keeps an activity-scoped view model in step. When the view is created, the stored
 * number is split into hundreds, tens and ones digits, then the wheels, checkboxes and overlay are
 * set from the stored number and type. Each wheel change rebuilds the number and posts it.
 * Checking a type posts that type, greys out the wheels and shows the overlay; unchecking, or
 * tapping the overlay, posts a null type and the rebuilt number.
 */
package esim.me.activities.profile.detail.profileInformation.subFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.activities.profile.detail.profileInformation.ValidityType
import esim.me.databinding.FragmentSelectValidityBinding

class ValidityFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * on the non-null assertion.
     */
    private var _binding: FragmentSelectValidityBinding? = null

    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the validity and its type outlive this fragment and are
     * shared with anything else that uses the same activity.
     */
    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()

    /**
     * One label array for all three wheels; its size sets every wheel's range, and the selected
     * index, not the label, is used as the digit.
     */
    private val listNumber by lazy {
        resources.getStringArray(R.array.number)
    }

    /**
     * These three digits are this fragment's own copy of the number; every post rebuilds the
     * number from them rather than reading it back from the view model.
     */
    private var validityHundreds: Int = 0
    private var validityTens: Int = 0
    private var validityOnes: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectValidityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parsing must come first, since setupView places the wheels at the digits it computes.
        parseWheelPickerDataToDisplay()
        setupView()
        setupListener()
    }

    private fun setupView() {
        Log.e("TAGGGG", "viewModel.validityType.value: ${viewModel.validityType.value?.value}")
        binding.day100WheelPicker.displayedValues = listNumber
        binding.day100WheelPicker.apply {
            minValue = 0
            maxValue = listNumber.size - 1
            wrapSelectorWheel = true
            // Only a provisional state; the when block below sets the final enabled state and
            // alpha for each known type.
            isEnabled = viewModel.validityType.value != ValidityType.Unlimited
            value = validityHundreds
        }
        binding.day10WheelPicker.displayedValues = listNumber
        binding.day10WheelPicker.apply {
            minValue = 0
            maxValue = listNumber.size - 1
            wrapSelectorWheel = true
            isEnabled = viewModel.validityType.value != ValidityType.Unlimited
            value = validityTens
        }
        binding.day1WheelPicker.displayedValues = listNumber
        binding.day1WheelPicker.apply {
            minValue = 0
            maxValue = listNumber.size - 1
            wrapSelectorWheel = true
            isEnabled = viewModel.validityType.value != ValidityType.Unlimited
            value = validityOnes
        }

        // Both boxes start cleared so that a null type leaves neither checked and the wheels keep
        // the enabled state set above.
        binding.checkboxValidityUnlimited.isChecked = false
        binding.checkboxValidityMonthly.isChecked = false

        when (viewModel.validityType.value) {
            ValidityType.Unlimited -> {
                binding.checkboxValidityUnlimited.isChecked = true
                binding.checkboxValidityMonthly.isChecked = false
                disableAllWheelPicker()
                binding.overlayBlocker.visibility = View.VISIBLE
            }

            ValidityType.Monthly -> {
                binding.checkboxValidityUnlimited.isChecked = false
                binding.checkboxValidityMonthly.isChecked = true
                disableAllWheelPicker()
                binding.overlayBlocker.visibility = View.VISIBLE
            }

            ValidityType.Default -> {
                binding.checkboxValidityUnlimited.isChecked = false
                binding.checkboxValidityMonthly.isChecked = false
                enableAllWheelPicker()
            }

            else -> {}
        }
    }

    private fun setupListener() {
        // Each wheel updates only its own digit. For example, with digits 2, 5 and 7, moving the
        // tens wheel to 3 posts 2*100 + 3*10 + 7 = 237. postValue delivers on the main thread
        // later, so view model reads right after it may still see the old value.
        binding.day100WheelPicker.setOnValueChangedListener { _, _, newVal ->
            validityHundreds = newVal
            viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
        }
        binding.day10WheelPicker.setOnValueChangedListener { _, _, newVal ->
            validityTens = newVal
            viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
        }
        binding.day1WheelPicker.setOnValueChangedListener { _, _, newVal ->
            validityOnes = newVal
            viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
        }
        // The overlay sits over the greyed wheels; tapping it is a second way to leave a type and
        // return to the number the wheels show.
        binding.overlayBlocker.setOnClickListener {
            binding.overlayBlocker.visibility = View.GONE
            enableAllWheelPicker()
            viewModel.validityType.postValue(null)
            viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
            binding.checkboxValidityUnlimited.isChecked = false
            binding.checkboxValidityMonthly.isChecked = false
        }
        binding.checkboxValidityMonthly.setOnClickListener {
            // Runs after the click has toggled the box, so isChecked is the new state. Checking
            // one type clears the other box, so at most one stays checked.
            if (binding.checkboxValidityMonthly.isChecked) {
                viewModel.validityType.postValue(ValidityType.Monthly)
                binding.checkboxValidityUnlimited.isChecked = false
                disableAllWheelPicker()
                binding.overlayBlocker.visibility = View.VISIBLE
            } else {
                viewModel.validityType.postValue(null)
                viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
                enableAllWheelPicker()
                binding.overlayBlocker.visibility = View.GONE
            }
        }
        binding.checkboxValidityUnlimited.setOnClickListener {
            if (binding.checkboxValidityUnlimited.isChecked) {
                viewModel.validityType.postValue(ValidityType.Unlimited)
                binding.checkboxValidityMonthly.isChecked = false
                disableAllWheelPicker()
                binding.overlayBlocker.visibility = View.VISIBLE
            } else {
                viewModel.validityType.postValue(null)
                viewModel.validity.postValue(validityHundreds * 100 + validityTens * 10 + validityOnes)
                enableAllWheelPicker()
                binding.overlayBlocker.visibility = View.GONE
            }
        }
    }

    /**
     * Stored values -1 and -2 and a null value all give 0. For example, 257 gives hundreds 2, then
     * tens (257 - 200) / 10 = 5, then ones 257 - 200 - 50 = 7.
     */
    private fun parseWheelPickerDataToDisplay() {
        // -1 and -2 are special validity markers, shown as 0 on the wheels
        val dataSelected: Int =
            if (viewModel.validity.value != -1 && viewModel.validity.value != -2)
                viewModel.validity.value ?: 0
            else 0
        validityHundreds = dataSelected / 100
        validityTens = (dataSelected - (validityHundreds * 100)) / 10
        validityOnes = dataSelected - (validityHundreds * 100) - (validityTens * 10)
    }

    private fun disableAllWheelPicker() {
        binding.day100WheelPicker.isEnabled = false
        binding.day100WheelPicker.alpha = 0.2f
        binding.day10WheelPicker.isEnabled = false
        binding.day10WheelPicker.alpha = 0.2f
        binding.day1WheelPicker.isEnabled = false
        binding.day1WheelPicker.alpha = 0.2f
        // This picker is only faded or restored here; its enabled state is never changed.
        binding.validityDayWheelPicker.alpha = 0.2f
    }

    private fun enableAllWheelPicker() {
        binding.day100WheelPicker.isEnabled = true
        binding.day100WheelPicker.alpha = 1f
        binding.day10WheelPicker.isEnabled = true
        binding.day10WheelPicker.alpha = 1f
        binding.day1WheelPicker.isEnabled = true
        binding.day1WheelPicker.alpha = 1f
        binding.validityDayWheelPicker.alpha = 1f
    }

}
