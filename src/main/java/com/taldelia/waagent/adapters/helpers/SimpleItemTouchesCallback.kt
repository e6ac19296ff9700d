package com.taldelia.waagent.adapters.helpers

import androidx.recyclerview.widget.RecyclerView

/**
 * Every method has an empty default body, so implementers override only the callbacks they need.
 */
interface SimpleItemTouchesCallback {

    fun onRowMoved(fromPosition: Int, toPosition: Int) {}

    fun onRowSelected(viewHolder: RecyclerView.ViewHolder) {}

    fun onRowCleared(viewHolder: RecyclerView.ViewHolder) {}
}
