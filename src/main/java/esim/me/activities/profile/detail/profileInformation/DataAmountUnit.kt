/*
 * Pairs each data size unit with a string resource id; Default shows the gigabyte label.
 */
package esim.me.activities.profile.detail.profileInformation

import esim.me.R

enum class DataAmountUnit(var value: Int) {
    MB(R.string.megabyte),
    GB(R.string.gigaByte),
    TB(R.string.terabyte),
    Default(R.string.gigaByte)
}
