/*
 * Shows a welcome screen with the app name and a privacy-policy notice whose second part opens the
 * policy when tapped, and counts every launch. If the first-time flag is already cleared, it only
 * logs whether storage read and write permissions are granted and calls proceed. On a first launch
 * it hides the progress bar and waits for the agree button, which requests both storage
 * permissions and reaches proceed either directly or through the launcher callback. proceed hides
 * the agreement layout, waits 500 ms on the main thread, clears the first-time flag, then opens
 * MainActivity and finishes this one.
 */
package com.taldelia.waagent.activities

import android.Manifest.permission
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.databinding.ActivityWelcomeBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.hideStatusBar
import com.taldelia.waagent.extensions.hyperLinkPartWithAction
import com.taldelia.waagent.extensions.openPrivacyPolicyCustomTab
import com.taldelia.waagent.permissions.PermissionUtils
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchScreenActivity : BaseActivity() {
    private lateinit var binding: ActivityWelcomeBinding
    private val generalSharedPreferences by lazy { GeneralSharedPreferences(this) }
    /**
     * Built as a property initializer with the activity passed in, so it exists before onCreate
     * runs.
     */
    private val permissionUtils = PermissionUtils(this)
    /**
     * The callback given to the launcher is simply proceed; this class never looks at which
     * permissions were granted.
     */
    private val storagePermissionLauncher =
        permissionUtils.getPermissionsLauncher { proceed() }

    /**
     * Stays false until proceed clears the flag, so a user who leaves before agreeing sees the
     * agreement again on the next launch.
     */
    private fun isNotFirstLaunch(): Boolean = !generalSharedPreferences.isFirstTimeLaunch

    private fun log(msg: () -> String) = debugLog("lau_sc", msg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()

        setAppNameText()
        customizePrivacyPolicyNotice()
        // Counted before the first-launch check. That check reads only the first-time flag, which
        // is cleared later, in proceed.
        generalSharedPreferences.countALaunch()

        if (isNotFirstLaunch()) {
            log { " it is not first launch, check permissions" }
            // These results are only logged; proceed runs whatever they are.
            val isReadPermissionGranted =
                permissionUtils.checkIfPermissionIsGranted(permission.READ_EXTERNAL_STORAGE)
            val isWritePermissionGranted =
                permissionUtils.checkIfPermissionIsGranted(permission.WRITE_EXTERNAL_STORAGE)

            log { "is read granted? $isReadPermissionGranted, is write granted? $isWritePermissionGranted" }
            proceed()
        } else
            waitForAgreement()
    }

    private fun customizePrivacyPolicyNotice() {
        val first = getString(R.string.privacy_policy_notice_part_one)
        val second = getString(R.string.privacy_policy_notice_part_two)
        val notice = getString(R.string.privacy_policy_notice_combined, first, second)
        // Only the part-two substring inside the combined notice is linked, and taps on it open
        // the policy in a custom tab.
        val linkedWordWithLambda = notice.hyperLinkPartWithAction(second) {
            openPrivacyPolicyCustomTab()
        }

        binding.privacyPolicyNotice.text = linkedWordWithLambda
        // Without this movement method the TextView would not pass taps to the linked part.
        binding.privacyPolicyNotice.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setAppNameText() {
        binding.appName.text = getString(appNameStringRes)
    }

    private fun waitForAgreement() {
        // The progress bar is hidden only on this path; on later launches it stays visible until
        // MainActivity opens.
        binding.progressBar.visibility = View.GONE
        binding.agreeButton.setOnClickListener {
            // Both the already-granted callback and the launcher result lead to proceed.
            permissionUtils.checkPermissions(
                storagePermissionLauncher,
                arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE),
                {
                    log { "permission already granted" }
                    proceed()
                })
        }
    }

    internal fun proceed() {
        binding.agreeLayout.visibility = View.GONE
        CoroutineScope(Dispatchers.Main).launch {
            // The flag is cleared only after this delay, just before MainActivity starts.
            delay(500)
            generalSharedPreferences.setFirstTimeLaunchFalse()
            goToMainActivity()
        }
    }

    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the launch screen, so going back from MainActivity does not return
        // here.
        finish()
    }
}
