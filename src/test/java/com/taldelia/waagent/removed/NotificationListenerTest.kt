/*
 * Feeds built WhatsApp notifications to an NLS and checks what ends up in the database, in the
 * app's own notifications and in the preferences. A normal post saves a monitored row. A silent
 * post for the same chat at the same time makes the earlier line a removed one, posts an alert
 * with its sender and text, and counts one detection. Repeats, WhatsApp's own status line, group
 * summaries, other packages and posts made while the switch is off are not saved. Once a chat's
 * notification is removed, a later deletion finds nothing.
 */
package com.taldelia.waagent.removed

import android.app.Notification
import android.app.NotificationManager
import android.service.notification.NotificationListenerService
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.services.NLS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** JOBS.md 8: WhatsApp's notifications are saved; a line WhatsApp replaces by its deletion is kept as removed. */
@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val t = 1_700_000_000_000
    /**
     * JUnit builds a new instance per test, so each test gets its own connected service,
     * disconnected in tearDown.
     */
    private val nls = Robolectric.buildService(NLS::class.java).create().get().apply { onListenerConnected() }

    @get:Rule val fresh = FreshApp()
    @After fun tearDown() = nls.onListenerDisconnected()

    @Test
    fun deletedLineIsKeptAndTold() {
        nls.onNotificationPosted(WhatsApp.chat("Alice", "see you at 8", `when` = t))
        waitFor({ allMessagesCount() }) { it == 1 }
        // The deletion arrives silent and with the same time as the original line.
        nls.onNotificationPosted(WhatsApp.chat("Alice", WhatsApp.DELETED, `when` = t, silent = true))

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor({ manager.allNotifications }) { it.isNotEmpty() }
        // The alert joins the sender and the removed line's text.
        assertEquals("Alice: see you at 8", manager.allNotifications.single().extras.getCharSequence("android.text").toString())
        val removed = db { getAllFinalMessages() }
        assertEquals(listOf("Alice" to "see you at 8"), removed.map { it.sender to it.message })
        // The original line and the deletion notice are both stored, so there are two rows.
        assertEquals(2, db { allMessagesCount() })
        assertEquals(1, GeneralSharedPreferences(app).getTotalDetectedMessages())
    }

    @Test
    fun whatIsSavedAndWhatIsNot() {
        nls.onNotificationPosted(WhatsApp.chat("Family (2 messages): Bob", "hi all", `when` = t))
        // The second, identical post is not saved again, and the next three posts are skipped as
        // well, leaving only Bob's and Dan's lines.
        nls.onNotificationPosted(WhatsApp.chat("Family (2 messages): Bob", "hi all", `when` = t)) // re-posted
        nls.onNotificationPosted(WhatsApp.chat("WhatsApp", "Checking for new messages", `when` = t))
        nls.onNotificationPosted(WhatsApp.chat("Family (2 messages): Bob", "summary", `when` = t, tag = null).apply {
            notification.flags = Notification.FLAG_GROUP_SUMMARY
        })
        val other = WhatsApp.chat("Carol", "from another app", `when` = t)
        nls.onNotificationPosted(android.service.notification.StatusBarNotification("com.other", "com.other", 1, "x",
            0, 0, other.notification, other.user, null, t))
        nls.onNotificationPosted(WhatsApp.chat("Dan", "last", `when` = t))

        val saved = waitFor({ getLastSevenMonitored() }) { it.size == 2 }.sortedBy { it.sender }
        assertEquals(listOf("Bob" to "Family", "Dan" to null), saved.map { it.sender to it.senderForGroup })
        // A group row shows as "sender: text".
        assertEquals("Bob: hi all", saved[0].getDisplayMessage())

        GeneralSharedPreferences(app).userActivatedNLSByPrefs = false // the chat settings' switch
        nls.onNotificationPosted(WhatsApp.chat("Erin", "not kept", `when` = t))
        // Nothing should change, so there is nothing to wait for. A fixed pause gives any
        // background save time to happen before counting.
        Thread.sleep(300)
        assertEquals(2, db { allMessagesCount() })
    }

    @Test
    fun replacedEarlierLineOfAChatIsFoundByItsText() {
        nls.onNotificationPosted(WhatsApp.chat("Alice", "hi", `when` = t))
        nls.onNotificationPosted(WhatsApp.chat("Alice", "hi", "how are you", `when` = t + 1000))
        waitFor({ allMessagesCount() }) { it == 2 }
        // Only the first line, "hi", is replaced, while "how are you" stays. The removed message
        // is therefore the earlier "hi".
        nls.onNotificationPosted(WhatsApp.chat("Alice", WhatsApp.DELETED, "how are you", `when` = t + 1000, silent = true))

        assertEquals(listOf("hi"), waitFor({ getAllFinalMessages() }) { it.isNotEmpty() }.map { it.message })
    }

    @Test
    fun aReadChatIsNoLongerWatched() {
        nls.onNotificationPosted(WhatsApp.chat("Alice", "see you at 8", `when` = t))
        waitFor({ allMessagesCount() }) { it == 1 }
        // WhatsApp cancels the chat's notification once it is read; no other is left.
        nls.onNotificationRemoved(WhatsApp.chat("Alice", "see you at 8", `when` = t), null, NotificationListenerService.REASON_APP_CANCEL)
        // Removing the notification leaves no monitored rows.
        waitFor({ getLastSevenMonitored() }) { it.isEmpty() }
        nls.onNotificationPosted(WhatsApp.chat("Alice", WhatsApp.DELETED, `when` = t, silent = true))
        waitFor({ allMessagesCount() }) { it == 2 }
        // The deletion is still stored as a row, but no removed message comes of it.
        assertEquals(0, db { finalMessagesCount() })
    }
}
