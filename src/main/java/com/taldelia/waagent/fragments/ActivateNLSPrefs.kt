/*
 * Callable action that sets the userActivatedNLSByPrefs flag to true in the shared general
 * preferences.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.prefs.GeneralSharedPreferences

class ActivateNLSPrefs(private val  generalPrefs: GeneralSharedPreferences): () -> Unit {
    override fun invoke() {
        generalPrefs.userActivatedNLSByPrefs = true
    }
}
