package esim.me.activities.profile.detail.profileInformation

import esim.me.R

/**
 * Each entry carries a string resource id for its label; Default shows the same label as Data.
 */
enum class PlanType(var value: Int) {
    Data(R.string.data),
    DataVoice(R.string.data_voice),
    /**
     * Default reuses R.string.data, so its label cannot be told apart from Data's.
     */
    Default(R.string.data)
}
