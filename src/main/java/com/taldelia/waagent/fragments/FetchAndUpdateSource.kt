/*
 * Suspending source that returns the fragment's freshly loaded message list, which may be null.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

class FetchAndUpdateSource(private val fragment: WARemovedFragment): suspend () -> List<ReceivedWAMessage>? {
    override suspend fun invoke(): List<ReceivedWAMessage>? {
        return fragment.bringData()
    }
}
