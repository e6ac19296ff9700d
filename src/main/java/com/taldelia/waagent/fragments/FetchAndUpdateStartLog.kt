/*
 * Constant log message marking the start of the flow-based fetch and update.
 */
package com.taldelia.waagent.fragments

object FetchAndUpdateStartLog: () -> String {
    override fun invoke() = "fetch and update by flow called"
}
