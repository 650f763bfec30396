/*
 * Holds the navigation arguments for the upgrade screen as typed fields with defaults and converts
 * them to and from an Android Bundle. toBundle writes each field under a key equal to its name,
 * and fromBundle reads the same keys back. When a key is missing, fromBundle falls back to the
 * same defaults the constructor uses. As a result, fromBundle(args.toBundle()) rebuilds an equal
 * instance, and an empty bundle yields the all-default instance.
 */
package esim.me.activities.profile.common.upgrade

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * The defaults here (storage "-1", licenseType "OMNI", productId "SINGLE-2", isMarketplace false)
 * are repeated literally in fromBundle, so a change to one must be made in both places or a
 * missing key and a default-constructed value will disagree.
 */
data class UpgradeFragmentArgs(
    val eId: String = "",
    val storage: String = "-1",
    val model: String = "",
    val brand: String = "",
    val licenseType: String = "OMNI",
    val productId: String = "SINGLE-2",
    val isMarketplace: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("eId", this.eId)
        result.putString("storage", this.storage)
        result.putString("model", this.model)
        result.putString("brand", this.brand)
        result.putString("licenseType", this.licenseType)
        result.putString("productId", this.productId)
        // The flag is stored with putBoolean, so it must be read with getBoolean under the same
        // key.
        result.putBoolean("isMarketplace", this.isMarketplace)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpgradeFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = UpgradeFragmentArgs::class.java.classLoader
            val __eId: String
            if (bundle.containsKey("eId")) {
                // Only a missing key falls back to the default; a key that is present but holds
                // null throws IllegalArgumentException instead. The same rule applies to every
                // string argument below.
                __eId = bundle.getString("eId") ?: throw IllegalArgumentException("Argument \"eId\" is marked as non-null but was passed a null value.")
            } else {
                __eId = ""
            }
            val __storage: String
            if (bundle.containsKey("storage")) {
                __storage = bundle.getString("storage") ?: throw IllegalArgumentException("Argument \"storage\" is marked as non-null but was passed a null value.")
            } else {
                __storage = "-1"
            }
            val __model: String
            if (bundle.containsKey("model")) {
                __model = bundle.getString("model") ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            } else {
                __model = ""
            }
            val __brand: String
            if (bundle.containsKey("brand")) {
                __brand = bundle.getString("brand") ?: throw IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.")
            } else {
                __brand = ""
            }
            val __licenseType: String
            if (bundle.containsKey("licenseType")) {
                __licenseType = bundle.getString("licenseType") ?: throw IllegalArgumentException("Argument \"licenseType\" is marked as non-null but was passed a null value.")
            } else {
                __licenseType = "OMNI"
            }
            val __productId: String
            if (bundle.containsKey("productId")) {
                __productId = bundle.getString("productId") ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            } else {
                __productId = "SINGLE-2"
            }
            val __isMarketplace: Boolean
            if (bundle.containsKey("isMarketplace")) {
                // Bundle.getBoolean returns false when the stored value is not a boolean, so a
                // mistyped value reads as false rather than failing.
                __isMarketplace = bundle.getBoolean("isMarketplace")
            } else {
                __isMarketplace = false
            }
            // The arguments are positional and must follow the constructor's parameter order.
            return UpgradeFragmentArgs(
                __eId, __storage, __model, __brand, __licenseType,
                __productId, __isMarketplace
            )
        }
    }
}
