/*
 * Shows a received message that carries a PDF as a row with its posting time, display text and a
 * thumbnail, and lets a tap open the file in another app. The constructor sets the thumbnail
 * view's size once. bind fills the row for each message the adapter hands it. openPDFFile runs
 * only from the click listener that bind sets after a thumbnail was produced.
 */
package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithImageBinding
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.PdfDisplay
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.File

class VHMessageWithPdf(
    private val context: Context,
    private val binding: OneRowDeletedMsgWithImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        with(binding.imageView) {
            // Layout params take raw pixels, so the thumbnail is 200 by 200 pixels at any screen
            // density, and FIT_XY stretches the page to fill that square.
            layoutParams.height = 200
            layoutParams.width = 200
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    fun bind(receivedWaMessage: ReceivedWAMessage) {

        binding.contentsLayout.postingTime.text = receivedWaMessage.postingTime.timeInsideDay
        binding.contentsLayout.msgBody.text = receivedWaMessage.getDisplayMessage()

        val pdfFile = receivedWaMessage.getFile(context)
        // A reused row drops the previous message's thumbnail and tap first. If no thumbnail can
        // be generated, binding stops here, so this row gets neither an image nor a click listener.
        binding.imageView.setImageDrawable(null)
        binding.imageView.setOnClickListener(null)
        val bitmap: Bitmap = PdfDisplay.generateThumbnail(context, pdfFile) ?: return

        binding.imageView.setImageBitmap(bitmap)

        binding.imageView.setOnClickListener { openPDFFile(pdfFile) }

    }

    private fun openPDFFile(pdfFile: File?) {
        val intentOpenPDFFile = Intent(Intent.ACTION_VIEW)
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        val fileUri = pdfFile?.let { FileProvider.getUriForFile(context, "com.taldelia.waagent.provider", it) }
        intentOpenPDFFile.setDataAndType(fileUri, "application/pdf")
        // The read grant lets the chosen viewer open the content URI, and no-history drops that
        // viewer from the back stack once the user leaves it.
        intentOpenPDFFile.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        val newIntent = Intent.createChooser(intentOpenPDFFile, context.getString(R.string.open_file_text))
        try {
            context.startActivity(newIntent)
        } catch (e: ActivityNotFoundException) {
            context.toast(msgResId = R.string.no_app_found_to_open_file, length = Toast.LENGTH_LONG)
        }
    }
}
