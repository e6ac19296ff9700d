/*
 * Starts MainActivity once, with two detected messages and a monitored-files folder holding one
 * two-day-old file and one new file. It then checks the tabs, the drawer header count, the home
 * banner, the folder-grant dialog, the background cleanup and the first tab's title.
 */
package com.taldelia.waagent.shell

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.fragments.WARemovedFragment
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 2: the main screen — tabs, drawer header, and what its start sets going. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mainScreenShowsTabsDrawerAndDoesItsStartWork() {
        GeneralSharedPreferences(app).setTotalDetectedMessages(2)
        val monitored = File(app.filesDir, "myParen_files_monitored").apply { mkdirs() }
        // 86_400_000 ms is one day, so this file is two days old and must be removed, while the
        // file written now is kept.
        val stale = File(monitored, "stale.jpg").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 2 * 86_400_000L) }
        val fresh = File(monitored, "fresh.jpg").apply { writeText("x") }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work that the start posted to the main looper.
        ShadowLooper.idleMainLooper()

        val tabs = activity.findViewById<TabLayout>(R.id.tabsLayout)
        assertEquals(listOf("Removed", "Statuses", "Lock"), (0 until tabs.tabCount).map { "${tabs.getTabAt(it)!!.text}" })
        assertTrue(activity.supportFragmentManager.fragments.any { it is WARemovedFragment })
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("2 messages recovered", "${header.findViewById<TextView>(R.id.recovered_messages_info).text}")
        assertEquals("1.4", "${activity.findViewById<NavigationView>(R.id.second_nav_view).menu.getItem(0).title}")
        // No subscription is set, so a banner is expected in the home frame.
        assertTrue(activity.findViewById<FrameLayout>(R.id.adViewFrame).getChildAt(0) is AdView)

        // the media-folder grant dialog; its OK opens the system folder picker
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        // The grant dialog's OK must start the system tree picker for a result.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // monitored files older than a day are cleaned up in the background
        repeat(100) { if (stale.exists()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertFalse(stale.exists())
        assertTrue(fresh.exists())

        // the removed-chats tab title follows the "removed only" setting
        ShowChatsPrefs(activity).isShowRemovedOnly = false
        // Checked straight after the write with no looper idle, so the title must follow the
        // preference at once: "Chats" in place of "Removed".
        assertEquals("Chats", "${tabs.getTabAt(0)!!.text}")
    }
}
