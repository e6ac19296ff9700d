/*
 * Pages statuses into a RecyclerView. allData holds every item and shownData holds what the
 * adapter displays. When the last shown row becomes fully visible, a null placeholder row is
 * appended. The next slice of allData is built on the IO dispatcher and then swapped in on Main.
 * isLoading blocks new loads until that swap finishes.
 */
package com.taldelia.waagent.fragments

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.statusesSave.StatusModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatusesScrollListener (
    private val scope: LifecycleCoroutineScope,
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val allData: MutableList<StatusModel?>,
    private val shownData: MutableList<StatusModel?>
) : RecyclerView.OnScrollListener() {
    private fun log(msg: () -> String) = debugLog("me_sc_li", msg)

    companion object {
        // The loop in getNewList is inclusive. From a start of 0 it takes indices 0 through 11, so
        // each load adds up to 12 items.
        const val ADDED_COUNT = 11
    }

    var isLoading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?

        val lastItemIndex = shownData.size - 1

        if (!isLoading) {
            // With an empty shownData, lastItemIndex is -1, the same value the layout manager
            // returns when no row is fully visible, so a load starts.
            if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == lastItemIndex){
                loadMoreData(allData = allData, shownData = shownData)
                // loadMoreData only launches the work, so this flag is set before the Main block
                // can clear it.
                isLoading = true
            }
        }
    }

    private fun loadMoreData(
        allData: MutableList<StatusModel?>,
        shownData: MutableList<StatusModel?>
    ){
        // A null item acts as the loading placeholder at the end of the list
        shownData.add(null)
        val pos = shownData.size - 1
        adapter.notifyItemInserted(pos)
        scope.launch(Dispatchers.IO) {

            // The placeholder is subtracted, and the real item count becomes the start index into
            // allData. This treats shownData as a prefix of allData.
            val currentDataCount = shownData.size - 1
            val newList = getNewList(allData, currentDataCount)

            withContext(Dispatchers.Main) {
                // pos was captured before the launch, so this removal assumes shownData has not
                // changed in the meantime.
                shownData.removeAt(pos)
                adapter.notifyItemRemoved(pos)
                shownData.addAll(newList)
                adapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

    private fun getNewList(
        allData: List<StatusModel?>, currentDataCount: Int
    ): MutableList<StatusModel?> {
        val newListSize = currentDataCount + ADDED_COUNT
        val end = allData.size
        val newList = mutableListOf<StatusModel?>()
        for (i in currentDataCount..end) {
            if (i > newListSize) break
            // The loop stops at the end of allData and skips null entries. A slice can therefore
            // hold fewer than 12 items, and once everything is shown it is empty.
            if (i >= end) break
            allData[i]?.let { newList.add(it) }
        }
        return newList
    }
}
