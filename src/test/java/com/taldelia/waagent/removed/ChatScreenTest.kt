/*
 * Tests MessagesActivity on saved messages of a single chat, and the ShowRemovedMediaActivity
 * viewer. Each test stores messages through saved and opens the chat through the intent that chat
 * builds. The first test checks the row type chosen for each kind of file and for locked messages,
 * the date rows, the toolbar, opening and sharing a video, rows rebound to a message whose file is
 * missing, and sharing a file of a type its name does not tell. The second test selects every
 * message, shares the selection as text and then deletes the chat. The third test opens a photo in
 * the viewer directly and checks that a chat with no messages shows its empty view.
 */
package com.taldelia.waagent.removed

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.ShowRemovedMediaActivity
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithOtherFilesTypes
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithPdf
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithVideo
import com.taldelia.waagent.features.removedFeature.activitiies.MessagesActivity
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** JOBS.md 11: one chat's messages with date rows, a row for each kind of file, locked rows; the media viewer. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule val fresh = FreshApp()

    /**
     * The intent carries the sender name under its string-resource key and marks the chat as not a
     * group.
     */
    private fun chat(sender: String) = Intent(app, MessagesActivity::class.java)
        .putExtra(app.getString(R.string.intent_extra_sender_name), sender)
        .putExtra("INTENT_EXTRA_IS_GROUP_MESSAGE", false)

    @Test
    fun rowsOfEveryKindAndTheMediaViewer() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's "today" (DateUtils) is the app's
        // Only the hour and minute are zeroed, so "today" falls within the first minute of the
        // current day. m0, one hour earlier, therefore lands on the previous day.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        // The video bytes run 0 to 63, so the shared copy can be compared with the original byte
        // for byte.
        val video = ByteArray(64) { it.toByte() }
        // The PDF is a real one-page document built with PDFBox.
        val pdf = ByteArrayOutputStream().also { PDDocument().use { d -> d.addPage(PDPage()); d.save(it) } }.toByteArray()
        saved("m0", "Alice", "last night", today - 3_600_000)
        saved("m1", "Alice", "\uD83D\uDCF7 Photo", today + 60_000, fileName = "IMG-1.jpg", type = "image/jpeg", file = ByteArray(64))
        saved("m2", "Alice", "\uD83C\uDFA5 Video", today + 120_000, fileName = "VID-1.mp4", type = "video/mp4", file = video)
        saved("m3", "Alice", "\uD83C\uDFA4 Voice message", today + 180_000, fileName = "PTT-1.opus", type = "audio/ogg", file = ByteArray(64))
        saved("m4", "Alice", "\uD83D\uDCC4 menu.pdf", today + 240_000, fileName = "menu.pdf", type = "application/pdf", file = pdf)
        saved("m5", "Alice", "\uD83D\uDCC4 sums.xlsx", today + 300_000, fileName = "sums.xlsx", type = "application/vnd.ms-excel", file = ByteArray(64))
        // m6 has a file and a show time one hour ahead, which makes it the locked, blurred file
        // row.
        saved("m6", "Alice", "\uD83D\uDCF7 Photo", today + 360_000, fileName = "IMG-2.jpg", type = "image/jpeg", file = ByteArray(64), showTime = System.currentTimeMillis() + 3_600_000)
        // m7 has no file but the same future show time, so it appears as a plain row that says
        // when it will be shown.
        saved("m7", "Alice", "not yet", today + 420_000, showTime = System.currentTimeMillis() + 3_600_000)

        val activity = Robolectric.buildActivity(MessagesActivity::class.java, chat("Alice")).setup().get()
        // the bar shows the chat's name alone, not the app's name before it
        val bar = activity.findViewById<Toolbar>(R.id.myToolbar)
        // The toolbar's own title must be empty, while the custom title_toolbar view carries the
        // chat's name.
        assertEquals("" to "Alice", bar.title?.toString() to bar.findViewById<TextView>(R.id.title_toolbar).text.toString())
        val recycler = activity.findViewById<RecyclerView>(R.id.removed_messages_recycler)
        // There are 10 rows: the 8 messages plus one date row for yesterday and one for today.
        val rows = waitFor({ recycler.rows() }) { it.size == 10 }
        assertEquals(
            listOf("DateViewHolder", "ViewHolderMessageWithoutFiles", "DateViewHolder", "VHMessageWithImage", "VHMessageWithVideo",
                "VHMessageWithVoiceNote", "VHMessageWithPdf", "VHMessageWithOtherFilesTypes", "VHMessageWithFileBlurred", "ViewHolderMessageWithoutFiles"),
            rows.map { it.javaClass.simpleName })
        val text = { row: Int, id: Int -> rows[row].itemView.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Yesterday", "last night", "Today"), listOf(text(0, R.id.dateText), text(1, R.id.msgBody), text(2, R.id.dateText)))
        assertTrue(text(8, R.id.remaining_time_to_unlock).endsWith("Unlock now"))
        assertTrue(text(9, R.id.msgBody).startsWith("Shown in "))

        // A tap on the video opens the media viewer, which plays it and shares the kept file.
        val viewer = waitFor({ rows[4].itemView.performClick(); nextStarted(ShowRemovedMediaActivity::class.java) }) { it != null }!!
        val media = Robolectric.buildActivity(ShowRemovedMediaActivity::class.java, viewer).setup().get()
        waitFor({ media.findViewById<View>(R.id.videoView).visibility }) { it == View.VISIBLE }
        shadowOf(media).clickMenuItem(R.id.share_intruder_image)
        val share = waitFor({ shadowOf(app).nextStartedActivity }) { it?.action == Intent.ACTION_CHOOSER }!!
        val stream = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream must hold exactly the kept video bytes.
        assertEquals(video.toList(), app.contentResolver.openInputStream(stream)!!.readBytes().toList())

        // rows reused for a message whose file is gone forget the previous file's tap
        val pdfTap = rows[6].itemView.findViewById<View>(R.id.imageView)
        // The test first waits until both click listeners are set, so the false values below show
        // that the listeners were removed.
        waitFor({ rows[7].itemView.hasOnClickListeners() && pdfTap.hasOnClickListeners() }) { it }
        // This message names gone.pdf but is stored without a file.
        val gone = saved("g1", "Nobody", "\uD83D\uDCC4 gone.pdf", today, fileName = "gone.pdf", type = "application/pdf")
        (rows[4] as VHMessageWithVideo).bind(gone)
        (rows[6] as VHMessageWithPdf).bind(gone)
        (rows[7] as VHMessageWithOtherFilesTypes).bind(gone)
        // Rebinding the video, PDF and other-file rows to that message must leave no click
        // listener behind.
        assertEquals(listOf(false, false, false), listOf(rows[4].itemView.hasOnClickListeners(),
            pdfTap.hasOnClickListeners(), rows[7].itemView.hasOnClickListeners()))

        // a kept file of a type that its name does not tell is shared as any type
        File(app.filesDir, "myParen_files_final_saved/contact.vcf").apply { writeText("BEGIN:VCARD") }.share(media)
        val any = waitFor({ shadowOf(app).nextStartedActivity }) { it?.action == Intent.ACTION_CHOOSER }!!
        assertEquals("*/*", any.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun allMessagesSelectedSharedThenTheChatDeleted() {
        saved("m1", "Alice", "gone", 1_000)
        // m2 is stored with final = false, and turning off isShowRemovedOnly makes it appear next
        // to m1.
        saved("m2", "Alice", "hello", 2_000, final = false)
        ShowChatsPrefs(app).isShowRemovedOnly = false
        val activity = Robolectric.buildActivity(MessagesActivity::class.java, chat("Alice")).setup().get()
        val rows = waitFor({ activity.findViewById<RecyclerView>(R.id.removed_messages_recycler).rows() }) { it.size == 3 }
        // Both messages fall on the same day, so one date row comes before the two message rows.
        assertEquals(listOf("DateViewHolder", "NormalMessageVH", "NormalMessageVH"), rows.map { it.javaClass.simpleName })

        // The long click starts the selection on the second message, and the plain click adds the
        // first.
        rows[2].itemView.performLongClick()
        rows[1].itemView.performClick()
        shadowOf(activity).clickMenuItem(R.id.options_share_messages)
        val text = waitFor({ shadowOf(app).nextStartedActivity }) { it?.action == Intent.ACTION_CHOOSER }!!
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text starts with the sender's name and a blank line, and "gone" comes before
        // "hello", following the messages' times.
        assertTrue(text.startsWith("Alice\n\n") && text.indexOf("gone") in 0 until text.indexOf("hello"))

        assertTrue(activity.findViewById<Toolbar>(R.id.myToolbar).menu.findItem(R.id.options_delete_messages).isVisible)
        shadowOf(activity).clickMenuItem(R.id.options_delete_messages)
        // Confirming the delete dialog must finish the activity and leave no message in the
        // database.
        shownDialog().press(AlertDialog.BUTTON_POSITIVE)
        waitFor({ activity.isFinishing }) { it }
        assertEquals(0, db { allMessagesCount() })
    }

    @Test
    fun aPhotoShowsInTheViewerAndAnEmptyChatSaysSo() {
        val photo = saved("p1", "Alice", "\uD83D\uDCF7 Photo", 1_000, fileName = "IMG-1.jpg", type = "image/jpeg", file = ByteArray(64))
        // as the photo row starts it (its tap itself needs Android's image decoder, which Robolectric lacks for files)
        val viewer = Intent(app, ShowRemovedMediaActivity::class.java).putExtra("INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA", photo)
        val media = Robolectric.buildActivity(ShowRemovedMediaActivity::class.java, viewer).setup().get()
        // For a photo, the viewer shows its image view and hides its video view.
        assertEquals(View.VISIBLE to View.GONE, media.findViewById<View>(R.id.imageView).visibility to media.findViewById<View>(R.id.videoView).visibility)

        val empty = Robolectric.buildActivity(MessagesActivity::class.java, chat("Nobody")).setup().get()
        // A sender with no stored messages gets the empty view.
        waitFor({ empty.findViewById<View>(R.id.emptyView).visibility }) { it == View.VISIBLE }
    }
}
