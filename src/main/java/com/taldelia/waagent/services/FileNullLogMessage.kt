package com.taldelia.waagent.services

import java.io.File

class FileNullLogMessage(private val file: File?) : () -> String {
    override fun invoke(): String {
        // Reports only nullness, so it never touches the file system.
        return "is file null? ${file == null}"
    }
}
