/*
 * Fetches upgrade services from the repository, caches the full list, and publishes a subset split
 * on whether each service's toLicense is a marketplace entry. fetchListLicense must run first,
 * because the filters and both queries read only the cached list. A radio-button change switches
 * between the two subsets without refetching.
 */
package esim.me.activities.profile.common.upgrade

import android.widget.RadioGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import esim.me.R
import esim.me.extensions.postDistinct
import esim.me.lpa.ServicesQuery
import esim.me.lpa.type.ServiceTypeEnum
import esim.me.repository.ApolloRepository

class UpgradeFragmentViewModel(
    private val apolloRepository: ApolloRepository
) : ViewModel() {
    /**
     * Unfiltered cache of the last fetch, replaced on each successful call.
     */
    val services = arrayListOf<ServicesQuery.Service>()
    val filteredServices = MutableLiveData<List<ServicesQuery.Service>>(listOf())
    val showMarketPlaceHeader = MutableLiveData<Boolean>()

    suspend fun fetchListLicense(
        productId: String? = null,
        isMarketplace: Boolean? = false,
        type: ServiceTypeEnum = ServiceTypeEnum.UPGRADE
    ) {
        apolloRepository.fetchService(
            serviceType = type,
            productId = productId
        ).let {
            if (it != null) {
                services.clear()
                services.addAll(it)
                // The header flag is computed from the new list before either filter is applied.
                showMarketPlaceHeader.postDistinct(hasMarketPlaceCapacityUpgrade())
                // A null or false isMarketplace selects the license subset.
                if (isMarketplace == true) filterMarketplaceCapacity()
                else filterLicense()
            } else {
                services.clear()
                // A null repository result empties both the cache and the published list.
                filteredServices.postValue(services)
            }
        }
    }

    /**
     * Any id other than the two filter buttons is ignored, leaving the current subset in place.
     * radioGroup is not read.
     */
    fun onSelectMarketplaceFilter(radioGroup: RadioGroup, id: Int) {
        when (id) {
            R.id.esimMarketplaceCapacity -> {
                filterMarketplaceCapacity()
            }
            R.id.esimMarketplaceLicense -> {
                filterLicense()
            }
        }
    }

    /**
     * Always the negation of hasMarketPlaceCapacityUpgrade, and true for an empty cache.
     */
    fun noMoreCapacityUpgradeAvailable(): Boolean {
        if (services.isEmpty()) return true
        else {
            for (item in services) {
                if (item.toLicense?.isMarketplace == true) return false
            }
            return true
        }
    }

    fun hasMarketPlaceCapacityUpgrade(): Boolean {
        if (services.isEmpty()) return false
        else {
            for (item in services) {
                if (item.toLicense?.isMarketplace == true) return true
            }
            return false
        }
    }

    private fun filterMarketplaceCapacity() {
        filteredServices.postValue(
            services.filter { service ->
                service.toLicense?.isMarketplace == true
            }
        )
    }

    /**
     * A null toLicense or null flag counts as a license entry, so every service falls in exactly
     * one subset. For example, flags true, false and null give one capacity entry and two license
     * entries.
     */
    private fun filterLicense() {
        filteredServices.postValue(
            services.filter { service ->
                service.toLicense?.isMarketplace != true
            }
        )
    }
}
