/*
 * Runs the main screen's removed-chats list end to end under Robolectric. Each test writes
 * messages straight into the app's database with saved, starts MainActivity, then acts through the
 * toolbar menu, long clicks, dialogs and the settings screen. The list loads in the background, so
 * every check goes through waitFor, which idles the main looper and retries for up to 20 s. The
 * FreshApp rule drops the database between tests, so each test sees only the messages it saved.
 */
package com.taldelia.waagent.removed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.adapters.viewHolders.SendersVH
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.services.NLS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** JOBS.md 10: the removed-chats tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class RemovedChatsTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    @get:Rule val fresh = FreshApp()

    @Test
    fun chatsToggleSelectDeleteShare() {
        val now = System.currentTimeMillis()
        // Alice has a removed message three hours old and a newer one that was never removed
        // (final = false). Bob's message sits in the group Family, so its row shows the group name
        // and "Bob: meeting moved".
        saved("a1", "Alice", "see you", now - 3 * hour)
        saved("a2", "Alice", "ok then", now - hour, final = false)
        saved("b1", "Bob", "meeting moved", now - 2 * hour, group = "Family")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.wa_removed_recycler)
        // the list is refetched in the background: wait for the expected rows (waitFor fails with what it saw)
        val rows = { expected: List<String> ->
            assertEquals(expected, waitFor({ recycler.rowTexts(R.id.senderName, R.id.lastMessageContent) }) { it == expected })
        }
        // At first only removed messages count, newest chat first: Bob's two-hour-old row comes
        // above Alice's three-hour-old one, and "ok then" is left out.
        rows(listOf("Family|Bob: meeting moved", "Alice|see you"))

        val menu = activity.findViewById<Toolbar>(R.id.myToolbar).menu
        // After the toggle every message counts, so Alice's chat moves to the top with its
        // one-hour-old "ok then".
        menu.performIdentifierAction(R.id.options_toggle_messages_types, 0)
        rows(listOf("Alice|ok then", "Family|Bob: meeting moved"))

        recycler.getChildAt(0).performLongClick()
        assertTrue(menu.findItem(R.id.options_delete_messages).isVisible)
        menu.performIdentifierAction(R.id.options_delete_messages, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting Alice's chat removes both of her messages, removed or not, and leaves only
        // Bob's: 3 - 2 = 1.
        waitFor({ allMessagesCount() }) { it == 1 }
        assertEquals(listOf("Family|Bob: meeting moved"), waitFor({ recycler.rowTexts(R.id.senderName, R.id.lastMessageContent) }) { it.size == 1 })

        shadowOf(app).clearNextStartedActivities()
        menu.performIdentifierAction(R.id.options_share_messages, 0)
        // waitFor is only polling here; its database receiver goes unused.
        val share = waitFor({ shadowOf(app).nextStartedActivity }) { it != null }!!
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/html", sent.action to sent.type)
    }

    @Test
    fun deletingChatsWhileTheListRefreshesDeletesThemAll() {
        // Sixty messages in two chats, with timestamps near zero; each of Bob's comes 500 ms after
        // Alice's message of the same index.
        repeat(30) { saved("a$it", "Alice", "a$it", 1_000L * it); saved("b$it", "Bob", "b$it", 1_000L * it + 500) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.wa_removed_recycler)
        waitFor({ recycler.childCount }) { it == 2 }
        (0..1).forEach { recycler.getChildAt(it).performLongClick() }
        activity.findViewById<Toolbar>(R.id.myToolbar).menu.performIdentifierAction(R.id.options_delete_messages, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both chats must be gone completely, all 60 messages, not only the rows shown when the
        // delete started.
        waitFor({ allMessagesCount() }) { it == 0 }
    }

    @Test
    fun aReusedChatRowShowsItsOwnChatsSelectionAndPicture() {
        // These timestamps count from zero, so Alice's message at two hours is newer than Bob's at
        // one hour and takes row 0.
        saved("a1", "Alice", "see you", 2 * hour)
        val bob = saved("b1", "Bob", "hi", hour)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.wa_removed_recycler)
        waitFor({ recycler.childCount }) { it == 2 }
        recycler.getChildAt(0).performLongClick() // Alice's chat selected
        val row = recycler.getChildViewHolder(recycler.getChildAt(0))
        // Binding position 1 into row 0's holder must clear Alice's selection highlight back to
        // transparent.
        recycler.adapter!!.onBindViewHolder(row, 1) // the row scrolled out and reused for Bob's
        assertEquals(app.getColor(R.color.transparent), (row.itemView.background as ColorDrawable).color)

        val picture = Tools.convertBitmapToString(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        (row as SendersVH).bind(bob.copy(senderBitmapString = picture), activity, {}) {}
        row.bind(bob, activity, {}) {}
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.profilePicBitmap).visibility)
    }

    /**
     * Lists NLS in the secure setting of enabled notification listeners, as granting access in the
     * system settings does.
     */
    private fun allowNotificationAccess() = Settings.Secure.putString(app.contentResolver,
        "enabled_notification_listeners", ComponentName(app, NLS::class.java).flattenToString())

    @Test
    fun accessPromptOpensTheSettingsThenTheEmptyViewAndBackLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = activity.findViewById<TextView>(R.id.accessStorageBtnLayout)
        assertEquals("Enable notification access", waitFor({ button.text.takeIf { button.isShown } }) { it != null })
        button.performClick()
        // Each poll takes one started activity, so any activity started before the settings screen
        // is passed over.
        val settings = waitFor({ shadowOf(app).nextStartedActivity }) { it?.action == "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS" }!!

        allowNotificationAccess() // the user turns it on and comes back
        // The result is RESULT_CANCELED, yet the button hides below, so access is read back from
        // the setting.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, button.visibility)
        waitFor({ activity.findViewById<View>(R.id.emptyView).isShown }) { it }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingSwitchedOffIsOfferedBackOnTheList() {
        saved("a1", "Alice", "see you", System.currentTimeMillis())
        allowNotificationAccess()
        // Notification access is granted, but the app's own preference for it is off.
        GeneralSharedPreferences(app).userActivatedNLSByPrefs = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val snack = activity.findViewById<View>(R.id.snackBarLayout)
        val text = waitFor({ snack.findViewById<TextView>(MaterialR.id.snackbar_text)?.text }) { it != null }
        assertEquals("You turned notification access off.", text.toString())
        snack.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        assertTrue(GeneralSharedPreferences(app).userActivatedNLSByPrefs)
    }
}
