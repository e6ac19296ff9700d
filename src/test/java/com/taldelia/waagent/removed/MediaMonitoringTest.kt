/*
 * Follows a media file from WhatsApp's media folder into the app. Connecting NLS starts file
 * observers, whose paths appear in MovedInFileObserver.watched. A posted media notification saves
 * a message, and a file moved into a watched folder is copied into the monitored area and linked
 * to that message. A later silent deletion turns the message into a removed one, whose document
 * file keeps the same bytes. Files arrive by Files.move, as a finished download would, and
 * RemovedFilesUtils is also checked alone for a copy that cannot be written.
 */
package com.taldelia.waagent.removed

import com.taldelia.waagent.constants.GLOBAL_WA_MEDIA_PATH
import com.taldelia.waagent.features.removedFeature.RemovedFilesUtils
import com.taldelia.waagent.host.MovedInFileObserver
import com.taldelia.waagent.services.NLS
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** JOBS.md 9: a file WhatsApp stores is copied and linked to its message; a removed message keeps it. */
@RunWith(RobolectricTestRunner::class)
class MediaMonitoringTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule val fresh = FreshApp()

    @Before
    fun setUp() {
        // watched is shared across tests; without clearing it, the waits below could pass before
        // this test's own observer had started.
        MovedInFileObserver.watched.clear() // an earlier test's watch of the same path is gone with its folder
    }

    @Test
    fun photoFollowsItsMessageIntoRemoved() {
        val images = File(GLOBAL_WA_MEDIA_PATH, "WhatsApp Images").apply { mkdirs() }
        val nls = Robolectric.buildService(NLS::class.java).create().get()
        nls.onListenerConnected()
        // A file moved in before the observer is registered would be missed, so the test waits for
        // the path to appear.
        waitFor({ images.absolutePath in MovedInFileObserver.watched }) { it }
        val t = 1_700_000_000_000
        // A photo caption makes the saved message wait for its file.
        nls.onNotificationPosted(WhatsApp.chat("Alice", "\uD83D\uDCF7 Photo", `when` = t))
        waitFor({ allMessagesCount() }) { it == 1 }

        // WhatsApp downloads the photo and moves the finished file into its folder.
        val bytes = ByteArray(3000) { it.toByte() }
        val download = File(app.cacheDir, "IMG-20240101-WA0001.jpg").apply { writeBytes(bytes) }
        Files.move(download.toPath(), File(images, download.name).toPath())
        val linked = waitFor({ getLastSavedMessage() }) { it?.fileName != null }!!
        // The file name is linked and its type is derived from the .jpg extension.
        assertEquals(download.name to "image/jpeg", linked.fileName to linked.documentFileType)

        nls.onNotificationPosted(WhatsApp.chat("Alice", WhatsApp.DELETED, `when` = t, silent = true))
        val removed = waitFor({ getAllFinalMessages() }) { it.isNotEmpty() }.single()
        // The removed message's document file is a file URI, read back directly to compare
        // contents.
        val kept = runBlocking { removed.getDocumentFile(app) }!!
        assertArrayEquals(bytes, File(kept.uri.path!!).readBytes())
        nls.onListenerDisconnected()
    }

    @Test
    fun aFileThatCannotBeCopiedToTheRemovedFolderStaysMonitored() {
        val utils = RemovedFilesUtils(app)
        utils.saveFileInMonitored(File(app.cacheDir, "IMG-2.jpg").apply { writeBytes(ByteArray(10)) })
        // A directory at the final path with the file's name blocks the copy.
        File(app.filesDir, "myParen_files_final_saved/IMG-2.jpg").mkdirs() // the copy cannot be written there
        utils.saveFileToFinal("IMG-2.jpg")
        // The monitored copy is left in place with all 10 bytes.
        assertEquals(10L, File(app.filesDir, "myParen_files_monitored/IMG-2.jpg").length())
    }

    /** WhatsApp moves a finished download in from elsewhere. */
    private fun whatsAppStores(name: String, folder: File) =
        Files.move(File(app.cacheDir, name).apply { writeBytes(ByteArray(100)) }.toPath(), File(folder, name).toPath())

    @Test
    fun newWeekFolderIsWatchedAndAFileGoesOnlyToAMessageWaitingForOne() {
        val media = File(GLOBAL_WA_MEDIA_PATH)
        val nls = Robolectric.buildService(NLS::class.java).create().get()
        nls.onListenerConnected()
        // Here the media root itself is watched, not just a subfolder.
        waitFor({ media.absolutePath in MovedInFileObserver.watched }) { it }
        nls.onNotificationPosted(WhatsApp.chat("Alice", "hello", `when` = 1_000))
        waitFor({ allMessagesCount() }) { it == 1 }
        whatsAppStores("IMG-1.jpg", media)
        waitFor({ File(app.filesDir, "myParen_files_monitored/IMG-1.jpg").exists() }) { it }
        // "hello" is not waiting for a file, so IMG-1.jpg is kept in the monitored area but linked
        // to nothing.
        assertEquals(null, db { getLastSavedMessage() }!!.fileName)

        val voiceNotes = File(media, "WhatsApp Voice Notes").apply { mkdir() }
        // Folders created after connecting are added to the watch set as they appear, one level at
        // a time: first the subfolder, then its week folder.
        waitFor({ voiceNotes.absolutePath in MovedInFileObserver.watched }) { it }
        val week = File(voiceNotes, "202401").apply { mkdir() }
        waitFor({ week.absolutePath in MovedInFileObserver.watched }) { it }
        nls.onNotificationPosted(WhatsApp.chat("Alice", "\uD83C\uDFA4 Voice message (0:04)", `when` = 2_000))
        waitFor({ allMessagesCount() }) { it == 2 }
        whatsAppStores("PTT-1.opus", week)
        val voice = waitFor({ getLastSavedMessage() }) { it?.fileName != null }!!
        // The voice-note caption makes this message the one waiting, and the .opus file is linked
        // as audio/ogg.
        assertEquals("PTT-1.opus" to "audio/ogg", voice.fileName to voice.documentFileType)
        nls.onListenerDisconnected()
    }
}
