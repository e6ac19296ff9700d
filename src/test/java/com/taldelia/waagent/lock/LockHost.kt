package com.taldelia.waagent.lock

import android.app.Activity
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.andrognito.patternlockview.PatternLockView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Shared steps of the app-lock tests (JOBS.md 14–19): what a user does on the lock screens. */
internal val app get() = RuntimeEnvironment.getApplication()
internal val lockManager get() = LockManager(app)
internal const val WA = "com.whatsapp"

/** The activities started since the last call (the licence gate's NotLicensedActivity among them). */
internal fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

internal fun List<Intent>.of(cls: Class<*>): Intent = first { it.component?.className == cls.name }

internal fun List<Intent>.names(): List<String?> = map { it.component?.className }

internal fun lockWhatsAppWithPin(pin: String = "1234") {
    lockManager.isUsePin = true
    lockManager.isLockWA = true
    AuthenticationSaving(app).pin = pin
}

internal fun typePin(a: Activity, pin: String) {
    val digits = intArrayOf(R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
        R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine)
    pin.forEach { a.findViewById<Button>(if (it == '<') R.id.btnBackSpace else digits[it - '0']).performClick() }
    ShadowLooper.idleMainLooper()
}

/** Draws a pattern with one finger through the dots numbered 0..8 row by row. */
internal fun draw(v: PatternLockView, vararg dots: Int) {
    val w = v.width - v.paddingLeft - v.paddingRight
    val h = v.height - v.paddingTop - v.paddingBottom
    val cell = minOf(w, h) / 3f
    val left = v.paddingLeft + (w - 3 * cell) / 2
    val top = v.paddingTop + (h - 3 * cell) / 2
    val t = SystemClock.uptimeMillis()
    dots.forEachIndexed { i, d ->
        val x = left + cell * (d % 3 + 0.5f)
        val y = top + cell * (d / 3 + 0.5f)
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        if (i == dots.lastIndex) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }
    ShadowLooper.idleMainLooper()
}

/** The main screen on its lock tab. */
internal fun lockTab(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper()
    main.findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(2, false)
    ShadowLooper.idleMainLooper()
    return main
}

internal fun installWhatsApp() {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = WA
        applicationInfo = ApplicationInfo().apply { packageName = WA; enabled = true }
    })
}

/** A front camera for both camera APIs the app asks (camera2 for the settings, Camera for the selfie). */
internal fun frontCamera() {
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
}

internal fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

internal fun AlertDialog.choose(item: Int) = apply { listView.performItemClick(null, item, item.toLong()) }

/** The system's usage events: [pack] came to the front at [time]. */
internal fun toFront(pack: String, time: Long = System.currentTimeMillis()) =
    shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(pack, time, UsageEvents.Event.ACTIVITY_RESUMED)

/** Idles the main looper until [done] (work handed to Dispatchers.IO comes back to it). */
internal fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 3000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}
