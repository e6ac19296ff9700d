/*
 * Maps a tapped menu item's id to one of seven NavItemsActions calls: opening the scrapping or
 * media screen, sharing, rating, contact email, or the direct-chat and about dialogs. Ids not
 * listed here do nothing, and the class builds its own NavItemsActions from the given context.
 */
package com.taldelia.waagent.navViewUtils

import android.content.Context
import android.view.MenuItem

import com.taldelia.waagent.R

class ItemSelectedListener(context: Context) {

    private val actions = NavItemsActions(context)

    fun onItemClicked(item: MenuItem) {
        when (item.itemId) {
            R.id.wa_scrapping_nav -> {
                actions.goToScrappingActivity()
            }
            R.id.whats_media_nav -> {
                actions.launchMediaActivity()
            }
            R.id.share_item_nav -> {
                actions.shareApp()
            }
            R.id.rate_item_nav -> {
                actions.rateUs()
            }
            R.id.contact_us_nav -> {
                actions.contactUs(null)
            }
            R.id.direct_chat_nav -> {
                actions.showDirectChatDialog()
            }
            R.id.about_item_nav -> {
                actions.showAboutDialog()
            }
        }
    }

}
