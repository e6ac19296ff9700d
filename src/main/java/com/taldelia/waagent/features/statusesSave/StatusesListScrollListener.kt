/*
 * Pages more rows into a RecyclerView once its last item is fully visible. It appends a null
 * placeholder row, fetches the next batch from DownloadedStatusesRetriever on an IO coroutine,
 * then on the main thread swaps the placeholder for the batch. isLoading blocks further loads
 * until that main-thread step has run, so only one fetch is in flight at a time.
 */
package com.taldelia.waagent.features.statusesSave

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.extensions.debugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatusesListScrollListener(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                                             private val retrieverDownloaded: DownloadedStatusesRetriever,
                                             val shownData: MutableList<DocumentFile?>): RecyclerView.OnScrollListener() {

    var isLoading: Boolean = false

    private fun log(msg: () -> String) {
        debugLog("scrol_lis", msg)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

        val statusesSize = shownData.size
        val itemLastIndex = statusesSize - 1
        // With an empty list itemLastIndex is -1, which equals the position reported when no item
        // is fully visible, so a load can start before any row shows.
        if (!isLoading && layoutManager?.findLastCompletelyVisibleItemPosition() == itemLastIndex) {
            log { "need more data" }
            loadMoreData()
            isLoading = true
        }
    }

    private fun loadMoreData() {
        // The null entry is the placeholder row. Its index is saved so the same slot can be
        // removed later, which relies on nothing else changing shownData in the meantime.
        shownData.add(null)
        val statusLastIndex = shownData.size - 1
        adapter.notifyItemInserted(statusLastIndex)

        // run in background
        CoroutineScope(Dispatchers.IO).launch {

            log { "shown data size before get more data: ${shownData.size}" }
            val moreData = retrieverDownloaded.getMoreData()

            // run on UI
            withContext(Dispatchers.Main) {
                shownData.removeAt(statusLastIndex)
                adapter.notifyItemRemoved(statusLastIndex)
                shownData.addAll(moreData)
                adapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

}
