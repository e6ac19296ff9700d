package com.taldelia.waagent.removed

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.constants.GLOBAL_WA_MEDIA_PATH
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.features.removedFeature.dataAccess.DataSaver
import com.taldelia.waagent.features.removedFeature.database.DBProvider
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesDatabaseAccess
import com.taldelia.waagent.models.FinalFile
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** WhatsApp's side in these tests: the notifications it posts, as MessageDataExtraction reads them. */
object WhatsApp {
    const val PACKAGE = "com.whatsapp"
    const val CHAT_CHANNEL = "individual_chat_defaults_1"
    /** WhatsApp updates a shown line silently: that channel reads as priority 0, the deletion. */
    const val SILENT_CHANNEL = "silent_notifications_3"
    const val DELETED = "This message was deleted"

    /**
     * A chat notification: [title] is the contact, or "Group: Member" for a group; [lines] its
     * text lines, the last one the newest.
     */
    fun chat(title: String, vararg lines: String, `when`: Long, silent: Boolean = false, tag: String? = title) =
        StatusBarNotification(
            PACKAGE, PACKAGE, 1, tag, Process.myUid(), 0,
            Notification().apply {
                this.`when` = `when`
                extras = Bundle().apply {
                    putCharSequence(Notification.EXTRA_TITLE, title)
                    putCharSequence(Notification.EXTRA_TEXT, lines.last())
                    if (lines.size > 1) putCharSequenceArray(Notification.EXTRA_TEXT_LINES, arrayOf<CharSequence>(*lines))
                }
                ReflectionHelpers.setField(this, "mChannelId", if (silent) SILENT_CHANNEL else CHAT_CHANNEL)
            },
            Process.myUserHandle(), null, `when`
        )
}

/** A read of the app's message database. */
fun <T> db(read: suspend DataRetriever.() -> T): T = runBlocking { DataRetriever(RuntimeEnvironment.getApplication()).read() }

/** Polls [read] (idling the main looper between tries) until [ok] holds, for 20 s: the app's work runs on IO. */
fun <T> waitFor(read: suspend DataRetriever.() -> T, ok: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        ShadowLooper.idleMainLooper()
        val value = db(read)
        if (ok(value)) return value
        if (System.currentTimeMillis() > end) throw AssertionError("still $value")
        Thread.sleep(50)
    }
}

/**
 * Each test starts with a fresh database (DBProvider keeps the one it opened for the whole run),
 * FileProvider reading its roots anew (it keeps the folders it first saw) and WhatsApp's media
 * folder in place, as on a phone with WhatsApp; afterwards both are let go for the tests that follow.
 */
class FreshApp : ExternalResource() {
    override fun before() {
        File(GLOBAL_WA_MEDIA_PATH).mkdirs()
        letGo()
    }

    override fun after() = letGo()

    private fun letGo() {
        (ReflectionHelpers.getStaticField<Any>(FileProvider::class.java, "sCache") as MutableMap<*, *>).clear()
        // Not closed: a query left running by the test before may be opening it, and Room's close
        // would then wait on that open while the open waits on the close (a hang).
        DBProvider::class.java.getDeclaredField("database").apply { isAccessible = true }.set(DBProvider, null)
    }
}

/**
 * A message as the listener keeps it: final (removed) or not, of a one-to-one chat or of [group];
 * with [file] written to the kept file [fileName] of [type].
 */
fun saved(
    id: String, sender: String, text: String, posted: Long, final: Boolean = true, group: String? = null,
    fileName: String? = null, type: String? = null, showTime: Long? = null, file: ByteArray? = null
): ReceivedWAMessage {
    val app = RuntimeEnvironment.getApplication()
    if (fileName != null && file != null) {
        File(File(app.filesDir, "myParen_files_final_saved").apply { mkdirs() }, fileName).writeBytes(file)
        runBlocking { FilesDatabaseAccess(app).saveFinalFile(FinalFile(fileName, id)) }
    }
    val message = ReceivedWAMessage(
        id = id, sender = sender, senderForGroup = group, isFinalMessage = final,
        deletingTime = if (final) posted + 1000 else null, postingTime = posted, senderBitmapString = null,
        showTime = showTime, message = text, messageForGroup = group?.let { "$sender: $text" }, groupName = group,
        isGroupMessage = group != null, priority = 100, category = "msg", hasAFile = fileName != null,
        arrayAsString = null, isMonitored = !final, fileName = fileName, documentFileType = type, savingTime = posted
    )
    runBlocking { DataSaver(app).saveAMessage(message) }
    return message
}

/** A list's rows, all laid out. */
fun RecyclerView.rows(): List<RecyclerView.ViewHolder> {
    ShadowLooper.idleMainLooper()
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40_000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1000, 40_000)
    return (0 until childCount).map { getChildViewHolder(getChildAt(it)) }
}

/** The texts of a list's rows, the text views named by [ids] of each row joined by "|". */
fun RecyclerView.rowTexts(vararg ids: Int): List<String> =
    rows().map { row -> ids.joinToString("|") { row.itemView.findViewById<TextView>(it).text.toString() } }

/** The next activity started of class [cls], passing over the others (the licence gate's). */
fun nextStarted(cls: Class<*>): Intent? =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == cls.name }

/** The dialog on screen (the one saying [message], if given), once the app's background work has shown it. */
fun shownDialog(message: String? = null): AlertDialog = waitFor({
    ShadowDialog.getShownDialogs().lastOrNull {
        it is AlertDialog && it.isShowing && (message == null || it.findViewById<TextView>(android.R.id.message)?.text == message)
    }
}) { it != null } as AlertDialog

/** Ticks the multi-choice item at [position] as a tap does. */
fun AlertDialog.tick(position: Int) {
    listView.performItemClick(listView.adapter.getView(position, null, listView), position, position.toLong())
}

fun AlertDialog.press(button: Int = AlertDialog.BUTTON_POSITIVE) {
    getButton(button).performClick()
    ShadowLooper.idleMainLooper()
}
