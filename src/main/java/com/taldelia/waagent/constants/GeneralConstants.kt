/*
 * Derives build-flavor flags, the matching app-name resource, a WhatsApp media path under external
 * storage and an API-level check.
 */
package com.taldelia.waagent.constants

import android.os.Build
import android.os.Environment
import com.taldelia.waagent.BuildConfig
import com.taldelia.waagent.R

const val PRO_VERSION_FLAVOR = "paid"

/**
 * Custom getters re-evaluate on each access; any flavor other than the paid one counts as free.
 */
val isProVersion get() = BuildConfig.FLAVOR == PRO_VERSION_FLAVOR
val isFreeVersion get() = !isProVersion
val appNameStringRes get() = if (isProVersion) R.string.app_name_pro else R.string.app_name
/**
 * Unlike the getter-based values, this path is computed once, when the file's top-level properties
 * are initialized.
 */
val GLOBAL_WA_MEDIA_PATH =  Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media"

val isApi29 get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
