/*
 * Supplies the three pages of the media activity's ViewPager2, creating a WhatsAppMediaFragment
 * for images, videos or voice notes according to position.
 */
package com.taldelia.waagent.whatsAppMedia

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsAdapter(private val activity: WhatsAppMediaActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 3

    override fun createFragment(position: Int) : Fragment {
        val fragmentType =
        when (position) {
            0 -> {
                FragmentMediaType.IMAGES
            }
            1 -> {
                FragmentMediaType.VIDEOS
            }
            2 -> {
                FragmentMediaType.VOICE_NOTES
            }
            else -> {
                // Not reached while getItemCount stays 3; positions 0 to 2 must keep the same
                // order as the tab titles set in WhatsAppMediaActivity.
                throw RuntimeException("Position out of range: $position")
            }
        }
        return WhatsAppMediaFragment.create(fragmentType)
    }
}
