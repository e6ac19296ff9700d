/*
 * Builds a camera capture intent whose output is a content URI for a new temp file, reporting that
 * file's absolute path to the callback before the intent is returned.
 */
package com.taldelia.waagent.scrapping

import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.taldelia.waagent.extensions.toast
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CameraIntentProvider(private val activity: AppCompatActivity,
                           private val onFilePathUpdated: (String) -> Unit) {

    private var currentPhotoPath: String? = null

    fun getTakePictureIntent(): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, "com.taldelia.waagent.provider", createImageFile()))
            return takePictureIntent
        } catch (e: Exception) {
            activity.toast("Camera Error " + e.message)
        }

        return null
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a unique part after the prefix, so calls within one second never
        // collide; a null directory falls back to the system temp directory.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            currentPhotoPath = absolutePath
            onFilePathUpdated(absolutePath)
        }
    }
}
