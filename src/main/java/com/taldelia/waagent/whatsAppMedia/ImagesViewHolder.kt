/*
 * Binds one media item to a grid cell by loading its thumbnail with Glide and setting what a tap
 * does. An image is shown as is with the play icon hidden, and a tap opens it in any app that
 * handles ACTION_VIEW for image types. Any other item is loaded as a bitmap and shows the play
 * icon. A tap on it opens ShowRemovedMediaActivity with the content URI passed as an extra.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.taldelia.waagent.activities.ShowRemovedMediaActivity
import com.taldelia.waagent.databinding.OneRowGridImageViewBinding
import com.taldelia.waagent.extensions.debugLog

class ImagesViewHolder(private val binding: OneRowGridImageViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun log(msg: () -> String) {
        debugLog("ima_v_ho", msg)
    }

    fun bind(
        context: Context,
        item: WhatsAppMediaModel
    ) {
        if (item.isImage()) {
            Glide.with(context)
                .load(item.contentUri)
                .into(binding.imageView)
            binding.playIcon.visibility = View.GONE

            // Both branches set a new listener, so a recycled holder never keeps the previous
            // item's click target.
            binding.imageView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(item.contentUri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            }
        } else {
            Glide.with(context)
                .asBitmap()
                .load(item.contentUri)
                .into(binding.imageView)

            binding.playIcon.visibility = View.VISIBLE
            binding.imageView.setOnClickListener {
                val intent = Intent(context, ShowRemovedMediaActivity::class.java)
                // The receiving activity must read the URI under this same key.
                intent.putExtra("INTENT_EXTRA_NORMAL_MEDIA_VIDEO", item.contentUri)
                context.startActivity(intent)
            }
        }
    }
}
