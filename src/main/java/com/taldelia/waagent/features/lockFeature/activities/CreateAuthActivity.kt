/*
 * Lets the user create a new PIN or pattern by entering it twice, saves the confirmed value
 * through AuthenticationSaving and returns RESULT_OK. On creation it hides the fingerprint views
 * and shows whichever input LockManager selects. When launched to change authentication, it first
 * starts AuthenticationActivity for re-authentication. A successful result opens the auth-method
 * dialog, whose positive callback rebuilds the input, while a failed one returns RESULT_CANCELED.
 * When launched for a locked app, it shows that app's icon and name. PIN confirmation state lives
 * in firstTryPassword, which persists across evaluatePin calls.
 */
package com.taldelia.waagent.features.lockFeature.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityCreateAuthenticationBinding
import com.taldelia.waagent.databinding.LayoutPatternViewBinding
import com.taldelia.waagent.databinding.PinViewBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.hideStatusBar
import com.taldelia.waagent.extensions.setMargin
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.lockFeature.LockAlertDialogs
import com.taldelia.waagent.features.lockFeature.authMethods.MyPatternLock
import com.taldelia.waagent.features.lockFeature.authMethods.PinAuthentication
import com.taldelia.waagent.features.lockFeature.interfaces.PatternCreationListener
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.features.lockFeature.utils.LockedAppResourcesUtils

class CreateAuthActivity : BaseActivity(), PinAuthentication.OnPinAuthenticationDone,
    LockAlertDialogs.DialogCallback {


    private lateinit var binding: ActivityCreateAuthenticationBinding
    /**
     * Null until the first PIN entry, then holds it for comparison. It is not reset after a
     * mismatch, so every later entry is checked against that same first value.
     */
    private var firstTryPassword: String? = null
    /**
     * Assigned only in setupPin. evaluatePin dereferences it with !!, so it relies on the PIN path
     * having created it.
     */
    private var pinAuthentication: PinAuthentication? = null
    private val authenticationSaving by lazy { AuthenticationSaving(this) }
    private val lockManager by lazy { LockManager(this) }
    private val lockedAppResourcesUtils by lazy { LockedAppResourcesUtils(this) }

    private fun log(msg: () -> String) {
        debugLog("cre_au", msg)
    }

    private val authenticationActivityIntent: Intent
        get() = Intent(this, AuthenticationActivity::class.java)

    private val pinView: PinViewBinding
        get() = binding.createAuthenticationPinView

    private val patternView: LayoutPatternViewBinding
        get() = binding.createAuthenticationPatternView

    private var activeTheme: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateAuthenticationBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        hideStatusBar()
        hideFingerprintSection()
        showAppropriateAuthMethod()
        // The change-auth flag is checked first and wins over the locked-app extra. In that case
        // the icon is hidden, the title margin is adjusted and re-authentication starts straight
        // away.
        if (isForChangeAuth()) {
            binding.appIconImageView.visibility = View.GONE
            setUpTitleTopMargin()
            startAuthentication()
        } else if (isLaunchedToLockSpecificApp()) {
            setAppInfoOnScreen()
        }
    }

    private fun setUpTitleTopMargin() {
        binding.title.setMargin(0, 0, 64, -1)
    }

    private fun setAppInfoOnScreen() {
        val toggleID = toggleIDFromIntent
        val appIcon = lockedAppResourcesUtils.getAppIconUsingToggleID(toggleID)
        binding.appIconImageView.apply {
            // A value of -1 from getAppIconUsingToggleID means no icon was found. In that case the
            // title is left unchanged as well, because the name is only applied alongside a valid
            // icon.
            if (appIcon == -1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setImageResource(appIcon)
                val name = lockedAppResourcesUtils.getAppNameUsingToggleID(toggleID)
                if (name != null) {
                    binding.title.text = name
                }
            }
        }
    }

    private fun hideFingerprintSection() {
        findViewById<View>(R.id.fingerprint_icon).visibility = View.GONE
        findViewById<View>(R.id.fingerprintHint).visibility = View.GONE
    }

    private fun showAppropriateAuthMethod() {
        // PIN is checked before pattern, so PIN wins if both flags are true. If neither is set, no
        // input is set up and both views keep their layout visibility.
        when {
            lockManager.isUsePin -> {
                patternView.root.visibility = View.GONE
                pinView.root.visibility = View.VISIBLE
                setupPin(pinView.root)
            }
            lockManager.isUsePattern -> {
                pinView.root.visibility = View.GONE
                patternView.root.visibility = View.VISIBLE
                setupPattern()
            }
        }
    }

    private fun startAuthentication() {
        // SINGLE_TOP together with CLEAR_TOP reuses an existing instance, and NO_HISTORY keeps it
        // off the back stack. The reply comes back to onActivityResult, matched by the same
        // request-code resource.
        authenticationActivityIntent.apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            putExtra(
                getString(R.string.intent_key_to_change_auth),
                true
            )
            startActivityForResult(
                this,
                resources.getInteger(R.integer.re_authenticate_request_code)
            )
        }
    }

    private fun isForChangeAuth(): Boolean {
        return intent?.extras?.getBoolean(
            getString(R.string.intent_key_to_change_auth),
            false
        ) ?: false
    }

    private fun isLaunchedToLockSpecificApp(): Boolean {
        // Returns true only when the locked-app key is present. The value itself is read
        // separately by toggleIDFromIntent, which falls back to -1 when it is missing.
        intent?.extras?.containsKey(
            getString(R.string.intent_extra_key_locked_app)
        )?.let {
            if (it) {
                return true
            }
        }
        return false
    }

    private val toggleIDFromIntent: Int
        get() = intent?.extras?.getInt(
            getString(R.string.intent_extra_key_locked_app),
            -1
        ) ?: -1


    private fun setupPin(myPinView: View) {
        // showAppropriateAuthMethod makes the view visible just before calling this, so the guard
        // only matters for other callers.
        if (myPinView.visibility != View.VISIBLE) return
        pinAuthentication =
            PinAuthentication(this, myPinView, this)
        pinAuthentication?.start()
    }

    private fun setupPattern() {
        if (patternView.root.visibility == View.VISIBLE) {
            // The first pattern triggers onFirstTry, a non-matching confirmation triggers onFailed
            // and a match triggers onSuccess. onSuccess stores the pattern and finishes with
            // RESULT_OK.
            MyPatternLock(this, patternView.patternLockView,
                object : PatternCreationListener {
                    override fun onFirstTry() {
                        showPleaseConfirmText()
                    }

                    override fun onFailed() {
                        showPatternNotMatchInfo()
                    }

                    override fun onSuccess(pattern: String) {
                        log { "pattern auth success with pattern $pattern" }
                        authenticationSaving.pattern = pattern
                        authSuccessResult()
                    }
                }).startCreatingAuthentication()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun authSuccessResult() {
        log { "send result OK " }
        Intent().let {
            it.putExtra("someKey", "someValue")
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun authFailedResult() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resources.getInteger(R.integer.re_authenticate_request_code)
        ) {
            // Any non-OK re-authentication result sets RESULT_CANCELED and closes this screen
            // without changing the stored authentication.
            if (resultCode != Activity.RESULT_OK) {
                authFailedResult()
                finish()
            } else {
                // Passes -1 as the toggle ID, with this activity receiving both dialog callbacks.
                LockAlertDialogs.getAuthMethodAlertDialog(this, lockManager, -1, this).show()
            }
        }
    }

    override fun authMethodDialogPositiveCallback(toggleID: Int) {
        // Re-reads the LockManager flags so the PIN or pattern view matching the current setting
        // is shown and started.
        showAppropriateAuthMethod()
    }

    override fun authMethodDialogNegativeCallback() {
    }



    private fun showPleaseConfirmText() {
        showInfo(R.string.enter_auth_second_time)
    }

    private fun showPatternNotMatchInfo() {
        showInfo(R.string.pattern_no_match)
    }

    private fun showPinNotMatchInfo() {
        showInfo(R.string.pin_no_match)
    }

    /**
     * Reuses the fingerprintHint text view, hidden in onCreate, as an inline message line in
     * addition to the toast.
     */
    private fun showInfo(@StringRes msg: Int) {
        toast(msgResId = msg)
        findViewById<TextView>(R.id.fingerprintHint).apply {
            visibility = View.VISIBLE
            text = getString(msg)
        }
    }

    /**
     * Example: entering "1234" stores it, clears the pins and asks for confirmation. Entering
     * "1234" again saves it and returns OK, whereas "1235" shows the mismatch message and clears
     * the pins while keeping "1234". The method returns true in every case.
     */
    override fun evaluatePin(pinValue: String): Boolean {
        log { "evaluate pin called, is first try null? ${firstTryPassword == null}" }
        if (firstTryPassword == null) { // first entry: keep it and ask for confirmation
            firstTryPassword = pinValue
            pinAuthentication!!.clearPins()
            showPleaseConfirmText()
        } else { // if first try pin is not null
            log { "first try pin is not null" }
            if (firstTryPassword == pinValue) {
                toast(msgResId = R.string.pin_saved)
                authenticationSaving.pin = pinValue
                authSuccessResult()
            } else {
                showPinNotMatchInfo()
                pinAuthentication!!.clearPins()
            }
        }
        return true
    }
}
