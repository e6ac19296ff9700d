package com.taldelia.waagent.adapters.viewHolders

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.DisplayIntruderSelfieActivity
import com.taldelia.waagent.databinding.OneIntruderImageLayoutBinding
import com.taldelia.waagent.extensions.timeInsideDay
import java.io.File

class IntruderImageVH(
        private val context: Context,
        private val binding: OneIntruderImageLayoutBinding
): RecyclerView.ViewHolder(binding.root) {


    fun bind(file: File) {
        // Loading through the application context keeps the request from being tied to the hosting
        // activity's lifecycle.
        Glide.with(context.applicationContext)
                .load(Uri.fromFile(file))
                .centerInside()
                .into(binding.intruderImage)
        binding.imageDate.text = file.lastModified().timeInsideDay
        binding.root.setOnClickListener {
            goToDisplayActivity(file)
        }
    }

    private fun goToDisplayActivity(file: File) {
        val intent = Intent(context, DisplayIntruderSelfieActivity::class.java)

        // The File itself travels as a Serializable extra under the resource-defined key.
        intent.putExtra(context.applicationContext.getString(R.string.intent_extra_file_intruder_image),file)
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
    }


}
