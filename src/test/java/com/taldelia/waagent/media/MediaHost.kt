package com.taldelia.waagent.media

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.host.ExternalStorageDocuments
import com.taldelia.waagent.host.MediaStoreFolder
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The primary storage the stand-ins serve, with WhatsApp's folders in it. */
object MediaHost {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var storage: File
    val media get() = File(storage, "WhatsApp/Media")

    fun install() {
        storage = File(app.cacheDir, "storage").apply { deleteRecursively() }
        ExternalStorageDocuments.install(storage)
        MediaStoreFolder.install(storage)
    }

    /** Writes [path] under the storage with [modified] as its time (ms). */
    fun file(path: String, modified: Long, bytes: ByteArray = byteArrayOf(1, 2, 3)): File =
        File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(bytes); setLastModified(modified) }

    /** Runs the main looper (and its frames) until [done] holds, giving background work up to 10 s. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** The row shown at [position] of [list]. */
    fun row(list: RecyclerView, position: Int): View {
        waitFor { list.childCount > position }
        return list.getChildAt(position)
    }

    /** Answers the folder picker [activity] started with the tree of "primary:[path]"; returns the picker's intent. */
    fun pickFolder(activity: Activity, path: String): Intent {
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(ExternalStorageDocuments.treeUri(path)))
        ShadowLooper.idleMainLooper()
        return request.intent
    }
}
