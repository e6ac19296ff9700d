/*
 * Reads status media through the Storage Access Framework from a granted folder and returns it
 * newest first. getWorkingUri prefers a grant on the statuses folder itself and falls back to a
 * grant on its parent media folder. In the fallback case getStatusesChildrenUri searches that tree
 * for a child named .Statuses. The chosen folder is turned into a children-query URI, and
 * getStatuses queries it for id, modified time and MIME type, keeping rows that filterMatches
 * accepts under the saved preferences.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.fragments.filterMatches
import com.taldelia.waagent.permissions.FolderPermUtils

class StatusesRetrieverAndroid11(private val context: Context) {

    /**
     * Lazy, so the helper is only created when getStatuses first checks a row against the filter.
     */
    private val prefs by lazy { SharedPrefsHelper(context) }

    private fun getMediaFolderParentUri(): Uri? {
        return FolderPermUtils.getMediaFolderAccessUri( context.contentResolver )
    }

    private fun getStatusesTreeUri(): Uri? {
        return FolderPermUtils.getStatusesFolderAccessUri( context.contentResolver )
    }

    private fun log(msg: () -> String) {
        debugLog("voice_not_re", msg)
    }

    private fun getWorkingUri(): Uri? {
        return getStatusesTreeUri() ?: getMediaFolderParentUri()
    }

    private fun getStatusesChildrenUri(): Uri? {

        return getWorkingUri()?.let { workingUri ->

            val statusesFolderFile: DocumentFile? =

                if (getWorkingUri() == getStatusesTreeUri()) {
                    DocumentFile.fromTreeUri(context, workingUri)
                } else {
                    DocumentFile.fromTreeUri(
                        context,
                        workingUri
                    )?.let {
                        // Only direct children are searched. The first exact name match wins, and
                        // no match gives null, which makes the whole result null.
                        for (file in it.listFiles()) {
                            if (file?.name == ".Statuses") {
                                return@let file
                            }
                        }
                        return@let null
                    }
                }

            statusesFolderFile?.uri?.let { uriRoot ->
                try {
                    // Passing the folder's own document id gives the URI that lists its direct
                    // children. Any exception is logged and turns into null, so getStatuses then
                    // returns an empty list.
                    DocumentsContract.buildChildDocumentsUriUsingTree(
                        uriRoot,
                        DocumentsContract.getDocumentId(uriRoot)
                    )
                } catch (e: Exception){
                    log { "exception: $e" }
                    null
                }
            }
        }
    }

    /**
     * loop through all statuses and return them sorted by last modified descending
     */
    fun getStatuses(): List<StatusModel> {

        val statusesRetrieved = ArrayList<StatusModel>()

        getStatusesChildrenUri()?.let{ uri ->
            context.contentResolver
                .query(
                    uri, arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                        DocumentsContract.Document.COLUMN_MIME_TYPE
                    ), null, null, null
                )?.use { cursor ->
                while(cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 is the document id, 1 is the
                    // modified time and 2 is the MIME type.
                    val mimeType = cursor.getString(2)
                    if (filterMatches(mimeType, prefs)) {
                        val documentId = cursor.getString(0)
                        val lastModified = cursor.getLong(1)

                        log { "found data: $documentId, ${lastModified.timeToSeconds}, $mimeType"}

                        // Built from the children URI's tree plus this row's document id, so each
                        // model points at a single file within the same granted tree.
                        val docUri = DocumentsContract.buildDocumentUriUsingTree(uri,documentId)
                        statusesRetrieved.add(StatusModel(docUri, lastModified = lastModified, mimeType = mimeType))
                    }
                }
            }
        }

        // For example, modified times 5, 9 and 7 come back in the order 9, 7 and 5. A missing
        // grant or a null cursor gives an empty list.
        return statusesRetrieved.sortedByDescending { it.lastModified }.toMutableList()
    }

}
