/*
 * Host stand-in (tests): Android's MediaStore provider (authority "media") for the external images
 * and videos collections, answering from the files under a folder that stands for the primary
 * storage ([MediaStoreFolder.root]): each .jpg/.jpeg/.png is an image row and each .mp4 a video row
 * with _ID, DISPLAY_NAME, RELATIVE_PATH ("WhatsApp/Media/WhatsApp Images/"), DATA and DATE_MODIFIED
 * (seconds), in the asked projection's order and filtered by a "column LIKE '%text%'" selection.
 * The thumbnails tables answer as Android does before it has made a thumbnail: no rows.
 * Rows open as their files; insert (MediaStore.Images.Media.insertImage) creates a file under
 * Pictures/. [MediaStoreFolder.install] registers it.
 */
package com.taldelia.waagent.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

class MediaStoreFolder : ContentProvider() {
    companion object {
        lateinit var root: File

        /** Serves [folder]; call once per test (Robolectric drops providers between tests). */
        fun install(folder: File) {
            root = folder.apply { mkdirs() }
            Robolectric.buildContentProvider(MediaStoreFolder::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY; exported = true })
        }
    }

    /** Row ids: position in this list plus one, kept for the provider's life. */
    private val ids = mutableListOf<File>()

    private fun idOf(f: File): Long = (ids.indexOf(f).takeIf { it >= 0 } ?: ids.size.also { ids += f }) + 1L

    private fun isVideos(uri: Uri) = "video" in uri.pathSegments

    private fun kindMatches(f: File, videos: Boolean) =
        f.extension.lowercase() in (if (videos) setOf("mp4") else setOf("jpg", "jpeg", "png"))

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection?.map { it }?.toTypedArray() ?: arrayOf(MediaStore.MediaColumns._ID)
        val like = selection?.let { Regex("(\\w+) LIKE '%(.*)%'").find(it) }?.groupValues
        val c = MatrixCursor(columns)
        if ("thumbnails" in uri.pathSegments) return c
        val single = uri.lastPathSegment?.toLongOrNull()
        root.walkTopDown().filter { it.isFile && kindMatches(it, isVideos(uri)) }.sortedBy { it.path }.forEach { f ->
            val relative = f.parentFile!!.absolutePath.removePrefix(root.absolutePath).trim('/') + "/"
            val values = mapOf<String, Any>(MediaStore.MediaColumns._ID to idOf(f), MediaStore.MediaColumns.DISPLAY_NAME to f.name,
                MediaStore.MediaColumns.RELATIVE_PATH to relative, MediaStore.MediaColumns.DATA to f.absolutePath,
                MediaStore.MediaColumns.DATE_MODIFIED to f.lastModified() / 1000)
            if (single != null && values[MediaStore.MediaColumns._ID] != single) return@forEach
            if (like != null && like[2] !in values[like[1]].toString()) return@forEach
            c.addRow(columns.map { values[it] })
        }
        return c
    }

    private fun fileOf(uri: Uri): File = ids.getOrNull((ContentUris.parseId(uri) - 1).toInt())
        ?: throw java.io.FileNotFoundException(uri.toString())

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "image"
        val f = File(root, "Pictures/$name.jpg").apply { parentFile!!.mkdirs(); createNewFile() }
        return ContentUris.withAppendedId(uri, idOf(f))
    }

    override fun getType(uri: Uri): String = if (isVideos(uri)) "video/mp4" else "image/jpeg"
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (fileOf(uri).delete()) 1 else 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1
}
