/*
 * Serves fragments to a ViewPager2 from a list that the caller fills; the page count follows the
 * list size, and each position indexes the list directly.
 */
package app.bookmark

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BookmarkPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val fragments: ArrayList<Fragment> = arrayListOf()

    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
