/*
 * Fixed log message stating that a positive message count leads to showing a snackbar.
 */
package com.taldelia.waagent.fragments

object NLSShowSnackLog: () -> String {
    override fun invoke() = "message count is more than zero, show snack"
}
