/*
 * Groups image files into rows by a day label taken from each file's last-modified time. Each row
 * shows the label and a nested grid holding only that day's files. The labels are worked out once,
 * when the adapter is built. Each bind filters the full file list again to find its row's files.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowIntruderImagesGlobalBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getTodayYesterdayOrDate
import com.taldelia.waagent.tools.RecyclerViewCardViewUtils
import java.io.File

class IntruderImagesGlobalAdapter(private val context: Context, private val data: List<File>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Runs at construction, after data and context are set. Later changes to the list's contents
     * do not add or remove rows.
     */
    private val groupedDates: List<String> = getDataDates()

    private fun log(msg: () -> String) {
        debugLog("int_glo_ad", msg)
    }

    /**
     * distinct keeps the order in which labels are first seen, so rows follow the order of data.
     * For example, files labelled A, B, A give two rows: A, then B.
     */
    private fun getDataDates(): List<String> {
        return data.map { file ->
            val date = file.lastModified()
            date.getTodayYesterdayOrDate(context)
        }.distinct()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OneRowIntruderImagesGlobalBinding.inflate(
            LayoutInflater.from(context), parent,false
        )
        return MyGlobalViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyGlobalViewHolder).let {
            val dateVal = groupedDates[position]
            // Goes through every file on each bind, so binding a row costs time in step with the
            // full list size. The filter keeps the files in data order.
            val filesList =  data.filter { file ->
                val date = file.lastModified()
                date.getTodayYesterdayOrDate(context)  ==  dateVal
            }.asSequence()

            // The sequence is turned straight back into a list, so the child adapter gets a plain
            // List.
            holder.bind(dateVal, filesList.toList())
        }
    }

    override fun getItemCount(): Int {
        return groupedDates.size
    }

    private class MyGlobalViewHolder(private val context: Context, private val binding: OneRowIntruderImagesGlobalBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(date: String, filesList: List<File>) {
            binding.dateTextView.text = date
            val childAdapter =
                IntrudersImagesChildAdapter(filesList, context)

            // The column count comes from the screen and the image card width, so it can differ
            // between devices.
            val cardViewWidth = RecyclerViewCardViewUtils.getColumnWidthForIntruderImage(context)
            val noOfColumns = RecyclerViewCardViewUtils.calculateNoOfColumns(context, cardViewWidth)
            // Every bind builds a new layout manager and child adapter, so a recycled row never
            // keeps the previous day's grid.
            val layoutManager = GridLayoutManager(context, noOfColumns)

            binding.childRecyclerView.apply {
                this.layoutManager = layoutManager
                this.itemAnimator = DefaultItemAnimator()
                this.adapter = childAdapter
            }

        }
    }

}
