package com.taldelia.waagent.services

import com.taldelia.waagent.models.SenderName
import com.taldelia.waagent.models.SenderNamesDBAccess

/**
 * Suspends, so it must be called from a coroutine; it only delegates to addSender.
 */
suspend fun addSenderName(access: SenderNamesDBAccess, name: SenderName) {
    access.addSender(name)
}
