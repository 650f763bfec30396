package esim.me.activities.userRegistration.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Fragments and titles are kept in two parallel lists, so one position indexes both the page and
 * its tab title.
 */
class PagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
    //List of fragments which are going to set in the pages of view pager
    private val mFragmentList: ArrayList<Fragment> = ArrayList()

    //List of fragment titles
    private val mFragmentTitleList: ArrayList<String> = ArrayList()
    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    /**
     * Returns the stored instance rather than a new one; position must be below getItemCount().
     */
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    //This method adds a fragment and its title to the lists
    fun addFragment(fragment: Fragment, title: String) {
        // Both lists grow together here, so getTabTitle(i) always names the page at index i.
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    fun getTabTitle(position: Int): String {
        /* Here we getting the title of each tab layout page*/
        return mFragmentTitleList[position]
    }
}
