package esim.me.activities.profile.detail.profileInformation

import esim.me.R

/**
 * How a validity is given: unlimited, monthly, or (Default) a number of days.
 */
enum class ValidityType(var value: Int) {
    Unlimited(R.string.unlimited),
    Monthly(R.string.monthly),
    /**
     * Default takes the days label, the same resource as ValidityUnit.Days.
     */
    Default(R.string.days)
}
