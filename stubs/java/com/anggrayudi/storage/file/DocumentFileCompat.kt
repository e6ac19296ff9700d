// Stand-in for SimpleStorage 0.7's DocumentFileCompat: finds the DocumentFile of a path, as a raw
// file when it can be read directly, otherwise through a persisted tree-URI grant of the external
// storage documents provider that covers the path.
package com.anggrayudi.storage.file

import android.content.Context
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import java.io.File

object DocumentFileCompat {

    /**
     * [fullPath] is absolute ("/storage/emulated/0/DCIM/a.jpg") or simple ("primary:DCIM/a.jpg").
     * Null when nothing readable (and writable, if [requiresWriteAccess]) of [documentType] is there.
     */
    @JvmStatic
    @JvmOverloads
    fun fromFullPath(
        context: Context,
        fullPath: String,
        documentType: DocumentFileType = DocumentFileType.ANY,
        requiresWriteAccess: Boolean = false,
        considerRawFile: Boolean = true
    ): DocumentFile? {
        val (storageId, basePath) = if (fullPath.startsWith("/")) {
            val file = File(fullPath)
            if (considerRawFile && file.isUsable(documentType, requiresWriteAccess)) {
                return DocumentFile.fromFile(file)
            }
            StoragePaths.split(context, file.path)
        } else {
            fullPath.substringBefore(':') to fullPath.substringAfter(':', "").trim('/')
        }
        return fromSimplePath(context, storageId, basePath, documentType, requiresWriteAccess, considerRawFile)
    }

    @JvmStatic
    @JvmOverloads
    fun fromFile(
        context: Context,
        file: File,
        documentType: DocumentFileType = DocumentFileType.ANY,
        requiresWriteAccess: Boolean = false,
        considerRawFile: Boolean = true
    ): DocumentFile? = fromFullPath(context, file.absolutePath, documentType, requiresWriteAccess, considerRawFile)

    private fun File.isUsable(documentType: DocumentFileType, requiresWriteAccess: Boolean): Boolean =
        canRead() && (!requiresWriteAccess || canWrite()) && when (documentType) {
            DocumentFileType.ANY -> true
            DocumentFileType.FILE -> isFile
            DocumentFileType.FOLDER -> isDirectory
        }

    private fun DocumentFile.isUsable(documentType: DocumentFileType, requiresWriteAccess: Boolean): Boolean =
        exists() && (!requiresWriteAccess || canWrite()) && when (documentType) {
            DocumentFileType.ANY -> true
            DocumentFileType.FILE -> isFile
            DocumentFileType.FOLDER -> isDirectory
        }

    private fun fromSimplePath(
        context: Context,
        storageId: String,
        basePath: String,
        documentType: DocumentFileType,
        requiresWriteAccess: Boolean,
        considerRawFile: Boolean
    ): DocumentFile? {
        if (storageId.isEmpty()) return null
        if (storageId == StoragePaths.DATA) {
            val dataDir = try { context.dataDir } catch (e: Throwable) { context.filesDir.parentFile } ?: return null
            val file = if (basePath.isEmpty()) dataDir else File(dataDir, basePath)
            return if (considerRawFile && file.isUsable(documentType, requiresWriteAccess)) DocumentFile.fromFile(file) else null
        }
        // The persisted tree grant that covers the path most closely.
        val grant = context.contentResolver.persistedUriPermissions
            .asSequence()
            .filter { it.isReadPermission && (!requiresWriteAccess || it.isWritePermission) }
            .filter { it.uri.authority == StoragePaths.EXTERNAL_STORAGE_AUTHORITY }
            .mapNotNull { permission ->
                val treeId = try {
                    DocumentsContract.getTreeDocumentId(permission.uri)
                } catch (e: Exception) {
                    null
                } ?: return@mapNotNull null
                val treeStorage = treeId.substringBefore(':')
                val treePath = treeId.substringAfter(':', "").trim('/')
                val covers = treeStorage == storageId &&
                        (treePath.isEmpty() || basePath == treePath || basePath.startsWith("$treePath/"))
                if (covers) Triple(permission.uri, treePath, treePath.length) else null
            }
            .maxByOrNull { it.third } ?: return null

        var current: DocumentFile = DocumentFile.fromTreeUri(context, grant.first) ?: return null
        val relative = basePath.removePrefix(grant.second).trim('/')
        if (relative.isNotEmpty()) {
            for (segment in relative.split('/')) {
                if (segment.isEmpty()) continue
                current = current.findFile(segment) ?: return null
            }
        }
        return if (current.isUsable(documentType, requiresWriteAccess)) current else null
    }
}
