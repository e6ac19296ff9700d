/*
 * Log text saying whether a saved match exists, which is true when the nullable saved message is
 * non-null.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SameSavedMessageExistsLogMessage(private val sameSavedMessage: ReceivedWAMessage?) : () -> String {
    override fun invoke() =
            "is there saved message as this message? ${sameSavedMessage != null}"
}
