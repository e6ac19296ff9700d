/*
 * Holds emoji strings that mark media attachments and maps them to readable type labels.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers

object EmojiConstants {
    var MICROPHONE_EMOJI = "\uD83C\uDFA4"
    var PHOTO_EMOJI = "\uD83D\uDCF7"
    var VIDEO_EMOJI = "\uD83C\uDFA5"
    var AUDIO_EMOJI = "\uD83C\uDFB5"
    var PAGE_FACING_UP = "\uD83D\uDCC4"
    var LOCATION_EMOJI = "\uD83D\uDCCC"
    var CONTACT_EMOJI = "\uD83D\uDC64"

    /**
     * Builds a new map on each call from the current field values, which are var and can be
     * reassigned; five of the seven constants become keys.
     */
    fun getFileTypes() : HashMap<String,String> {
        val hashMap = HashMap<String,String>()
        hashMap.put(MICROPHONE_EMOJI,"voice note")
        hashMap.put(PHOTO_EMOJI , "photo")
        hashMap.put(VIDEO_EMOJI , "video")
        hashMap.put(AUDIO_EMOJI , "musical note")
        hashMap.put(PAGE_FACING_UP , "document")
        //location and contact are not mapped
        return hashMap
    }

}
