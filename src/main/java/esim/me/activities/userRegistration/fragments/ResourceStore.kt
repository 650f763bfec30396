/*
 * Shared constants for user registration: the titles and fragments for the pager tabs, and string
 * keys for tabs, form fields, navigation, dialogs and eSIM subscription.
 */
package esim.me.activities.userRegistration.fragments

import androidx.fragment.app.Fragment

internal interface ResourceStore {
    companion object {
        const val TAB = "TAB"
        const val PERSONAL_TAB = "PERSONAL_TAB"
        const val COMPANY_TAB = "COMPANY_TAB"
        const val FIRST_NAME = "FIRST_NAME"
        const val LAST_NAME = "LAST_NAME"
        const val BIRTHDAY = "BIRTHDAY"
        const val EMAIL = "EMAIL"
        const val ADDRESS = "ADDRESS"
        const val CITY = "CITY"
        const val ZIP = "ZIP"
        const val COUNTRY = "COUNTRY"
        const val COMPANY_NAME = "COMPANY_NAME"
        const val COMPANY_NUMBER = "COMPANY_NUMBER"
        /**
         * tabList and pagerFragments are matched by index, so "Personal" pairs with
         * PersonalFragment and "Company" with CompanyFragment; keep both lists in the same length
         * and order.
         */
        val tabList: List<String> = listOf("Personal", "Company")
        /**
         * Built once when the companion is first used, so every read returns the same two fragment
         * instances.
         */
        val pagerFragments: List<Fragment> = listOf(
            PersonalFragment.create(),
            CompanyFragment.create()
        )
        const val BACK_KEY = "BACK_KEY"
        const val NAVIGATE_KEY = "NAVIGATE_KEY"
        const val SHOW_DIALOG = "SHOW_DIALOG"
        const val SUBSCRIBE_ESIM = "SUBSCRIBE_ESIM"
    }
}
