package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowDateBinding

/**
 * The row between two messages of different days; the adapters' lists carry it as the date String.
 */
class DateViewHolder(private val binding: OneRowDateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(date: String) {
        binding.dateText.text = date
    }
}
