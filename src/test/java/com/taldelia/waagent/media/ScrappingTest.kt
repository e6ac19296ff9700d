/*
 * Drives the picture-editing flow of ScrappingActivity under Robolectric with native graphics, so
 * bitmaps hold real pixels that can be read back. Each test first sets up the storage through
 * MediaHost, grants the storage and camera permissions and builds the activity. The test then
 * answers the activity's started-for-result intents itself through answer. The gallery test
 * follows one 40×20 picture through the crop step (reason 1), the padded step (reason 2) and the
 * chooser that sends it on. The camera test feeds a captured PNG to the crop, and the last test
 * calls ImageUtils.createSquaredBitmap directly.
 */
package com.taldelia.waagent.media

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import com.taldelia.waagent.activities.ScrappingActivity
import com.taldelia.waagent.databinding.LayoutContentsScrappingFragmentBinding
import com.taldelia.waagent.databinding.LayoutMainScrappingFragmentBinding
import com.taldelia.waagent.media.MediaHost.waitFor
import com.taldelia.waagent.scrapping.ImageUtils
import com.taldelia.waagent.scrapping.fragments.ContentsFragment
import com.taldelia.waagent.scrapping.fragments.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 23: scrapping — pick, crop, pad to a square in a colour, send to WhatsApp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScrappingTest {

    @get:Rule val fresh = FreshApp()

    private val app get() = MediaHost.app
    private lateinit var activity: ScrappingActivity

    @Before
    fun setUp() {
        MediaHost.install()
        // The permissions are granted before the activity is built, so its setup already runs with
        // storage and camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(ScrappingActivity::class.java).setup().get()
    }

    /**
     * A solid red fill lets any pixel be told apart from the black or white padding that the
     * padded step adds.
     */
    private fun picture(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    /**
     * single() fails the test if there is no MainFragment, or more than one.
     */
    private fun mainScreen() = LayoutMainScrappingFragmentBinding.bind(
        activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().requireView())

    /** The contents step on screen once it shows the crop (reason 1) or the padded picture (2). */
    private fun contents(reason: Int): LayoutContentsScrappingFragmentBinding {
        // The variable is reassigned on every poll, because the fragment for this reason may only
        // be added on a later looper pass.
        var f: ContentsFragment? = null
        waitFor {
            f = activity.supportFragmentManager.fragments.filterIsInstance<ContentsFragment>()
                .firstOrNull { it.arguments?.getInt("FRAGMENT_REASON_KEY") == reason }
            // Waiting for a non-null view means onCreateView has run, so the binding below has
            // views to bind.
            f?.view != null
        }
        // waitFor returns only after f had a view, or fails the test, so f is non-null here.
        return LayoutContentsScrappingFragmentBinding.bind(f!!.requireView())
    }

    private fun answer(action: String, result: (Intent) -> Intent) {
        // generateSequence stops at the first null, so first() throws if no request with this
        // action was started. Every earlier queued request it passes over is consumed.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result(request.intent))
    }

    /**
     * On a picture padded to a square, pixel (0,0) lies in the padding band and not on the
     * picture.
     */
    private fun Bitmap.corner() = getPixel(0, 0)

    @Test
    fun galleryPictureCroppedPaddedInColourAndSentToWhatsApp() {
        MediaHost.file("DCIM/Camera/wide.jpg", 1_000_000).outputStream().use { picture(40, 20).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = MediaStore.Images.Media.getContentUri("external")
        // The query takes the first row's _ID from the images collection and expects the freshly
        // written wide.jpg to be there.
        val id = app.contentResolver.query(gallery, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }

        mainScreen().openGalleyBtn.performClick()
        answer(Intent.ACTION_PICK) { Intent().setData(ContentUris.withAppendedId(gallery, id)) }
        val crop = contents(1)
        // The crop shows the picture at its full width of 40.
        assertEquals(40, (crop.cropImageView.drawable as BitmapDrawable).bitmap.width)
        crop.nextButton.performClick()

        val use = contents(2)
        val padded = (use.imageView.drawable as BitmapDrawable).bitmap
        // Padding 40×20 to a square makes both sides the longer one, 40. That leaves a 10-pixel
        // band above and below the picture, and the corner pixel lies in that band, black by
        // default.
        assertEquals(40, padded.height)
        assertEquals(Color.BLACK, padded.corner())

        use.changeColorBtn.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        assertEquals(Color.WHITE, (use.imageView.drawable as BitmapDrawable).bitmap.corner())

        // Next is pressed only once the image view has been laid out with a non-zero width.
        waitFor { use.imageView.width > 0 }
        use.nextButton.performClick()
        // The chooser is started through the application, so it is taken from the application's
        // queue and not the activity's.
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, send.action)
        assertEquals("com.whatsapp", send.`package`)
        val sent = app.contentResolver.openInputStream(send.data!!)!!.use { BitmapFactory.decodeStream(it) }
        // The image behind the sent URI is read back and must be square.
        assertEquals(sent.width, sent.height)

        // coming back to the step makes its view again, and that view is the one set up
        val step = activity.supportFragmentManager.fragments.filterIsInstance<ContentsFragment>()
            .single { it.arguments?.getInt("FRAGMENT_REASON_KEY") == 2 }
        // Detaching and then attaching the same fragment destroys its view and creates a new one,
        // while the fragment object is kept.
        activity.supportFragmentManager.beginTransaction().detach(step).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(step).commitNow()
        // The recreated view must again show the 40-high padded bitmap, not an empty image.
        assertEquals(40, (contents(2).imageView.drawable as BitmapDrawable).bitmap.height)
    }

    @Test
    fun cameraPhotoGoesToTheCrop() {
        mainScreen().openCameraBtn.performClick()
        answer(MediaStore.ACTION_IMAGE_CAPTURE) { capture ->
            @Suppress("DEPRECATION") val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            app.contentResolver.openOutputStream(output)!!.use { picture(30, 50).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Intent()
        }
        // The captured 30×50 picture reaches the crop with its height of 50 intact.
        assertEquals(50, (contents(1).cropImageView.drawable as BitmapDrawable).bitmap.height)
    }

    @Test
    fun squaredBitmapCentresThePictureOnTheLongerSide() {
        val utils = ImageUtils(activity)
        // A 10×30 picture becomes 30×30 with the picture in columns 10 to 19. That puts x=5 and
        // x=25 in the black padding and x=15 on the red picture.
        val tall = utils.createSquaredBitmap(picture(10, 30))!!
        assertEquals(30, tall.width)
        assertEquals(Color.BLACK, tall.getPixel(5, 15))
        assertEquals(Color.RED, tall.getPixel(15, 15))
        assertEquals(Color.BLACK, tall.getPixel(25, 15))
        // A null input gives null back rather than throwing.
        assertNull(utils.createSquaredBitmap(null))
    }
}
