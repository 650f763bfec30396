/*
 * Supplies the argument-free navigation action from the subscribe screen to the e-shop screen; the
 * class itself cannot be instantiated.
 */
package esim.me.activities.preChecking.NoCardFragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import esim.me.R

class SubscribeFragmentDirections private constructor() {
    companion object {
        fun actionSubscribeFragmentToVisitEShopFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_subscribeFragment_to_visitEShopFragment)
    }
}
