package com.taldelia.waagent.features.lockFeature.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.andrognito.patternlockview.PatternLockView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.IntruderImagesGlobalActivity
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.databinding.ActivityCreateAuthenticationBinding
import com.taldelia.waagent.databinding.LayoutPatternViewBinding
import com.taldelia.waagent.databinding.PinViewBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.goHomeByIntent
import com.taldelia.waagent.extensions.hideStatusBar
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.lockFeature.authMethods.MyPatternLock
import com.taldelia.waagent.features.lockFeature.authMethods.PinAuthentication
import com.taldelia.waagent.features.lockFeature.fingerPrint.FingerprintHandler
import com.taldelia.waagent.features.lockFeature.fingerPrint.MyFingerprintManager
import com.taldelia.waagent.features.lockFeature.fingerPrint.OnAuthenticationListener
import com.taldelia.waagent.features.lockFeature.helpers.AuthenticationCause
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs
import com.taldelia.waagent.features.lockFeature.utils.LockedAppResourcesUtils
import com.taldelia.waagent.features.lockFeature.utils.TitleAppIconSetup
import com.taldelia.waagent.intruders.IntruderImagesSavingUtils
import com.taldelia.waagent.models.IntruderSelfie
import com.taldelia.waagent.prefs.LockEventsSharedPrefs
import java.io.File

/**
 * The lock screen. It checks the saved PIN or pattern (and the fingerprint when it is enabled and
 * available), and what happens on success or on back depends on why it was launched, see
 * AuthenticationCause.
 */
class AuthenticationActivity : BaseActivity(), PinAuthentication.OnPinAuthenticationDone,
    OnAuthenticationListener {

    private lateinit var binding: ActivityCreateAuthenticationBinding
    private var pinAuthentication: PinAuthentication? = null
    private val authenticationSaving by lazy { AuthenticationSaving(this) }
    private val lockManager by lazy { LockManager(this) }
    private val lockSettingsSharedPrefs by lazy { LockSettingsSharedPrefs(this) }
    private val lockedAppResourcesUtils by lazy { LockedAppResourcesUtils(this) }

    /**
     * Read from the current intent each time, so a new intent delivered to a single-top instance
     * is followed.
     */
    private val authenticationCause: AuthenticationCause
        get() = AuthenticationCause(this)

    private val cause: Int
        get() = authenticationCause.getCause()

    /**
     * Wrong PIN or pattern entries since the screen opened; reset after each intruder selfie.
     */
    private var wrongAttemptsCount = 0

    private var camera: Camera? = null
    private var previewTexture: SurfaceTexture? = null

    private fun log(msg: () -> String) {
        debugLog("aut_act", msg)
    }

    private val pinView: PinViewBinding
        get() = binding.createAuthenticationPinView

    private val patternView: LayoutPatternViewBinding
        get() = binding.createAuthenticationPatternView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()
        setupTitleAndIcon()
        showAppropriateAuthMethod()
        setupFingerprint()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        setupTitleAndIcon()
    }

    private fun setupTitleAndIcon() {
        TitleAppIconSetup(this, binding.title, binding.appIconImageView).setupBoth()
    }

    /**
     * PIN takes precedence if both flags are set, as in CreateAuthActivity. With no method chosen
     * there is nothing to check against, so the screen lets the user through.
     */
    private fun showAppropriateAuthMethod() {
        when {
            lockManager.isUsePin -> {
                patternView.root.visibility = View.GONE
                pinView.root.visibility = View.VISIBLE
                setupPin()
            }
            lockManager.isUsePattern -> {
                pinView.root.visibility = View.GONE
                patternView.root.visibility = View.VISIBLE
                setupPattern()
            }
            else -> {
                log { "no auth method chosen, nothing to check" }
                onAuthenticationSuccess()
            }
        }
    }

    private fun setupPin() {
        pinAuthentication = PinAuthentication(this, pinView.root, this)
        pinAuthentication?.start()
    }

    private fun setupPattern() {
        MyPatternLock(this, patternView.patternLockView,
            object : MyPatternLock.PatternAuthenticationListener {
                override fun onSuccess() {
                    log { "pattern auth success" }
                    onAuthenticationSuccess()
                }

                override fun onFailed() {
                    patternView.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG)
                    onWrongAttempt(R.string.wrong_pattern_entered)
                }
            }).listenToAuthentication()
    }

    override fun evaluatePin(pinValue: String): Boolean {
        val matches = pinValue == authenticationSaving.pin
        if (matches) {
            log { "pin auth success" }
            onAuthenticationSuccess()
        } else {
            pinAuthentication?.clearPins()
            onWrongAttempt(R.string.wrong_pin_entered)
        }
        return matches
    }

    // region fingerprint

    /**
     * The fingerprint section shows only when the user enabled it and the device can use it
     * (sensor, permission, an enrolled finger and a secure lock screen).
     */
    private fun setupFingerprint() {
        val myFingerprintManager = MyFingerprintManager(this)
        val available = lockSettingsSharedPrefs.useFingerprint && isFingerprintUsable(myFingerprintManager)
        log { "use fingerprint? ${lockSettingsSharedPrefs.useFingerprint}, available? $available" }
        if (!available) {
            hideFingerprintSection()
            return
        }
        showFingerprintSection()
        myFingerprintManager.fingerprintManager?.let { fingerprintManager ->
            FingerprintHandler(this, this).startAuth(fingerprintManager, getCryptoObject(myFingerprintManager))
        }
    }

    /**
     * A device without the fingerprint service has no FingerprintManager to cast to; that counts
     * as unusable.
     */
    private fun isFingerprintUsable(myFingerprintManager: MyFingerprintManager): Boolean {
        return try {
            myFingerprintManager.initialize()
        } catch (e: Exception) {
            log { "fingerprint not usable: $e" }
            false
        }
    }

    /**
     * The key only binds the scan to this app's key store; when it cannot be made the scan runs
     * without it.
     */
    private fun getCryptoObject(myFingerprintManager: MyFingerprintManager): FingerprintManager.CryptoObject? {
        return try {
            myFingerprintManager.generateKey()
            val cipher = myFingerprintManager.cipher
            if (myFingerprintManager.cipherInit() && cipher != null)
                FingerprintManager.CryptoObject(cipher)
            else null
        } catch (e: Exception) {
            log { "no crypto object: $e" }
            null
        }
    }

    private fun showFingerprintSection() {
        binding.fingerprintIcon.visibility = View.VISIBLE
        binding.fingerprintHint.visibility = View.VISIBLE
        binding.fingerprintHint.text = getString(R.string.fingerprint_auth_hint)
    }

    private fun hideFingerprintSection() {
        binding.fingerprintIcon.visibility = View.GONE
        binding.fingerprintHint.visibility = View.GONE
    }

    override fun onFingerPrintAuthSuccess() {
        if (isFinishing || isDestroyed) return
        log { "fingerprint auth success" }
        onAuthenticationSuccess()
    }

    // endregion

    // region success and back

    private fun onAuthenticationSuccess() {
        when (cause) {
            AuthenticationCause.TO_CHANGE_AUTH -> authSuccessResult(Intent())

            AuthenticationCause.TO_SWITCH_OFF_TOGGLE -> {
                val data = Intent()
                data.putExtra(
                    getString(R.string.intent_key_which_toggle_checked_off),
                    authenticationCause.getUnlockedToggleID()
                )
                authSuccessResult(data)
            }

            AuthenticationCause.TO_UNLOCK_APP -> {
                lockManager.unlock()
                // The main screen's UnlockReceiver closes this app's screens so WhatsApp is shown.
                sendBroadcast(Intent(getString(R.string.INTENT_ACTION_UNLOCK)).setPackage(packageName))
                finish()
            }

            AuthenticationCause.TO_UNLOCK_OUR_APP -> {
                lockManager.unlock()
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }

            AuthenticationCause.TO_OPEN_INTRUDERS_ACTIVITY -> {
                val intent = Intent(this, IntruderImagesGlobalActivity::class.java)
                // Tells the intruders screen not to ask for authentication again.
                intent.putExtra(getString(R.string.intent_extra_launched_due_open_intruder_activity), true)
                startActivity(intent)
                finish()
            }

            else -> finish()
        }
    }

    private fun authSuccessResult(data: Intent) {
        log { "send result OK" }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun isForResult(): Boolean =
        cause == AuthenticationCause.TO_CHANGE_AUTH || cause == AuthenticationCause.TO_SWITCH_OFF_TOGGLE

    /**
     * Leaving a lock screen must not reveal what it guards, so the user goes home; the two causes
     * that wait for a result are told it was cancelled.
     */
    override fun onBackPressed() {
        if (isForResult()) {
            setResult(Activity.RESULT_CANCELED, Intent())
            super.onBackPressed()
        } else {
            goHomeByIntent()
            finish()
        }
    }

    // endregion

    // region wrong attempts and intruder selfie

    private fun onWrongAttempt(@StringRes msg: Int) {
        wrongAttemptsCount++
        log { "wrong attempt number $wrongAttemptsCount" }
        showInfo(msg)
        if (shouldTakeIntruderSelfie()) {
            wrongAttemptsCount = 0
            takeIntruderSelfie()
        }
    }

    private fun showInfo(@StringRes msg: Int) {
        toast(msgResId = msg)
        binding.fingerprintHint.apply {
            visibility = View.VISIBLE
            text = getString(msg)
        }
    }

    /**
     * wrongAttempts reads -1 when never chosen, which keeps the selfie off.
     */
    private fun shouldTakeIntruderSelfie(): Boolean {
        val allowedAttempts = lockSettingsSharedPrefs.wrongAttempts
        return lockSettingsSharedPrefs.takeIntruderSelfie &&
                allowedAttempts > 0 &&
                wrongAttemptsCount >= allowedAttempts &&
                isCameraPermissionGranted() &&
                getFrontCameraId() != -1
    }

    private fun isCameraPermissionGranted() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * -1 when the device has no front-facing camera.
     */
    private fun getFrontCameraId(): Int {
        val cameraInfo = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id
        }
        return -1
    }

    /**
     * Opens the front camera with an off-screen preview and takes one JPEG picture. A camera in
     * use by another app or any other failure skips the selfie.
     */
    private fun takeIntruderSelfie() {
        if (camera != null) return
        val frontCameraId = getFrontCameraId()
        if (frontCameraId == -1) return
        try {
            val frontCamera = Camera.open(frontCameraId)
            camera = frontCamera
            val texture = SurfaceTexture(0)
            previewTexture = texture
            frontCamera.setPreviewTexture(texture)
            frontCamera.startPreview()
            frontCamera.takePicture(null, null, Camera.PictureCallback { data, _ ->
                onSelfieTaken(data)
                releaseCamera()
            })
        } catch (e: Exception) {
            log { "intruder selfie failed: $e" }
            releaseCamera()
        }
    }

    /**
     * The picture goes to a temporary file whose name starts with six characters that
     * IntruderImagesSavingUtils.saveFile drops, so the kept image is named by its time.
     */
    private fun onSelfieTaken(data: ByteArray?) {
        val selfieTime = System.currentTimeMillis()
        try {
            val tempFile = File(cacheDir, "selfie$selfieTime.jpg")
            tempFile.writeBytes(data ?: ByteArray(0))
            val saved = IntruderImagesSavingUtils(this).saveFile(tempFile)
            tempFile.delete()
            // only a selfie that was kept is recorded
            if (saved) LockEventsSharedPrefs(this).saveNewIntruderSelfie(IntruderSelfie(selfieTime, getLockedAppName()))
            log { "intruder selfie saved? $saved" }
        } catch (e: Exception) {
            log { "saving intruder selfie failed: $e" }
        }
    }

    /**
     * The name the selfie is recorded under; null (a change of the auth method) gives its own
     * text in IntruderSelfie.
     */
    private fun getLockedAppName(): String? = when (cause) {
        AuthenticationCause.TO_UNLOCK_APP,
        AuthenticationCause.TO_UNLOCK_OUR_APP -> lockedAppResourcesUtils.getAppNameUsingActivityIntent(this)
        AuthenticationCause.TO_SWITCH_OFF_TOGGLE ->
            lockedAppResourcesUtils.getAppNameUsingToggleID(authenticationCause.getUnlockedToggleID())
        AuthenticationCause.TO_OPEN_INTRUDERS_ACTIVITY -> getString(appNameStringRes)
        else -> null
    }

    private fun releaseCamera() {
        try {
            camera?.stopPreview()
            camera?.release()
        } catch (e: Exception) {
            log { "release camera: $e" }
        }
        camera = null
        previewTexture?.release()
        previewTexture = null
    }

    // endregion

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }
}
