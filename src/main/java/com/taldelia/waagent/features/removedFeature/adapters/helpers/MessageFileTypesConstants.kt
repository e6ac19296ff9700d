/*
 * Shared constants for the message helpers: four MIME type strings, a voice-note marker and two
 * audio file extensions.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

internal const val FILE_TYPE_IMAGE="image/jpeg"
internal const val FILE_TYPE_MP3="audio/mpeg"
internal const val FILE_TYPE_VIDEO="video/mp4"
internal const val FILE_TYPE_PDF="application/pdf"
internal const val FILE_TYPE_VOICE_NOTE="voice_note"
internal const val OGG_FILE_EXTENSION="oga"
internal const val OPUS_FILE_EXTENSION="opus"
