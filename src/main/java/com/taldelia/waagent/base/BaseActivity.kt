/*
 * Base for app activities that puts each screen behind a license check and an installer check, and
 * applies the user's chosen theme. onCreate starts the license check, which answers
 * asynchronously. A denial or an error launches NotLicensedActivity and clears keepGoing, and
 * onResume then finishes this activity. onResume also runs PiracyChecker on every resume and
 * reapplies the theme if the user has changed it.
 */
package com.taldelia.waagent.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.taldelia.waagent.activities.NotLicensedActivity
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getUserSelectedTheme
import com.taldelia.waagent.extensions.updateThemeOnChange

abstract class BaseActivity() : AppCompatActivity() {

    private var myLicenseCheck: MyLicenseCheck? = null
    /**
     * Holds -1 until onCreate stores the theme resource it applied; onResume passes this value to
     * updateThemeOnChange for comparison.
     */
    private var activeTheme = -1

    private fun log(msg: () -> String) {
        debugLog("bas_ac", msg)
    }

    /**
     * Only the license callbacks set this to false, and nothing sets it back to true for this
     * instance.
     */
    private var keepGoing = true
    override fun onDestroy() {
        super.onDestroy()
        myLicenseCheck?.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            myLicenseCheck = MyLicenseCheck(
                this,
                object : LicenseCheckerCallback {
                    override fun allow(reason: Int) {
                        log { "allow called" }
                        if (isFinishing) {
                        }
                    }

                    override fun dontAllow(reason: Int) {
                        log { "no allow access + reason: $reason" }
                        if (isFinishing) {
                            log { "it is finishing" }
                            return
                        }
                        log { "no is finishing" }
                        keepGoing = false
                        val intent = Intent(this@BaseActivity, NotLicensedActivity::class.java)
                        startActivity(intent)
                    }

                    override fun applicationError(errorCode: Int) {
                        log { "app error" }
                        if (isFinishing) {
                            return
                        }
                        keepGoing = false
                        val intent = Intent(this@BaseActivity, NotLicensedActivity::class.java)
                        startActivity(intent)
                    }
                })
            myLicenseCheck?.check()
        } catch (e: Exception) {}

        activeTheme = getUserSelectedTheme()
        // setTheme has to run before super.onCreate for the theme to apply to the views this
        // activity inflates.
        setTheme(activeTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!keepGoing) {
            finish()
        }
        val pirateUse = PiracyChecker(this)
        if (pirateUse.isHacked()) {
            startActivity(Intent(this, NotLicensedActivity::class.java))
        }

        updateThemeOnChange(activeTheme)
    }
}
