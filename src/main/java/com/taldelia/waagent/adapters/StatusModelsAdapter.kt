/*
 * Shows a list of StatusModel entries in a RecyclerView, where a null entry is drawn as a loading
 * row and a non-null entry as a preview card. getItemViewType picks the row kind from nullness,
 * and onCreateViewHolder inflates the matching binding. Cards are sized from the parent's measured
 * size at creation. onBindViewHolder fills only card rows and forwards card clicks to
 * onClickStatus.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.adapters.viewHolders.StatusVH
import com.taldelia.waagent.databinding.OneRowItemLoadingBinding
import com.taldelia.waagent.databinding.OneStatusLayoutForPreviewBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.statusesSave.StatusCardDimensionCalculator
import com.taldelia.waagent.features.statusesSave.StatusModel

class StatusModelsAdapter(
    private val context: Context,
    private val list: List<StatusModel?>,
    private val onClickStatus: (StatusModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once per adapter and supplies the divisors that turn the parent's size into one card's
     * size.
     */
    private val statusCardDimensionCalculator = StatusCardDimensionCalculator(context)

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    private fun log(msg:()->String){ debugLog("sta_ada",msg)}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val widthFactor = statusCardDimensionCalculator.getWidthFactor()
            val heightFactor = statusCardDimensionCalculator.getHeightFactor()
            val binding = OneStatusLayoutForPreviewBinding.inflate(inflater, parent, false)
            val layoutParams = binding.root.layoutParams
            // Card size is the parent's measured size divided by the factor: a 1080 px wide parent
            // with a width factor of 3 gives 360 px. An unmeasured parent reports 0, which gives a
            // card of 0.
            layoutParams.width = (parent.measuredWidth / widthFactor).toInt()
            layoutParams.height = (parent.measuredHeight / heightFactor).toInt()
            binding.root.layoutParams = layoutParams
            viewHolder = StatusVH(context , binding)

        } else {
            val itemBinding = OneRowItemLoadingBinding.inflate(inflater, parent, false)
            viewHolder = LoadingProgressVH(itemBinding)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder.itemViewType == VIEW_TYPE_ITEM) {
            val file = list[position]

            // This is a smart-cast guard, since getItemViewType already routes null entries to the
            // loading type. Loading rows get no binding at all.
            if (file == null) return
            log { "status at $position, ${file.mimeType}" }
            (holder as StatusVH).bind(file) { onClickStatus(it) }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // A null slot in the list stands for a placeholder row rather than a missing status.
        return if (list[position] == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
