/*
 * Builds a fixed log line announcing that a null-tag entry is revised.
 */
package com.taldelia.waagent.services

object ReviseNullTagLogMessage : () -> String {

    override fun invoke(): String {
        return  "revise the null tag when the not null tag is here ---------------->>>>"
    }
}
