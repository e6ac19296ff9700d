/*
 * Serves a fixed list of fragments as ViewPager2 pages under a parent fragment; page count and
 * each page come straight from that list.
 */
package com.taldelia.waagent.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class StatusesTabsAdapter(parentFragment: Fragment, private val list: List<Fragment>) : FragmentStateAdapter(parentFragment) {
    override fun getItemCount(): Int {
return list.size
    }

    override fun createFragment(position: Int): Fragment {
      return list[position]
    }
}
