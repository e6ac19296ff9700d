/*
 * Binds a deleted-message row that shows a blurred placeholder image in place of the real file,
 * alongside a visible unlock prompt whose link spans respond to taps. The body text is also
 * blurred when the retriever's showHideBody returns true, by putting a mask filter on the
 * TextView's paint.
 */
package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithFileBlurredBinding
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.features.removedFeature.BlurredImageRetriever
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.models.ReceivedWAMessage

class VHMessageWithFileBlurred(private val context: Context, private val binding: OneRowDeletedMsgWithFileBlurredBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(receivedWaMessage: ReceivedWAMessage) {
        binding.contentsLayout.postingTime.text = receivedWaMessage.postingTime.timeInsideDay
        binding.contentsLayout.msgBody.text = receivedWaMessage.getDisplayMessage()

        // A single retriever per bind supplies both the placeholder image and the decision to hide
        // the body.
        val blurredImageRetriever = BlurredImageRetriever(context)
        val imageRes = blurredImageRetriever.getImageForMessageFileType(receivedWaMessage)

        Glide.with(context).load(imageRes).fitCenter().into(binding.imageView)

        binding.upgradeToUnlockLayout.root.visibility = View.VISIBLE
        val textFromHtml = Tools.getUnlockAfterText(context, receivedWaMessage)
        binding.upgradeToUnlockLayout.remainingTimeToUnlock.apply {
            text = textFromHtml
            // Without this movement method, link spans in the unlock text render but do not react
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        if (blurredImageRetriever.showHideBody()) {
            binding.contentsLayout.msgBody.blurTextView()
        }
    }

    // Mask filters need a software layer to be drawn
    private fun TextView.blurTextView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The blur radius scales with the text size, so 42px text gets a 14px blur.
        val radius = textSize / 3
        val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        paint.maskFilter = filter
    }
}
