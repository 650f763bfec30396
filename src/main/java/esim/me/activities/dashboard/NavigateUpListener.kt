/*
 * Adapts a Boolean lambda to AppBarConfiguration's navigate-up callback, returning its result
 * unchanged.
 */
package esim.me.activities.dashboard

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListener(private val function: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return function()
    }

}
