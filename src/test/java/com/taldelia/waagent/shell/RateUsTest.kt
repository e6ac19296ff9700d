/*
 * Checks when the rate-us dialog is offered and what its buttons do. The launch count is set
 * through launches and the detected-message count directly. rateDialogOnMainStart starts
 * MainActivity and looks the dialog up by its fragment tag. The last test also asks
 * RateRequestCriteria directly between button presses.
 */
package com.taldelia.waagent.shell

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.rateRequest.RateRequestCriteria
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 6: the rate-us dialog on every tenth launch once three messages were detected. */
@RunWith(RobolectricTestRunner::class)
class RateUsTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = GeneralSharedPreferences(app)

    /**
     * Tops the launch count up to n with (n minus the current count) calls. When the count is
     * already n or more, repeat runs zero times. For example, from 9, launches(20) counts 11 more.
     */
    private fun launches(n: Int) = repeat(n - prefs.getLaunchesCount()) { prefs.countALaunch() }

    /** Starts the main screen and returns its rate-us dialog, or null when none is offered. */
    private fun rateDialogOnMainStart(): AlertDialog? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Started activities are drained, so each call leaves an empty queue behind.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        // The null-safe casts give null when no fragment has that tag.
        return (main.supportFragmentManager.findFragmentByTag("RATE_DIALOG_TAG") as DialogFragment?)?.dialog as AlertDialog?
    }

    @Test
    fun tenthLaunchWithThreeMessagesOffersRatingAndRateOpensTheStore() {
        launches(10)
        prefs.setTotalDetectedMessages(3)

        val dialog = rateDialogOnMainStart()!!
        assertEquals("We have recovered 3 messages for you so far. Would you rate the app?",
            "${dialog.findViewById<TextView>(android.R.id.message)!!.text}")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("market://details?id=com.taldelia.waagent", "${shadowOf(app).nextStartedActivity.data}")
        assertFalse(dialog.isShowing)
        // Rating turns off any further offer.
        assertFalse(prefs.shouldShowRateUsDialog)
    }

    @Test
    fun aRecreatedMainScreenOffersOneRateDialog() {
        launches(10)
        prefs.setTotalDetectedMessages(3)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // A recreate restores the dialog fragment; the count below shows the restored screen did
        // not add a second one.
        main.recreate() // as after the folder grant or a rotation
        ShadowLooper.idleMainLooper()
        assertEquals(1, main.get().supportFragmentManager.fragments.count { it.tag == "RATE_DIALOG_TAG" })
    }

    @Test
    fun criteriaNeedTenthLaunchAndThreeMessagesUntilHidden() {
        val criteria = RateRequestCriteria(app)
        prefs.setTotalDetectedMessages(5)
        launches(9)
        // Five messages are enough, but nine launches are not.
        assertFalse(criteria.isMet())
        launches(20)
        prefs.setTotalDetectedMessages(2)
        // At 20 launches, two messages fall one short of three.
        assertFalse(criteria.isMet())
        prefs.setTotalDetectedMessages(3)
        assertTrue(criteria.isMet())

        // cancel asks again on a later tenth launch; "don't show again" stops it for good
        rateDialogOnMainStart()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(criteria.isMet())
        rateDialogOnMainStart()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        launches(30)
        // Even at 30 launches with three messages, the criteria stay unmet, and no dialog fragment
        // appears.
        assertFalse(criteria.isMet())
        assertNull(rateDialogOnMainStart())
    }
}
