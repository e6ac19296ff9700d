/*
 * Wraps a PatternLockView to either record a new pattern through a two-entry confirmation or check
 * an entered pattern against the one read from AuthenticationSaving. The constructor used decides
 * which flow can report. Build with a PatternCreationListener and call
 * startCreatingAuthentication, or build with a PatternAuthenticationListener and call
 * listenToAuthentication. Both flows attach a PatternLockViewListener that acts only in
 * onComplete. Each turns the dots into a string with PatternLockUtils so that patterns are
 * compared as strings. During creation, firstTry carries the first entry from one completion to
 * the next.
 */
package com.taldelia.waagent.features.lockFeature.authMethods

import android.content.Context
import android.content.SharedPreferences

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.lockFeature.interfaces.PatternCreationListener
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving

class MyPatternLock {
    interface PatternAuthenticationListener {
        fun onSuccess()
        fun onFailed()
    }

    private val context: Context
    private var patternAuthenticationListener: PatternAuthenticationListener? = null
    private var patternCreationListener: PatternCreationListener? = null
    private val sharedPreferences: SharedPreferences
    private val patternLockView: PatternLockView

    /**
     * Shared setup for both public constructors: it turns off tactile feedback on the view and
     * opens a private preferences file.
     */
    private constructor(context: Context, patternLockView: PatternLockView) {
        this.context = context
        this.patternLockView = patternLockView
        this.patternLockView.setTactileFeedbackEnabled(false)
        sharedPreferences = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    }

    constructor(context: Context, patternLockView: PatternLockView, patternAuthenticationListener: PatternAuthenticationListener?) : this(context, patternLockView) {
        this.patternAuthenticationListener = patternAuthenticationListener
    }

    /**
     * Stays null until the first valid creation entry, and nothing shown resets it, so every later
     * valid entry is compared with that first one.
     */
    private var firstTry: String? = null
    constructor(context: Context, patternLockView: PatternLockView, listener: PatternCreationListener?)
        : this(context, patternLockView) {
        this.patternCreationListener = listener
    }

    /**
     * Empties every entry in the preferences file before listening. The creation listener must be
     * non-null, because each `!!` call below throws otherwise.
     */
    fun startCreatingAuthentication() {
        clearPattern()
        patternLockView.addPatternLockListener(object : PatternLockViewListener {
            override fun onStarted() {}
            override fun onProgress(progressPattern: List<PatternLockView.Dot>) {}
            override fun onComplete(pattern: MutableList<PatternLockView.Dot>) {
                // The pattern needs more than three dots: three dots gives a toast and a cleared
                // pattern, four dots is accepted.
                if (isAValidPattern(pattern)) {
                    if (firstTry == null) {
                        firstTry = getPatternAsString(pattern)
                        patternCreationListener!!.onFirstTry()
                        pattern.clear()
                    } else {
                        // On a match the encoded string goes to the listener. Nothing is saved to
                        // preferences here.
                        if (firstTry == getPatternAsString(pattern)) {
                            patternCreationListener!!.onSuccess(getPatternAsString(pattern))
                        } else {
                            // On a mismatch the view shows WRONG mode and firstTry is kept, so the
                            // next entry is compared with the same first pattern.
                            patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG)
                            patternCreationListener!!.onFailed()
                        }
                    }
                } else {
                    informUserMinimumDots()
                    pattern.clear()
                    patternLockView.invalidate()
                }


            }

            override fun onCleared() {}
        })
    }

    /**
     * Both creation entries and the authentication check use this same encoding, so equal dot
     * sequences give equal strings.
     */
    private fun getPatternAsString(pattern: List<PatternLockView.Dot>): String {
        return PatternLockUtils.patternToString(patternLockView, pattern)
    }

    private fun isAValidPattern(pattern: List<PatternLockView.Dot>): Boolean {
        return pattern.size > 3
    }

    private fun clearPattern() {
        sharedPreferences.edit().clear().apply()
    }

    private fun informUserMinimumDots() {
        context.toast(msgResId = R.string.minimum_pattern_dots_limit)
    }

    private fun isSavedPatternBefore(): Boolean {
        return sharedPreferences.contains(PATTERN_KEY)
    }

    private fun getSavedPatternAsString(): String? {
        return AuthenticationSaving(context).pattern
    }

    /**
     * Compares each completed pattern with the saved string. With a null authentication listener
     * the result is dropped silently.
     */
    fun listenToAuthentication() {
        patternLockView.addPatternLockListener(object : PatternLockViewListener {
            override fun onStarted() {}
            override fun onProgress(progressPattern: List<PatternLockView.Dot>) {}
            override fun onComplete(pattern: MutableList<PatternLockView.Dot>) {
                // Each call builds a new AuthenticationSaving. When the saved string is empty,
                // nothing is reported and the drawn pattern is not cleared.
                if (getSavedPatternAsString()!!.isNotEmpty()) {
                    val convertedPattern = getSavedPatternAsString()
                    if (PatternLockUtils.patternToString(patternLockView, pattern) == convertedPattern)
                        patternAuthenticationListener?.onSuccess()
                    else
                        patternAuthenticationListener?.onFailed()
                    pattern.clear()
                }


            }

            override fun onCleared() {}
        })
    }

    companion object {
        private const val PATTERN_KEY = "PATTERN_KEY_TRIAL"
    }
}
