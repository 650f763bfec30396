/*
 * Lets the user set a data amount with three digit wheels (hundreds, tens, ones) and a unit wheel,
 * or mark it unlimited with a checkbox. When the view is created, the view model's amount is split
 * into digit fields, the wheels are set from those fields, and only then are listeners attached.
 * Each wheel or checkbox change rebuilds the amount from the digit fields and posts it to a view
 * model scoped to the activity, so other screens of that activity read the same values. While
 * Unlimited is checked, an overlay covers the wheels, and tapping it returns to a limited amount.
 */
package esim.me.activities.profile.detail.profileInformation.subFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.DataAmountType
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.databinding.FragmentSelectAmountOfDataBinding
import esim.me.utils.ProfileParser

/**
 * ViewModel is shared with activity
 */
class AmountOfDataFragment : Fragment() {
    private var _binding: FragmentSelectAmountOfDataBinding? = null
    private val viewModel: ProfileInformationFragmentViewModel by activityViewModels()
    /**
     * Valid only between onCreateView and onDestroyView, which set and clear _binding; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    
    // Initialize list data to display, data are obtained by parsing the value held in the view model
    private var dataAmountHundreds: Int = 0
    private var dataAmountTens: Int = 0
    private var dataAmountOnes: Int = 0
    /**
     * Holds the unit as its display string, so it can be found in listUnit by indexOf and mapped
     * back to an enum through ProfileParser.
     */
    private var dataAmountUnit: String = ""
    
    // R.array.number cached values
    private val listNumber: Array<String> by lazy {
        // Lazy because resources need the fragment attached; setupWheelPickerView reads it first.
        resources.getStringArray(R.array.number)
    }
    
    // R.array.data_unit cached values
    private val listUnit: Array<String> by lazy {
        resources.getStringArray(R.array.data_unit)
    }
    
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectAmountOfDataBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Init data display first
        parseWheelPickerDataToDisplay()
        // Must follow parseWheelPickerDataToDisplay, because it copies the digit fields into the
        // wheels. Listeners are attached after it, so the initial values and checkbox state set
        // here post nothing back to the view model.
        setupWheelPickerView()
        setupListener()
    }
    
    private fun setupWheelPickerView() {
        binding.amount100WheelPicker.displayedValues = listNumber
        binding.amount100WheelPicker.minValue = 0
        // Each digit doubles as an index into listNumber, so the wheel's range is 0 to the last
        // index and a value of 4 shows listNumber[4].
        binding.amount100WheelPicker.maxValue = listNumber.size.minus(1)
        binding.amount100WheelPicker.wrapSelectorWheel = true
        binding.amount100WheelPicker.setEnabled(viewModel.amountOfDataType.value != DataAmountType.Unlimited)
        binding.amount100WheelPicker.value = dataAmountHundreds
        
        
        binding.amount10WheelPicker.displayedValues = listNumber
        binding.amount10WheelPicker.minValue = 0
        binding.amount10WheelPicker.maxValue = listNumber.size.minus(1)
        binding.amount10WheelPicker.wrapSelectorWheel = true
        binding.amount10WheelPicker.setEnabled(viewModel.amountOfDataType.value != DataAmountType.Unlimited)
        binding.amount10WheelPicker.value = dataAmountTens
        
        binding.amount1WheelPicker.displayedValues = listNumber
        binding.amount1WheelPicker.minValue = 0
        binding.amount1WheelPicker.maxValue = listNumber.size.minus(1)
        binding.amount1WheelPicker.wrapSelectorWheel = true
        binding.amount1WheelPicker.setEnabled(viewModel.amountOfDataType.value != DataAmountType.Unlimited)
        binding.amount1WheelPicker.value = dataAmountOnes
        
        
        binding.amountUnitWheelPicker.displayedValues = listUnit
        binding.amountUnitWheelPicker.minValue = 0
        binding.amountUnitWheelPicker.maxValue = listUnit.size.minus(1)
        binding.amountUnitWheelPicker.wrapSelectorWheel = true
        binding.amountUnitWheelPicker.setEnabled(viewModel.amountOfDataType.value != DataAmountType.Unlimited)
        // Selects the unit wheel by the position of the parsed unit string in listUnit.
        binding.amountUnitWheelPicker.value = listUnit.indexOf(dataAmountUnit)
        
        
        // Any type other than Unlimited, null included, is shown as a limited amount with the
        // wheels enabled.
        when (viewModel.amountOfDataType.value) {
            DataAmountType.Unlimited -> {
                binding.checkboxAmountUnlimited.isChecked = true
                
                disableAllWheelPicker()
                
                binding.overlayBlocker.visibility = View.VISIBLE
            }
            else -> {
                binding.checkboxAmountUnlimited.isChecked = false
                
                enableAllWheelPicker()
            }
        }
    }
    
    private fun setupListener() {
        binding.amount100WheelPicker.setOnValueChangedListener { _, _, newVal ->
            dataAmountHundreds = newVal
            // All three digit listeners rebuild the amount from the cached fields, so only the
            // changed digit needs updating; hundreds 1, tens 2 and ones 5 post 125.
            viewModel.amountOfData.postValue(dataAmountHundreds * 100 + dataAmountTens * 10 + dataAmountOnes)
        }
        binding.amount10WheelPicker.setOnValueChangedListener { _, _, newVal ->
            dataAmountTens = newVal
            viewModel.amountOfData.postValue(dataAmountHundreds * 100 + dataAmountTens * 10 + dataAmountOnes)
        }
        binding.amount1WheelPicker.setOnValueChangedListener { _, _, newVal ->
            dataAmountOnes = newVal
            viewModel.amountOfData.postValue(dataAmountHundreds * 100 + dataAmountTens * 10 + dataAmountOnes)
        }
        binding.amountUnitWheelPicker.setOnValueChangedListener { _, _, newVal ->
            dataAmountUnit = listUnit[newVal]
            // The wheel shows strings, but the view model stores the unit enum, so the chosen
            // string is converted through ProfileParser.
            viewModel.amountOfDataUnit.postValue(
                ProfileParser.getDataUnitEnum(
                    resources,
                    listUnit[newVal]
                )
            )
        }
        // Tapping the dimmed wheels leaves Unlimited and re-posts the amount held in the digit
        // fields, so the earlier limited amount comes back.
        binding.overlayBlocker.setOnClickListener {
            binding.overlayBlocker.visibility = View.GONE
            
            enableAllWheelPicker()
            
            viewModel.amountOfDataType.postValue(null)
            viewModel.amountOfData.postValue(dataAmountHundreds * 100 + dataAmountTens * 10 + dataAmountOnes)
            
            // Setting isChecked here also fires the checkbox listener's unchecked branch, which
            // posts the same values and keeps the overlay hidden.
            binding.checkboxAmountUnlimited.isChecked = false
        }
        binding.checkboxAmountUnlimited.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                viewModel.amountOfDataType.postValue(DataAmountType.Unlimited)
                
                disableAllWheelPicker()
            } else {
                // Clearing Unlimited posts a null type and re-posts the current digits, so the
                // view model again holds a limited amount.
                viewModel.amountOfDataType.postValue(null)
                viewModel.amountOfData.postValue(dataAmountHundreds * 100 + dataAmountTens * 10 + dataAmountOnes)
                
                enableAllWheelPicker()
            }
            
            // Runs for both states, so the overlay is visible only while Unlimited is checked.
            binding.overlayBlocker.visibility = if (isCheck) View.VISIBLE else View.GONE
        }
    }
    
    private fun parseWheelPickerDataToDisplay() {
        // Both null and -1 are shown as 0 on every wheel.
        val amountValue = if (viewModel.amountOfData.value != -1) {
            viewModel.amountOfData.value ?: 0
        } else {
            0
        }
        
        // Splits the amount into decimal digits. For 347 this gives hundreds 3, tens (347 - 300) /
        // 10 = 4, and ones 347 - 300 - 40 = 7.
        dataAmountHundreds = amountValue / 100
        dataAmountTens = (amountValue - dataAmountHundreds * 100) / 10
        dataAmountOnes = amountValue - dataAmountHundreds * 100 - dataAmountTens * 10
        
        // Converts the view model's unit into the display string that setupWheelPickerView looks
        // up in listUnit.
        dataAmountUnit = ProfileParser.getDataUnitStringValue(resources, viewModel.amountOfDataUnit.value)
    }
    
    /**
     * Disabled wheels are dimmed to 0.2 alpha as well, so they look inactive beneath the overlay.
     * enableAllWheelPicker sets the alpha back to 1.
     */
    private fun disableAllWheelPicker() {
        binding.amount100WheelPicker.isEnabled = false
        binding.amount100WheelPicker.alpha = 0.2f
        
        binding.amount10WheelPicker.isEnabled = false
        binding.amount10WheelPicker.alpha = 0.2f
        
        binding.amount1WheelPicker.isEnabled = false
        binding.amount1WheelPicker.alpha = 0.2f
        
        binding.amountUnitWheelPicker.isEnabled = false
        binding.amountUnitWheelPicker.alpha = 0.2f
    }
    
    private fun enableAllWheelPicker() {
        binding.amount100WheelPicker.isEnabled = true
        binding.amount100WheelPicker.alpha = 1f
        
        binding.amount10WheelPicker.isEnabled = true
        binding.amount10WheelPicker.alpha = 1f
        
        binding.amount1WheelPicker.isEnabled = true
        binding.amount1WheelPicker.alpha = 1f
        
        binding.amountUnitWheelPicker.isEnabled = true
        binding.amountUnitWheelPicker.alpha = 1f
    }
}
