/*
 * Supplies log text with the deleted message id; a null id prints as null.
 */
package com.taldelia.waagent.services

class DeletedMessageIdLogMessage(private val deletedMessageId: String?) : () -> String {
    override fun invoke() = "deleted message id is -----> $deletedMessageId"
}
