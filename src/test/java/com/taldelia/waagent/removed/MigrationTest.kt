/*
 * Checks what MainActivity does at start-up with data from an older storage format. Messages
 * stored as Gson JSON in MonitoredMessageSharedPrefs are offered in a dialog. Accepting moves the
 * final ones into the database with their files; declining drops them. Either way the old
 * preferences end up empty. The third test checks that start-up deletes monitored files last
 * modified over a day ago and keeps newer ones.
 */
package com.taldelia.waagent.removed

import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.extensions.getSharedPrefsId
import com.taldelia.waagent.features.removedFeature.adapters.helpers.IMAGE_FILE_VH
import com.taldelia.waagent.features.removedFeature.adapters.helpers.NO_FILES_VH
import com.taldelia.waagent.features.removedFeature.adapters.helpers.ViewTypeDecider
import com.taldelia.waagent.features.removedFeature.oldDataMigration.oldPrefs.MonitoredMessageSharedPrefs
import com.taldelia.waagent.models.WAMessage
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** JOBS.md 13: messages the old version kept move into the database, or are discarded; and the main screen's clean-up of day-old monitored files. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened under the same id the app derives, so what is written here is what the migration
     * reads.
     */
    private val oldPrefs = app.getSharedPreferences(app.getSharedPrefsId(MonitoredMessageSharedPrefs::class.java), 0)

    @get:Rule val fresh = FreshApp()

    /** What the old version left: each message as JSON under its id, and the ids joined by ":#". */
    private fun oldVersionKept(vararg messages: WAMessage) {
        val edit = oldPrefs.edit().putString("ID_LIST_KEY", messages.joinToString(":#") { it.id })
        messages.forEach { edit.putString(it.id, Gson().toJson(it)) }
        // commit writes at once, so the data is stored before MainActivity starts reading it.
        edit.commit()
    }

    /**
     * The file flag is 1 with a file name and -1 without, and the group flag is set exactly when a
     * group name is given.
     */
    private fun old(id: String, sender: String, text: String, final: Boolean, fileName: String? = null, group: String? = null) = WAMessage(
        id, sender, text, 1_600_000_000_000, arrayOf(text), if (fileName != null) 1 else -1, fileName, "msg",
        1, final, 1, 1_600_000_100_000, 0, 0, null, group != null, group
    )

    @Test
    fun oldRemovedMessagesMoveIntoTheDatabase() {
        // The photo's file goes where the old version kept removed files: 10 bytes of value 7, so
        // its size can be checked after the move.
        File(app.filesDir, "myParen_files_final_saved").apply { mkdirs() }.resolve("IMG-OLD.jpg").writeBytes(ByteArray(10) { 7 })
        oldVersionKept(old("o1", "Alice", "kept by the old version", true),
            old("o2", "Bob", "\uD83D\uDCF7 Photo", true, "IMG-OLD.jpg", group = "Family"), old("o3", "Bob", "never removed", false))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        shownDialog(app.getString(R.string.migration_dialog_message)).press(AlertDialog.BUTTON_POSITIVE)
        // Sorting by id puts o1 (Alice) before o2 (Family).
        val moved = waitFor({ getAllFinalMessages() }) { it.size == 2 }.sortedBy { it.id }
        // as the removed-chats tab lists them
        assertEquals(listOf("Alice" to "kept by the old version", "Family" to "Bob: \uD83D\uDCF7 Photo"), moved.map { it.getDisplaySender() to it.getDisplayMessage() })
        assertEquals(listOf("Alice") to listOf("Family"), db { getDistinctSendersNames() to getDistinctSendersForGroup() })
        // moved[1] is o2, and its linked file still has all 10 bytes.
        assertEquals(10, runBlocking { moved[1].getDocumentFile(app) }!!.length())
        // the photo keeps its photo row, and both count for "delete messages older than"
        assertEquals(listOf(NO_FILES_VH, IMAGE_FILE_VH), moved.map { ViewTypeDecider(app).getMessageVH(it) })
        assertEquals(2, db { getMessagesTimesSortedDescending() }.size)
        // The old preferences are emptied once the migration finishes.
        assertTrue(waitFor({ oldPrefs.all }) { it.isEmpty() }.isEmpty())
    }

    @Test
    fun discardedOldMessagesAreGone() {
        oldVersionKept(old("o1", "Alice", "kept by the old version", true))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Declining discards the old messages instead of moving them.
        shownDialog(app.getString(R.string.migration_dialog_message)).press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(waitFor({ oldPrefs.all }) { it.isEmpty() }.isEmpty())
        assertEquals(0, db { allMessagesCount() })
    }

    @Test
    fun dayOldMonitoredFilesAreCleanedOnStart() {
        val monitored = File(app.filesDir, "myParen_files_monitored").apply { mkdirs() }
        // Dated 25 hours back, just over one day, while the other file keeps the current time and
        // must survive.
        val stale = monitored.resolve("IMG-1.jpg").apply { writeBytes(ByteArray(5)); setLastModified(System.currentTimeMillis() - 25 * 3_600_000L) }
        val fresh = monitored.resolve("IMG-2.jpg").apply { writeBytes(ByteArray(5)) }
        Robolectric.buildActivity(MainActivity::class.java).setup()

        waitFor({ stale.exists() }) { !it }
        assertTrue(fresh.exists())
    }
}
