/*
 * Action that launches NLSChecker's system intent through the fragment's registered launcher.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.permissions.NLSChecker

class LaunchNLSSettings(private val fragment: WARemovedFragment): () -> Unit {
    override fun invoke() {
        val intent = NLSChecker.getNLSSystemIntent
        fragment.launcher.launch(intent)
    }
}
