/*
 * Navigation directions from the scan screen to the confirmation code screen. The companion
 * factory builds an action whose argument bundle carries confirmationCodeType, which is "normal"
 * unless another value is given.
 */
package esim.me.activities.profile.add.scan

import android.os.Bundle
import androidx.navigation.NavDirections
import esim.me.R

class ScanQrCodeFragmentDirections private constructor() {
  private data class ActionScanQrCodeFragmentToConfirmationCodeFragment(
    val confirmationCodeType: String = "normal"
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_scanQrCodeFragment_to_confirmationCodeFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("confirmationCodeType", this.confirmationCodeType)
        return result
      }
  }

  companion object {
    /**
     * The private constructor and private action class leave this factory as the only way to
     * obtain the action.
     */
    fun actionScanQrCodeFragmentToConfirmationCodeFragment(confirmationCodeType: String = "normal"):
        NavDirections = ActionScanQrCodeFragmentToConfirmationCodeFragment(confirmationCodeType)
  }
}
