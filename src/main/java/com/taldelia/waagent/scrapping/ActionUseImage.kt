/*
 * Reads the bitmap cached by the crop step, pads it to a square on the saved background color and
 * shows it; the color button reopens the picker and redraws on each choice, and the next button
 * shares the displayed image through an attach-data chooser limited to one package.
 */
package com.taldelia.waagent.scrapping

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.LayoutContentsScrappingFragmentBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.scrapping.fragments.ContentsFragment
import java.io.File
import com.taldelia.waagent.extensions.lifecycleActivity

class ActionUseImage(private val fragment: ContentsFragment, private val binding: LayoutContentsScrappingFragmentBinding) {
    /**
     * Built at construction, so the host returned by lifecycleActivity must already be an
     * AppCompatActivity when this object is created.
     */
    private val imageUtils: ImageUtils = ImageUtils(fragment.lifecycleActivity as AppCompatActivity)

    private fun log(msg: () -> String) = debugLog("ac_us_im", msg)

    fun setup() {
        // Switches the shared layout from crop to preview, giving the next button a new icon with
        // no tint.
        binding.cropImageView.visibility = View.GONE
        binding.nextButton.imageTintList = null
        binding.nextButton.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources,
                R.drawable.whatsapp_icon, fragment.context?.theme))
        binding.useImageLayout.visibility = View.VISIBLE
        binding.changeColorBtn.setOnClickListener {
            fragment.context?.let {
                // The picker saves the chosen color before calling back, so setBitmap here paints
                // with the new choice.
                BottomSheetColorPicker.show(it, fragment.childFragmentManager, customAction = {
                    log {"custom action received"}
                    setBitmap()
                })
            }
        }
        setBitmap()
    }

    fun setBitmap() {
        val bitmap = getBitmapFromCache()

        // If the cache file is missing or undecodable, the bitmap is null and this returns before
        // the next button gets its share listener.
        val processedBitmap =
                imageUtils.createSquaredBitmap(bitmap) ?: return

        binding.imageView.setImageBitmap(processedBitmap)

        configureWhatsBtn()
    }

    private fun configureWhatsBtn() {
        binding.nextButton.setOnClickListener {
            // The view is rendered and inserted into MediaStore on each click; a null result makes
            // the click do nothing.
            val imageUri = imageUtils.getImageViewAsUri(binding.imageView)
                    ?: return@setOnClickListener

            val intent = Intent()
            intent.action = Intent.ACTION_ATTACH_DATA
            intent.setDataAndType(imageUri, "image/jpg")
            intent.putExtra("mimeType", "image/jpg")
            intent.setPackage("com.whatsapp")

            fragment.startActivity(Intent.createChooser(intent, "set as"))
        }

    }


    private fun setImageViewDimensionsAsInt(dimen: Int) {
        binding.imageView.layoutParams.apply {
            width = dimen
            height = dimen
        }
    }

    private fun getBitmapFromCache(): Bitmap? {
        val context = fragment.context
                ?: throw RuntimeException("Fragment context can not be null")

        val cacheFile = File(context.cacheDir, CACHED_BITMAP_FILE_NAME)

        try {
            // use closes the stream even if decoding throws; a missing file lands in the catch and
            // yields null.
            return cacheFile.inputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            context.toast("Error get bitmap from cache: " + e.message)
        }

        return null
    }
}
