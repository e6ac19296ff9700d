/*
 * Drives the chat settings screen and the export screen through Robolectric against rows stored by
 * saved(), then checks each row's summary and what each action leaves behind. The first test walks
 * the settings rows in order: counts, clean by sender, clean by age, empty cache, and the listener
 * switch. Each step's expected numbers follow from what the step before it removed. The second
 * test exports the history twice: first normal messages for all senders, then removed messages for
 * one chosen group. It reads the same file after each export, so the second export rewrites the
 * first.
 */
package com.taldelia.waagent.removed

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.settings.ChatExport
import com.taldelia.waagent.settings.activities.ChatSettingsActivity
import com.taldelia.waagent.settings.activities.ExportChatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** JOBS.md 12: the removed-messages settings. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to age the saved messages.
     */
    private val day = 86_400_000L

    @get:Rule val fresh = FreshApp()

    @Test
    fun summariesDeleteBySenderAndByTimeCacheAndSwitch() {
        // Times count back from now, so the age dialog, which works in days, sees messages from
        // five days old down to one day old.
        val now = System.currentTimeMillis()
        // Rows saved without final = false are removed ones: a1, c1 and b1. That gives "5
        // messages, 3 removed" below, and the three sender names counted are Alice, Carol and
        // Bob's group.
        saved("a1", "Alice", "first", now - 5 * day)
        saved("a2", "Alice", "second", now - 4 * day, final = false)
        saved("c1", "Carol", "third", now - 3 * day)
        saved("c2", "Carol", "fourth", now - 2 * day, final = false)
        saved("b1", "Bob", "fifth", now - day, group = "Family")
        ShowChatsPrefs(app).totalMessagesCount = 5 // as the removed-chats tab last counted them
        // The 2048 bytes written here are what the cache summary shows as "2 KB".
        File(app.cacheDir, "thumb.jpg").writeBytes(ByteArray(2048))
        val activity = Robolectric.buildActivity(ChatSettingsActivity::class.java).setup().get()
        // summaries are counted in the background: wait for the expected text (waitFor fails with what it saw)
        val summary = { id: Int, expected: String ->
            assertEquals(expected, waitFor({ activity.findViewById<TextView>(id).text.toString() }) { it == expected })
        }
        summary(R.id.cleanSenderSummary, "3 senders")
        summary(R.id.cleanOldMessagesSummary, "5 messages, 3 removed")
        summary(R.id.latest_chat_history_summary, "No history exported yet")
        summary(R.id.emptyCacheSummary, "2 KB")

        activity.findViewById<View>(R.id.cleanSenderLayout).performClick()
        shownDialog().apply { tick(0); press(AlertDialog.BUTTON_POSITIVE) } // Alice
        // A second dialog must confirm before Alice's rows go: her removed a1 and normal a2. That
        // leaves 3 messages, 2 of them removed, as the next two summaries check.
        shownDialog().press(AlertDialog.BUTTON_POSITIVE)
        summary(R.id.cleanOldMessagesSummary, "3 messages, 2 removed")
        summary(R.id.cleanSenderSummary, "2 senders")

        // The oldest messages go, as many as chosen: here all three left.
        activity.findViewById<View>(R.id.cleanOldMessagesLayout).performClick()
        shownDialog().apply {
            // At its maximum the bar sets the cut to one day. All remaining rows (c1, c2, b1, one
            // to three days old) pass that cut, so all 3 are counted.
            findViewById<SeekBar>(R.id.daysProgressBar)!!.apply { progress = max }
            assertEquals("3 messages will be deleted", findViewById<TextView>(R.id.howManyDeletedMessagesTextView)!!.text)
            assertEquals("Older than 1 days", findViewById<TextView>(R.id.daysTextView)!!.text)
            press(AlertDialog.BUTTON_POSITIVE)
        }
        // The deletion runs in the background, so the test waits for the count to reach zero
        // instead of reading it at once.
        waitFor({ allMessagesCount() }) { it == 0 }

        activity.findViewById<View>(R.id.emptyCacheLayout).performClick()
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast())
        // After clearing, the summary is recomputed from the emptied cache directory.
        summary(R.id.emptyCacheSummary, "0 bytes")

        activity.findViewById<SwitchCompat>(R.id.notification_service_switch).performClick()
        // The switch writes straight through to the preference that the listener reads.
        assertFalse(GeneralSharedPreferences(app).userActivatedNLSByPrefs)
    }

    /**
     * Each call builds a new ExportChatActivity, so a later call sees whatever state the previous
     * export left.
     */
    private fun exportScreen() = Robolectric.buildActivity(ExportChatActivity::class.java).setup().get()
    /**
     * Presses a button on the export result dialog and waits for the started chooser. The share or
     * view intent it wraps sits in EXTRA_INTENT, which callers unwrap.
     */
    private fun exported(dialog: AlertDialog, button: Int): Intent {
        dialog.press(button)
        return waitFor({ shadowOf(app).nextStartedActivity }) { it?.action == Intent.ACTION_CHOOSER }!!
    }

    @Test
    fun exportHistoryByTypeAndSendersThenReuseIt() {
        saved("a1", "Alice", "gone", 1_000)
        // a2 is the only normal row; a1 and b1 are removed ones.
        saved("a2", "Alice", "still here", 2_000, final = false)
        saved("b1", "Bob", "gone from the group", 3_000, group = "Family")
        val settings = Robolectric.buildActivity(ChatSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.exportHistoryLayout).performClick()
        // Clicking the row only records ExportChatActivity as started, so the screen is built
        // separately below.
        assertEquals(ExportChatActivity::class.java.name, nextStarted(ExportChatActivity::class.java)?.component?.className)

        val screen = exportScreen()
        // No export exists yet, so the reuse button is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.use_latest_chat_btn).visibility)
        screen.findViewById<View>(R.id.export_chat_btn).performClick()
        // Exporting before choosing senders is refused with a toast. The next two clicks choose
        // normal messages and all senders.
        assertEquals("Please select senders.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.normal_rb).performClick()
        screen.findViewById<View>(R.id.all_senders_rb).performClick()
        screen.findViewById<View>(R.id.export_chat_btn).performClick()
        // The file is taken once, before any dialog is pressed, and read after both exports, so
        // both exports must write to this same path.
        val file = screen.let { ChatExport(it.lifecycleScope, it).getLastExportedFile() }
        val share = exported(shownDialog(), AlertDialog.BUTTON_NEUTRAL).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/html", share.type)
        // With "normal" chosen, only a2 is written. "gone" appears in both removed texts, so its
        // absence shows that neither removed line was written.
        assertTrue(file.readText().contains("still here") && !file.readText().contains("gone"))

        screen.findViewById<View>(R.id.deleted_rb).performClick()
        screen.findViewById<View>(R.id.custom_senders_rb).performClick()
        // The custom-senders radio opens a multi-choice list. Once it is confirmed, the chosen
        // group's name is shown under it.
        shownDialog().apply { tick(1); press(AlertDialog.BUTTON_POSITIVE) } // "Family: 1"
        assertEquals("Family", screen.findViewById<TextView>(R.id.custom_senders_txt_view).text)
        screen.findViewById<View>(R.id.export_chat_btn).performClick()
        // The positive button opens the file itself with ACTION_VIEW instead of sharing it.
        val open = exported(shownDialog(), AlertDialog.BUTTON_POSITIVE).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "text/html", open.action to open.type)
        // The file now holds only Bob's removed group line and nothing from Alice's one-to-one
        // chat.
        assertTrue(file.readText().contains("gone from the group") && !file.readText().contains("Alice"))

        val again = exportScreen()
        // A new export screen now offers the last file, which the first visit hid.
        again.findViewById<View>(R.id.use_latest_chat_btn).performClick()
        assertEquals(View.GONE, shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).visibility) // no "later" for the old file
        val reopened = Robolectric.buildActivity(ChatSettingsActivity::class.java).setup().get()
        // A settings screen built afresh reads the export just made and reports it in its summary.
        assertTrue(reopened.findViewById<TextView>(R.id.latest_chat_history_summary).text.startsWith("Latest export: "))
    }
}
