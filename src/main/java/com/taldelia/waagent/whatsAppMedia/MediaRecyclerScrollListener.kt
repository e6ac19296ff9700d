/*
 * Pages media into a RecyclerView as the user scrolls. allData holds every item, and shownData
 * holds the ones the adapter displays. When the last shown row becomes fully visible, a null
 * placeholder is appended and the next batch is gathered on the IO dispatcher. On the main thread
 * the placeholder is then removed and the batch is appended. isLoading blocks a second load until
 * that step finishes. shownData must be the adapter's own list, because only the adapter is told
 * about the changes.
 */
package com.taldelia.waagent.whatsAppMedia

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldelia.waagent.extensions.debugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaRecyclerScrollListener(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val allData: List<WhatsAppMediaModel>,
    private val shownData: MutableList<WhatsAppMediaModel?>
) : RecyclerView.OnScrollListener() {

    private var isLoading = false

    private fun log(msg: () -> String) {
        debugLog("me_sc_li",msg)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (!isLoading && layoutManager != null) {
            // With an empty shownData, size - 1 is -1, which equals the position returned when no
            // item is visible, so a load still starts.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == shownData.size - 1) {
                // Load more data
                loadMoreData(allData, shownData)
                isLoading = true // Set isLoading to true to prevent multiple simultaneous data-fetching operations.
            }
        }
    }

    private fun loadMoreData(
        allData: List<WhatsAppMediaModel>,
        shownData: MutableList<WhatsAppMediaModel?>
    ) {
        // Add a loading item to the list
        shownData.add(null)
        // Captured here so that the main-thread step removes this same placeholder slot.
        val lastItem = shownData.size - 1
        adapter.notifyItemInserted(lastItem)

        CoroutineScope(Dispatchers.IO).launch {
            // Subtracting one leaves out the placeholder, so the count of real items is the first
            // index copied from allData.
            val newItems = getNewList(allData, shownData.size - 1)
            withContext(Dispatchers.Main) {
                // Remove the loading item from the list
                shownData.removeAt(lastItem)
                adapter.notifyItemRemoved(lastItem)

                // Add more data to your RecyclerView's data source
                shownData.addAll(newItems)

                // Notify the adapter that data has changed
                adapter.notifyDataSetChanged()
                isLoading = false // Set isLoading back to false when done loading data.
            }
        }
    }

    private fun getNewList(
        allData: List<WhatsAppMediaModel>,
        currentSize: Int
    ): List<WhatsAppMediaModel> {
        // The bound is inclusive: with 20 items shown and 100 in total, indices 20 through 31 are
        // copied, which is twelve items.
        val size = currentSize + ADDED_COUNT
        val newlist = ArrayList<WhatsAppMediaModel>()
        val max = allData.size
        var index = currentSize
        // If every item is already shown, an empty list comes back, but the placeholder is still
        // added and removed.
        if (currentSize < max)
            do {
                if (index <= size) {
                    newlist.add(allData[index])
                }
                index++
            } while (index < max)

        return newlist
    }

    companion object {
        /**
         * Added to the current size to form the inclusive last index of each batch.
         */
        const val ADDED_COUNT = 11
    }
}
