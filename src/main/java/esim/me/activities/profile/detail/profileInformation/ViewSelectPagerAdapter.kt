package esim.me.activities.profile.detail.profileInformation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are held as one fragment per page, of that page's class; createFragment builds a new
 * instance of it each time the pager asks, as the pager restores a page's saved state into it.
 * The pages live in the host fragment's child fragment manager.
 */
class ViewSelectPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private val mFragmentList: ArrayList<Fragment> = arrayListOf()
    
    override fun getItemCount(): Int {
        return mFragmentList.size
    }
    
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position].javaClass.getDeclaredConstructor().newInstance()
    }
    
    fun addAllFragment(listFragment: List<Fragment>) {
        mFragmentList.addAll(listFragment)
    }
    
    fun replaceFragment(listFragment: List<Fragment>) {
        mFragmentList.clear()
        mFragmentList.addAll(listFragment)
        notifyDataSetChanged()
    }
    
    
    /**
     * Item ids come from each page's class, so after replaceFragment the pager drops pages whose
     * class is no longer in the list, and a pager restored after a configuration change finds its
     * pages again.
     */
    override fun getItemId(position: Int): Long {
        return mFragmentList[position].javaClass.name.hashCode().toLong()
    }
    
    override fun containsItem(itemId: Long): Boolean {
        return mFragmentList.map { it.javaClass.name.hashCode().toLong() }.contains(itemId)
    }
}
