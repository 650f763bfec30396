/*
 * Fetches the current promotion via Apollo in viewModelScope and publishes either its discount as
 * a string or an error message through two LiveData fields.
 */
package esim.me.activities.preChecking

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.exception.ApolloException
import esim.me.apollo.apolloClient
import esim.me.lpa.PromotionQuery
import kotlinx.coroutines.launch

class  NoCardViewModel: ViewModel() {
    val discountPercent = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()

    fun getDiscountPercent(context: Context) {
        viewModelScope.launch {
            try {
                // The context is cast to NoCardActivity, so callers must pass that activity; only
                // ApolloException is caught.
                val response = apolloClient(context as NoCardActivity).query(PromotionQuery()).execute()
                if (response.data?.promotion != null && !response.hasErrors()) {
                    val promotionData = response.data?.promotion
                    // A null discount ends the coroutine without posting either field, leaving
                    // both at their last values.
                    val discount = promotionData?.discount ?: return@launch
                    errorMessage.postValue("")
                    discountPercent.postValue(discount.toString())
                } else {
                    errorMessage.postValue(response.errors.toString())
                }
            } catch (e: ApolloException) {
                errorMessage.postValue(e.toString())
            }
        }
    }
}
