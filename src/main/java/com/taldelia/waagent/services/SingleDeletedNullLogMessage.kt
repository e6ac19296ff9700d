/*
 * Log text saying whether singleDeleted is null, evaluated on invoke.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SingleDeletedNullLogMessage(private val singleDeleted: ReceivedWAMessage?) : () -> String {
    override fun invoke() = "is single deleted null? ${singleDeleted == null}"
}
