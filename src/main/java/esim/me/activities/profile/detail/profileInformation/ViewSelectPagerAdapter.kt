package esim.me.activities.profile.detail.profileInformation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are held as ready-made fragment instances rather than built on demand, so createFragment
 * hands back the stored object for each position.
 */
class ViewSelectPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
    private val mFragmentList: ArrayList<Fragment> = arrayListOf()
    
    override fun getItemCount(): Int {
        return mFragmentList.size
    }
    
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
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
     * Item ids come from each fragment's hashCode, so after replaceFragment the pager sees new ids
     * and drops pages whose fragment is no longer in the list.
     */
    override fun getItemId(position: Int): Long {
        return mFragmentList[position].hashCode().toLong()
    }
    
    override fun containsItem(itemId: Long): Boolean {
        return mFragmentList.map { it.hashCode().toLong() }.contains(itemId)
    }
}
