/*
 * Builds a fixed log line announcing a save and a deleted-message lookup.
 */
package com.taldelia.waagent.services

object SaveNewGetDeletedByFieldLogMessage : () -> String {
    override fun invoke(): String {
        return  "save the new message, and get the deleted message by field"
    }
}
