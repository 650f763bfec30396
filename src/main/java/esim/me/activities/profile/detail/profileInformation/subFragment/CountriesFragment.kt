/*
 * Builds a list of country names from the locales the runtime knows, removes duplicates and sorts
 * it, then shows it next to an alphabet index. The chosen country goes into the activity-scoped
 * ProfileInformationFragmentViewModel, and the region there is cleared. onViewCreated must call
 * setupCountry before setupListener, because setupCountry assigns the lateinit contentAdapter and
 * linearLayoutManager that the listeners use.
 */
package esim.me.activities.profile.detail.profileInformation.subFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.ProfileInformationFragmentViewModel
import esim.me.activities.selectView.SelectAdapter
import esim.me.databinding.FragmentSelectCountriesBinding
import java.util.ArrayList
import java.util.Locale

class CountriesFragment : Fragment() {
    private var _binding: FragmentSelectCountriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<ProfileInformationFragmentViewModel>()
    val listAlphabet by lazy { resources.getStringArray(R.array.alphabet) }
    lateinit var contentAdapter: SelectAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Replaced by setupCountry, and its indexes match adapter positions, so indexOf gives the row
     * to scroll to.
     */
    var listContentData: ArrayList<String> = arrayListOf()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectCountriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCountry()
        setupAlphabet()

        setupListener()
    }

    private fun setupAlphabet() {
        requireContext().apply {
            val alphabetAdapter = ArrayAdapter<String>(this, R.layout.simple_text_item, listAlphabet)
            binding.rvAlphabet.adapter = alphabetAdapter
        }
    }

    private fun setupCountry() {
        requireContext().apply {
            val displayValues = arrayListOf<String>()
            val locales = Locale.getAvailableLocales()
            for (locale in locales) {
                val country = locale.displayCountry
                // Different locales often give the same country, such as en_US and es_US, and
                // language-only locales give a blank name. Both cases are skipped, which also
                // makes sure every name has a first character for the letter lookup.
                if (country.trim().isNotEmpty() && !displayValues.contains(country)) {
                    displayValues.add(country)
                }
            }
            // Plain String ordering compares character codes and is case-sensitive, so a name
            // starting with an accented letter such as Å sorts after Z.
            if (displayValues.size > 1) displayValues.sortBy { it }
            listContentData = displayValues
            contentAdapter = SelectAdapter(this, listContentData, true)
            linearLayoutManager = LinearLayoutManager(this)

            binding.recycleView.apply {
                layoutManager = linearLayoutManager
                adapter = contentAdapter
            }

            // Restores the earlier choice when the view is recreated.
            viewModel.country.value?.let {
                contentAdapter.setMSelectedData(it)
            }
        }
    }

    private fun setupListener() {
        binding.rvAlphabet.setOnItemClickListener { _, _, i, _ ->
            val alphabet = listAlphabet[i]
            // Compares first characters exactly, so letter case matters. A letter with no matching
            // country does nothing.
            val country = listContentData.firstOrNull {
                it[0] == alphabet[0]
            } ?: return@setOnItemClickListener
            val offset = listContentData.indexOf(country)
            // Puts the first matching country 20 px below the top of the list instead of scrolling
            // it only into view.
            linearLayoutManager.scrollToPositionWithOffset(offset, 20)
        }


        contentAdapter.setOnItemClickListener {
            contentAdapter.setMSelectedData(it)
            // postValue delivers on the main thread later, so observers do not see the new country
            // at once.
            viewModel.country.postValue(it)
            viewModel.region.postValue("")
        }
    }
}
