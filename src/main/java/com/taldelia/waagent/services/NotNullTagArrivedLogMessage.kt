/*
 * Builds a fixed banner log line marking the arrival of a non-null tag.
 */
package com.taldelia.waagent.services

object NotNullTagArrivedLogMessage : () -> String {
    override fun invoke(): String {
        return  "  ----------------- NOT NULL ARRIVED ------------------------"
    }
}
