/*
 * Registers a StartActivityForResult launcher on the fragment that ignores the result code and
 * data and just invokes onResult. Registration must happen before the fragment is started.
 */
package com.taldelia.waagent.features.lockFeature.lockPremissions

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class PermissionsLaunchers(
    private val fragment: Fragment
) {
    fun getActivityResultLauncher(onResult: () -> Unit): ActivityResultLauncher<Intent> {
        return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult.invoke()
        }
    }
}
