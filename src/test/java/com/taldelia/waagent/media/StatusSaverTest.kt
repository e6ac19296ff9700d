/*
 * Tests the statuses tab of MainActivity and the classes behind it, against the storage that
 * MediaHost sets up. statusesTab builds MainActivity, moves its pager to page 1 and waits for
 * StatusSaverParentFragment's view, and child then waits for a child fragment of a given type. The
 * first test grants the statuses folder through the folder picker, then lists, previews, saves and
 * filters statuses through the UI. The second test fills the app's saved-statuses folder with 13
 * files and checks paging, sharing, deleting and a refresh that finishes after the tab's view is
 * gone. The third test calls StatusesRetrieverAndroid11, StatusesSaver and
 * DownloadedStatusesRetriever directly, under a persisted grant and the image and video filter
 * prefs.
 */
package com.taldelia.waagent.media

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.databinding.FragmentGlobalStatusSaverBinding
import com.taldelia.waagent.databinding.FragmentStatusesPreviewBinding
import com.taldelia.waagent.features.statusesSave.DownloadedStatusesRetriever
import com.taldelia.waagent.features.statusesSave.SharedPrefsHelper
import com.taldelia.waagent.features.statusesSave.StatusModel
import com.taldelia.waagent.features.statusesSave.StatusesRetrieverAndroid11
import com.taldelia.waagent.features.statusesSave.StatusesSaver
import com.taldelia.waagent.fragments.StatusPreviewFragment
import com.taldelia.waagent.fragments.StatusSaverParentFragment
import com.taldelia.waagent.fragments.StatusesDownloadedFragment
import com.taldelia.waagent.host.ExternalStorageDocuments
import com.taldelia.waagent.media.MediaHost.file
import com.taldelia.waagent.media.MediaHost.row
import com.taldelia.waagent.media.MediaHost.waitFor
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 20–21: the statuses tab and its saved statuses. */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {

    @get:Rule val fresh = FreshApp()

    private val app get() = MediaHost.app

    @Before
    fun setUp() {
        MediaHost.install()
        // This is set before any activity is built, so MainActivity starts with the preference
        // already true.
        GeneralSharedPreferences(app).userRefusedFolderPermission = true
    }

    private fun statusesTab(): Pair<MainActivity, Fragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Passing false jumps straight to page 1 without a smooth scroll, so only the looper has
        // to run for the page to appear.
        activity.findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(1, false)
        var parent: StatusSaverParentFragment? = null
        // parent is looked up afresh on each poll until it exists and has its view.
        waitFor { parent = activity.supportFragmentManager.fragments.filterIsInstance<StatusSaverParentFragment>().firstOrNull(); parent?.view != null }
        return activity to parent!!
    }

    /**
     * The reified T lets filterIsInstance pick the child type chosen at the call site, and the
     * wait ends only once that child has a view.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T {
        var f: T? = null
        waitFor { f = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); f?.view != null }
        return f!!
    }

    @Test
    fun grantListFilterPreviewAndSave() {
        file("WhatsApp/Media/.Statuses/old.jpg", 1_000_000)
        file("WhatsApp/Media/.Statuses/new.mp4", 3_000_000)
        file("WhatsApp/Media/.Statuses/mid.jpg", 2_000_000)
        // The .nomedia file is the newest, yet the list must hold only three entries, so it must
        // not be listed.
        file("WhatsApp/Media/.Statuses/.nomedia", 4_000_000)
        val (activity, parent) = statusesTab()
        val preview = FragmentStatusesPreviewBinding.bind(parent.child<StatusPreviewFragment>().requireView())

        val request = preview.accessStorageRequestLayout.accessStorageRequest
        // Before any grant, the preview shows the request text in place of a list.
        assertEquals(app.getString(R.string.request_statuses_access), request.text)
        request.performClick()
        // The picker's ACTION_OPEN_DOCUMENT_TREE request is answered with the tree of
        // primary:WhatsApp/Media/.Statuses.
        MediaHost.pickFolder(activity, "WhatsApp/Media/.Statuses")

        val list = preview.statusesRecyclerView
        // Three items means old.jpg, mid.jpg and new.mp4, with .nomedia left out.
        waitFor { list.adapter?.itemCount == 3 }

        // newest first: the video opens in the preview's video view; saving it copies it
        fun saveFirst(feedback: Int) {
            // The dialog shown before the tap is recorded, so the identity check below can tell
            // that a new dialog opened.
            val before = ShadowDialog.getLatestDialog()
            row(list, 0).performClick()
            waitFor { ShadowDialog.getLatestDialog() !== before }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Row 0 is new.mp4, the newest at 3_000_000. A gone imageView means the dialog shows
            // it through its video view.
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.imageView)!!.visibility)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { snackText(activity) == app.getString(feedback) }
        }
        saveFirst(R.string.status_download_confirm_toast_msg)
        // MediaHost.file writes three bytes by default, so a length of 3 means the whole file was
        // copied into the app's folder.
        assertEquals(3L, File(app.filesDir, "my_parent_doc_statuses_folder/new.mp4").length())
        // Saving the same status a second time must give the already-saved feedback instead of
        // copying it again.
        saveFirst(R.string.status_already_saved_feedback)

        // filter menu: videos off leaves the two pictures; pictures off too leaves the filter's text
        val menu = activity.findViewById<Toolbar>(R.id.myToolbar).menu
        // Toggling video_check off leaves mid.jpg and old.jpg, which gives two items.
        menu.performIdentifierAction(R.id.video_check, 0)
        waitFor { list.adapter?.itemCount == 2 }
        menu.performIdentifierAction(R.id.images_check, 0)
        // With both filters off, the empty view shows the filter's text.
        waitFor { preview.emptyView.text == app.getString(R.string.statuses_filter_not_applied) }
    }

    private fun snackText(activity: MainActivity): String? {
        val texts = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "status", ignoring case.
        activity.window.decorView.findViewsWithText(texts, "status", View.FIND_VIEWS_WITH_TEXT)
        // Only the snackbar's text view counts, and the last one found is taken as the newest
        // snackbar.
        return texts.filterIsInstance<TextView>().lastOrNull { it.id == com.google.android.material.R.id.snackbar_text }?.text?.toString()
    }

    @Test
    fun savedStatusesPagedPreviewShareDelete() {
        val folder = File(app.filesDir, "my_parent_doc_statuses_folder").apply { mkdirs() }
        // These are thirteen one-byte files, s0.jpg to s12.jpg, in the folder the saved tab reads.
        repeat(13) { File(folder, "s$it.jpg").writeBytes(byteArrayOf(1)) }
        val (activity, parent) = statusesTab()
        // Page 1 of the parent's inner pager is the saved-statuses tab.
        FragmentGlobalStatusSaverBinding.bind(parent.requireView()).viewpager.setCurrentItem(1, false)
        val saved = FragmentStatusesPreviewBinding.bind(parent.child<StatusesDownloadedFragment>().requireView())
        val list = saved.statusesRecyclerView
        // The first load shows 12 items, and scrolling has to bring in the thirteenth.
        waitFor { list.adapter?.itemCount == 12 }
        list.scrollBy(0, 100)
        waitFor { list.adapter?.itemCount == 13 }

        fun openFirst(): AlertDialog {
            row(list, 0).performClick()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // The positive button shares the status. The chooser wraps an intent whose stream is
        // served by the app's own provider and reads back as the one byte written.
        openFirst().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val share = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION") val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.taldelia.waagent.provider", stream.authority)
        assertEquals(1, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.size)

        // The negative button asks for deletion, and the positive button of the dialog that
        // follows confirms it, leaving 12 files on disk and 12 rows.
        openFirst().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { folder.list()!!.size == 12 && list.adapter?.itemCount == 12 }

        // a refresh that ends after the tab's view is gone (the fragment kept) is dropped, not a crash
        val crashes = ArrayList<Throwable>() // the loading coroutine's crash reaches its IO thread's handler
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler is swapped for one that collects the exceptions of any thread, so a
        // crash on the loading thread is recorded instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val savedTab = parent.child<StatusesDownloadedFragment>()
            // Posting ON_STATUS_DOWNLOADED_KEY starts a refresh, and the detach right after
            // removes the view while the fragment stays in the manager.
            savedTab.parentFragmentManager.setFragmentResult(StatusesDownloadedFragment.ON_STATUS_DOWNLOADED_KEY, Bundle())
            savedTab.parentFragmentManager.beginTransaction().detach(savedTab).commitNow()
            // The sleeps give background work time to finish, and idling the looper runs whatever
            // it posted back to the main thread.
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            Thread.sleep(300)
        } finally {
            // The previous handler is restored even if a step throws, so later tests get the usual
            // uncaught-exception handling back.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Only crashes with a stack frame in StatusesDownloadedFragment fail the test, and crashes
        // from elsewhere are ignored.
        assertEquals(emptyList<Throwable>(), crashes.filter { e -> e.stackTrace.any { it.className.contains("StatusesDownloadedFragment") } })
    }

    @Test
    fun filtersKeepJpegOrMp4NewestFirstAndAFailedSaveSavesNothing() {
        file("WhatsApp/Media/.Statuses/old.jpg", 1_000_000)
        file("WhatsApp/Media/.Statuses/new.mp4", 3_000_000)
        file("WhatsApp/Media/.Statuses/mid.jpg", 2_000_000)
        // clip.3gp is the newest file, but it is neither jpg nor mp4, so none of the lists below
        // may contain it.
        file("WhatsApp/Media/.Statuses/clip.3gp", 4_000_000)
        val prefs = SharedPrefsHelper(app)
        // Each status's content URI is turned back into its display name.
        fun names() = StatusesRetrieverAndroid11(app).getStatuses().map { DocumentFile.fromSingleUri(app, it.contentUri!!)!!.name }
        // With no persisted grant yet, the retriever finds nothing.
        assertEquals(emptyList<String>(), names())

        app.contentResolver.takePersistableUriPermission(ExternalStorageDocuments.treeUri("WhatsApp/Media/.Statuses"),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The order follows modified time: new.mp4 at 3_000_000, then mid.jpg at 2_000_000, then
        // old.jpg at 1_000_000.
        assertEquals(listOf("new.mp4", "mid.jpg", "old.jpg"), names())
        prefs.isShowVideo = false
        assertEquals(listOf("mid.jpg", "old.jpg"), names())
        prefs.isShowVideo = true; prefs.isShowImage = false
        assertEquals(listOf("new.mp4"), names())
        prefs.isShowVideo = false
        // With both kinds switched off, nothing is listed.
        assertEquals(emptyList<String>(), names())

        prefs.isShowImage = true
        // Videos are still off from the step above, so exactly two documents come back, mid.jpg
        // and then old.jpg.
        val (mid, old) = StatusesRetrieverAndroid11(app).getStatuses().map { DocumentFile.fromSingleUri(app, it.contentUri!!)!! }
        val saver = StatusesSaver(app)
        // A successful save returns 1.
        assertEquals(1, runBlocking { saver.saveStatus(mid) })
        File(MediaHost.media, ".Statuses/old.jpg").delete()
        // old.jpg is deleted at its source before the save, so the call returns 3 and the saved
        // models hold only mid.jpg.
        assertEquals(3, runBlocking { saver.saveStatus(old) })
        // Each model's fileUri, as a string, is read as a file path to get its name.
        assertEquals(listOf("mid.jpg"), saver.getStatusesModelsFromFiles().map { File(it.fileUri.toString()).name })
        // saved statuses of the same time all come in turn, not only the first of them
        val folder = File(app.filesDir, "my_parent_doc_statuses_folder")
        listOf("a.jpg", "b.jpg").forEach { File(folder, it).writeBytes(byteArrayOf(1)) }
        // mid.jpg, a.jpg and b.jpg all get the same time of 5_000_000, so getMoreData has to
        // return all three instead of one.
        folder.listFiles()!!.forEach { it.setLastModified(5_000_000) }
        assertEquals(3, DownloadedStatusesRetriever(app).getMoreData().size)
        prefs.isShowImage = false
        // With images off, the saved models are empty, because every saved file is a jpg.
        assertEquals(emptyList<StatusModel>(), saver.getStatusesModelsFromFiles())
    }
}
