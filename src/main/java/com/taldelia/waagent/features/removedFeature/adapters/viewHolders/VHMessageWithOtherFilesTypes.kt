package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.anggrayudi.storage.file.extension
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithAnyFileBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.extensions.openWithFileProvider
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VHMessageWithOtherFilesTypes(private val context: Context, private val binding: OneRowDeletedMsgWithAnyFileBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun log(msg: () -> String) {
        debugLog("any_fi_vh", msg)
    }

    /** The file lookup of the message last bound; a rebind cancels it. */
    private var lookup: Job? = null

    fun bind(receivedWaMessage: ReceivedWAMessage) {
        binding.apply {
            postingTime.text = receivedWaMessage.postingTime.timeInsideDay
            msgBody.text = receivedWaMessage.getDisplayMessage()
            log{ "binding any file"}

            // A reused row drops the previous message's tap, extension and lookup first.
            root.setOnClickListener(null)
            fileExtension.text = null
            lookup?.cancel()

            // File lookup runs on IO. The listener and extension label are set on Main, where
            // views must be touched.
            lookup = CoroutineScope(Dispatchers.IO).launch {
                val doc = receivedWaMessage.getDocumentFile(context)
                log {"brought document file, is null? ${doc == null}"}
                withContext ( Dispatchers.Main){
                    // If the document, its uri or its path is null, the row gets no click listener
                    // and no extension text.
                    doc?.uri?.path?.let {
                        // The uri path is used directly as a file-system path.
                        val fileToOpen = File(it)
                        log {"file length? ? ${fileToOpen.length()}"}
                        root.setOnClickListener {
                            fileToOpen.openWithFileProvider(context)
                        }
                        fileExtension.text = doc.extension
                    }
                }
            }
        }
    }

}
