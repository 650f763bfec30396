/*
 * Holds the navigation argument for the confirmation code screen and converts it to and from a
 * Bundle under the key "confirmationCodeType", with "normal" as the default.
 */
package esim.me.activities.profile.add.confirmation

import android.os.Bundle

import androidx.navigation.NavArgs

data class ConfirmationCodeFragmentArgs(
    val confirmationCodeType: String = "normal"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("confirmationCodeType", this.confirmationCodeType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationCodeFragmentArgs {
            // The class loader is set before any value is read.
            bundle.classLoader = ConfirmationCodeFragmentArgs::class.java.classLoader
            val __confirmationCodeType : String?
            if (bundle.containsKey("confirmationCodeType")) {
                __confirmationCodeType = bundle.getString("confirmationCodeType")
                if (__confirmationCodeType == null) {
                    throw IllegalArgumentException("Argument \"confirmationCodeType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __confirmationCodeType = "normal"
            }
            return ConfirmationCodeFragmentArgs(__confirmationCodeType)
        }
    }
}
