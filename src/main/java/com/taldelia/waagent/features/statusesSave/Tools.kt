/*
 * Shows a status preview in an AlertDialog, for a status given either as a DocumentFile or as a
 * StatusModel. Each overload inflates the same dialog_alert_status_download layout and picks a
 * view by media type: for video it hides the PhotoView and plays the VideoView, and for images it
 * hides the VideoView. It then adds up to three buttons and, once the dialog is shown, sets the
 * layout's root height from the screen height. The two overloads differ only in how they detect
 * the type and load the image: Utils.showImage for DocumentFile, Glide for StatusModel.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.screenHeight
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.extensions.isVideo
import java.io.File

/**
 * Status preview dialogs, usable for document files and for status models.
 */
object Tools {


    /**
     * The media type comes from the isVideo and isImage extensions on the DocumentFile; video
     * plays straight from its content URI and starts before the dialog is shown.
     */
    fun showStatusDialog(
        context: Context,
        status: DocumentFile,
        positiveText: String?,
        negativeText: String?,
        neutralText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
        neutralListener: DialogInterface.OnClickListener?
    ) {

        // create dialog
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_status_download, null)
        val photoView = dialogView.findViewById(R.id.imageView) as PhotoView
        val videoView: VideoView = dialogView.findViewById(R.id.videoView)

        // If neither check matches, both views stay visible with nothing loaded into them.
        if (status.isVideo()) {
            photoView.visibility = View.GONE
            videoView.setVideoURI(status.uri)
            videoView.start()
        } else if (status.isImage()) {
            videoView.visibility = View.GONE
            Utils.showImage(status, photoView)
        }

        //click action
        dialogBuilder.setPositiveButton(positiveText, positiveListener)
        dialogBuilder.setNegativeButton(negativeText, negativeListener)
        // The neutral button is added only when a label or a listener is given, while positive and
        // negative are always passed to the builder, even when null.
        if (neutralText != null || neutralListener != null) {
            dialogBuilder.setNeutralButton(neutralText, neutralListener)
        }

        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        // The root view is looked up in the show callback, once the dialog's content is in place;
        // if it is missing or has no layout params, the height stays as the layout defines it.
        alertDialog.setOnShowListener { dialog ->
            val parentConstraint = alertDialog.findViewById(R.id.parent_constraint) as View?
            val layoutParams = parentConstraint?.layoutParams
            if (parentConstraint != null && layoutParams != null) {
                // getDialogHeight gives 65% of the screen height, truncated, so a 1920 px screen
                // yields 1248 px.
                layoutParams.height = getDialogHeight(context)
                parentConstraint.layoutParams = layoutParams
            }
        }
        alertDialog.show()
    }


    fun showStatusDialog(
        context: Context,
        status: StatusModel,
        positiveText: String?,
        negativeText: String?,
        neutralText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?,
        neutralListener: DialogInterface.OnClickListener?
    ) {

        // create dialog
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_status_download, null)
        val photoView = dialogView.findViewById(R.id.imageView) as PhotoView
        val videoView: VideoView = dialogView.findViewById(R.id.videoView)

        // Only the exact MIME strings video/mp4 and image/jpeg are handled; any other type, such
        // as image/png, leaves both views visible and empty.
        if (status.mimeType == "video/mp4") {
            photoView.visibility = View.GONE
            videoView.setVideoURI(status.fileUri)
            videoView.start()
        } else if (status.mimeType == "image/jpeg") {
            videoView.visibility = View.GONE
            // Glide loads the image from a File whose path is the string form of fileUri.
            Glide.with(context).load(File("${status.fileUri}")).into(photoView)
        }

        //click action
        dialogBuilder.setPositiveButton(positiveText, positiveListener)
        dialogBuilder.setNegativeButton(negativeText, negativeListener)
        if (neutralText != null || neutralListener != null) {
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

    // ------------------------------------------------------------------------

    private fun getDialogHeight(context: Context) = (context.screenHeight * 0.65).toInt()

}
