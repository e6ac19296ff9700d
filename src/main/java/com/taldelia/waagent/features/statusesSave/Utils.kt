/*
 * Shows a File-based status preview with the same dialog layout and height rule as Tools, and
 * decodes images into ImageViews with a fallback. showStatusDialog picks video or image using the
 * File's isVideo and isImage extensions: video plays from the absolute path, and images are drawn
 * through the private File overload of showImage. Both showImage overloads first try a normal
 * load. On any Throwable they decode once more as RGB_565 to halve bitmap memory. The DocumentFile
 * overload is also called from Tools.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.github.chrisbanes.photoview.PhotoView
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.screenHeight
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.extensions.isVideo
import java.io.File

object Utils {

    /**
     * Every log call in this object goes to debugLog under the uti_ss tag, with the message passed
     * as a lambda.
     */
    private fun log(msg: () -> String) = debugLog("uti_ss", msg)

    /**
     * this func could show image or video
     */
    fun showStatusDialog(context: Context,
                         file: File,
                         positiveText: String?,
                         negativeText: String?,
                         neutralText: String?,
                         positiveListener: DialogInterface.OnClickListener?,
                         negativeListener: DialogInterface.OnClickListener?,
                         neutralListener: DialogInterface.OnClickListener?){
        
        // create dialog
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_status_download, null)
        val photoView = dialogView.findViewById(R.id.imageView) as PhotoView
        val videoView: VideoView = dialogView.findViewById(R.id.videoView)

        // Unlike the DocumentFile path, video plays from the file's absolute path; a file that is
        // neither video nor image leaves both views visible.
        if (file.isVideo()){
            photoView.visibility = View.GONE
            videoView.setVideoPath(file.absolutePath)
            videoView.start()
        }else if (file.isImage()) {
            log { "file is image " }
            videoView.visibility = View.GONE
            showImage(file, photoView)
        }
        

        //click action
        dialogBuilder.setPositiveButton(positiveText, positiveListener)
        dialogBuilder.setNegativeButton(negativeText, negativeListener)
        if (neutralText != null || neutralListener != null)
        {
            dialogBuilder.setNeutralButton(neutralText, neutralListener)
        }
        
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.setOnShowListener { dialog ->
            val parentConstraint = alertDialog.findViewById(R.id.parent_constraint) as View?
            val layoutParams = parentConstraint?.layoutParams
            if (parentConstraint != null && layoutParams != null) {
                layoutParams.height = getDialogHeight(context)
                parentConstraint.layoutParams = layoutParams
            }
        }
        alertDialog.show()
    }

    /**
     * Decodes the whole file at full size with default options; any Throwable, including
     * OutOfMemoryError, triggers one retry whose own failure is not caught.
     */
    private fun showImage(file: File, imageView: ImageView?) {
        try {
            log { "file is image " }
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            imageView!!.setImageBitmap(bitmap)
        } catch (ignored: Throwable) {
            log { "setting image with options" }
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = false
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1080x1920 image
            // needs about 4.1 MB rather than 8.3 MB, and alpha is dropped.
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
            // Dithering is requested to soften banding from the reduced colour depth; the
            // DocumentFile overload does not set it.
            bitmapOptions.inDither = true
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
            imageView!!.setImageBitmap(bitmap)
        }
    }

    /**
     * If setImageURI throws anything, such as OutOfMemoryError, it retries once with a lighter
     * config, like the File overload. A throw in the retry is not caught.
     */
    fun showImage(file: DocumentFile, imageView: ImageView?) {
        try {
            log { "file is image " }
            imageView!!.setImageURI(file.uri)
        } catch (ignored: Throwable) {
            log { "setting image with options" }
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = false
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
            // The stream is opened through the view's content resolver and closed by use; if
            // openInputStream returns null, bitmap is null and the view is cleared.
            val bitmap = imageView!!.context.contentResolver.openInputStream(file.uri)
                ?.use { BitmapFactory.decodeStream(it, null, bitmapOptions) }
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    /**
     * Same rule as in Tools: 65% of the screen height, truncated, so a 2340 px screen gives 1521
     * px.
     */
    private fun getDialogHeight(context: Context) = (context.screenHeight * 0.65).toInt()

}
