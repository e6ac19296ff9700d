/*
 * Queries the device MediaStore for images and videos stored under the WhatsApp media folders and
 * turns each matching row into a WhatsAppMediaModel, newest first. Each query takes its
 * collection, projection and where clause from the getters below, which switch on isApi29 between
 * the RELATIVE_PATH column and the full DATA path. Each row is then checked again in Kotlin
 * against the same folder constant, after older paths are cut down by getRelativePathFromData.
 * readAllOpusFiles only logs audio rows whose names contain opus and returns nothing.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.anggrayudi.storage.file.getSimplePath
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.isApi29
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.toast
import java.io.File

/**
 * Holds only the Context, used for its ContentResolver, for getSimplePath and for the error toast;
 * no query results are kept between calls.
 */
class MediaStoreSearch(private val context: Context) {

    private fun log(msg: () -> String) = debugLog("sea_ut", msg)

    /**
     * Returns a new list on every call; if the query or any row read throws, a toast is shown and
     * the rows gathered up to that point are still returned, sorted.
     */
    fun bringWhatsAppImages(): MutableList<WhatsAppMediaModel> {
        val imageList = ArrayList<WhatsAppMediaModel>()
        try {
            val contentResolver = context.contentResolver
            // Selection args and sort order are null because the where clause embeds the path
            // constant directly and sorting is done afterwards in Kotlin.
            val cursor = contentResolver.query(
                imagesCollection, imagesProjection, imagesWhereClause,
                null, null
            )
            // use closes the cursor even when a row throws; a null cursor leaves the list empty.
            cursor?.use { c ->
                val idColumnIndex = c.getColumnIndex(MediaStore.Images.Media._ID)
                val nameColumnIndex = c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val dateColumnIndex = c.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)

                while (c.moveToNext()) {
                    val id = c.getLong(idColumnIndex)
                    val name = c.getString(nameColumnIndex)
                    // Builds the per-item content URI, e.g. id 42 gives the collection URI ending
                    // in /42; imagesCollection is evaluated again for each row.
                    val contentUri = ContentUris.withAppendedId(imagesCollection, id)
                    // DATE_MODIFIED is in seconds since the epoch; it is scaled to milliseconds
                    // when the model is built.
                    val dateModified = c.getInt(dateColumnIndex)

                    val relativePath = if (isApi29) {
                        val relativePathColumnIndex =
                            c.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                        c.getString(relativePathColumnIndex)
                    } else {
                        val dataColumnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA)
                        val dataPath = c.getString(dataColumnIndex)
                        // Below API 29 DATA is an absolute path, so it is shortened and the file
                        // name removed, so that the contains check below sees the same kind of
                        // folder path as RELATIVE_PATH.
                        val simplePath = File(dataPath).getSimplePath(context)
                        getRelativePathFromData(simplePath, name)
                    }

                    // double check the path before adding the item
                    if (relativePath.contains(WHATS_IMAGES_PATH, true)) {
                        // id holds the MediaStore row id, not a file path.
                        val model = WhatsAppMediaModel(
                            type = MediaType.IMAGE, id = id, name = name,
                            contentUri = contentUri, dateModified = dateModified * 1000L
                        )
                        imageList += model
                    }
                }
            }
        } catch (ex: Exception) {
            context.toast(msgResId = R.string.error_media_search)
        }
        // Sorts by the millisecond timestamp, newest first, e.g. 1,700,000,100,000 before
        // 1,700,000,000,000, and copies the result into a fresh MutableList.
        return imageList.sortedByDescending { it.dateModified }.toMutableList()
    }

    /**
     * substringBefore cuts at the first occurrence of fileName; if fileName does not occur in the
     * path, the whole path comes back unchanged.
     */
    private fun getRelativePathFromData(simplePath: String, fileName: String) =
        /* for example file path mounted:
        * 0/WhatsApp/Media/WhatsApp Images/Private/image.Jpeg
        * we need to remove the absolute file name leaving the relative part
        * ready to add to images whats up path as stored on apis > 29*/
        simplePath.substringBefore(fileName)

    /**
     * Built anew on each access; the third column is RELATIVE_PATH from API 29 and DATA below it,
     * matching the branch read in the row loop.
     */
    private val imagesProjection
        get() = if (isApi29) arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH,
            MediaStore.Images.Media.DATE_MODIFIED
        ) else arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED
        )


    private val videosProjection
        get() = if (isApi29) arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.RELATIVE_PATH,
            MediaStore.Video.Media.DATE_MODIFIED
        ) else arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_MODIFIED
        )


    /**
     * From API 29 the external volume is named explicitly; below it the fixed EXTERNAL_CONTENT_URI
     * is used.
     */
    private val imagesCollection: Uri
        get() = if (isApi29) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    private val videoCollection: Uri
        get() = if (isApi29) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /**
     * LIKE with % on both sides matches the folder anywhere in the path, so subfolders such as
     * Private also match; the constant is written into the SQL text, not bound as an argument.
     */
    private val imagesWhereClause
        get() = if (isApi29) "${MediaStore.Images.Media.RELATIVE_PATH} LIKE '%$WHATS_IMAGES_PATH%'"
        else "${MediaStore.Images.Media.DATA} LIKE '%$WHATS_IMAGES_PATH%'"

    private val videosWhereClause
        get() = if (isApi29) "${MediaStore.Video.Media.RELATIVE_PATH} LIKE '%$WHATS_VIDEO_PATH%'"
        else "${MediaStore.Video.Media.DATA} LIKE '%$WHATS_VIDEO_PATH%'"


    /**
     * Follows the same steps as bringWhatsAppImages with the video collection, projection and
     * where clause, but has no try block, so exceptions from the query or cursor reach the caller.
     */
    fun bringWhatsAppVideos(): MutableList<WhatsAppMediaModel> {

        val videoList = ArrayList<WhatsAppMediaModel>()
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            videoCollection, videosProjection,
            videosWhereClause, null, null
        )
        if (cursor != null) {
            cursor.use { c ->
                val idColumnIndex = c.getColumnIndex(MediaStore.Video.Media._ID)

                val nameColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)

                val dateColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
                while (c.moveToNext()) {
                    val id = c.getLong(idColumnIndex)
                    val name = c.getString(nameColumnIndex)
                    val contentUri = ContentUris.withAppendedId(videoCollection, id)
                    val dateModified = c.getInt(dateColumnIndex)

                    val relativePath = if (isApi29) {
                        val relativePathColumnIndex =
                            c.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH)
                        c.getString(relativePathColumnIndex)
                    } else {
                        val dataColumnIndex = c.getColumnIndex(MediaStore.Video.Media.DATA)
                        val dataPath = c.getString(dataColumnIndex)
                        val simplePath = File(dataPath).getSimplePath(context)
                        getRelativePathFromData(simplePath, name)
                    }


                    // double check the path before adding the item
                    if (relativePath.contains(WHATS_VIDEO_PATH, true))
                        videoList += WhatsAppMediaModel(
                            type = MediaType.VIDEO, id = id, name = name, contentUri = contentUri,
                            dateModified = dateModified * 1000L
                        )
                }
            }
        }
        return videoList.sortedByDescending { it.dateModified }.toMutableList()
    }


    /**
     * Scans every row of the external audio collection with no filter or sort and logs the id,
     * name and path of rows whose display name contains opus, ignoring case; nothing is returned
     * or stored.
     */
    fun readAllOpusFiles() {
        val contentResolver: ContentResolver = context.contentResolver

        val audioUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        // Querying the Audio from the External Volume
        val projection = arrayOf(
            MediaStore.Audio.AudioColumns._ID,
            // RELATIVE_PATH exists from API 29; below it the path is DATA, as for images and videos
            if (isApi29) MediaStore.Audio.AudioColumns.RELATIVE_PATH else MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.SIZE,
            MediaStore.Audio.AudioColumns.MIME_TYPE,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED
        )
        val selection: String? = null // not using any selections
        val selectionArgs: Array<String>? = null // so no args as well.
        val sortOrder: String? = null // not going to sort it as well.

        // This is the six-argument query overload, and the trailing null is its
        // CancellationSignal.
        val cursor = contentResolver.query(
            audioUri,
            projection,
            selection,
            selectionArgs,
            sortOrder,
            null
        )

        // moveToFirst guards the do-while so an empty cursor runs no iteration; the column indices
        // are looked up again on every row.
        cursor?.use { c ->
            if (c.moveToFirst()) do {
                // id for the file.
                val idColumn = c.getColumnIndex(MediaStore.Audio.AudioColumns._ID)
                val displayNameColumn =
                    c.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
                val fileName = c.getString(displayNameColumn)

                val pathColumn =
                    c.getColumnIndex(
                        if (isApi29) MediaStore.Audio.AudioColumns.RELATIVE_PATH
                        else MediaStore.Audio.AudioColumns.DATA
                    )

                // This is a substring match, so a name such as voice.OPUS or opus_note.mp3 also
                // counts.
                if (fileName.contains("opus", true)) {
                    log { "file id: ${c.getString(idColumn)}" }
                    log { "file name: ${c.getString(displayNameColumn)}" }
                    // we will check if we have path of the file or not. Could be a case
                    // of no path.
                    if (c.getString(pathColumn) != null) {
                        log { "file path : ${c.getString(pathColumn)}" }
                    }
                }
            } while (c.moveToNext())
        }
    }

    /**
     * Folder fragments matched both by the SQL LIKE clauses and by the case-insensitive contains
     * checks on each row.
     */
    companion object {
        private const val WHATS_IMAGES_PATH = "WhatsApp/Media/WhatsApp Images"
        private const val WHATS_VIDEO_PATH = "WhatsApp/Media/WhatsApp Video"
    }

}
