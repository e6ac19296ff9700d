/*
 * Fixed log text, supplied on invoke, about saving a normal message.
 */
package com.taldelia.waagent.services

object SaveNormalMessageLogMessage : () -> String {
    override fun invoke() = "save normal message"
}
