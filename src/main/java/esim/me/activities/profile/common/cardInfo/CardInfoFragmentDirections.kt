/*
 * Builds the navigation action from the card info screen to the upgrade screen. Both the outer
 * constructor and the data class are private, so the companion function is the only way to create
 * the action, and it returns it typed as NavDirections. The action's ID comes from the generated
 * resource. Its arguments are packed into a fresh Bundle under fixed keys.
 */
package esim.me.activities.profile.common.cardInfo

import android.os.Bundle
import androidx.navigation.NavDirections
import esim.me.R

class CardInfoFragmentDirections private constructor() {
  /**
   * Each default here matches the companion's default, so an omitted argument gets the same value
   * either way. Being a data class, two actions with equal fields compare equal.
   */
  private data class ActionCardInfoFragmentToUpgradeFragment(
    public val eId: String = "",
    public val storage: String = "-1",
    public val model: String = "",
    public val brand: String = "",
    public val licenseType: String = "OMNI",
    public val productId: String = "SINGLE-2",
    public val isMarketplace: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cardInfoFragment_to_upgradeFragment

    public override fun getArguments(): Bundle
      {
        // Creates a new Bundle on every call, so a caller changing it does not alter the action's
        // fields.
        val result = Bundle()
        result.putString("eId", this.eId)
        result.putString("storage", this.storage)
        result.putString("model", this.model)
        result.putString("brand", this.brand)
        result.putString("licenseType", this.licenseType)
        result.putString("productId", this.productId)
        result.putBoolean("isMarketplace", this.isMarketplace)
        return result
      }
  }

  public companion object {
    /**
     * The keys written by getArguments match the ones CardInfoFragment puts into its own bundle.
     */
    public fun actionCardInfoFragmentToUpgradeFragment(
      eId: String = "",
      storage: String = "-1",
      model: String = "",
      brand: String = "",
      licenseType: String = "OMNI",
      productId: String = "SINGLE-2",
      isMarketplace: Boolean = false,
    ): NavDirections = ActionCardInfoFragmentToUpgradeFragment(eId, storage, model, brand,
        licenseType, productId, isMarketplace)
  }
}
