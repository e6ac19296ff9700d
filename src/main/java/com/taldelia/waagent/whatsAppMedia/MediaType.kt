/*
 * Media kinds; MediaStoreSearch tags its results IMAGE or VIDEO.
 */
package com.taldelia.waagent.whatsAppMedia

enum class MediaType {
    IMAGE, VIDEO, VOICE_NOTE
}
