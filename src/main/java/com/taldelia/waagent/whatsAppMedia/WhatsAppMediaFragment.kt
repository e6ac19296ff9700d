/*
 * Shows one kind of WhatsApp media (images, videos or voice notes), picked by a serialized
 * argument, in a recycler list. Images and videos are fetched through MediaStoreSearch in
 * bringData and handed to useData by bringAndUse. Voice notes first need folder access: with it
 * they load at once; without it a button launches a folder permission request, and an OK result
 * starts the load. Both paths put the first twelve items in mediaSubList, the same list instance
 * the adapter shows, and give the full list to MediaRecyclerScrollListener. Build instances with
 * create, so the type argument is present.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.FragmentMediaLayoutBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.runOnUiThread
import com.taldelia.waagent.extensions.setupWithAdapter
import com.taldelia.waagent.features.removedFeature.MyExoPlayer
import com.taldelia.waagent.permissions.FolderPermUtils
import com.taldelia.waagent.permissions.VoiceNotesFolderPerm
import com.taldelia.waagent.whatsAppMedia.FragmentMediaType.IMAGES
import com.taldelia.waagent.whatsAppMedia.FragmentMediaType.VIDEOS
import com.taldelia.waagent.whatsAppMedia.FragmentMediaType.VOICE_NOTES

class WhatsAppMediaFragment : Fragment() {

    /**
     * Read once, on first use, from the arguments written by create; it is null if the fragment
     * was built without them, and then onViewCreated falls to the empty else branch and nothing is
     * shown.
     */
    private val fragmentMediaType: FragmentMediaType? by lazy { arguments?.getSerializable(TYPE_KEY) as FragmentMediaType? }
    /**
     * The same instance goes to the adapter and, as shownData, to the scroll listener. Each load
     * clears and refills it rather than replacing it, so both keep seeing the current items.
     */
    private val mediaSubList = mutableListOf<WhatsAppMediaModel?>()
    /**
     * Every view access goes through a safe call, so UI work on a null binding is skipped instead
     * of crashing.
     */
    private var binding: FragmentMediaLayoutBinding? = null

    // required for handling voice notes
    private val launcher = VoiceNotesFolderPerm.getPermissionLauncher(this) {
        // Runs only for an OK result from the folder request; it reloads voice notes, which now
        // passes the access check.
        log { "received OK result" }
        loadVoiceNotesData()
    }

    private fun log(msg: () -> String) {
        debugLog("wha_me_fr", msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMediaLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        log { "view created, type: ${fragmentMediaType}" }

        // The IMAGES and VIDEOS branches are identical, because bringData chooses the query from
        // fragmentMediaType.
        when (fragmentMediaType) {
            IMAGES -> {
                onStartLoading()
                lifecycleScope.bringAndUse(
                    bring = { bringData() },
                    use = {
                        useData(it)
                    }
                )
            }

            VIDEOS -> {
                onStartLoading()
                lifecycleScope.bringAndUse(
                    bring = { bringData() },
                    use = {
                        useData(it)
                    }
                )

            }

            VOICE_NOTES -> {
                log { "voice notes" }
                context?.let { context ->
                    val gotMediaFolderAccess = FolderPermUtils.gotMediaFolderAccess(context.contentResolver)
                    val gotVoiceNotesFolderAccess = VoiceNotesFolderPerm.weHaveAccess(context.contentResolver)

                    log { "all folder? ${gotMediaFolderAccess}, voice folder? ${gotVoiceNotesFolderAccess}" }

                    // Either grant is enough: broad media folder access or access to the voice
                    // notes folder alone. return@let skips showing the request button.
                    if (gotMediaFolderAccess || gotVoiceNotesFolderAccess) { // voice note folder access? yes
                        log { "we have all folder access" }
                        loadVoiceNotesData() // we can see data
                        return@let
                    }

                    setupVoiceNotesRequest(context)
                }
            } else -> {}
        }
    }

    /**
     * Makes the access button visible with its voice-note text. If VoiceNotesFolderPerm reports no
     * valid path, its folder search dialog runs first and launches the permission intent from its
     * callback.
     */
    private fun setupVoiceNotesRequest(context: Context) {
        binding?.apply {
            requestStorageBtnLayout.accessStorageRequest.apply {
                setVisibility(View.VISIBLE)
                text = getString(R.string.request_voice_note_access)
                setOnClickListener {
                    if (VoiceNotesFolderPerm.anyPathIsValid) {
                        launchPermissionIntent()
                    } else {
                        VoiceNotesFolderPerm.showDialogForFolderSearch(context) {
                            launchPermissionIntent()
                        }
                    }

                }
            }
        }
    }

    private fun launchPermissionIntent() {
        launcher.launch(
            VoiceNotesFolderPerm.getFolderPermissionIntent()
        )
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun loadVoiceNotesData() {
        context?.let { context ->
            onStartLoading()
            log { "start loading voice notes" }
            // The progress callback passed to getVoiceNotesFiles reports a running count. The
            // count is shown in emptyView with the progress bar hidden, and the UI change goes
            // through runOnUiThread.
            val voiceNotesRetriever = VoiceNotesRetriever(context)
            lifecycleScope.bringAndUse(
                bring = {
                    voiceNotesRetriever.getVoiceNotesFiles {
                        log { "count received: ${it}" }
                        runOnUiThread {
                            binding?.progressBar?.isVisible = false
                            binding?.emptyView?.apply {
                                text = context.getString(R.string.voice_notes_update_count, it.toString())
                                // emptyView is set visible only if it is not already, so repeated
                                // count callbacks just change the text.
                                if (!isVisible) {
                                    isVisible = true
                                }
                            }
                        }
                    }
                },
                use = { data ->

                    data.handleDataExistence({
                        // data null
                        onEndLoadingNoData()
                    }) {
                        // has data
                        onEndLoadingWithData()

                        // sublist
                        mediaSubList.clear()
                        // index <= 11 keeps indices 0 to 11, at most twelve items. For example, 30
                        // files give 12 shown items, and the scroll listener holds the full 30 for
                        // later pages.
                        for ((index, item) in data.withIndex()) {
                            if (index <= 11) {
                                mediaSubList.add(item)
                            }
                        }
                        // end of sub list

                        fragmentMediaType?.let { fragmentMediaType ->

                            val exoPlayer = MyExoPlayer(context)

                            // One player is made per load and shared by both adapter callbacks.
                            // Before a new note is prepared, a note that is still playing is
                            // stopped, so only one plays at a time.
                            log { "media sub list: ${mediaSubList.size}" }

                            val adapter = WhatsAppMediaAdapter(
                                context = context,
                                lifecycleCoroutineScope = lifecycleScope,
                                mediaList = mediaSubList,
                                fragmentMediaType = fragmentMediaType,
                                playVoiceNote = { documentFile ->
                                    if (exoPlayer.isPlaying()) {
                                        log { "it is playing, stopping it" }
                                        exoPlayer.stop()
                                    }

                                    binding?.voiceNoteControlView?.apply {
                                        visibility = View.VISIBLE
                                        exoPlayer.prepareAudioPlaying(
                                            documentFile = documentFile,
                                            pcv = this,
                                            playWhenReady = true,
                                        )
                                    }

                                },
                                stopPlayingVoiceNote = { exoPlayer.stop() }
                            )

                            // Unlike useData, no span count or flag is passed here.
                            binding?.recyclerView?.setupWithAdapter(
                                context = context,
                                myAdapter = adapter,
                                scrollListener = MediaRecyclerScrollListener(
                                    adapter = adapter,
                                    allData = data, // full list
                                    shownData = mediaSubList // sub list
                                ),
                            )
                        }
                    }
                }
            )
        }


    }

    /**
     * Hides the list, the empty view and the access button, and shows only the progress bar.
     */
    private fun onStartLoading() {
        binding?.apply {
            listOf(
                recyclerView,
                emptyView,
                requestStorageBtnLayout.accessStorageRequest,
            ).forEach {
                it.isVisible = false
            }
            progressBar.isVisible = true
        }
    }

    /**
     * Also hides the access button, which may still be visible from the voice note request.
     */
    private fun onEndLoadingWithData() {
        binding?.recyclerView?.isVisible = true

        binding?.apply {
            listOf(
                emptyView,
                requestStorageBtnLayout.accessStorageRequest,
                progressBar,
            ).forEach {
                it.isVisible = false
            }
        }
    }

    /**
     * Leaves the access button in whatever state it had.
     */
    private fun onEndLoadingNoData() {
        binding?.emptyView?.isVisible = true

        binding?.apply {
            listOf(
                recyclerView,
                progressBar,
            ).forEach {
                it.isVisible = false
            }
        }
    }

    /**
     * Returns null when the fragment has no context or the type is not IMAGES or VIDEOS.
     */
    private fun bringData(): MutableList<WhatsAppMediaModel>? {
        val mediaStoreSearch =
            context?.let { context ->
                MediaStoreSearch(context)
            }

        return when (fragmentMediaType) {
            IMAGES -> {
                mediaStoreSearch?.bringWhatsAppImages()
            }

            VIDEOS -> {
                mediaStoreSearch?.bringWhatsAppVideos()
            }

            else -> null
        }
    }

    /**
     * The sub list is built before the emptiness check, so empty data leaves it empty. Only a
     * non-empty list reaches the adapter setup.
     */
    private fun useData(data: MutableList<WhatsAppMediaModel>) {
        // region sub list
        mediaSubList.clear()

        for ((index, item) in data.withIndex()) {
            if (index <= 11) {
                mediaSubList.add(item)
            }
        }
        // end of region

        data.handleDataExistence(
            ifEmpty = {
                onEndLoadingNoData()
            }
        ) {
            onEndLoadingWithData()

            context?.let { context ->
                fragmentMediaType?.let { type ->

                    val adapter = WhatsAppMediaAdapter(
                        context = context,
                        lifecycleCoroutineScope = lifecycleScope,
                        mediaList = mediaSubList,
                        fragmentMediaType = type,
                    )

                    // Positional arguments here add a true flag and a span count from
                    // CardDimensionUtils, which the voice note setup leaves out.
                    binding?.recyclerView?.setupWithAdapter(
                        context,
                        adapter,
                        true,
                        CardDimensionUtils.getSpanCount(context),
                        scrollListener = MediaRecyclerScrollListener(
                            adapter = adapter,
                            allData = data, // full list
                            shownData = mediaSubList // sub list
                        ),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Stores the type under TYPE_KEY so fragmentMediaType can read it back. Arguments in a
         * Bundle are kept when the system recreates the fragment.
         */
        fun create(
            fragmentMediaType: FragmentMediaType
        ): WhatsAppMediaFragment {

            val args = Bundle()
            args.putSerializable(TYPE_KEY, fragmentMediaType)

            return WhatsAppMediaFragment().apply {
                arguments = args
            }
        }

        private const val TYPE_KEY = "TYPE_KEY"
    }
}
