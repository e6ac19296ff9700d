/*
 * Log message source that always returns the same fixed text about a non-null branch.
 */
package com.taldelia.waagent.fragments

object NLSInsideNotNullLog: () -> String {
    override fun invoke() = "inside with not null"
}
