/*
 * Shows a flat list of image files, one IntruderImageVH per file. Each row is bound by position
 * from data, and the row count follows data's size.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.adapters.viewHolders.IntruderImageVH
import com.taldelia.waagent.databinding.OneIntruderImageLayoutBinding
import java.io.File

class IntrudersImagesChildAdapter(var data: List<File>, var context: Context)
     : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OneIntruderImageLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return IntruderImageVH(context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IntruderImageVH).bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
