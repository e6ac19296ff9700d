/*
 * Callback that forwards a freshly fetched message list to the fragment's list and adapter setup.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

class SetupListCallback(private val fragment: WARemovedFragment): (List<ReceivedWAMessage>) -> Unit {
    override fun invoke(freshList: List<ReceivedWAMessage>) {
        fragment.setupListWithAdapter(freshList)
    }
}
