/*
 * Image helpers for the use-image step: one pads a bitmap to a square on the saved background
 * color, the other renders an ImageView to a bitmap, inserts it into MediaStore and returns its
 * URI, or null on failure.
 */
package com.taldelia.waagent.scrapping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import java.io.ByteArrayOutputStream
import kotlin.math.max

class ImageUtils(private val activity: AppCompatActivity) {
    private fun log(msg: () -> String) = debugLog("ima_ut", msg)

    fun getImageViewAsUri(imageView: ImageView): Uri? {
        return getBitmapUri(getBitmap(imageView))
    }

    private fun getBitmap(imageView: ImageView): Bitmap {
        // Uses the view's current size, so it must already be laid out; a zero width or height
        // makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        imageView.layout(imageView.left, imageView.top, imageView.right, imageView.bottom)
        imageView.draw(canvas)

        return bitmap
    }

    
    fun createSquaredBitmap(srcBmp: Bitmap?): Bitmap? {
        val prefs = GeneralSharedPreferences(activity)

        srcBmp ?: return null

        // Example: 800x600 gives an 800 square with the source drawn at (0, 100), leaving equal
        // colored bands above and below.
        val dim = max(srcBmp.width, srcBmp.height)
        val dstBmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBmp)

        // The saved color must be a string Color.parseColor accepts, otherwise it throws.
        canvas.drawColor(Color.parseColor(prefs.getSavedScrappingColor()))
        canvas.drawBitmap(srcBmp, (dim - srcBmp.width) / 2f, (dim - srcBmp.height) / 2f, null)
        return dstBmp
    }

    private fun getBitmapUri(image: Bitmap?): Uri? {
        val bytes = ByteArrayOutputStream()

        if (image != null) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

            try {
                // The title is IMG_ plus the current millis; any exception is logged and toasted
                // instead of propagating, and null is returned.
                val path = MediaStore.Images.Media.insertImage(activity.contentResolver, image,
                        "IMG_"+ System.currentTimeMillis(), null)
                return Uri.parse(path)
            } catch (e: Exception) {
                val logMsg = "Error getting image Uri: " + e.message + ", cause " + e.cause +
                        ", stack trace " + e.stackTrace + ", local message" + e.localizedMessage
                log { logMsg }

                activity.toast("Error getting image Uri: " + e.message + ", cause " + e.cause +
                        ", stack trace " + e.stackTrace + ", local message" + e.localizedMessage)
            }
        }

        return null
    }
}
