/*
 * Logs whether a matching message was found; a null argument reports false.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SameMessageFoundLogMessage(private val sameMessage: ReceivedWAMessage?) : () -> String {
    override fun invoke(): String {
        return "do we have the same message: ${sameMessage != null}"
    }
}
