/*
 * Shows one media item full screen: the image or video file behind a passed ReceivedWAMessage, or
 * a plain video Uri passed without a message. onCreate reads both intent extras, hides or fills
 * the sender toolbar, then picks a path by the message's documentFileType: JPEG goes to Glide,
 * while MP4 and the bare Uri go to the MyExoPlayer field. The file is resolved again through
 * bringDocFile each time it is needed, for display and for sharing from the menu. The player is
 * built with the activity and stopped in onDestroy.
 */
package com.taldelia.waagent.activities

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityShowRemovedMediaBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.extensions.setupToolbarWithSenderInfo
import com.taldelia.waagent.features.removedFeature.MyExoPlayer
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.File

class ShowRemovedMediaActivity : BaseActivity() {

    private lateinit var binding: ActivityShowRemovedMediaBinding

    /**
     * Created when the activity object is constructed, so the same player serves every showVideo
     * call until onDestroy stops it.
     */
    private val player: MyExoPlayer = MyExoPlayer(this)

    private fun log(msg: () -> String) = debugLog("sh_me_act", msg)

    /**
     * Yields null when there is no intent, no extras or no message extra.
     */
    private fun getPassedMessageReceived() = intent?.extras
        ?.get("INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA") as ReceivedWAMessage?

    private fun getPassedVideoUri() = intent?.extras
        ?.getParcelable<Uri>("INTENT_EXTRA_NORMAL_MEDIA_VIDEO")

    /**
     * Returns null when no message was passed; otherwise the message resolves its own
     * DocumentFile. Being suspend, it runs only inside the coroutine started by bringAndUse.
     */
    private suspend fun bringDocFile(): DocumentFile? {
        val passedMessageReceived: ReceivedWAMessage = getPassedMessageReceived() ?: return null
        return passedMessageReceived.getDocumentFile(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowRemovedMediaBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        log { "created, is passed message null? ${getPassedMessageReceived() == null}, file type: ${getPassedMessageReceived()?.documentFileType}" }
        log { "passed video uri: ${getPassedVideoUri()}" }

        // Only a Uri with no message hides the toolbar; a message plus a Uri still shows sender
        // info.
        if (getPassedVideoUri() != null && getPassedMessageReceived() == null) {
            // a plain video without a message has no sender to show
            binding.include4.root.visibility = View.GONE
        } else {
            setupToolbarWithSenderInfo(
                toolbarBinding = binding.include4,
                passedMessageReceived = getPassedMessageReceived(),
            )
        }

        // The match is exact on the MIME string. Any other type, or no message at all, falls to
        // the else branch, which plays the Uri extra if one was passed.
        when (getPassedMessageReceived()?.documentFileType) {
            "image/jpeg" -> {
                log { "file type image" }
                showImage()
            }

            "video/mp4" -> {
                log { "file type video" }
                lifecycleScope.bringAndUse(
                    bring = { bringDocFile() },
                    use = {
                        showVideo(it.uri)
                    },
                )
            }

            else -> {
                getPassedVideoUri()?.let { showVideo(it) }
            }
        }
    }

    private fun showImage() {
        // Visibility is switched before the file lookup, so the image view is already showing
        // while the file is being fetched.
        binding.imageView.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        lifecycleScope.bringAndUse(
            bring = { bringDocFile() },
            use = {
                Glide.with(this)
                    .load(it.uri)
                    .centerInside()
                    .into(binding.imageView)
            }
        )
    }

    private fun showVideo(uri: Uri) {
        binding.imageView.visibility = View.GONE
        binding.videoView.visibility = View.VISIBLE
        player.prepareVideoPlaying(uri, binding.playerView, binding.playerControlView)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.options_menu_intruder_image, menu)
        // This menu resource is shared with another screen, so its delete entry is hidden here,
        // leaving only share.
        menu?.findItem(R.id.delete_intruder_image)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share_intruder_image) {
            lifecycleScope.bringAndUse(
                bring = { bringDocFile() },
                use = { file ->
                    file.uri.path?.let {
                        // The File is built from the Uri's path component; a Uri without a path
                        // shares nothing.
                        File(it).share(this)
                    }
                }
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.stop()
    }
}
