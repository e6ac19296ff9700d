package com.taldelia.waagent.features.removedFeature.adapters.helpers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.extensions.debugLog

class MessageSelectionHandler<T>(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) {

    val selectedItems = mutableListOf<T>()

    //log
    private fun log(msg: () -> String) = debugLog("mes_sel", msg)

    //message long clicked? gathering the selected message group
    fun setupSelection(itemView: View, item: T) {
        //if message/s not selected than add
        if (selectedItems.isEmpty()) {
            // Only rows bound while nothing is selected get a long-click listener. It checks
            // emptiness again because a selection may start before the click.
            log {"selected messages is empty add long click listener" }
            itemView.setOnLongClickListener {
                if (selectedItems.isEmpty()) {
                    log {"add message on long click, selected messages size: ${selectedItems.size}"}
                    selectedItems.add(item)

                    itemView.isActivated = true
                    log { "added first element, notify --->"}
                }
                // Consuming the long click keeps the plain click from also firing.
                true
            }

        } else {
            log {"selected messages not empty, clear long click listener"}
            itemView.setOnLongClickListener(null)
        }

        // message clicked?
        itemView.setOnClickListener {
            log {"call click listener, size: ${selectedItems.size}"}

            // Taps change nothing until a long click has selected the first item.
            if (selectedItems.isNotEmpty()) {

                //remove from already selected messages
                if (selectedItems.contains(item)) {
                    // Matching uses equals, and only the first equal entry is removed.
                    selectedItems.remove(item)

                    log {"remove $item, size now: ${selectedItems.size}"}
                    itemView.isActivated = false
                    // With nothing left selected, every row is bound again and so gets its
                    // long-click listener back.
                    if (selectedItems.isEmpty()) adapter.notifyDataSetChanged()

                } else {
                    //add message to selected messages
                    log{"add $item"}
                    selectedItems.add(item)
                    itemView.isActivated = true
                }
            }
        }
    }

    fun clearSelection() {
        selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

}
