// Stand-in for SimpleStorage 0.7's DocumentFile extensions (DocumentFileExt.kt, seen from Java as
// DocumentFileUtils): extension, mimeType and copyFileTo, which really copies the bytes through the
// ContentResolver (raw files and tree/document URIs alike) and calls the FileCallback synchronously,
// on the caller's thread, before it returns.
@file:JvmName("DocumentFileUtils")

package com.anggrayudi.storage.file

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.anggrayudi.storage.media.FileDescription
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** The part of the name after the last dot, "" when there is none. */
val DocumentFile.extension: String
    get() = name.orEmpty().substringAfterLast('.', "")

/**
 * The document's MIME type; where the provider gives none (or only the generic binary type), the
 * one of its extension. Null for a folder.
 */
val DocumentFile.mimeType: String?
    get() {
        if (isDirectory) return null
        val type = type
        if (!type.isNullOrEmpty() && type != MimeType.BINARY_FILE) return type
        return MimeType.getMimeTypeFromExtension(extension) ?: type?.takeIf { it.isNotEmpty() }
    }

/**
 * Copies this file into [targetFolder] (under [FileDescription.subFolder], named
 * [FileDescription.name] when given). Blocking: every callback has been called when this returns.
 * A name clash goes to [FileCallback.onConflict]; SKIP ends the copy without further callbacks.
 */
@WorkerThread
fun DocumentFile.copyFileTo(
    context: Context,
    targetFolder: DocumentFile,
    fileDescription: FileDescription? = null,
    callback: FileCallback
) {
    val source = this
    if (source.isDirectory || !source.exists()) {
        callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        return
    }
    if (!targetFolder.isDirectory) {
        callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_NOT_FOUND)
        return
    }
    val folder = fileDescription?.subFolder?.trim('/')?.takeIf { it.isNotEmpty() }
        ?.let { makeFolders(targetFolder, it) ?: run {
            callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
            return
        } }
        ?: targetFolder
    val name = fileDescription?.name?.takeIf { it.isNotBlank() } ?: source.name
    if (name.isNullOrEmpty()) {
        callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        return
    }
    val mimeType = fileDescription?.mimeType ?: source.mimeType ?: MimeType.BINARY_FILE

    var targetName: String = name
    val existing = folder.findFile(name)
    if (existing != null) {
        if (isSameDocument(existing.uri, source.uri)) {
            callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER)
            return
        }
        val action = FileCallback.FileConflictAction()
        callback.onConflict(existing, action)
        when (action.resolution ?: FileCallback.ConflictResolution.CREATE_NEW) {
            FileCallback.ConflictResolution.SKIP -> return
            FileCallback.ConflictResolution.REPLACE -> if (!existing.delete()) {
                callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
                return
            }
            FileCallback.ConflictResolution.CREATE_NEW -> targetName = uniqueName(folder, name)
        }
    }

    callback.onStart(source)

    val input: InputStream = try {
        openInput(context, source.uri)
    } catch (e: SecurityException) {
        callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
        return
    } catch (e: IOException) {
        callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        return
    }

    val target = try {
        createFile(folder, targetName, mimeType)
    } catch (e: Exception) {
        null
    }
    if (target == null) {
        closeQuietly(input)
        callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
        return
    }

    val error: FileCallback.ErrorCode? = try {
        try {
            val output = openOutput(context, target.uri)
            try {
                input.copyTo(output)
            } finally {
                closeChecked(output)
            }
        } finally {
            closeQuietly(input)
        }
        null
    } catch (e: SecurityException) {
        FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED
    } catch (e: FileNotFoundException) {
        FileCallback.ErrorCode.TARGET_FILE_NOT_FOUND
    } catch (e: IOException) {
        if (e.message?.contains("ENOSPC") == true || e.message?.contains("No space left") == true)
            FileCallback.ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH
        else FileCallback.ErrorCode.UNKNOWN_IO_ERROR
    }
    if (error != null) {
        try { target.delete() } catch (e: Exception) { /* leave it */ }
        callback.onFailed(error)
        return
    }
    callback.onCompleted(target)
}

private fun closeQuietly(stream: InputStream) {
    try {
        stream.close()
    } catch (e: IOException) {
        // nothing to do
    } catch (e: RuntimeException) {
        // a host that cannot close the descriptor (Robolectric on Java 17 without
        // --add-opens java.base/java.io) must not turn a finished copy into a failure
    }
}

/** An I/O error on closing the copy counts (its bytes may be lost); a host's runtime quirk does not. */
private fun closeChecked(stream: OutputStream) {
    try {
        stream.close()
    } catch (e: RuntimeException) {
        // see closeQuietly
    }
}

private fun isSameDocument(a: Uri, b: Uri): Boolean {
    if (a == b) return true
    if (a.scheme == "file" && b.scheme == "file") {
        val pa = a.path ?: return false
        val pb = b.path ?: return false
        return try { File(pa).canonicalPath == File(pb).canonicalPath } catch (e: IOException) { pa == pb }
    }
    return false
}

private fun makeFolders(parent: DocumentFile, subFolder: String): DocumentFile? {
    var current = parent
    for (segment in subFolder.split('/')) {
        if (segment.isEmpty()) continue
        val found = current.findFile(segment)
        current = when {
            found == null -> current.createDirectory(segment) ?: return null
            found.isDirectory -> found
            else -> return null
        }
    }
    return current
}

/** "name (1).ext", "name (2).ext", ... whichever is free first. */
private fun uniqueName(folder: DocumentFile, name: String): String {
    val taken = folder.listFiles().mapNotNull { it.name }.toHashSet()
    val dot = name.lastIndexOf('.')
    val base = if (dot > 0) name.substring(0, dot) else name
    val ext = if (dot > 0) name.substring(dot) else ""
    var n = 1
    while (true) {
        val candidate = "$base ($n)$ext"
        if (candidate !in taken) return candidate
        n++
    }
}

private fun createFile(folder: DocumentFile, name: String, mimeType: String): DocumentFile? {
    val uri = folder.uri
    if (uri.scheme == "file") {
        val dir = File(uri.path ?: return null)
        val file = File(dir, name)
        if (!file.createNewFile()) return null
        return DocumentFile.fromFile(file)
    }
    return folder.createFile(mimeType, name)
}

private fun openInput(context: Context, uri: Uri): InputStream =
    if (uri.scheme == "file") FileInputStream(uri.path ?: throw FileNotFoundException(uri.toString()))
    else context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())

private fun openOutput(context: Context, uri: Uri): OutputStream =
    if (uri.scheme == "file") FileOutputStream(uri.path ?: throw FileNotFoundException(uri.toString()))
    else context.contentResolver.openOutputStream(uri, "w") ?: throw FileNotFoundException(uri.toString())
