/*
 * Configures the main activity's two navigation views and routes their item taps. setup adjusts
 * the primary menu by hiding the upgrade item when isIllegibleForProFeatures holds and hiding the
 * debug item. It also styles the section heading, fills the header with the stored
 * recovered-message count and the app name, and centres a version label in the secondary view.
 * getListener returns a handler that sends each tap to NavItemsActions, FlavorsFeatures or the
 * debug-log dialog, then closes the drawer. The debug dialog offers to open, delete or share a log
 * file kept in internal storage.
 */
package com.taldelia.waagent.navViewUtils

import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.navigation.NavigationView
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.databinding.ActivityMainBinding
import com.taldelia.waagent.extensions.LOG_FILE_NAME
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.isIllegibleForProFeatures
import com.taldelia.waagent.extensions.openWithFileProvider
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.prefs.GeneralSharedPreferences

import java.io.File

class ItemsSetter(private val context: Context, private val binding: ActivityMainBinding) {

    private fun log(msg: () -> String) {
        debugLog("item_s", msg)
    }

    private val actions = NavItemsActions(context)
    private val navigationView : NavigationView = binding.navView
    private val secondNav : NavigationView = binding.secondNavView;

    fun setup() {
        // The upgrade entry is only ever hidden here; when the check is false the item keeps its
        // existing visibility.
        if (context.isIllegibleForProFeatures) {
            navigationView.menu.findItem(R.id.remove_ads_nav_item)?.isVisible = false
        }

        // the debug log item is always hidden
        navigationView.menu.findItem(R.id.debug_log_item_nav)?.isVisible = false

        // set title style
        val generalTitle = navigationView.menu.findItem(R.id.general_title_nav_drawer)
        // Wrapping the current title in a SpannableString lets the TextAppearanceSpan cover every
        // character from 0 to its length, so the whole heading takes the drawer-title style.
        val str = SpannableString(generalTitle.title)
        str.setSpan(
            TextAppearanceSpan(context, R.style.TextAppearance_nav_drawer_title),
            0,
            str.length,
            0
        )
        generalTitle.title = str;

        setNavHeaderData()
        setNavVersionText()
    }

    private fun setNavHeaderData() {
        // Index 0 is the drawer's first header view. The count is read from
        // GeneralSharedPreferences only when setup runs, so the header shows the value stored at
        // that moment and is not refreshed later.
        val header = navigationView.getHeaderView(0)
        val pref = GeneralSharedPreferences(context)
        val totalDetectedMessages = pref.getTotalDetectedMessages()
        header.findViewById<TextView>(R.id.recovered_messages_info).text =
            context.getString(R.string.recovered_messages_nav_info, totalDetectedMessages)
        header.findViewById<TextView>(R.id.app_name).text =
            context.getString(appNameStringRes)
    }

    private fun setNavVersionText() {
        // The version label goes on the first item of the second navigation view, centred by an
        // AlignmentSpan over the whole string.
        val item = secondNav.menu.getItem(0)
        val versionString = "1.4"
        val str = SpannableString(versionString)
        str.setSpan(
            AlignmentSpan.Standard(
                Layout.Alignment.ALIGN_CENTER
            ), 0, str.length, 0
        )
        item.title = str
    }

    fun getListener(): NavigationView.OnNavigationItemSelectedListener {
        return NavigationView.OnNavigationItemSelectedListener { item ->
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
                R.id.settings_nav -> {
                    actions.gotoSettingsActivity()
                }
                R.id.remove_ads_nav_item -> {
                    //flavor dependent
                    FlavorsFeatures.onUpgradeNavItemSelected(context)
                }
                R.id.debug_log_item_nav -> {
                    openDebugFile()
                }
            }

            // The drawer closes after every tap, including ids with no branch, and only after the
            // chosen action has been started.
            binding.drawerLayout.closeDrawer(Gravity.START)

            // Returning false tells NavigationView not to mark the tapped item as selected, so no
            // entry stays highlighted.
            return@OnNavigationItemSelectedListener false
        }
    }

    private fun openDebugFile() {
        // The log is looked up under LOG_FILE_NAME in the app's internal files directory, and all
        // three buttons act on that same File. The delete button shows its boolean result in a
        // toast, which is false when nothing was removed.
        val file = File(context.filesDir, LOG_FILE_NAME)
        AlertDialog.Builder(context)
            .setMessage("Action?")
            .setPositiveButton("open file") { di, i ->
                log{"log file name size: " + file.length() +
                        ", abs path: " + file.absolutePath}
                file.openWithFileProvider(context)
            }
            .setNegativeButton("Delete") { di, i ->
                val res = file.delete()
                context.toast("is file deleted? $res")
            }.setNeutralButton("Share") { di, i ->
                file.share(context)
            }.create().show()
    }
}
