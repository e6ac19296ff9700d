/*
 * Builds a fixed log line for revising a posted notification on removal.
 */
package com.taldelia.waagent.services

object ReviseOnPostedWhenRemovedLogMessage : () -> String {
    override fun invoke(): String {
        return " -----> Revise on posted when removed"
    }
}
