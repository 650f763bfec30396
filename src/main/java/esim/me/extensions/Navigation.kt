/*
 * Navigates only when the current destination defines the direction's action, so a repeated or
 * stale call is skipped instead of reaching NavController.navigate with an unknown action.
 */
package esim.me.extensions

import android.os.Bundle
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * The bundle defaults to the direction's own arguments; a null current destination also means no
 * navigation.
 */
fun NavController.safeNavigateWithArgs(direction: NavDirections, bundle: Bundle? = direction.arguments) {
    val action: NavAction? = currentDestination?.getAction(direction.actionId)
    if (action != null) {
        navigate(direction.actionId, bundle)
    }
}
