/*
 * Checks, each on its own, the pieces the notification listener is built on. The first piece is
 * MessageDataExtraction reading a posted WhatsApp notification. The others are three ways
 * Organizer and CompareByLists pick the stored message that a deletion replaced. read() wraps a
 * notification built with the fixed post time t. line() builds a ReceivedWAMessage row directly,
 * and keep() stores rows through DataSaver so the lookups have something to find. Each lookup
 * returns the matched stored message or null, and the tests compare only its id.
 */
package com.taldelia.waagent.removed

import com.taldelia.waagent.features.removedFeature.dataAccess.DataSaver
import com.taldelia.waagent.features.removedFeature.nlsHelpers.CompareByLists
import com.taldelia.waagent.features.removedFeature.nlsHelpers.MessageDataExtraction
import com.taldelia.waagent.features.removedFeature.nlsHelpers.Organizer
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the listener rests on: reading WhatsApp's notifications, and finding the deleted line. */
@RunWith(RobolectricTestRunner::class)
class DetectionRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fixed epoch-millisecond instant shared by every notification and row, so "posted at the
     * same time" holds unless a test shifts it.
     */
    private val t = 1_700_000_000_000

    @get:Rule val fresh = FreshApp()

    private fun read(title: String, vararg lines: String, silent: Boolean = false) =
        MessageDataExtraction(WhatsApp.chat(title, *lines, `when` = t, silent = silent))

    @Test
    fun extractionReadsChatsGroupsFilesAndTheDeletionChannel() {
        // A plain title is a one-to-one chat: the group name is null and the title is the sender.
        read("Alice", "hi").run { assertEquals(listOf(null, "Alice", "hi"), listOf(groupName, senderName, messageBody)) }
        // In a group title, the group comes before the colon, with or without a "(n messages)"
        // count, and the sender comes after it.
        read("Family (3 messages): Bob", "yo").run { assertEquals(listOf("Family", "Bob"), listOf(groupName, senderName)) }
        read("Family: Bob", "yo").run { assertEquals(listOf("Family", "Bob"), listOf(groupName, senderName)) }
        // When a notification carries several lines, the body is the last one.
        assertEquals("second", read("Alice", "first", "second").messageBody)

        // hasAFile accepts a media caption only with its emoji prefix. Photo and voice note count;
        // location and the bare word "Photo" do not.
        assertTrue(read("Alice", "x").hasAFile("\uD83D\uDCF7 Photo"))
        assertTrue(read("Alice", "x").hasAFile("\uD83C\uDFA4 Voice message (0:04)"))
        assertFalse(read("Alice", "x").hasAFile("\uD83D\uDCCC Location"))
        assertFalse(read("Alice", "x").hasAFile("Photo"))

        // A normal post reads priority 100 and a silent one 0. The silent one is what marks the
        // deletion channel.
        assertEquals(100 to 0, read("Alice", "hi").priority to read("Alice", "hi", silent = true).priority)
        assertTrue(read("Alice", "hi", silent = true).isDeletedNotification)

        assertTrue(read("Alice", "hi").isValidSenderAndMessageBody)
        // A line whose title equals the self display name is the user's own, and it is rejected
        // like an empty body.
        val own = WhatsApp.chat("Me", "my own line", `when` = t).apply { notification.extras.putString("android.selfDisplayName", "Me") }
        assertFalse(MessageDataExtraction(own).isValidSenderAndMessageBody)
        assertFalse(read("Alice", "").isValidSenderAndMessageBody)
    }

    /**
     * Defaults describe a normal, still-monitored one-to-one line posted at t. lines carries the
     * notification's lines joined by commas, for the list-based lookups.
     */
    private fun line(id: String, sender: String, text: String, priority: Int = 100, monitored: Boolean = true, group: String? = null,
                     lines: String? = null, posted: Long = t) =
        ReceivedWAMessage(id = id, sender = sender, senderForGroup = group, postingTime = posted, senderBitmapString = null,
            message = text, groupName = group, isGroupMessage = group != null, priority = priority, category = "msg",
            hasAFile = false, arrayAsString = lines, isMonitored = monitored, savingTime = System.nanoTime())

    /**
     * Each save completes inside its own runBlocking, so rows are stored in argument order before
     * any lookup.
     */
    private fun keep(vararg messages: ReceivedWAMessage) = messages.forEach { runBlocking { DataSaver(app).saveAMessage(it) } }

    private fun singleDeleted(new: ReceivedWAMessage) = runBlocking { Organizer(app, "t").checkSingleDeleted(new) }?.id

    @Test
    fun aLineReplacedSilentlyAtTheSameTimeIsTheDeletedOne() {
        keep(line("a1", "Alice", "hi"))
        // Only the combination of silent (priority 0), the same posting time and the same sender
        // finds a1. Changing any one of the three gives null.
        assertEquals("a1", singleDeleted(line("n", "Alice", "This message was deleted", priority = 0)))
        assertNull(singleDeleted(line("n", "Alice", "an edit?", priority = 100)))      // not silent
        assertNull(singleDeleted(line("n", "Alice", "deleted", priority = 0, posted = t + 1))) // another time
        assertNull(singleDeleted(line("n", "Carol", "deleted", priority = 0)))         // another sender

        keep(line("b1", "Bob", "later line"))  // saved after Alice's: the sender's own last line is tried
        assertEquals("a1", singleDeleted(line("n", "Alice", "This message was deleted", priority = 0)))

        // Saving a1 again with monitored false takes it out of the candidates, so the same
        // deletion now finds nothing.
        keep(line("a1", "Alice", "hi", monitored = false)) // its notification was read
        assertNull(singleDeleted(line("n", "Alice", "This message was deleted", priority = 0)))
    }

    @Test
    fun theChangedFieldOfTheLinesNamesTheDeletedMessage() {
        keep(line("a1", "Alice", "see you"), line("a2", "Alice", "how are you"))
        val old = line("a2", "Alice", "how are you", lines = "see you,how are you")
        val organizer = Organizer(app, "t")
        // Only the first position changed, from "see you" to the deletion text, so the stored row
        // with the old text, a1, is returned.
        assertEquals("a1", runBlocking { organizer.getDeleteMessageByField(old, line("a2", "Alice", "how are you", lines = "This message was deleted,how are you")) }?.id)
        // Two changed positions give no single answer, and a list of a different length (next
        // line) gives none either.
        assertNull(runBlocking { organizer.getDeleteMessageByField(old, line("a2", "Alice", "how are you", lines = "gone,gone too")) })
        assertNull(runBlocking { organizer.getDeleteMessageByField(old, line("a2", "Alice", "how are you", lines = "how are you")) })

        // a line posted over an hour before the new notification is an old one, not a deletion
        keep(line("a0", "Alice", "long ago", posted = t - 2 * 3_600_000))
        // a0 was posted 7,200,000 ms (two hours) before t, so replacing its text matches nothing.
        val stale = line("a2", "Alice", "how are you", lines = "long ago,how are you")
        assertNull(runBlocking { organizer.getDeleteMessageByField(stale, line("a2", "Alice", "how are you", lines = "This message was deleted,how are you")) })
    }

    @Test
    fun comparingTheListsOfLinesFindsTheMissingOne() {
        keep(line("a1", "Alice", "ok"), line("a2", "Alice", "ok"), line("b1", "Bob", "see you", group = "Family"))
        // Entries read "sender: text", or "sender @ group: text" for a group line.
        val old = line("x", "Alice", "ok", lines = "Alice: ok,Alice: ok,Bob @ Family: see you")
        val compare = { lines: String -> runBlocking { CompareByLists(app, old, line("y", "Alice", "ok", lines = lines)).tryConvertingArrayToList() } }
        // Dropping Bob's entry leaves Alice's two, so b1 is the missing one.
        assertEquals("b1", compare("Alice: ok,Alice: ok"))
        // Dropping one of two identical Alice entries still counts as one missing message, and a1
        // is returned.
        assertEquals("a1", compare("Alice: ok,Bob @ Family: see you")) // the same text twice is two messages
        assertNull(compare("Alice: ok"))                                // two missing: no single answer
    }
}
