// Stand-in for SimpleStorage 0.7's FileCallback (com.anggrayudi.storage): the callback of
// DocumentFile.copyFileTo. The stand-in's copy calls it synchronously on the caller's thread.
package com.anggrayudi.storage.callback

import androidx.documentfile.provider.DocumentFile

interface FileCallback {

    /**
     * Called when the copy begins, with the source DocumentFile. The return value is the progress
     * report interval in ms in the library; the stand-in sends no progress reports.
     */
    fun onStart(file: Any): Long = 0

    /**
     * A file with the same name exists in the target folder. The resolution must be given with
     * [FileConflictAction.confirmResolution] before this returns; without one the library's default,
     * [ConflictResolution.CREATE_NEW], applies.
     */
    fun onConflict(destinationFile: DocumentFile, action: FileConflictAction) {
        action.confirmResolution(ConflictResolution.CREATE_NEW)
    }

    /** [file] is the new DocumentFile in the target folder. */
    fun onCompleted(file: Any) {
        // default implementation
    }

    fun onFailed(errorCode: ErrorCode) {
        // default implementation
    }

    class FileConflictAction internal constructor() {
        internal var resolution: ConflictResolution? = null
            private set

        fun confirmResolution(resolution: ConflictResolution) {
            this.resolution = resolution
        }
    }

    enum class ConflictResolution {
        /** Delete the file in the target folder, then copy. */
        REPLACE,

        /** Keep both: the copy gets a new name such as "name (1).ext". */
        CREATE_NEW,

        /** Keep the file in the target folder and copy nothing; no further callback is called. */
        SKIP
    }

    enum class ErrorCode {
        STORAGE_PERMISSION_DENIED,
        CANNOT_CREATE_FILE_IN_TARGET,
        SOURCE_FILE_NOT_FOUND,
        TARGET_FILE_NOT_FOUND,
        TARGET_FOLDER_NOT_FOUND,
        UNKNOWN_IO_ERROR,
        CANCELED,
        TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER,
        NO_SPACE_LEFT_ON_TARGET_PATH
    }
}
