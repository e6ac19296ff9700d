/*
 * Flow collector that, for each emitted count, logs it and loads messages through the fragment on
 * the IO dispatcher. It then switches back to Main, so the list is set up on the UI thread.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.extensions.isMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FetchAndUpdateCollector(
    private val fragment: WARemovedFragment
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Non-numeric values throw ClassCastException here.
        val freshCount = (value as Number).toInt()
        fragment.log {"count changed to be: $freshCount"}
        fragment.log {"is main thread? ${isMainThread()}"}
        withContext(Dispatchers.IO) {
            val messagesList = fragment.bringData()
            withContext(Dispatchers.Main) {
                fragment.setupListWithAdapter(messagesList)
            }
        }
    }
}
