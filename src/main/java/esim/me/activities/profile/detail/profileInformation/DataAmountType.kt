package esim.me.activities.profile.detail.profileInformation

import esim.me.R

/**
 * How an amount of data is given: unlimited, or (Default) an amount in a DataAmountUnit.
 */
enum class DataAmountType(var value: Int) {
    /**
     * The value is a string resource id for the label. It is a var, so a change shows in every use
     * of the entry.
     */
    Unlimited(R.string.unlimited),
    /**
     * Default is labelled with the gigabyte string, not with a unit name.
     */
    Default(R.string.gigaByte)
}
