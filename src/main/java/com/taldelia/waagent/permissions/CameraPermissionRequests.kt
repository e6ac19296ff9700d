package com.taldelia.waagent.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.taldelia.waagent.R

/**
 * Only the constructor's target is set, so the request method for the other target does nothing.
 */
class CameraPermissionRequests {
    private val permission = Manifest.permission.CAMERA
    private var fragment: Fragment? = null
    private var activity: Activity? = null

    constructor(activity: Activity?) {
        this.activity = activity
    }

    constructor(fragment: Fragment?) {
        this.fragment = fragment
    }

    /**
     * A null context throws here.
     */
    fun isPermissionsDenied(context: Context?): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            permission
        ) != PackageManager.PERMISSION_GRANTED
    }

    fun requestCameraPermissionsByFragment() {
        this.fragment?.let {
            val resources: Resources = it.resources
            // The code comes from a resource so the result handler can match it against the same
            // value.
            val requestCode = getRequestCode(resources)
            it.requestPermissions((arrayOf(permission)), requestCode)
        }
    }

    fun requestCameraPermissionsByActivity() {
        this.activity?.let {
            val resources: Resources = it.resources
            val requestCode = getRequestCode(resources)
            // Runtime permission requests exist only from API 23; earlier versions grant the
            // permission at install, so nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.requestPermissions((arrayOf(permission)), requestCode)
            }
        }
    }

    private fun getRequestCode(resources: Resources): Int {
        return resources.getInteger(R.integer.camera_permission_request_code)
    }

}
