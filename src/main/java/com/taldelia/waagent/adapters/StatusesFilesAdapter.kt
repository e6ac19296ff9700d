/*
 * Displays local status files as preview cards with a single view type, sized from the parent's
 * measured dimensions divided by calculator factors. On bind, each file is checked as image or
 * video. Images load through Glide. Videos get a decoded thumbnail and a visible play icon. Every
 * card's checkbox follows isLongPressed. The inner view holder reads the adapter's data at click
 * time and passes the clicked File to onClickAction. A null data list yields zero rows.
 */
package com.taldelia.waagent.adapters

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getVideoThumbnail
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.extensions.isVideo
import com.taldelia.waagent.features.statusesSave.StatusCardDimensionCalculator
import java.io.File

class StatusesFilesAdapter constructor(
    private val activity: Activity,
    private var data: ArrayList<File>?,
    private val onClickAction: (File) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val statusCardDimensionCalculator = StatusCardDimensionCalculator(activity)

    /**
     * Read on every bind to decide checkbox visibility. Changing it alone leaves already-bound
     * rows as they were until they are rebound, which showCheckBoxes forces with
     * notifyDataSetChanged.
     */
    var isLongPressed = false

    private fun log(msg: () -> String) {
        debugLog("xyz", msg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.one_status_layout_for_preview, parent, false)
        val layoutParams = view.layoutParams
        val widthFactor = statusCardDimensionCalculator.getWidthFactor()
        val heightFactor = statusCardDimensionCalculator.getHeightFactor()
        layoutParams.width = (parent.measuredWidth / widthFactor).toInt()
        layoutParams.height = (parent.measuredHeight / heightFactor).toInt()
        view.layoutParams = layoutParams
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        if (data != null) {
            // getItemCount equals the data size, so any position passed here is a valid index.
            if (data!!.size > 0) {
                val file = data!![position]
                val holder = h as MyViewHolder
                // Images are handed to Glide without the play icon, while videos get a thumbnail
                // decoded here plus the play icon. Files that are neither still get the checkbox
                // update below.
                if (file.isImage()) {
                    log{"file is image, is can read? ${file.canRead()}"}
                    try {
                        // The bitmap decoded from the path is only used for the null check logged
                        // below. The picture actually shown comes from Glide.
                        val drawable = BitmapDrawable(
                            this.activity.applicationContext.resources,
                            file.path
                        )

                        val bitmap = drawable.bitmap
                        log { "is bi null ${bitmap == null}" }
                        // Glide loads the file into the image view off the main thread, bound to
                        // the activity's lifecycle.
                        Glide.with(activity)
                            .load(file)
                            .into(holder.imageView)
                        holder.imageView.visibility = View.VISIBLE
                        holder.playIcon.visibility = View.GONE
                    } catch (e: Throwable) {
                        // On failure the card is left as it was, including whatever a recycled
                        // holder showed before.
                        log { "catch putting image" }
                    }
                } else if (file.isVideo()) {
                    log { "file is video" }
                    try {
                        // Any exception from the thumbnail extension or the drawable construction
                        // goes to the catch below, which clears the image.
                        val bitmap = file.getVideoThumbnail()
                        val drawable: Drawable = BitmapDrawable(
                            activity.applicationContext.resources,
                            bitmap
                        )
                        holder.imageView.setImageDrawable(drawable)
                        holder.playIcon.visibility = View.VISIBLE

                    } catch (e: Throwable) {
                        // no thumbnail: the reused card does not keep the previous file's picture
                        holder.imageView.setImageDrawable(null)
                    }
                }
                // INVISIBLE rather than GONE keeps the checkbox's layout space, so cards do not
                // shift when boxes appear.
                if (isLongPressed) {
                    holder.checkBox.visibility = View.VISIBLE
                } else {
                    holder.checkBox.visibility = View.INVISIBLE
                }
            }
        }
    }



    override fun getItemCount(): Int {
        // A null list counts as empty.
        return data?.size ?: 0
    }

    private fun showCheckBoxes() {
        // The flag is set before the refresh so that the rebinds triggered by notifyDataSetChanged
        // see it.
        isLongPressed = true
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the click handler can reach the adapter's data and onClickAction.
     */
    private   inner class MyViewHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener {
        val imageView: ImageView = item.findViewById(R.id.imageView)
        val playIcon: ImageView = item.findViewById(R.id.play_icon)
        val checkBox: CheckBox

        override fun onClick(v: View) {
            if (data != null) {
                // The file is looked up by the holder's position at click time, not the position
                // it had when bound.
                onClickAction(data!![adapterPosition])
            }
        }

        /**
         * This runs after the imageView and playIcon initializers and registers the holder as
         * click listener for the whole card.
         */
        init {
            checkBox = item.findViewById(R.id.checkbox)
            item.setOnClickListener(this)
        }
    }

}
