/*
 * Used through an ItemTouchHelper on a RecyclerView, this callback offers vertical drags only and
 * passes adapter positions and view holders on to the listener.
 */
package com.taldelia.waagent.adapters.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets rows be dragged up and down, reporting each move, pick-up and drop to the listener.
 */
class AdapterItemTouchHelperCallback(private val listener: SimpleItemTouchesCallback) : ItemTouchHelper.Callback() {

    /**
     * A swipe mask of 0 means no row can be swiped, so the empty onSwiped below is never reached.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Positions come from each holder's binding adapter. Returning true accepts the move, so
        // ItemTouchHelper keeps calling this as the row passes further rows.
        listener.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // A drag that ends arrives here as a null holder with the idle state; the drop itself is
        // reported by clearView instead.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) listener.onRowSelected(viewHolder)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // This runs after the dragged row has been released, once per drag, whether or not it
        // moved.
        super.clearView(recyclerView, viewHolder)
        listener.onRowCleared(viewHolder)
    }
}
