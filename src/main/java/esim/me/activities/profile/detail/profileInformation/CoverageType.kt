/*
 * Pairs each coverage scope with a string resource id; Default shows the Local label.
 */
package esim.me.activities.profile.detail.profileInformation

import esim.me.R

enum class CoverageType(var value: Int) {
    Local(R.string.local ),
    Regional(R.string.regional),
    Global(R.string.global),
    Default(R.string.local)

}
