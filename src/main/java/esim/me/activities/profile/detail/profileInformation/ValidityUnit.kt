package esim.me.activities.profile.detail.profileInformation

import esim.me.R

/**
 * Each entry carries a string resource id; Default shows the same label as Days.
 */
enum class ValidityUnit(var value: Int) {
    Days(R.string.days),
    /**
     * This is the same resource as Days, so the shown label never tells the two apart.
     */
    Default(R.string.days)
}
