package com.taldelia.waagent.services

import java.io.File

class DeletedFileLogMessage(private val file: File?) : () -> String {
    override fun invoke(): String {
        // A null file prints null for name and length; missing files report length 0.
        return "deleted file name --> ${file?.name}, length: ${file?.length()}"
    }
}
