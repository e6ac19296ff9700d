package com.taldelia.waagent.adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldelia.waagent.databinding.OneStatusLayoutForPreviewBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.features.statusesSave.StatusModel
import java.io.File

class StatusVH(
        private val context: Context,
        private val binding: OneStatusLayoutForPreviewBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun log(msg : () -> String) =
            debugLog("sta_vh", msg)

    fun bind(status : DocumentFile, onClick : ((document : DocumentFile) -> Unit)) {
        binding.apply {
            // Anything that is not an image is treated as a video and gets the play icon.
            if (status.isImage()) {
                this@StatusVH.context.run {
                    Glide
                            .with(this)
                            .load(status.uri)
                            .into(imageView)
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    playIcon.visibility = View.GONE
                }
            } else {
                log { "binding video" }
                // asBitmap makes Glide decode a single still frame to use as the thumbnail.
                Glide.with(context)
                        .asBitmap()
                        .load(status.uri)
                        .into(imageView)
                playIcon.visibility = View.VISIBLE
            }

            root.setOnClickListener {
                onClick(status)
            }

            root.visibility = View.VISIBLE
        }
    }

    fun bind(status : StatusModel, onClick : ((status : StatusModel) -> Unit)) {
        binding.run {
            // Prefer the content URI, fall back to a file built from the file URI
            val path : Any? = status.contentUri ?: status.fileUri?.let { File(it.toString()) }

            // With neither URI, the row is left untouched: no image, no click listener and no
            // visibility change.
            path?.let {
                // Only "image/jpeg" counts as an image here. Every other MIME type, including
                // other image formats, takes the video path.
                if (status.mimeType == "image/jpeg")
                    Glide.with(context)
                            .load(it)
                            .into(imageView)
                            .apply {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                playIcon.visibility = View.GONE
                            }
                else {
                    log { "binding video" }
                    Glide.with(context)
                            .asBitmap()
                            .load(it)
                            .into(imageView)

                    playIcon.visibility = View.VISIBLE
                }
                root.setOnClickListener {
                    onClick(status)
                }

                root.visibility = View.VISIBLE
            }
        }
    }
}
