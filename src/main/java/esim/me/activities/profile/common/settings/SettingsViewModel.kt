package esim.me.activities.profile.common.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import esim.me.sdk.ModuleApi

/**
 * The settings screen's switches and field: refresh profiles on start, the delay between profile
 * installation operations and whether profile metadata's BF76 tag is parsed.
 */
class SettingsViewModel(private val moduleApi: ModuleApi, private val context: Context) : ViewModel() {
    /**
     * No field is cached here: each get and set goes straight to moduleApi.
     */
    var triggerProfileRefresh: Boolean
        get() = moduleApi.getTriggerProfileRefresh(context)
        set(value) = moduleApi.setTriggerProfileRefresh(context, value)

    /**
     * Unlike the refresh flag, this and the BF76 setting need no Context.
     */
    var profileInstallationOperationDelay: Int
        get() = moduleApi.getProfileInstallationOperationDelay()
        set(value) = moduleApi.setProfileInstallationOperationDelay(value)

    var parseProfileBF76Tag: Boolean
        get() = moduleApi.getParseProfileBF76Tag()
        set(value) = moduleApi.setParseProfileBF76Tag(value)
}
