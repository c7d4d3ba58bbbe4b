package app.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

// 片段适配器
class NewsPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    
    val fragments = mutableListOf<Fragment>()
    
    override fun getItemCount(): Int = fragments.size
    
    /**
     * Always returns a fresh instance that copies only the category; the stored fragment serves as
     * a template and is not attached itself.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = fragments[position] as NewsListFragment
        
        return NewsListFragment().apply {
            // 使用 fragment 中存储的分类信息来初始化新的实例
            fragment.category?.let { category = it }
        }
    }
    
    /**
     * Page ids follow the category id so pages keep their identity across notifyDataSetChanged; a
     * null category gives a negative id derived from its position.
     */
    override fun getItemId(position: Int): Long {
        // 使用NewsListFragment的实际分类ID
        val fragment = fragments[position]
        if (fragment is NewsListFragment) {
            return fragment.category?.id ?: -(position + 1L)
        }
        return position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean =
        (0 until itemCount).any { getItemId(it) == itemId }
}
