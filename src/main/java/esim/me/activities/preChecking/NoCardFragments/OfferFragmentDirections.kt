/*
 * Builds the offer screen's two argument-free navigation actions, each an ActionOnlyNavDirections
 * wrapping one action id. The private constructor leaves the companion functions as the only entry
 * point.
 */
package esim.me.activities.preChecking.NoCardFragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import esim.me.R

class OfferFragmentDirections private constructor() {
  companion object {
    fun actionOfferFragmentToSubscribeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_offerFragment_to_subscribeFragment)

    fun actionOfferFragmentToVisitEShopFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_offerFragment_to_visitEShopFragment)
  }
}
