/*
 * Exports the messages once through ChatExport in the given lifecycle scope and shares whatever
 * result its callback receives.
 */
package com.taldelia.waagent.extensions

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.settings.ChatExport

fun List<ReceivedWAMessage>.shareAsHtml(context: Context, coroutineScope: LifecycleCoroutineScope) {
    ChatExport(coroutineScope, context).exportChatOneShot(this, {
        it.share(context)
    })
}
