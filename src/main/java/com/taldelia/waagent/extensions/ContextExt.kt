/*
 * Context extensions that answer questions the rest of the app asks. They cover pro or
 * subscription status from GeneralSharedPreferences and build flags, orientation and screen size,
 * and whether related apps, usage-stats access, biometrics or a front camera are available. They
 * also offer small actions: toasts, starting services, going home and resolving themed colors and
 * drawables. The helpers keep no state of their own, so pro and theme checks read the preferences
 * again on each call.
 */
package com.taldelia.waagent.extensions

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.taldelia.waagent.R
import com.taldelia.waagent.constants.isFreeVersion
import com.taldelia.waagent.constants.isProVersion
import com.taldelia.waagent.prefs.GeneralSharedPreferences

/**
 * True when the preferences report a subscription or the build is the pro flavor; either one is
 * enough.
 */
inline val Context.isIllegibleForProFeatures: Boolean
    get() = GeneralSharedPreferences(this).isSubscribed || isProVersion

/**
 * True only for users who fail the check above while running a free build.
 */
inline val Context.isNormalUser: Boolean
get() = !isIllegibleForProFeatures && isFreeVersion

inline val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

inline val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

inline val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.appName: String
    get() = if (isProVersion) {
        getString(R.string.app_name_pro)
    } else {
        getString(R.string.app_name)
    }

/**
 * A package that is installed but disabled also gives false; a missing package is caught as
 * NameNotFoundException and gives false.
 */
fun Context.isWAInstalled(): Boolean {
    val pn = applicationContext.getString(R.string.WA_PACKAGE_NAME)
    var result = true
    try {
        result = packageManager.getApplicationInfo(pn, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        result = false
    }
    return result
}

fun Context.isWABusinessInstalled(): Boolean {
    val pn = applicationContext.getString(R.string.WA_BUSINESS_PACKAGE_NAME)
    var result = true
    try {
        result = packageManager.getApplicationInfo(pn, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        result = false
    }
    return result
}

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
fun Context.isUsageStatsGranted(): Boolean {
    // If the AppOps service is missing the grant cannot be checked, so it is reported as not
    // granted.
    val appOpsManager: AppOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager? ?: return false
    val mode = appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), packageName
    )

    // Only an explicit MODE_ALLOWED counts, and every other mode returns false.
    if (mode == AppOpsManager.MODE_DEFAULT) {
        return false
    }
    return mode == AppOpsManager.MODE_ALLOWED
}

inline val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

@get:RequiresApi(Build.VERSION_CODES.M)
val Context.isFingerPrintUnSupported: Boolean
    get() = BiometricManager.from(this).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS

/**
 * Returns true at the first camera whose lens faces front. A null camera service, or a
 * CameraAccessException while listing, falls through to false.
 */
fun Context.isFrontCameraSupported(): Boolean {
    val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager?

    try {
        cameraManager?.let {
            for (camera in cameraManager.cameraIdList) {
                val characteristics = it.getCameraCharacteristics(camera)
                if (characteristics[CameraCharacteristics.LENS_FACING] == CameraCharacteristics.LENS_FACING_FRONT) {
                    return true
                }
            }
        }
    } catch (e: CameraAccessException) {}
    return false
}

/**
 * True only on Android Q or later while the app still lacks permission to draw overlays.
 */
val Context.eligibleForSystemOverlay: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(this)

/**
 * A null receiver does nothing. A resource id wins over msgBody, and if both are null no toast is
 * shown.
 */
fun Context?.toast(msgBody: String? = null, @StringRes msgResId: Int? = null, length: Int = Toast.LENGTH_SHORT){
    if (this == null) return
    (msgResId?.let { getString(it) } ?: msgBody)?.let { Toast.makeText(this, it, length).show() }
}


fun Context.startMyService(service: Class<*>){
    // From Android O, startForegroundService is used, and the started service must then call
    // startForeground soon after.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(Intent(this, service))
    } else {
        startService(Intent(this, service))
    }
}

fun Context.isMyDarkTheme(): Boolean {
    return GeneralSharedPreferences(this).isDarkTheme
}

fun Context.getUserSelectedTheme(): Int {
    // Dark needs both pro eligibility and the stored dark preference, whereas isMyDarkTheme reads
    // the preference alone.
    return if (isIllegibleForProFeatures && GeneralSharedPreferences(this).isDarkTheme) {
        R.style.DarkAppTheme
    } else {
        R.style.AppTheme
    }
}

/**
 * Joins the package name and the simple class name with no separator, e.g. package a.b and class
 * Prefs give a.bPrefs.
 */
fun Context.getSharedPrefsId(myClass: Class<*>): String = "${this.packageName}${myClass.simpleName}"

fun Context.goHomeByIntent(){
    val startMain = Intent(Intent.ACTION_MAIN)
    startMain.addCategory(Intent.CATEGORY_HOME)
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(startMain)
}

/**
 * pass attribute ids like R.attr.colorPrimary
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attrColor: Int): Int {
    val typedArray = theme.obtainStyledAttributes(intArrayOf(attrColor))
    // Falls back to 0, a fully transparent color, when the attribute does not resolve.
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}

fun Context.getDrawableFromAttr(@DrawableRes drawableAttr: Int): Drawable?{
    val typedValue = TypedValue()
    // With resolveRefs set to true, attribute references are followed, so resourceId names the
    // final drawable.
    theme.resolveAttribute(
        drawableAttr, typedValue, true)
    return ContextCompat.getDrawable(this, typedValue.resourceId)
}
fun Context.getDrawableFromRes(@DrawableRes res: Int): Drawable? = ResourcesCompat.getDrawable(resources, res, theme)

inline fun Context.getColorFromRes(@ColorRes colorRes: Int): Int = ResourcesCompat.getColor(resources, colorRes, theme)
