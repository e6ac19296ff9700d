/*
 * Fixed log text, built on invoke, for a null deleted message.
 */
package com.taldelia.waagent.services

object DeletedMessageNullLogMessage : () -> String {
    override fun invoke() = "deleted message is null, try compare by lists"
}
