/*
 * Tests WhatsAppMediaActivity's image, video and voice-note tabs, and the media-folder grant that
 * MainActivity asks for, against files that MediaHost writes. tab moves the pager to a media
 * type's page and waits for the WhatsAppMediaFragment whose TYPE_KEY argument is that type.
 * startedIntent takes the next started activity, skipping intents for NotLicensedActivity. Each
 * test writes files with set modified times, so the expected lists follow from which folders count
 * and from newest-first order. The voice-note checks also go through the retrievers and
 * VoiceNotesFolderPerm directly, with grants taken through the folder picker or through the
 * content resolver.
 */
package com.taldelia.waagent.media

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.viewpager2.widget.ViewPager2
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.activities.ShowRemovedMediaActivity
import com.taldelia.waagent.databinding.FragmentMediaLayoutBinding
import com.taldelia.waagent.databinding.OneRowGridImageViewBinding
import com.taldelia.waagent.databinding.OneRowVoiceNoteBinding
import com.taldelia.waagent.features.statusesSave.StatusesRetrieverAndroid11
import com.taldelia.waagent.host.ExternalStorageDocuments
import com.taldelia.waagent.media.MediaHost.file
import com.taldelia.waagent.media.MediaHost.row
import com.taldelia.waagent.media.MediaHost.waitFor
import com.taldelia.waagent.permissions.VoiceNotesFolderPerm
import com.taldelia.waagent.whatsAppMedia.FragmentMediaType
import com.taldelia.waagent.whatsAppMedia.VoiceNotesRetriever
import com.taldelia.waagent.whatsAppMedia.WhatsAppMediaActivity
import com.taldelia.waagent.whatsAppMedia.WhatsAppMediaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 22: WhatsApp media — images, videos and voice notes — and the main screen's media-folder grant. */
@RunWith(RobolectricTestRunner::class)
class WhatsAppMediaTest {

    @get:Rule val fresh = FreshApp()

    private val app get() = MediaHost.app

    @Before
    fun setUp() = MediaHost.install()

    private fun tab(activity: WhatsAppMediaActivity, type: FragmentMediaType): FragmentMediaLayoutBinding {
        // The page index is the enum's ordinal, so the pager's page order has to match
        // FragmentMediaType's order.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(type.ordinal, false)
        var f: WhatsAppMediaFragment? = null
        waitFor {
            f = activity.supportFragmentManager.fragments.filterIsInstance<WhatsAppMediaFragment>()
                .firstOrNull { it.arguments?.getSerializable("TYPE_KEY") == type }
            f?.view != null
        }
        return FragmentMediaLayoutBinding.bind(f!!.requireView())
    }

    private fun startedIntent(): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className != "com.taldelia.waagent.activities.NotLicensedActivity" }

    @Test
    fun imagesVideosAndVoiceNotes() {
        // IMG-1.jpg holds the single byte 7, so the viewer's URI can be checked to point at this
        // very file.
        file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 1_000_000, byteArrayOf(7))
        file("WhatsApp/Media/WhatsApp Images/Sent/IMG-2.jpg", 2_000_000)
        // The DCIM photo is the newest picture, but it lies outside WhatsApp's folders and must
        // not be listed.
        file("DCIM/Camera/photo.jpg", 3_000_000)
        file("WhatsApp/Media/WhatsApp Video/VID-1.mp4", 1_000_000)
        file("WhatsApp/Media/WhatsApp Voice Notes/202401/PTT-1.opus", 1_000_000)
        file("WhatsApp/Media/WhatsApp Voice Notes/202402/PTT-2.opus", 2_000_000)
        file("WhatsApp/Media/WhatsApp Voice Notes/.nomedia", 3_000_000)
        val activity = Robolectric.buildActivity(WhatsAppMediaActivity::class.java).setup().get()

        // images: WhatsApp's only, newest first; a tap opens a viewer app on the picture
        val images = tab(activity, FragmentMediaType.IMAGES).recyclerView
        // Two images means IMG-1.jpg and the one under Sent, with the DCIM photo left out.
        waitFor { images.adapter?.itemCount == 2 }
        // Newest first puts IMG-2.jpg (2_000_000) at row 0 and IMG-1.jpg at row 1, which the byte
        // 7 read below confirms.
        OneRowGridImageViewBinding.bind(row(images, 1)).imageView.performClick()
        val view = startedIntent()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/*", view.type)
        assertEquals(7, app.contentResolver.openInputStream(view.data!!)!!.use { it.read() })

        // videos open in the app's media viewer
        val videos = tab(activity, FragmentMediaType.VIDEOS).recyclerView
        waitFor { videos.adapter?.itemCount == 1 }
        OneRowGridImageViewBinding.bind(row(videos, 0)).imageView.performClick()
        val video = startedIntent()
        assertEquals(ShowRemovedMediaActivity::class.java.name, video.component?.className)
        // The viewer is built from the very intent the tap started, and it must show its video
        // view.
        val viewer = Robolectric.buildActivity(ShowRemovedMediaActivity::class.java, video).setup().get()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.videoView).visibility)

        // voice notes: grant the folder, then the notes of every week folder, newest first; play / stop
        val voice = tab(activity, FragmentMediaType.VOICE_NOTES)
        voice.requestStorageBtnLayout.accessStorageRequest.performClick()
        // The voice-notes tab needs its own folder grant, answered here through the picker.
        MediaHost.pickFolder(activity, "WhatsApp/Media/WhatsApp Voice Notes")
        // Two notes come from two subfolders, and .nomedia is not counted.
        waitFor { voice.recyclerView.adapter?.itemCount == 2 }
        val row = OneRowVoiceNoteBinding.bind(row(voice.recyclerView, 0))
        // PTT-2.opus, at 2_000_000, is the newer note and comes first.
        assertEquals("PTT-2.opus", row.fileName.text)
        row.root.performClick()
        // A non-null tag on the play icon stands for playing, and a second tap on the same row
        // clears it.
        assertNotNull(row.playIcon.tag)
        assertEquals(View.VISIBLE, voice.voiceNoteControlView.visibility)
        row.root.performClick()
        assertNull(row.playIcon.tag)

        // playing another note shows the first as stopped; a row reused for another note shows play
        row.root.performClick()
        val other = OneRowVoiceNoteBinding.bind(row(voice.recyclerView, 1))
        other.root.performClick()
        // Starting the other note clears the first row's tag.
        assertNull(row.playIcon.tag)
        assertNotNull(other.playIcon.tag)
        // Binding the other note's holder to position 0 stands for a reused row, which must come
        // back showing play.
        voice.recyclerView.adapter!!.onBindViewHolder(voice.recyclerView.getChildViewHolder(other.root), 0)
        assertNull(other.playIcon.tag)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageTilesShowTheirOwnPictures() {
        // Each picture is a 40×40 PNG of one colour, written with its given modified time.
        fun picture(path: String, color: Int, modified: Long) = file(path, modified, ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray())
        picture("DCIM/Camera/photo.png", Color.YELLOW, 4_000_000)
        picture("WhatsApp/Media/WhatsApp Images/IMG-1.png", Color.RED, 1_000_000)
        picture("WhatsApp/Media/WhatsApp Images/IMG-2.png", Color.GREEN, 2_000_000)
        picture("WhatsApp/Media/WhatsApp Images/Sent/IMG-3.png", Color.BLUE, 3_000_000)
        val activity = Robolectric.buildActivity(WhatsAppMediaActivity::class.java).setup().get()
        val images = tab(activity, FragmentMediaType.IMAGES).recyclerView
        // Three tiles are expected, because the yellow DCIM photo is not WhatsApp's.
        waitFor { images.adapter?.itemCount == 3 }
        // The tile's drawable is drawn into a 20×20 bitmap and its centre pixel is read. The
        // result is null while the tile has no drawable.
        fun shown(position: Int): Int? = OneRowGridImageViewBinding.bind(row(images, position)).imageView.drawable
            ?.let { d -> Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).also { d.setBounds(0, 0, 20, 20); d.draw(Canvas(it)) }.getPixel(10, 10) }
        // The wait lasts until each of the three tiles draws one of the four picture colours.
        waitFor { (0..2).all { shown(it) in setOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW) } }
        // Newest first gives blue (3_000_000), green (2_000_000) and red (1_000_000), each tile
        // with its own picture.
        assertEquals(listOf(Color.BLUE, Color.GREEN, Color.RED), (0..2).map { shown(it) })
    }

    private fun voiceNotes() = VoiceNotesRetriever(app).getVoiceNotesFiles {}.map { it.name }

    @Test
    fun mainScreenMediaFolderGrantServesStatusesAndVoiceNotes() {
        file("WhatsApp/Media/.Statuses/s.jpg", 1_000_000)
        file("WhatsApp/Media/WhatsApp Voice Notes/202401/PTT-1.opus", 1_000_000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The positive view of the first dialog MainActivity shows is what starts the folder
        // picker.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        @Suppress("DEPRECATION") val initial = MediaHost.pickFolder(main, "WhatsApp/Media")
            .getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)!!
        // The picker's request opens at primary:WhatsApp/Media through EXTRA_INITIAL_URI.
        assertEquals("primary:WhatsApp/Media", DocumentsContract.getDocumentId(initial))

        // One grant of the Media folder serves both the statuses retriever and the voice-notes
        // retriever.
        assertEquals(listOf("s.jpg"), StatusesRetrieverAndroid11(app).getStatuses().map { DocumentFile.fromSingleUri(app, it.contentUri!!)!!.name })
        assertEquals(listOf("PTT-1.opus"), voiceNotes())
        val shown = ShadowDialog.getShownDialogs().size
        // A second MainActivity, built after the grant, must not show any new dialog.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun voiceNotesComeFromAGrantedFolderOfThatNameAudioOnlyNewestFirst() {
        val elsewhere = "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes"
        file("$elsewhere/202401/PTT-1.opus", 1_000_000)
        file("$elsewhere/202402/PTT-2.opus", 2_000_000)
        // notes.txt is the newest file in its folder, but it is not audio and must be left out,
        // like .nomedia.
        file("$elsewhere/202402/notes.txt", 3_000_000)
        file("$elsewhere/.nomedia", 4_000_000)
        val resolver = app.contentResolver
        fun grant(path: String) = resolver.takePersistableUriPermission(ExternalStorageDocuments.treeUri(path),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        assertEquals(emptyList<String>(), voiceNotes())
        // A grant on a parent folder is not enough, because VoiceNotesFolderPerm looks for a
        // granted folder of the voice-notes name.
        grant("Android/media")
        assertFalse(VoiceNotesFolderPerm.weHaveAccess(resolver))
        assertEquals(emptyList<String>(), voiceNotes())
        grant(elsewhere)
        assertTrue(VoiceNotesFolderPerm.weHaveAccess(resolver))
        // Under the exact grant, the notes come newest first, PTT-2.opus at 2_000_000 ahead of
        // PTT-1.opus.
        assertEquals(listOf("PTT-2.opus", "PTT-1.opus"), voiceNotes())
    }
}
