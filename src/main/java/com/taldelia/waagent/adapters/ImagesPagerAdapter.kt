/*
 * Shows each file in the list as one page holding a zoomable image view, loaded by Glide from the
 * file's URI. Pages are inflated only when the pager asks for them and are removed again when it
 * lets them go. After updateAdapter swaps the list, every page is rebuilt.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.taldelia.waagent.R
import java.io.File

class ImagesPagerAdapter(var context: Context, var data: List<File>): PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is the page view itself, because instantiateItem returns the view
        // it added.
        return (view === `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.fragment_one_intruder_image, null)

        val intruderImage: PhotoView = itemView.findViewById(R.id.intruder_image)

        val imageUri: Uri = Uri.fromFile(data[position])

        Glide.with(context)
            .load(imageUri)
            .into(intruderImage)

        // Must add the view to the container before returning it, or the pager has nothing to
        // show.
        container.addView(itemView, 0)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun updateAdapter(fileList: List<File>){
        data = fileList
        notifyDataSetChanged()
    }

    /**
     * Makes the pager treat every existing page as gone after notifyDataSetChanged, so each page
     * is inflated again and shows the new list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
