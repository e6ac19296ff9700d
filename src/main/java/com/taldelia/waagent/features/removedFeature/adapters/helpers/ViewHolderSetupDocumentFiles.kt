/*
 * Exposes setup(holder, message) in the same form as ViewHolderSetup, plus a tagged debug logger;
 * the setup body is empty, so calling it changes nothing.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

import androidx.recyclerview.widget.RecyclerView

import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.models.ReceivedWAMessage

class ViewHolderSetupDocumentFiles {


    private fun log(msg: () -> String) {
        debugLog("vh_set_doc_f", msg)
    }

    fun setup(holder: RecyclerView.ViewHolder, messageReceived: ReceivedWAMessage) {
    }


}
