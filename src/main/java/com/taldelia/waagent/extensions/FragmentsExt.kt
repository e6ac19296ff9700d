/*
 * Fragment helpers that check for a missing activity, context or attachment before running UI
 * work, and log or skip instead of crashing.
 */
package com.taldelia.waagent.extensions

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

val Fragment.lifecycleActivity: FragmentActivity? get() = activity

/**
 * Removes any dialog already shown under the same tag, then shows the new one once the fragment is
 * resumed. Failures only reach the Crashlytics log.
 */
inline fun Fragment.showDialog(dialogTag: String?, dialogFragment: DialogFragment) {
    if (activity != null) {
        try {
            val childFm = this.childFragmentManager
            val alreadyOnScreen = childFm.findFragmentByTag(dialogTag)
            if (alreadyOnScreen != null) {
                childFm.beginTransaction().remove(alreadyOnScreen).commit()
            }
            lifecycleScope.launchWhenResumed {
                dialogFragment.show(childFm, dialogTag)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("could not show dialog $dialogTag, with exception ${e.message}")
        }
    } else {
        FirebaseCrashlytics.getInstance().log("could not show dialog $dialogTag, activity is null")
    }
}

/**
 * Drops the action when the fragment is null or detached, and otherwise posts it to the activity's
 * UI thread.
 */
fun Fragment?.runOnUiThread(action: () -> Unit) {
    this ?: return
    if (!isAdded) return // Fragment not attached to an Activity
    activity?.runOnUiThread {
        action()
    }
}

/**
 * Runs onContext with the context as receiver, or ifNull when the fragment has no context.
 */
inline fun Fragment.withCtx(noinline ifNull: (() -> Unit)? = null, onContext: Context.() -> Unit) {
    val ctx = context
    if (ctx != null) onContext(ctx)
    else ifNull?.invoke()
}
