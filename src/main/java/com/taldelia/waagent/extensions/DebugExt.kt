/*
 * Debug logging helpers. debugLog sends lazily built messages to Logcat in debug builds, appendLog
 * adds a timestamped line to a file in the app's private files directory, and isMainThread checks
 * the calling thread.
 */
package com.taldelia.waagent.extensions

import android.content.Context
import android.os.Looper
import android.util.Log

import com.taldelia.waagent.BuildConfig

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

const val LOG_FILE_NAME = "log_wa_h_refi.txt"
fun debugLog(
    tag: String,
    msg: () -> String,
    addToFile: Boolean = false,
    context: Context? = null
) {
    // The lambda only runs inside this check, so release builds never build the message string.
    if (BuildConfig.DEBUG) {
        Log.d(tag, msg())
    }
}

private fun log(msg: () -> String) = debugLog(tag = "deb_e", msg = msg)

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

fun appendLog(context: Context, tag: String, msg: String?) {
    val rootDir = context.filesDir
    val file = File(rootDir, LOG_FILE_NAME)
    log { "is file exist? ${file.exists()}" }
    if (!file.exists()) {
        try {
            file.createNewFile()
        }catch (e: IOException){
        }
    }
    try {
        log { "start writin file" }
        // FileWriter opens in append mode, so earlier entries are kept; write failures are
        // silently dropped.
        val buffer = BufferedWriter(FileWriter(file, true))
        buffer.append("${System.currentTimeMillis().timeUntilMillis}: $tag:   $msg")
        buffer.newLine()
        buffer.close()

    }catch (e: IOException){

    }
}

/** use this when u need to trace value in a process*/
fun <T> T.logIt(tag: String? = null, msg: () -> String) {
}
