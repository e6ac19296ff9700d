/*
 * Pages through saved status files newest first, returning up to 15 per call that pass the image
 * and video filter. maxTime and walked carry the cursor between calls. Each step picks the newest
 * unwalked file no newer than the last one returned, so files sharing a timestamp still come one
 * at a time. Call resetMaxTime to start again from the newest file.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.extensions.isVideo

class DownloadedStatusesRetriever(private val context: Context) {
    
    companion object {
        private const val ADDED_COUNT = 15
    }

    private val sharedPrefsHelper = SharedPrefsHelper(context)
    private val statusesSaver = StatusesSaver(context)
    private var maxTime: Long? = null
    /**
     * The files already walked, so files saved in the same millisecond as maxTime all come in
     * turn.
     */
    private val walked = mutableSetOf<Uri>()

    private fun log(msg: () -> String) {
        debugLog("sta_d_re", msg)
    }

    /**
     * True when both kinds are shown, or when this file's kind is turned on. A file that is
     * neither image nor video passes only under show-all.
     */
    private fun meetsFilter(file: DocumentFile): Boolean {
        val isCurrentStatusShowAllFilter = sharedPrefsHelper.isShowAll
        val isCurrentStatusShowVideoFilter = sharedPrefsHelper.isShowVideo && file.isVideo()
        val isCurrentStatusShowImageFilter =  sharedPrefsHelper.isShowImage && file.isImage()
        return isCurrentStatusShowAllFilter || isCurrentStatusShowVideoFilter || isCurrentStatusShowImageFilter
    }

    fun getMoreData(): List<DocumentFile> {
        val size = statusesSaver.savedStatusesSize
        val allSequence = statusesSaver.getSavedStatusesDocFilesSequence()
        val newListAdded = mutableListOf<DocumentFile>()
        log { "all size: $size" }
        log { "current max time: ${maxTime?.timeToSeconds}" }
        if (size > 0) {
            // Each getNext call consumes one file even when the filter rejects it, so rejected
            // files are skipped until resetMaxTime. Once every file is walked, getNext returns
            // null and the remaining steps add nothing.
            for (i in 0..size) {

                if (newListAdded.size < ADDED_COUNT) {
                    val each = getNext(allSequence, maxTime)
                    if (each != null && meetsFilter(each)) {
                        log { "filter meets" }
                        newListAdded.add(each)
                    }
                }

            }
        }
        log { "list size before returning: ${newListAdded.size}" }
        return newListAdded
    }

    // Returns the newest file not yet walked at or below latestMaxTime (or the newest overall) and
    // moves maxTime to it
    private fun getNext(
        allSequence: Sequence<DocumentFile>?,
        latestMaxTime: Long?
    ): DocumentFile? {
        return if (latestMaxTime == null) {
            allSequence?.maxByOrNull { it.lastModified() }
                ?.also { maxTime = it.lastModified(); walked.add(it.uri) }
        } else {
            allSequence
                ?.filter { it.lastModified() <= latestMaxTime && it.uri !in walked }
                ?.maxByOrNull { it.lastModified() }
                ?.also {
                    walked.add(it.uri)
                    maxTime = it.lastModified()
                    log { "max time will be: ${maxTime?.timeToSeconds}" }
                }
        }
    }

    /**
     * Clears the cursor and the walked set, so the next getMoreData starts over from the newest
     * file.
     */
    fun resetMaxTime() {
        maxTime = null
        walked.clear()
    }
}
