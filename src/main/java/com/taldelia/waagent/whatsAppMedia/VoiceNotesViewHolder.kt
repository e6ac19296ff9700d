package com.taldelia.waagent.whatsAppMedia

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowVoiceNoteBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToMinutes

class VoiceNotesViewHolder(private val binding: OneRowVoiceNoteBinding): RecyclerView.ViewHolder(binding.root) {

    private fun log(msg: () -> String) = debugLog("vo_vi_h", msg)

    /**
     * Exposed so the adapter can change the icon. bind resets it to play, since a reused row shows
     * another voice note.
     */
    val playIcon: ImageView  = binding.playIcon

    fun bind(item: WhatsAppMediaModel,  onClick : () -> Unit){
        playIcon.setImageResource(R.drawable.play_icon)
        playIcon.tag = null
        binding.fileName.text = item.name
        // dateModified is in milliseconds, since MediaStoreSearch scales the seconds value by
        // 1000.
        binding.fileDate.text = item.dateModified.timeToMinutes
        binding.root.setOnClickListener { onClick() }


    }

}
