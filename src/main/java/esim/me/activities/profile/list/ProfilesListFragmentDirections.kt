/*
 * Creates the navigation requests for leaving the profiles list screen. A caller gets a
 * `NavDirections` from one of the companion factories and hands it to the navigation controller.
 * Actions with no arguments return an `ActionOnlyNavDirections` holding just the action id.
 * Actions with arguments return one of the private data classes, which stores the values and
 * copies them into a `Bundle` under fixed string keys when `getArguments` is called. Those keys
 * have to match the argument names the destination reads.
 */
package esim.me.activities.profile.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import esim.me.R

/**
 * The private constructor means the class is never instantiated; every direction is built through
 * the companion object.
 */
class ProfilesListFragmentDirections private constructor() {
  /**
   * If the caller omits the type, `confirmationCodeType` defaults to "normal" here and in the
   * matching factory, so the destination always receives a non-null string under that key.
   */
  private data class ActionProfilesListFragmentToConfirmationCodeFragment(
    val confirmationCodeType: String = "normal"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profilesListFragment_to_confirmationCodeFragment

    override fun getArguments(): Bundle
      {
        // A new `Bundle` is built on every call, so changing a returned bundle leaves the data
        // class and later calls unaffected.
        val result = Bundle()
        result.putString("confirmationCodeType", this.confirmationCodeType)
        return result
      }
  }

  /**
   * As a data class, two instances built with the same id, sender, date and content compare equal
   * and share a hash code.
   */
  private data class ActionProfilesListFragmentToNotificationDetailFragment(
    val id: Int,
    val sender: String,
    val date: String,
    val content: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profilesListFragment_to_notificationDetailFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // The id is stored with `putInt`, so the receiving side must read it as an int, not as a
        // string.
        result.putInt("id", this.id)
        result.putString("sender", this.sender)
        result.putString("date", this.date)
        result.putString("content", this.content)
        return result
      }
  }

  /**
   * The nickname has a default but `preInstallProfileIccid` after it does not. A Kotlin caller who
   * wants the empty-string nickname must therefore pass `preInstallProfileIccid` by name.
   */
  private data class ActionProfilesListFragmentToProfileDetailFragment(
    val profileId: String,
    val isEnabled: Boolean,
    val currentEnableProfileId: String,
    val currentEnableProfileIccid: String,
    val currentEnableProfileNickName: String = "",
    val preInstallProfileIccid: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profilesListFragment_to_profileDetailFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("profileId", this.profileId)
        // Stored as a boolean, so the destination must read `isEnabled` with the boolean getter.
        result.putBoolean("isEnabled", this.isEnabled)
        result.putString("currentEnableProfileId", this.currentEnableProfileId)
        result.putString("currentEnableProfileIccid", this.currentEnableProfileIccid)
        result.putString("currentEnableProfileNickName", this.currentEnableProfileNickName)
        result.putString("preInstallProfileIccid", this.preInstallProfileIccid)
        return result
      }
  }

  /**
   * Every argument has a default, so a caller may pass only some of them. For example,
   * `actionProfilesListFragmentToUpgradeFragment(eId = "A1")` yields a bundle with `storage` "-1",
   * `model` and `brand` "", `licenseType` "OMNI", `productId` "SINGLE-2" and `isMarketplace`
   * false.
   */
  private data class ActionProfilesListFragmentToUpgradeFragment(
    val eId: String = "",
    val storage: String = "-1",
    val model: String = "",
    val brand: String = "",
    val licenseType: String = "OMNI",
    val productId: String = "SINGLE-2",
    val isMarketplace: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profilesListFragment_to_upgradeFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("eId", this.eId)
        // `storage` is stored as a string, so its default "-1" is text and is never converted to a
        // number here.
        result.putString("storage", this.storage)
        result.putString("model", this.model)
        result.putString("brand", this.brand)
        result.putString("licenseType", this.licenseType)
        result.putString("productId", this.productId)
        result.putBoolean("isMarketplace", this.isMarketplace)
        return result
      }
  }

  companion object {
    /**
     * These argument-free factories build a new object with only the action id on each call, and
     * its arguments bundle is empty.
     */
    fun actionProfilesListFragmentToCardInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_cardInfoFragment)

    fun actionProfilesListFragmentToUserInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_userInfoFragment)

    fun actionProfilesListFragmentToDownloadHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_downloadHistoryFragment)

    fun actionProfilesListFragmentToNotificationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_notificationsFragment)

    fun actionProfilesListFragmentToNotificationDetailFragment(
      id: Int,
      sender: String,
      date: String,
      content: String
    ): NavDirections = ActionProfilesListFragmentToNotificationDetailFragment(id, sender, date,
        content)

    fun actionProfilesListFragmentToPrivacyPolicyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_privacyPolicyFragment)

    fun actionProfilesListFragmentToTermsOfUseFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_termsOfUseFragment)

    fun actionProfilesListFragmentToSoftwareUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_softwareUpdateFragment)

    /**
     * This factory returns the action whose id is named for the profile detail screen, not for the
     * profiles list like the others.
     */
    fun actionProfileDetailFragmentToCardUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileDetailFragment_to_cardUpdateFragment)

    fun actionProfilesListFragmentToScanQrCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_scanQrCodeFragment)

    fun actionProfilesListFragmentToAutoDiscoveryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_AutoDiscoveryFragment)

    fun actionProfilesListFragmentToEnterManuallyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_enterManuallyFragment)

    /**
     * The default repeats the data class default, so calling with no argument or with "normal"
     * gives equal directions.
     */
    fun actionProfilesListFragmentToConfirmationCodeFragment(confirmationCodeType: String =
        "normal"): NavDirections =
        ActionProfilesListFragmentToConfirmationCodeFragment(confirmationCodeType)

    /**
     * Arguments are passed through positionally in the same order the data class declares them.
     */
    fun actionProfilesListFragmentToProfileDetailFragment(
      profileId: String,
      isEnabled: Boolean,
      currentEnableProfileId: String,
      currentEnableProfileIccid: String,
      currentEnableProfileNickName: String = "",
      preInstallProfileIccid: String
    ): NavDirections =
        ActionProfilesListFragmentToProfileDetailFragment(profileId, isEnabled,
        currentEnableProfileId, currentEnableProfileIccid, currentEnableProfileNickName,
        preInstallProfileIccid)

    /**
     * The defaults mirror the data class defaults one for one.
     */
    fun actionProfilesListFragmentToUpgradeFragment(
      eId: String = "",
      storage: String = "-1",
      model: String = "",
      brand: String = "",
      licenseType: String = "OMNI",
      productId: String = "SINGLE-2",
      isMarketplace: Boolean = false
    ): NavDirections = ActionProfilesListFragmentToUpgradeFragment(eId, storage, model, brand,
        licenseType, productId, isMarketplace)

    fun actionProfilesListFragmentToRatingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_ratingFragment)

    fun actionProfilesListFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_settingsFragment)

    fun actionProfilesListFragmentToAddMarketPlaceProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profilesListFragment_to_addMarketPlaceProfile)
  }
}
