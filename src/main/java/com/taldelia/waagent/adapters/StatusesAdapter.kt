/*
 * Same adapter pattern as for status models, but over storage DocumentFile entries. A null entry
 * becomes a loading row and a non-null entry a preview card. The card's width and height are the
 * parent's measured size divided by calculator factors. Clicks on a bound card reach onClickStatus
 * with that card's DocumentFile.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.anggrayudi.storage.file.mimeType
import com.taldelia.waagent.adapters.viewHolders.StatusVH
import com.taldelia.waagent.databinding.OneRowItemLoadingBinding
import com.taldelia.waagent.databinding.OneStatusLayoutForPreviewBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.statusesSave.StatusCardDimensionCalculator

class StatusesAdapter(
    private val context: Context,
    private val list: List<DocumentFile?>,
    private val onClickStatus: (DocumentFile) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gives the width and height divisors read each time a card holder is created.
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
            // Size is fixed when the holder is created, so recycled holders keep the size from
            // their first inflation. For example, a parent 1600 px high with a height factor of 4
            // yields 400 px cards.
            layoutParams.width = (parent.measuredWidth / widthFactor).toInt()
            layoutParams.height = (parent.measuredHeight / heightFactor).toInt()
            binding.root.layoutParams = layoutParams
            viewHolder = StatusVH(context , binding)

        } else {
            val itemBinding = OneRowItemLoadingBinding.inflate(inflater,parent,false)
            viewHolder = LoadingProgressVH(itemBinding)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder.itemViewType == VIEW_TYPE_ITEM) {
            val file = list[position]

            // getItemViewType sends nulls to the loading type, so this check mainly lets file be
            // used as non-null below.
            if (file == null) return
            // The mimeType used here is the storage library's extension on DocumentFile.
            log{"status at $position, ${file.mimeType}"}
          (holder as StatusVH) .bind(file) { onClickStatus(it) }
        }


    }


    override fun getItemViewType(position: Int): Int {
        // The index comes from RecyclerView and is below getItemCount, which is the list size.
        return if ( list[position]== null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
