/*
 * Holds one status file's URIs, modification time and MIME type. delete() removes the file at
 * fileUri's string form and returns whether it succeeded.
 */
package com.taldelia.waagent.features.statusesSave

import android.net.Uri
import java.io.File

data class StatusModel(val contentUri: Uri? = null,
                       val fileUri: Uri? = null,
                       val lastModified: Long,
                       val mimeType: String) {

    fun delete() : Boolean {
        val file = File(fileUri.toString())
        return file.delete()
    }
}
