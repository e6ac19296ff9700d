/*
 * The three kinds of media a list can show, made Serializable so a value can be stored in a
 * Bundle.
 */
package com.taldelia.waagent.whatsAppMedia

import java.io.Serializable

enum class FragmentMediaType: Serializable {
    IMAGES,
    VIDEOS,
    VOICE_NOTES
}
