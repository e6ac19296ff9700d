/*
 * Robolectric tests of the launch screen's first-run agreement, its later-launch path and the
 * licence gate. Each test starts LaunchScreenActivity and idles the main looper. It then drains
 * the activities that Robolectric recorded as started and checks which class names appear.
 * startedActivities consumes that record, so one call discards every launch made before it.
 */
package com.taldelia.waagent

import android.Manifest
import android.content.Intent
import android.view.View
import com.taldelia.waagent.activities.LaunchScreenActivity
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.activities.NotLicensedActivity
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 1: the launch screen, its agreement, and the licence gate. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * generateSequence stops at the first null from nextStartedActivity, so this drains the whole
     * record. mapNotNull drops intents without a component.
     */
    private fun startedActivities(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun firstLaunchShowsAgreementThenMainAfterAgreeing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(LaunchScreenActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.agree_layout).visibility)
        startedActivities()

        activity.findViewById<View>(R.id.agreeButton).performClick()
        // Runs main-looper tasks that fall due within 600 ms, so work posted with a delay of up to
        // that length also runs before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        assertTrue(MainActivity::class.java.name in startedActivities())
        assertTrue(activity.isFinishing)
        // After agreeing, the stored first-launch flag must read false.
        assertEquals(false, GeneralSharedPreferences(app).isFirstTimeLaunch)
    }

    @Test
    fun laterLaunchGoesStraightOn() {
        // Setting the flag before the activity starts is what should keep the agreement layout
        // GONE.
        GeneralSharedPreferences(app).setFirstTimeLaunchFalse()
        val activity = Robolectric.buildActivity(LaunchScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.agree_layout).visibility)
        assertTrue(MainActivity::class.java.name in startedActivities())
    }

    @Test
    fun refusedLicenceStartsNotLicensedScreen() {
        // This test grants no permission and sets no preference, and it expects the start to end
        // at NotLicensedActivity.
        Robolectric.buildActivity(LaunchScreenActivity::class.java).setup()
        ShadowLooper.idleMainLooper()

        assertTrue(NotLicensedActivity::class.java.name in startedActivities())

        val gate = Robolectric.buildActivity(NotLicensedActivity::class.java).setup().get()
        gate.findViewById<View>(R.id.positiveBtn).performClick()
        val rate = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=${app.packageName}", rate.dataString)
    }
}
