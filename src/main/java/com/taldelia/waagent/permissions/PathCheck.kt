/*
 * Tests for the WhatsApp voice-notes folder at its newer and older external-storage locations.
 */
package com.taldelia.waagent.permissions

import java.io.File

object PathCheck {
    private const val NEW_PATH = "/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes"
    private const val OLD_PATH = "/storage/emulated/0/WhatsApp/Media/WhatsApp Voice Notes"

    /**
     * A missing path has length 0, so it reads as not valid.
     */
    fun isOldPathValid() = File(OLD_PATH).length() != 0L

    fun isNewPathValid() = File(NEW_PATH).length() != 0L
}
