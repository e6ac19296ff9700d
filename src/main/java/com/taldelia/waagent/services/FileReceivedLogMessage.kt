package com.taldelia.waagent.services

import java.io.File

class FileReceivedLogMessage(private val file: File?) : () -> String {
    override fun invoke(): String {
        // A null file renders both path and length as null; a missing file reports length 0.
        return "file received -->  ${file?.absolutePath}, length: ${file?.length()}"
    }
}
