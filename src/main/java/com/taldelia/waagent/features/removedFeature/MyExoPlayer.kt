/*
 * Plays local audio or video through one ExoPlayer attached to the caller's control view and, for
 * video, a player view. Each prepare overload attaches the views, builds a progressive media
 * source from a File or a content Uri through a default data source factory, and prepares it.
 * Video overloads always start once ready. The DocumentFile audio overload starts only when asked.
 * The File audio overload leaves playWhenReady as the player already had it.
 */
package com.taldelia.waagent.features.removedFeature

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.taldelia.waagent.constants.appNameStringRes
import java.io.File

class MyExoPlayer(private val context: Context) {

    /**
     * Created on first use and shared by every overload, so each new source replaces the last one
     * and stop and isPlaying reach whatever is playing.
     */
    private val simpleExoPlayer by lazy { SimpleExoPlayer.Builder(context).build() }

    /**
     * Calling stop or isPlaying before any prepare builds the player just to answer.
     */
    fun stop() = simpleExoPlayer.stop()

    fun isPlaying() = simpleExoPlayer.isPlaying


    fun prepareAudioPlaying(file: File?, pcv: PlayerControlView) {
        // A 33 ms minimum interval gives about 30 time bar refreshes per second.
        pcv.setTimeBarMinUpdateInterval(33)
        pcv.player = simpleExoPlayer

        // The user agent string is built from the app's name resource.
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(appNameStringRes))
        )

        val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(file))

        simpleExoPlayer.prepare(audioSource)
    }
    fun prepareAudioPlaying(documentFile: DocumentFile, pcv: PlayerControlView,playWhenReady:Boolean=false) {
        pcv.setTimeBarMinUpdateInterval(33)
        pcv.player = simpleExoPlayer

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(appNameStringRes))
        )

        val audioSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(documentFile.uri))

        simpleExoPlayer.setMediaSource(audioSource)
        simpleExoPlayer.prepare()
        // With the default false, the media is prepared but paused until play is called or the
        // control view starts it.
        if (playWhenReady) simpleExoPlayer.play()
    }

    /**
     * Starts as soon as it is ready.
     */
    fun prepareVideoPlaying(
        file: File?,
        playerView: PlayerView,
        playerControlView: PlayerControlView
    ) {
        playerView.player = simpleExoPlayer
        // The PlayerView's own controller is hidden, and the separate PlayerControlView is
        // attached to the same player.
        playerView.hideController()

        playerControlView.player = simpleExoPlayer

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(appNameStringRes))
        )

        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(file))
        simpleExoPlayer.prepare(videoSource)
        simpleExoPlayer.playWhenReady = true
    }

    /**
     * A new source replaces whatever the shared player was playing.
     */
    fun prepareVideoPlaying(contentUri: Uri, playerView: PlayerView, playerControlView: PlayerControlView) {
        playerView.player = simpleExoPlayer
        playerView.hideController()

        playerControlView.player = simpleExoPlayer

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(appNameStringRes))
        )
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(contentUri))

        simpleExoPlayer.setMediaSource(mediaSource)
        simpleExoPlayer.prepare()
        simpleExoPlayer.playWhenReady = true
    }

}
