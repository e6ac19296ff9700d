/*
 * Loads the image at the URI passed in the fragment arguments into the crop view; the next button
 * writes the crop to a fixed cache file, then asks ScrappingActivity to open the use-image step,
 * which reads that same file back.
 */
package com.taldelia.waagent.scrapping

import android.graphics.Bitmap
import android.net.Uri
import com.taldelia.waagent.activities.ScrappingActivity
import com.taldelia.waagent.databinding.LayoutContentsScrappingFragmentBinding
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.scrapping.fragments.ContentsFragment
import java.io.File
import java.io.FileOutputStream
import com.taldelia.waagent.extensions.lifecycleActivity

class ActionCrop(private val fragment: ContentsFragment) {
    private val binding: LayoutContentsScrappingFragmentBinding = fragment.binding

    fun setup() {
        // Without the URI argument, setup returns early and the next button gets no listener.
        val intentUriString = fragment.arguments?.getString(IMAGE_URI_INTENT_KEY)
            ?: return

        binding.cropImageView.setImageUriAsync(Uri.parse(intentUriString))

        binding.nextButton.setOnClickListener {
            // Order matters: the next step decodes this file.
            saveBitmapToCache(binding.cropImageView.croppedImage)
            createFragmentToUseImage()
        }
    }

    private fun createFragmentToUseImage() {
        (fragment.lifecycleActivity as ScrappingActivity).startFragmentToUseImage()
    }

    private fun saveBitmapToCache(bitmap: Bitmap?) {
        // Thrown outside the try, so a missing context is not turned into a toast.
        val context = fragment.context ?: throw RuntimeException("Fragment context is null")
        val cacheFile = File(context.cacheDir, CACHED_BITMAP_FILE_NAME)

        try {
            // Opening the stream overwrites any earlier crop, and a null bitmap leaves the file
            // empty; errors here only toast, so the next step still starts.
            val outputStream = FileOutputStream(cacheFile)

            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            context.toast("Cache Error: " + e.message)
        }
    }
}
