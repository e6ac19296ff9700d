/*
 * Finds WhatsApp voice-note audio through the Storage Access Framework, starting from a persisted
 * folder grant, and returns it as media models. The working tree URI is the voice-notes folder
 * grant when present, otherwise the media folder grant; from the media folder the child named
 * "WhatsApp Voice Notes" is looked up. getVoiceNotesFiles drives the flow: getVoiceNotesFolders
 * lists the document IDs of the voice-notes folder's children, then getVoiceNotesInsideFolder
 * queries each of them and keeps audio rows. The only state is the context, so every helper call
 * re-reads the URIs from the permission helpers.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.permissions.FolderPermUtils
import com.taldelia.waagent.permissions.VoiceNotesFolderPerm

class VoiceNotesRetriever(private val context: Context) {

    private fun getMediaFolderParentUri(): Uri? {
        return FolderPermUtils.getMediaFolderAccessUri(context.contentResolver)
    }

    private fun getVoiceNotesFolderUri() = VoiceNotesFolderPerm.getWorkingVoiceNoteTreeUri(
        context.contentResolver
    )

    /**
     * Prefers the voice-notes grant and falls back to the media folder grant; it is null only when
     * both lookups return null.
     */
    private fun getWorkingUri() =
        getVoiceNotesFolderUri() ?: getMediaFolderParentUri()

    private fun log(block: () -> String) {
        debugLog("med_re_vo", block)
    }

    /**
     * Returns a children-documents URI for the voice-notes folder, which can be passed to a
     * ContentResolver query to list that folder's entries. It returns null when there is no
     * working URI, when no child of the media folder has the expected name, or when the document
     * ID cannot be read.
     */
    private fun getVoiceNoteTreeUri(): Uri? {

        log { "eorking uri: ${getWorkingUri()}, " +
                "voicenotes folder uri: ${getVoiceNotesFolderUri()}, media access uri: ${getMediaFolderParentUri()}" }
        log { "is equal voice note uri: ${getWorkingUri() == getVoiceNotesFolderUri()}, " +
                "is equal media uri? ${getWorkingUri() == getMediaFolderParentUri()}" }
        log{"do we have voices access? ${FolderPermUtils.gotVoiceNotesAccess(context.contentResolver)}"}
        log{"do we have Media folder access? ${FolderPermUtils.gotMediaFolderAccess(context.contentResolver)}"}

        getWorkingUri()?.let { parentDocument ->

            val documentFile = if(getWorkingUri() == getVoiceNotesFolderUri()) {
                DocumentFile.fromTreeUri(context, parentDocument)
            } else {
                DocumentFile.fromTreeUri(context, parentDocument)
                    ?.listFiles()
                    ?.firstOrNull { it.name == "WhatsApp Voice Notes" }
            }

            documentFile?.uri?.let {
                try {
                    // Pairing the folder's URI with its own document ID gives the URI that lists
                    // that folder's children.
                    return DocumentsContract.buildChildDocumentsUriUsingTree(
                        it,
                        DocumentsContract.getDocumentId(it)
                    )

                } catch (e: Exception) {
                    log { "exception: $e" }
                    return null
                }
            }
            return null
        } ?: return null
    }


    /**
     * Returns the document IDs of every child of the voice-notes folder except ".nomedia". The
     * list is empty when the tree URI or cursor is null, and the result is null if the query
     * throws.
     */
    fun getVoiceNotesFolders() : List<String>? {

        val folders = mutableListOf<String>()

        log { "is tree uri null? ${getVoiceNoteTreeUri() == null}" }
        log { "voice note tree uri is: ${getVoiceNotesFolderUri()}" }

        try {
            val treeUri = getVoiceNoteTreeUri()
            treeUri?.let { tree ->
                val contentResolver = context.contentResolver
                val cursor = contentResolver.query(
                    tree,
                    arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_LAST_MODIFIED
                    ),
                    null,
                    null,
                    null
                )

                log { "is cursor null? ${cursor == null}" }

                cursor?.use { cur ->

                    while (cur.moveToNext()) {


                        // Column indices follow the projection order: 0 is the document ID, 1 the
                        // display name, 2 the last-modified time.
                        val documentId = cur.getString(0)
                        val name = cur.getString(1)

                            val dateModified = cur.getLong(2)
                            log { "name: $name, last modified: ${dateModified.timeToSeconds}, document id: $documentId" }
                        if(name != ".nomedia") folders.add(documentId)

                    }

                }
            }

            return folders

        } catch (e: Exception) {
            log{"exception: $e"}
            return null
        }
    }

    /**
     * The callback runs after each folder with the running total, so folders holding 3 and then 2
     * audio files report 3, then 5. If the folders or the tree URI are null, it returns an empty
     * list and the callback never runs. The result is sorted newest first by dateModified.
     */
    fun getVoiceNotesFiles(itemRetrievedCallback: (cnt: Int) -> Unit) : List<WhatsAppMediaModel> {

        val folders = getVoiceNotesFolders()

        log{"folders size: ${folders?.size}"}


        val allMedia = mutableListOf<WhatsAppMediaModel>()

        folders?.let {
            val timeBefore = System.currentTimeMillis()

            // Child document IDs from getVoiceNotesFolders are only meaningful under this same
            // tree URI, so it is resolved again here.
            getVoiceNoteTreeUri()?.let { motherTreeUri ->

                log { "mother uri is: $motherTreeUri" }

                it.forEach { folder ->
                    allMedia += getVoiceNotesInsideFolder(
                        motherTreeUri,
                        folder
                    )
                    itemRetrievedCallback(allMedia.size)
                }

                log { "all sizes: ${allMedia.size}" }

            }

            val timeTaken = System.currentTimeMillis() - timeBefore
            log { "time taken: $timeTaken" }
        }

        return allMedia.sortedByDescending { it.dateModified }.toMutableList()
    }

    /**
     * Lists one subfolder by its document ID under the mother tree. Each entry's URI is built
     * against the mother tree so that it stays within the granted tree.
     */
    private fun getVoiceNotesInsideFolder(motherTreeUri: Uri, folderDocumentId: String): MutableList<WhatsAppMediaModel> {

        val voiceNotesFromSingleFolder = mutableListOf<WhatsAppMediaModel>()

        val treeUri = try {
            DocumentsContract.buildChildDocumentsUriUsingTree(
                motherTreeUri,
                folderDocumentId
            )
        } catch (e: Exception) {
            log{ "exception: $e"}
            null
        }

        log { "is tree uri null? $treeUri" }


        treeUri?.let { tree ->
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(
                tree,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                    DocumentsContract.Document.COLUMN_MIME_TYPE
                ),
                null,
                null,
                null
            )

            log { "is cursor null? ${cursor == null}" }
            // A null cursor counts as zero rows.
            log { " has rows? ${(cursor?.count ?: 0) > 0}" }

            cursor?.use { cur ->

                while (cur.moveToNext()) {


                    val documentId = cur.getString(0)
                    val name = cur.getString(1)


                    // Indices match this projection, where index 3 is the MIME type.
                    val dateModified = cur.getLong(2)
                    val mimeType = cur.getString(3)
                    log{"mime type: $mimeType"}
                    log { "name: $name, last modified: ${dateModified.timeToSeconds}, document id: $documentId" }


                    val uri = DocumentsContract.buildDocumentUriUsingTree(
                        motherTreeUri,
                        documentId
                    )
                    log{"uri is: $uri"}

                // The match ignores case and only needs "audio" somewhere in the type, so
                // "audio/ogg" is kept and an image row is dropped.
                if(mimeType.contains("audio", ignoreCase = true)) voiceNotesFromSingleFolder.add(WhatsAppMediaModel(MediaType.VOICE_NOTE,
                        contentUri = uri,
                        name = name,
                        dateModified = dateModified))
                }

            }


        }
        return voiceNotesFromSingleFolder
    }

    /**
     * Scans the direct children of the working URI's tree root for an entry named exactly
     * "WhatsApp Voice Notes". It returns that entry's children-documents URI, or null if there is
     * no working URI, the URI is not a tree, the query returns null, or no name matches.
     */
    fun getVoiceNotesUri(): Uri? {

        val contentResolver = context.contentResolver
        val voiceNoteUris = mutableListOf<Uri>()

        getWorkingUri()?.let { parentDocument ->

            parentDocument.pathSegments.forEachIndexed { index, it ->
                log{"parent segment at index: $index --> $it"}
            }

            // getTreeDocumentId throws for a URI that is not a tree URI; the exception is logged
            // and turned into null.
            val parentAsTree = try {
                DocumentsContract.buildChildDocumentsUriUsingTree(
                    parentDocument,
                    DocumentsContract.getTreeDocumentId(parentDocument)
                )
            } catch (e: Exception) {
                log{"exception: $e"}
                null
            }

            parentAsTree?.let { tree ->

                log{"as tree: $tree "}

               contentResolver.query(
                    tree,
                    arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME
                    ),
                    null,
                    null,
                    null
                )?.use { cur ->

                        while (cur.moveToNext()) {

                            // Get the document's name from the cursor
                            val name = cur.getString(1)
                            log{"name inside parent: $name"}

                            // The comparison is case-sensitive, and the first matching row wins;
                            // its document ID in column 0 becomes the child-documents URI.
                            if(name == "WhatsApp Voice Notes") {
                                log{"found voice note uri"}
                                // We've found WhatsApp Voice Notes folder
                                return DocumentsContract.buildChildDocumentsUriUsingTree(
                                    parentAsTree,
                                    cur.getString(0)
                                )

                            }
                        }

                }; return null
            }
        } ?: return null
    }

}
