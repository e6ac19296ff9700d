/*
 * Checks the rules the app-lock jobs rest on, one Robolectric test per rule. The rules are
 * two-step PIN and pattern creation, matching on the lock screen, the lock-when delay, and how
 * AuthenticationCause ranks intent extras. They also cover when intruder selfies are taken,
 * fingerprint unlock, cancelled flows on the lock tab, pro gating, the intruders screen guard and
 * the LockService loop. Three private helpers build screens straight from intents: createFor opens
 * the create screen for a toggle id, lockScreenFor opens the lock screen for a package name, and
 * hint reads the prompt text both show. Service tests run the loop for real, then destroy it in a
 * finally block and sleep past its next tick.
 */
package com.taldelia.waagent.lock

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.andrognito.patternlockview.PatternLockView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.IntruderImagesGlobalActivity
import com.taldelia.waagent.features.lockFeature.activities.AuthenticationActivity
import com.taldelia.waagent.features.lockFeature.activities.CreateAuthActivity
import com.taldelia.waagent.features.lockFeature.helpers.AuthenticationCause
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs
import com.taldelia.waagent.intruders.IntruderImagesSavingUtils
import com.taldelia.waagent.prefs.LockEventsSharedPrefs
import com.taldelia.waagent.services.LockService
import com.taldelia.waagent.subscriptions.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import com.taldelia.waagent.removed.FreshApp
import com.taldelia.waagent.removed.press
import org.junit.Rule

/** The rules the app-lock jobs rest on: creating and checking PIN and pattern, timing, causes, misses. */
@RunWith(RobolectricTestRunner::class)
class LockRulesTest {

    @get:Rule val fresh = FreshApp()

    /**
     * Both CreateAuthActivity and AuthenticationActivity put their prompts and errors in the
     * fingerprintHint view, so one helper serves either.
     */
    private fun hint(a: Activity) = a.findViewById<TextView>(R.id.fingerprintHint).text.toString()

    /**
     * The locked-app extra holds an Int toggle id here, while lockScreenFor puts a package String
     * under the same key.
     */
    private fun createFor(toggle: Int) = Robolectric.buildActivity(CreateAuthActivity::class.java,
        Intent(app, CreateAuthActivity::class.java).putExtra(app.getString(R.string.intent_extra_key_locked_app), toggle)).setup().get()

    private fun lockScreenFor(pack: String) = Robolectric.buildActivity(AuthenticationActivity::class.java,
        Intent(app, AuthenticationActivity::class.java).putExtra(app.getString(R.string.intent_extra_key_locked_app), pack)).setup().get()

    @Test
    fun pinIsSavedOnlyWhenTheSecondEntryMatchesTheFirst() {
        lockManager.isUsePin = true
        val create = createFor(R.id.toggle_lock_WhatsApp)
        typePin(create, "1234")
        // After the first entry the screen asks for the PIN again; a second entry that differs
        // keeps the stored PIN empty and the screen open.
        assertEquals(app.getString(R.string.enter_auth_second_time), hint(create))
        typePin(create, "1235")
        assertEquals(app.getString(R.string.pin_no_match), hint(create))
        assertEquals("" to false, AuthenticationSaving(app).pin to create.isFinishing)
        typePin(create, "123<34") // backspace takes back the last digit; still compared with the first entry
        // RESULT_OK is the result the lock tab receives back to turn a lock on.
        assertEquals("1234" to Activity.RESULT_OK, AuthenticationSaving(app).pin to shadowOf(create).resultCode)
    }

    @Test
    fun patternNeedsFourDotsTwiceTheSameAndThenUnlocksOnlyWhenDrawnAgain() {
        lockManager.isUsePattern = true
        lockManager.isLockWA = true
        val create = createFor(R.id.toggle_lock_WhatsApp)
        val creating = create.findViewById<PatternLockView>(R.id.patternLockView)
        // Three dots fall under the four-dot minimum and only raise a toast.
        draw(creating, 0, 1, 2)
        assertEquals(app.getString(R.string.minimum_pattern_dots_limit), ShadowToast.getTextOfLatestToast())
        draw(creating, 0, 4, 8, 5)
        assertEquals(app.getString(R.string.enter_auth_second_time), hint(create))
        // The pattern 0, 4, 8, 7 differs from 0, 4, 8, 5 only in its last dot, and that is enough
        // to fail the match.
        draw(creating, 0, 4, 8, 7)
        assertEquals(app.getString(R.string.pattern_no_match), hint(create))
        // After a mismatch, the next drawing is still compared with the first pattern rather than
        // taken as a new first entry, so it completes with RESULT_OK.
        draw(creating, 0, 4, 8, 5)
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        // The saved pattern is checked on WhatsApp's lock screen: the wrong one keeps the app
        // locked, and the right one unlocks it and finishes the screen.
        val screen = lockScreenFor(WA)
        val checking = screen.findViewById<PatternLockView>(R.id.patternLockView)
        draw(checking, 0, 4, 8, 7)
        assertEquals(app.getString(R.string.wrong_pattern_entered), hint(screen))
        assertTrue(lockManager.isLocked())
        draw(checking, 0, 4, 8, 5)
        assertTrue(lockManager.isUnlocked() && screen.isFinishing)
    }

    @Test
    fun lockTimingCountsTheDelayFromTheReturnHome() {
        assertTrue(lockManager.isLocked()) // a fresh install counts as locked
        assertTrue(lockManager.itIsLockTiming()) // no return recorded yet
        // With a 30,000 ms delay, a return 20,000 ms ago is still inside it, so it is not lock
        // timing, while 31,000 ms ago is. With a delay of 0, a return only 1 ms ago already
        // counts.
        LockSettingsSharedPrefs(app).lockWhen = 30_000
        lockManager.returnedHomeTime = System.currentTimeMillis() - 20_000
        assertFalse(lockManager.itIsLockTiming())
        lockManager.returnedHomeTime = System.currentTimeMillis() - 31_000
        assertTrue(lockManager.itIsLockTiming())
        LockSettingsSharedPrefs(app).lockWhen = 0
        lockManager.returnedHomeTime = System.currentTimeMillis() - 1
        assertTrue(lockManager.itIsLockTiming())
    }

    @Test
    fun causeFollowsTheExtrasInTheirOrderOfPrecedence() {
        // Builds an intent from key and value pairs, as String or Boolean extras, attaches it to a
        // bare activity and asks AuthenticationCause for its cause.
        fun cause(vararg extras: Pair<Int, Any>): Int {
            val intent = Intent()
            extras.forEach { (key, value) ->
                if (value is String) intent.putExtra(app.getString(key), value) else intent.putExtra(app.getString(key), value as Boolean)
            }
            return AuthenticationCause(Robolectric.buildActivity(AppCompatActivity::class.java, intent).get()).getCause()
        }
        val lockedApp = R.string.intent_extra_key_locked_app
        val intruders = R.string.intent_extra_launched_due_open_intruder_activity
        val switchOff = R.string.intent_extra_key_check_auth_when_switch_selected_off
        val switchOffValue = app.getString(R.string.intent_extra_value_check_auth_when_switch_selected_off)
        // The change-auth flag wins even when a locked app is also named.
        assertEquals(AuthenticationCause.TO_CHANGE_AUTH, cause(R.string.intent_key_to_change_auth to true, lockedApp to WA))
        // A locked app other than this one wins over the switch-off extra.
        assertEquals(AuthenticationCause.TO_UNLOCK_APP, cause(lockedApp to WA, switchOff to switchOffValue))
        // This app's package alone means unlocking the app itself; adding the intruders flag turns
        // it into opening the intruders screen.
        assertEquals(AuthenticationCause.TO_UNLOCK_OUR_APP, cause(lockedApp to app.packageName))
        assertEquals(AuthenticationCause.TO_OPEN_INTRUDERS_ACTIVITY, cause(lockedApp to app.packageName, intruders to true))
        // The switch-off extra counts with its expected value, and with another string the cause
        // is undefined.
        assertEquals(AuthenticationCause.TO_SWITCH_OFF_TOGGLE, cause(switchOff to switchOffValue))
        assertEquals(AuthenticationCause.UNDEFINED_CAUSE, cause(switchOff to "other"))
    }

    @Test
    fun intruderSelfieNeedsTheSwitchThePermissionAndAFrontCameraAndCountsMissesAfresh() {
        lockWhatsAppWithPin()
        LockSettingsSharedPrefs(app).wrongAttempts = 2
        // Each call builds a fresh lock screen and types n wrong PINs into it.
        fun misses(n: Int) = lockScreenFor(WA).also { s -> repeat(n) { typePin(s, "0000") } }
        fun selfies() = IntruderImagesSavingUtils(app).getSavedImages().size

        // The conditions are added one at a time (the switch, then the permission), and with each
        // partial setup no selfie is saved.
        misses(2) // switch off
        LockSettingsSharedPrefs(app).takeIntruderSelfie = true
        misses(2) // no camera permission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        misses(2) // no front camera
        assertEquals(0, selfies())

        frontCamera()
        // One miss is under the threshold of 2; two misses on one screen then save one image.
        misses(1)
        assertEquals(0, selfies())
        val screen = misses(2)
        assertEquals(1, selfies())
        repeat(2) { typePin(screen, "0000") } // the count starts again after a selfie
        // Four misses on one screen with a threshold of 2 produce two new selfie records.
        assertEquals(2, LockEventsSharedPrefs(app).newIntruderSelfieList.size)
    }

    @Test
    fun fingerprintUnlocksOnlyWhenTurnedOnAndTheDeviceHasOne() {
        lockWhatsAppWithPin()
        LockSettingsSharedPrefs(app).useFingerprint = true
        assertEquals(View.GONE, lockScreenFor(WA).findViewById<View>(R.id.fingerprint_icon).visibility) // no sensor

        // With hardware present, a finger enrolled, the fingerprint permission granted and a
        // secure keyguard all set, the icon becomes visible.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setHasEnrolledFingerprints(true)
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsKeyguardSecure(true)
        val screen = lockScreenFor(WA)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fingerprint_icon).visibility)
        // Idling the main looper delivers each sensor callback before the check: a failed read
        // leaves the app locked, and a successful one unlocks it and finishes the screen.
        sensor.authenticationFails()
        ShadowLooper.idleMainLooper()
        assertTrue(lockManager.isLocked())
        sensor.authenticationSucceeds()
        ShadowLooper.idleMainLooper()
        assertTrue(lockManager.isUnlocked() && screen.isFinishing)
    }

    @Test
    fun lockTabCancellationsLeaveNoHalfMadeLock() {
        installWhatsApp()
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val main = lockTab()
        val toggle = main.findViewById<CompoundButton>(R.id.toggle_lock_WhatsApp)
        main.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
        // Dismissing the method dialog must leave the switch unchecked and WhatsApp unlocked.
        dialog().press(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE) // no method chosen
        assertEquals(false to false, toggle.isChecked to lockManager.isLockWA)

        lockWhatsAppWithPin()
        val tab = lockTab()
        started()
        tab.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
        val ask = started().of(AuthenticationActivity::class.java)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, ask).setup().get()
        // Backing out of the PIN prompt gives no confirmation, so both the switch and the lock
        // stay on.
        auth.onBackPressed() // switching off is not confirmed
        shadowOf(tab).receiveResult(ask, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        assertEquals(true to true, tab.findViewById<CompoundButton>(R.id.toggle_lock_WhatsApp).isChecked to lockManager.isLockWA)
    }

    @Test
    fun aGrantWithNothingMoreToAskLeavesTheToggleOff() {
        installWhatsApp()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // The helper opens one permission prompt and grants both permissions while the settings
        // screen is open. It then checks that coming back does not turn the lock on by itself.
        fun grantOnly(usage: Boolean, settingsAction: String) {
            appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName,
                if (usage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
            // Overlay is set to the opposite of usage access, so exactly one prompt appears. For
            // example, usage = false gives a denied usage mode with overlays allowed, so only the
            // usage-access screen is asked for.
            ShadowSettings.setCanDrawOverlays(usage.not())
            val main = lockTab()
            started()
            val toggle = main.findViewById<CompoundButton>(R.id.toggle_lock_WhatsApp)
            main.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
            dialog().press()
            val asked = started().first { it.action == settingsAction }
            appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
            ShadowSettings.setCanDrawOverlays(true)
            shadowOf(main).receiveResult(asked, 0, null)
            assertEquals(false to false, toggle.isChecked to lockManager.isLockWA)
        }
        grantOnly(usage = false, Settings.ACTION_USAGE_ACCESS_SETTINGS)
        grantOnly(usage = true, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
    }

    @Test
    fun changingTheMethodBackedOutOfKeepsTheLockThePinAndTheMethod() {
        installWhatsApp()
        lockWhatsAppWithPin("5807")
        val main = lockTab()
        // started() is read before the click so the following of() call finds the create screen
        // this tap starts.
        fun change(): Pair<Intent, CreateAuthActivity> {
            started()
            main.findViewById<View>(R.id.changeAuthLayout).performClick()
            val change = started().of(CreateAuthActivity::class.java)
            return change to Robolectric.buildActivity(CreateAuthActivity::class.java, change).setup().get()
        }
        // A null PIN means backing out of the confirmation instead of typing; either way the
        // result goes to the create screen.
        fun confirm(create: CreateAuthActivity, pin: String?) {
            val ask = started().of(AuthenticationActivity::class.java)
            val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, ask).setup().get()
            if (pin == null) auth.onBackPressed() else typePin(auth, pin)
            shadowOf(create).receiveResult(ask, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        }
        fun assertKept() {
            assertEquals(listOf(true, true, false, "5807", "PIN"), listOf(lockManager.isLockWA, lockManager.isUsePin,
                lockManager.isUsePattern, AuthenticationSaving(app).pin, main.findViewById<TextView>(R.id.change_auth_value).text.toString()))
            assertTrue(main.findViewById<CompoundButton>(R.id.toggle_lock_WhatsApp).isChecked)
        }

        // Backing out of confirming the current PIN must leave the lock, the PIN and the PIN label
        // as they were.
        val (unconfirmed, create) = change()
        confirm(create, null) // the current PIN is not confirmed
        shadowOf(main).receiveResult(unconfirmed, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        assertKept()

        val (abandoned, again) = change()
        confirm(again, "5807")
        // Here the old PIN is confirmed and pattern chosen, but the user backs out before drawing.
        // The PIN stays the method, and 5807 still opens WhatsApp's lock screen.
        dialog().choose(0).press() // pattern, then the new pattern is not made
        again.onBackPressed()
        shadowOf(main).receiveResult(abandoned, shadowOf(again).resultCode, shadowOf(again).resultIntent)
        assertKept()
        assertTrue(lockScreenFor(WA).also { typePin(it, "5807") }.isFinishing)
    }

    @Test
    fun proFeaturesSendFreeUsersToSubscriptions() {
        frontCamera()
        val main = lockTab()
        started()
        // For a free user the selfie row, the switch and the intruders entry each start
        // SubscriptionActivity, giving three such intents.
        main.findViewById<View>(R.id.intuderSelfieLayout).performClick()
        main.findViewById<View>(R.id.intruder_selfie_switch).performClick()
        main.findViewById<View>(R.id.intruders_selfie_activity_constraint).performClick()
        assertEquals(List(3) { SubscriptionActivity::class.java.name }, started().names())
        // The switch and the stored setting both stay off, and the row reads Deactivated.
        assertFalse(main.findViewById<CompoundButton>(R.id.intruder_selfie_switch).isChecked)
        assertFalse(LockSettingsSharedPrefs(app).takeIntruderSelfie)
        assertEquals("Deactivated", main.findViewById<TextView>(R.id.intruder_selfie_value).text.toString())
    }

    @Test
    fun intrudersScreenAsksForAuthenticationWhileWhatsAppIsLocked() {
        lockWhatsAppWithPin()
        Robolectric.buildActivity(IntruderImagesGlobalActivity::class.java).setup()
        // While WhatsApp is locked, the intruders screen first starts a lock screen titled
        // Intruders that shows this app's icon.
        val ask = started().of(AuthenticationActivity::class.java)
        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, ask).setup().get()
        assertEquals("Intruders" to View.VISIBLE, screen.findViewById<TextView>(R.id.title).text.toString() to
            screen.findViewById<View>(R.id.app_icon_image_view).visibility) // with this app's icon
        typePin(screen, "1234")
        // After the PIN the lock screen starts the intruders screen again, and that second launch
        // asks for nothing.
        val again = started().of(IntruderImagesGlobalActivity::class.java)
        Robolectric.buildActivity(IntruderImagesGlobalActivity::class.java, again).setup()
        assertTrue(AuthenticationActivity::class.java.name !in started().names())

        lockManager.isLockOurApp = true // this app's own lock guards the screen already
        // With own lock on, the intruders screen does not ask for authentication on top of it.
        Robolectric.buildActivity(IntruderImagesGlobalActivity::class.java).setup()
        assertTrue(AuthenticationActivity::class.java.name !in started().names())
    }

    @Test
    fun aSecondStartOfTheServiceRunsNoSecondLoop() {
        lockWhatsAppWithPin()
        toFront(WA)
        // Two start commands, with ids 1 and 2, must still yield a single lock screen.
        val service = Robolectric.buildService(LockService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        try {
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            Thread.sleep(100) // a second loop opens the lock screen in the same 210 ms tick
            assertEquals(1, started().count { it.component?.className == AuthenticationActivity::class.java.name })
        } finally {
            service.destroy()
            Thread.sleep(300) // the loop ends on its next 210 ms tick; a service started sooner would revive it
        }
    }

    @Test
    fun serviceRelocksOnRecentsAndScreenOffAndKeepsAReturnWithinTheDelayOpen() {
        lockWhatsAppWithPin()
        // A 1000 ms delay applies, and WhatsApp is put in front with a timestamp 5000 ms back
        // after being unlocked, so the loop starts with WhatsApp open.
        LockSettingsSharedPrefs(app).lockWhen = 1000
        lockManager.unlock()
        toFront(WA, System.currentTimeMillis() - 5000)
        val service = Robolectric.buildService(LockService::class.java).create().startCommand(0, 1)
        try {
            toFront("com.android.systemui") // recents
            // returnedHomeTime leaving -1 shows the service saw the switch to recents, and the app
            // is locked by then.
            waitUntil { lockManager.returnedHomeTime != -1L }
            assertTrue(lockManager.isLocked())
            Thread.sleep(5)
            // Coming back to WhatsApp a few milliseconds later, well inside the 1000 ms delay,
            // unlocks it again without a PIN.
            toFront(WA) // back within the delay
            waitUntil { lockManager.isUnlocked() }
            assertTrue(lockManager.isUnlocked())

            // Screen off locks the app even though WhatsApp never left the front.
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF)) // WhatsApp stays in front
            ShadowLooper.idleMainLooper()
            started()
            // The 500 ms sleep covers more than two 210 ms ticks of the loop; after it the loop
            // must open a fresh lock screen for WhatsApp.
            Thread.sleep(500)
            assertTrue(lockManager.isLocked())
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(AuthenticationActivity::class.java.name, started().firstOrNull()?.component?.className)
        } finally {
            service.destroy()
            Thread.sleep(300) // the loop ends on its next 210 ms tick; a service started sooner would revive it
        }
    }
}
