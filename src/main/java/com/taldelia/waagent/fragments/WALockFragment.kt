/*
 * Drives a lock settings screen with three app toggles plus rows for lock timing, fingerprint,
 * intruder selfies and changing the authentication method. Switching a toggle on while no lock is
 * active starts a chain: usage access permission, then the overlay permission, then an auth-method
 * dialog, then CreateAuthActivity. Switching a toggle off while a lock is active opens
 * AuthenticationActivity first. Each activity result comes back through onActivityResult, which
 * picks a handler by request codes read from integer resources. The handlers share lockManager,
 * lockSettingsSharedPrefs and the relocked and usedPinBeforeChange flags, and all view work needs
 * the binding that exists only between onCreateView and onDestroyView.
 */
package com.taldelia.waagent.fragments

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.taldelia.waagent.R
import com.taldelia.waagent.activities.IntruderImagesGlobalActivity
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.databinding.FragmentWaLockBinding
import com.taldelia.waagent.extensions.isFingerPrintUnSupported
import com.taldelia.waagent.extensions.isFrontCameraSupported
import com.taldelia.waagent.extensions.isUsageStatsGranted
import com.taldelia.waagent.extensions.eligibleForSystemOverlay
import com.taldelia.waagent.extensions.isWABusinessInstalled
import com.taldelia.waagent.extensions.isWAInstalled
import com.taldelia.waagent.extensions.startMyService
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.lockFeature.LockAlertDialogs
import com.taldelia.waagent.features.lockFeature.SettingsMethods
import com.taldelia.waagent.features.lockFeature.activities.AuthenticationActivity
import com.taldelia.waagent.features.lockFeature.activities.CreateAuthActivity
import com.taldelia.waagent.features.lockFeature.lockPremissions.LockPermissionsRequestDialogs
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.intruders.IntruderBadgeSetup
import com.taldelia.waagent.notifications.MainNotification
import com.taldelia.waagent.permissions.CameraPermissionRequests
import com.taldelia.waagent.services.LockService
import com.taldelia.waagent.extensions.lifecycleActivity

class WALockFragment : Fragment(), View.OnClickListener, LockAlertDialogs.DialogCallback{

    /**
     * Set in onCreateView and cleared in onDestroyView; between those points it holds the inflated
     * views.
     */
    private var _binding: FragmentWaLockBinding? = null

    /**
     * Lazy, so requireContext runs on first use; touching either property before the fragment is
     * attached throws.
     */
    private val lockManager by lazy { LockManager(requireContext()) }
    private val lockSettingsSharedPrefs: LockSettingsSharedPrefs by lazy { LockSettingsSharedPrefs(requireContext()) }
    /**
     * Built in initObjects once the activity exists; every call goes through ?. because it starts
     * out null.
     */
    private var lockPermissionsRequestDialogs: LockPermissionsRequestDialogs?=null

    private fun log(codeBlock: () -> String) = debugLog("wa_lo_fr", codeBlock)

    /**
     * True only while reActivateLock restores toggles, so actionIfToggleChecked does not open the
     * auth-method dialog for a toggle set back on in code.
     */
    private var relocked = false
    /**
     * Snapshot of lockManager.isUsePin taken when a change of method starts, and restored if that
     * change does not finish with RESULT_OK.
     */
    private var usedPinBeforeChange = false

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so listeners
     * that outlive the view must not reach it.
     */
    private val binding get() = _binding!!
    private val settingsView get() = binding.settingsView

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getCreateAuthActivityIntent() = Intent(lifecycleActivity, CreateAuthActivity::class.java)

    internal fun startIntruderActivity(context: Context) {
        context.startActivity(Intent(lifecycleActivity, IntruderImagesGlobalActivity::class.java))
    }

    /**
     * setHasOptionsMenu makes onCreateOptionsMenu run, and that method empties the menu; the
     * binding must be inflated before it is returned as the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        lifecycleActivity?.invalidateOptionsMenu()
        _binding = FragmentWaLockBinding.inflate(inflater, container, false)
        initObjects()
        return binding.root
    }

    private fun setAppNameText() {
        binding.ourAppLockText.setText(getString(appNameStringRes))
    }

    /**
     * The lambda is the denial path: onLockPermissionDenied shows a toast and turns every toggle
     * off.
     */
    private fun initObjects() {
        val activity = requireActivity()
        lockPermissionsRequestDialogs =
                LockPermissionsRequestDialogs(
                        activity, this) {
                    onLockPermissionDenied()
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        log { "on view created from parent" }
        setAppNameText()

        // Hiding must happen before setupLayoutWALock and setupLayoutWABusinessLock, which skip
        // any layout that is not VISIBLE.
        if (!requireContext().isWAInstalled())
            binding.whatsAppLockLayout.visibility = View.GONE

        if (!requireContext().isWABusinessInstalled())
            binding.whatsAppBusinessLockLayout.visibility = View.GONE

        settingsView.lockWhenLayout.setOnClickListener(this)
        SettingsMethods.setLockWhenValueText(lockSettingsSharedPrefs, resources, settingsView.lockWhenValue)

        // With a null context the comparison is false, so the fingerprint row stays visible.
        if (context?.isFingerPrintUnSupported == true) {
            settingsView.useFingerprintLayout.visibility = View.GONE
        }
        else {
            val useFingerprint = lockSettingsSharedPrefs.useFingerprint
            settingsView.fingerPrintSwitch.isChecked = useFingerprint
            // The switch writes straight to prefs; no permission or authentication check sits in
            // between.
            settingsView.fingerPrintSwitch.setOnCheckedChangeListener { _, isChecked ->
                lockSettingsSharedPrefs.useFingerprint = isChecked
            }
        }

        setupLayoutWALock()
        setupLayoutWABusinessLock()
        setupLayoutOurAppLock()

        setAuthenticationMethodValue()

        setChangeAuthListener()
        setupIntruderSelfie()
        setupIntrudersActivityLaunching()
        setupNewIntrudersBadge()

    }

    private fun setupIntrudersActivityLaunching() {

        settingsView.intrudersSelfieActivityConstraint.setOnClickListener {
            context?.run{
                // The launch is handed to onProFeatureClicked as a block, so that call decides
                // whether the intruder screen opens.
                FlavorsFeatures.onProFeatureClicked(this) {
                    startIntruderActivity(context = this)
                }
            }
        }

    }

    private fun setupIntruderSelfie() {
        log { "is front camera supported? ${context?.run{isFrontCameraSupported()}}" }
        // Only an explicit false hides the rows; a null context leaves them shown.
        if (context?.isFrontCameraSupported() == false) {
            settingsView.intuderSelfieLayout.visibility = View.GONE
            settingsView.intrudersSelfieActivityConstraint.visibility = View.GONE
        }
        else {
            settingsView.intuderSelfieLayout.setOnClickListener(this)
            context?.apply {
                // The block syncs the value text and switch from prefs before
                // customizeIntruderSelfieLayout attaches the listener, so setting isChecked here
                // does not fire the selfie listener.
                FlavorsFeatures.onClickIntruderSelfieSwitch(
                        this,
                        settingsView.intruderSelfieSwitch) {
                    SettingsMethods.setIntruderSelfieValue(lockSettingsSharedPrefs, this@WALockFragment, settingsView.intruderSelfieValue)
                    settingsView.intruderSelfieSwitch.isChecked = lockSettingsSharedPrefs.takeIntruderSelfie
                    customizeIntruderSelfieLayout()
                }
            }
        }

    }

    private fun setupNewIntrudersBadge() {
        IntruderBadgeSetup(requireActivity(), settingsView.badgeNewIntruderSelfie).setUpOnCreating()
    }

    private fun setChangeAuthListener() {
        settingsView.changeAuthLayout.setOnClickListener{
            // Changing the method needs an existing lock; otherwise the user only gets a toast.
            if (lockManager.isThereAnyLockActivated())
                startChangingAuthentication()
            else context?.run {
                toast(null, R.string.app_lock_deactivaed)
            }

        }
    }

    /**
     * Called from onViewCreated, onResume and the result handlers. If a lock is active but neither
     * isUsePin nor isUsePattern is true, the text is left as it was.
     */
    private fun setAuthenticationMethodValue() {
        val changeAuthValue = settingsView.changeAuthValue

        if (lockManager.isThereAnyLockActivated()) {

            if (lockManager.isUsePin){
                changeAuthValue.text = getString(R.string.auth_method_pin)
            }
            else if (lockManager.isUsePattern){
                changeAuthValue.text = getString(R.string.auth_method_pattern)
            }

        }
        else {
            changeAuthValue.text = getString(R.string.app_lock_deactivaed)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed here because the method can change in CreateAuthActivity while this fragment
        // is paused.
        setAuthenticationMethodValue()
        reviseBadgeVisibilityOnResume()
    }

    private fun reviseBadgeVisibilityOnResume() {
        IntruderBadgeSetup(requireActivity(), settingsView.badgeNewIntruderSelfie).reviseBadgeVisibilityOnResume()
    }

    private fun setupLayoutWABusinessLock() {
        val layoutLockWABusiness = binding.whatsAppBusinessLockLayout
        val toggleWhatsAppBusiness = binding.toggleLockWhatsAppBusiness

        // The toggle is set from lockManager before its listener is attached, so this initial
        // value does not start any flow.
        if (layoutLockWABusiness.visibility == View.VISIBLE) {
            toggleWhatsAppBusiness.isChecked = lockManager.isLockWABusiness

            layoutLockWABusiness.setOnClickListener {
                // A row tap flips the toggle, which fires the listener below just like a direct
                // tap.
                toggleWhatsAppBusiness.isChecked = !toggleWhatsAppBusiness.isChecked
            }

            // With a lock already active, checking only marks this app locked, since an
            // authentication method already exists. With none active, the permission and creation
            // chain starts. Unchecking always goes to actionIfUnChecked.
            toggleWhatsAppBusiness.setOnCheckedChangeListener { _, isChecked ->
                if (lockManager.isThereAnyLockActivated() && isChecked) {
                   lockManager.isLockWABusiness = true
                }
                else if (isChecked)
                    actionIfToggleChecked(toggleWhatsAppBusiness.id)
                else actionIfUnChecked(toggleWhatsAppBusiness.id)
            }
        }
    }

    private fun setupLayoutOurAppLock() {
        val layoutLockOurApp = binding.ourAppLockLayout
        val toggleOurApp = binding.toggleLockOurApp

        // Unlike the other two, this layout is never hidden, so it is always wired up.
        toggleOurApp.isChecked = lockManager.isLockOurApp

        layoutLockOurApp.setOnClickListener {
            toggleOurApp.isChecked = !toggleOurApp.isChecked
        }

        toggleOurApp.setOnCheckedChangeListener { _, isChecked ->
            if (lockManager.isThereAnyLockActivated() && isChecked) {
                lockManager.isLockOurApp = true
            }
            else if (isChecked)
                actionIfToggleChecked(toggleOurApp.id)
            else actionIfUnChecked(toggleOurApp.id)
        }
    }

    private fun setupLayoutWALock() {
        val layoutLockWhatsApp = binding.whatsAppLockLayout
        val toggleWhatsApp = binding.toggleLockWhatsApp

        if (layoutLockWhatsApp.visibility == View.VISIBLE) {
            toggleWhatsApp.isChecked = lockManager.isLockWA

            layoutLockWhatsApp.setOnClickListener {
                toggleWhatsApp.isChecked = !toggleWhatsApp.isChecked
            }

            toggleWhatsApp.setOnCheckedChangeListener { _, isChecked ->
                if (lockManager.isThereAnyLockActivated() && isChecked) {
                    lockManager.isLockWA = true
                }

                else if (isChecked)
                    actionIfToggleChecked(toggleWhatsApp.id)
                else actionIfUnChecked(toggleWhatsApp.id)
            }
        }
    }

    /**
     * Only one step runs per tap: a missing usage permission wins, then the overlay dialog when
     * eligibleForSystemOverlay is true, then the method dialog. The permission results turn every
     * toggle off, so the user taps again to reach the next step.
     */
    private fun actionIfToggleChecked(toggleID: Int) {
        if (!requireContext().isUsageStatsGranted()) {
            lockPermissionsRequestDialogs?.showUsageAccessPermissionDialog()
        }  else if (context?.run { eligibleForSystemOverlay } == true) {
            lockPermissionsRequestDialogs?.showOverlayPermissionDialog()
        } else if (! relocked) {
            LockAlertDialogs
                    .getAuthMethodAlertDialog(requireContext(), lockManager, toggleID, this).show()
        }

    }

    private fun actionIfUnChecked(unlockedToggleID: Int) {
        // The unchecked app is still recorded as locked at this point, so with one app locked and
        // its toggle turned off this still finds a lock active and asks for authentication before
        // deactivateLock runs.
        if (LockManager(requireContext()).isThereAnyLockActivated())
            stopUserAndOpenAuthentication(unlockedToggleID)
        else stopLockService()
    }

    private fun startChangingAuthentication()
    {
        val intent = getCreateAuthActivityIntent()
        // The boolean extra is what tells CreateAuthActivity this launch is a change and not a
        // first setup.
        intent.putExtra(getString(R.string.intent_key_to_change_auth), true)

        // A change has a request code of its own: backing out of it must leave the locks on, so
        // its result goes through onAuthenticationChangeRequestResult.
        val changeRequestCode =
                requireContext().resources.getInteger(R.integer.re_authenticate_request_code)
        // Must be taken before the activity starts, so onAuthenticationChangeRequestResult has the
        // earlier method to restore.
        usedPinBeforeChange = lockManager.isUsePin

        // SINGLE_TOP with CLEAR_TOP reuses an instance already on top of the task and clears any
        // activities above an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, changeRequestCode)
    }

    /**
     * A confirmed change has already saved the new method. One cancelled or not confirmed keeps
     * the method in use, which the method dialog may have switched before the new one was made.
     */
    private fun onAuthenticationChangeRequestResult(resultCode: Int) {
        // Example: usedPinBeforeChange true restores pin on and pattern off; false restores
        // pattern on and pin off.
        if (resultCode != RESULT_OK) {
            lockManager.isUsePin = usedPinBeforeChange
            lockManager.isUsePattern = !usedPinBeforeChange
        }
        setAuthenticationMethodValue()
    }

    private fun stopUserAndOpenAuthentication(unlockedToggleID: Int) {
        // The getter builds a fresh Intent each time, so the extras added below do not carry over
        // to later launches.
        val intent = authenticationIntent
        val keyCheckAuthWhenUnchecked =
                requireActivity().resources?.getString(R.string.intent_extra_key_check_auth_when_switch_selected_off)
        val valCheckAuthWhenUnchecked =
                requireActivity().resources.getString(R.string.intent_extra_value_check_auth_when_switch_selected_off)

        val switchOffRequestCode =
                requireContext().resources.getInteger(R.integer.authenticate_when_switching_locking_off_request_code)

        val keySwitchedOff = resources.getString(R.string.intent_key_which_toggle_checked_off)

        intent.putExtra(keyCheckAuthWhenUnchecked, valCheckAuthWhenUnchecked)
        // onAuthenticationResultWhenUserSwitchedOff reads the same key back from the result Intent
        // to learn which toggle to release.
        intent.putExtra(keySwitchedOff, unlockedToggleID)

        startActivityForResult(intent, switchOffRequestCode)
    }

    private val authenticationIntent: Intent
        get() {
            val authIntent = authActivityIntent
            // NO_HISTORY keeps the authentication screen out of the back stack once the user
            // leaves it.
            authIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            authIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            authIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            return authIntent
        }
    private val authActivityIntent get() = Intent(lifecycleActivity, AuthenticationActivity::class.java)

    private fun startCreatingAuthentication(toggleID: Int) {
        val intent = getCreateAuthActivityIntent()

        val createdRequestCode = requireContext().resources.getInteger(R.integer.authentication_created_request_code)

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The toggle id travels under the locked-app key so the creation screen receives which app
        // started the request.
        intent.putExtra(getString(R.string.intent_extra_key_locked_app), toggleID)
        startActivityForResult(intent, createdRequestCode)

    }

    private fun onUsageStatePermissionRequestResult()
    {
        // whatever the answer, no lock is made yet, so the toggle goes off until it is tapped again
        globalDeactivateLock()
        if (!requireContext().isUsageStatsGranted()) {
            context?.run {
                toast(null, R.string.feature_permission_denied_toast)
            }
        }
        else if (context?.run{eligibleForSystemOverlay} == true) {
            lockPermissionsRequestDialogs?.showOverlayPermissionDialog()
        }
    }

    private fun onAuthenticationCreationRequestResult(resultCode: Int) {
        // RESULT_OK only starts the service here; any other code, including a back press, clears
        // every lock and saved authentication.
        if (resultCode == RESULT_OK) {
            log { "activating lock" }
            activateLock()
        }
        else {
            globalDeactivateLock()
        }
        setAuthenticationMethodValue()
    }

    private fun onRequestForCanDrawOverlaysResult(){
        // Settings.canDrawOverlays exists from API 23 (M) on; below that this handler does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(lifecycleActivity)) {
                context?.run {
                    toast(null, R.string.feature_permission_denied_toast)
                }
            }
            // granted or not, no lock is made yet, so the toggle goes off
            globalDeactivateLock()
        }
    }

    private fun onAuthenticationResultWhenUserSwitchedOff(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {

            val keySwitchedOff = resources.getString(R.string.intent_key_which_toggle_checked_off)

            // With no data or no extras the id falls back to -1, which matches none of the
            // branches in deactivateLock's when, so no toggle changes there.
            val toggle = data?.run {
                if (extras != null) {
                    getIntExtra(keySwitchedOff, -1)
                }
                else -1
            } ?:-1

            deactivateLock(toggle)
            // The service and its notification go away only once the last lock is released.
            if (!lockManager.isThereAnyLockActivated()) {
                stopLockService()
                removeLockNotification()
            }
            setAuthenticationMethodValue()
        }
        else {

            // re activate lock always
            reActivateLock()

        }
    }

    private fun removeLockNotification() {
        requireContext().let{ MainNotification(it).removeLockServiceNotification() }
    }

    /**
     * Request codes are read from resources on every call and compared in order; a code matching
     * none of them is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val usageStateRequestCode =
                requireActivity().resources.getInteger(R.integer.usage_state_request_code)

        val createdRequestCode =
                requireActivity().resources.getInteger(R.integer.authentication_created_request_code)

        val canDrawOverlaysRequestCode = requireActivity().resources.getInteger(R.integer.SYSTEM_ALERT_WINDOW_REQUEST_CODE)

        val switchOffRequestCode =
                requireActivity().resources.getInteger(R.integer.authenticate_when_switching_locking_off_request_code)

        if (requestCode == usageStateRequestCode)
            onUsageStatePermissionRequestResult()
        else if (requestCode == createdRequestCode){
            log { "received code, result is $resultCode" }
            onAuthenticationCreationRequestResult(resultCode)
        }
        else if (canDrawOverlaysRequestCode == requestCode)
            onRequestForCanDrawOverlaysResult()
        else if (requestCode == switchOffRequestCode)
            onAuthenticationResultWhenUserSwitchedOff(resultCode, data)
        else if (requestCode == requireActivity().resources.getInteger(R.integer.re_authenticate_request_code))
            onAuthenticationChangeRequestResult(resultCode)

    }

    /**
     * Stopping the service has no effect if LockService is not running.
     */
    private fun stopLockService() { requireActivity().stopService(Intent(lifecycleActivity, LockService::class.java)) }

    private fun reActivateLock() {
        // The flag brackets the setter calls because each isChecked change can fire a toggle
        // listener synchronously.
        relocked = true
        setTogglesCheckedFromLockManager()
        relocked = false
    }

    private fun setTogglesCheckedFromLockManager() {
        binding.toggleLockWhatsApp.isChecked = lockManager.isLockWA
        binding.toggleLockWhatsAppBusiness.isChecked = lockManager.isLockWABusiness
        binding.toggleLockOurApp.isChecked = lockManager.isLockOurApp
    }

    private fun globalDeactivateLock() {
        // Lock state goes first: clearing the toggles fires their listeners, and with no lock
        // active actionIfUnChecked stops the service instead of asking for authentication.
        lockManager.deActivateLock()
        AuthenticationSaving(requireContext()).clear()

        binding.toggleLockWhatsApp.isChecked = false
        binding.toggleLockWhatsAppBusiness.isChecked = false
        binding.toggleLockOurApp.isChecked = false
    }

    /**
     * CompoundButton fires its listener only when the checked state actually changes, so an
     * already unchecked toggle starts nothing here.
     */
    private fun deactivateLock(unlockedToggleID: Int) {

        lockManager.unlockAppropriateApp(unlockedToggleID)

        when(unlockedToggleID) {

            binding.toggleLockWhatsApp.id -> binding.toggleLockWhatsApp.isChecked = false
            binding.toggleLockWhatsAppBusiness.id -> binding.toggleLockWhatsAppBusiness.isChecked = false
            binding.toggleLockOurApp.id -> binding.toggleLockOurApp.isChecked = false

        }

    }

    private fun activateLock() {
        log { "is  lock service running? ${LockService.isRunning}" }
        // The isRunning check stops a second start when another app's lock already has the service
        // running.
        if (!LockService.isRunning) {
            context?.let { it.startMyService(LockService::class.java) }
        }
    }

    private fun showDialogMinimumWrongAttempts() {


        val builder = AlertDialog.Builder(requireContext())
        // The labels mirror this int array one to one, so a chosen index maps straight back to its
        // count.
        val itemsIntArray  = resources.getIntArray(R.array.wrongAttemptsArray)

        val itemsStringArray = Array(itemsIntArray.size) { itemsIntArray[it].toString() }

        val savedAttempts = lockSettingsSharedPrefs.wrongAttempts

        var indexCheck = 0

        // indexCheck stays 0 when nothing is saved (-1) or the saved count is not in the array.
        // Example: if the array held 3, 5 and 10 and 5 were saved, index 1 would be preselected.
        if (savedAttempts != -1) {
            itemsIntArray.forEachIndexed { index, i ->
                if (savedAttempts == i) indexCheck = index
            }
        }

        builder.setTitle(getString(R.string.wrong_attempts_dialog_title))

        // Each selection updates indexCheck, and the OK button reads it; OK without touching the
        // list keeps the preselected entry.
        builder.setSingleChoiceItems(itemsStringArray, indexCheck) { _, which ->
            indexCheck = which
        }

        builder.setPositiveButton(getString(R.string.OK_btn_text)) { dialog, _ ->

            val wrongAttempts = itemsIntArray[indexCheck]

            lockSettingsSharedPrefs.wrongAttempts = wrongAttempts
            SettingsMethods.setIntruderSelfieValue(lockSettingsSharedPrefs, this, settingsView.intruderSelfieValue)

            dialog.dismiss()
        }

        builder.setNegativeButton(getString(R.string.permission_request_button_cancel)) { dialog, _ ->

            if (lockSettingsSharedPrefs.wrongAttempts == -1) {
                settingsView.intruderSelfieSwitch.isChecked = false
            }

            dialog.dismiss()
        }


        builder.create().show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == resources.getInteger(R.integer.camera_permission_request_code))
        {
            // An empty grantResults counts as a denial, for example when the request was
            // interrupted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the listener had already checked the switch, this set fires nothing, so the
                // dialog is opened here directly.
                settingsView.intruderSelfieSwitch.isChecked = true
                showDialogMinimumWrongAttempts()
            }
            else {
                // The selfie listener stored takeIntruderSelfie as true when it asked for
                // permission; turning the switch off here fires it again and resets that flag and
                // the saved count.
                settingsView.intruderSelfieSwitch.isChecked = false
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super leaves the toolbar with no items while this fragment is shown.
        menu.clear()
    }

    /**
     * Called by the dialog from getAuthMethodAlertDialog, which was given this fragment as its
     * DialogCallback.
     */
    override fun authMethodDialogPositiveCallback(toggleID: Int) {
        startCreatingAuthentication(toggleID)
    }

    override fun authMethodDialogNegativeCallback() {
        // Declining the method dialog leaves no authentication, so every toggle goes off.
        globalDeactivateLock()
    }

    private fun onLockPermissionDenied() {
        context?.let { it.toast(null, R.string.feature_permission_denied_toast) }
        globalDeactivateLock()
    }

    /**
     * Attached only through customizeIntruderSelfieLayout, so switch changes made before that call
     * do not reach it.
     */
    private val intruderSelfieCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

        if (isChecked) {
            val cameraPermissionRequests = CameraPermissionRequests(this)
            // The count dialog opens only when permission is already held and no count is saved;
            // otherwise onRequestPermissionsResult carries on.
            if (cameraPermissionRequests.isPermissionsDenied(context)) {
                cameraPermissionRequests.requestCameraPermissionsByFragment()
            }
            else {
                if (lockSettingsSharedPrefs.wrongAttempts == -1) {
                    showDialogMinimumWrongAttempts()
                }
            }
        }
        else
        {
            // Turning selfies off also drops the saved count, so the next time they are turned on
            // the count dialog opens again.
            lockSettingsSharedPrefs.removeMinimumWrongAttempts()
            SettingsMethods.setIntruderSelfieValue(lockSettingsSharedPrefs, this, settingsView.intruderSelfieValue)
        }

        // Written in both branches, even while the camera permission request is still pending.
        lockSettingsSharedPrefs.takeIntruderSelfie = isChecked

    }

    private fun customizeIntruderSelfieLayout() {
        settingsView.intruderSelfieSwitch.setOnCheckedChangeListener(intruderSelfieCheckedChangeListener)
    }

    override fun onClick(v: View) {
        // Both rows register this fragment as their click listener, so the view id decides the
        // branch.
        if (v.id == R.id.intuderSelfieLayout) {
            context?.run{
                FlavorsFeatures.onProFeatureClicked(this) {
                    // When the switch is off, checking it fires the selfie listener, which asks
                    // for the camera permission or the count.
                    if (settingsView.intruderSelfieSwitch.isChecked) showDialogMinimumWrongAttempts()
                    else settingsView.intruderSelfieSwitch.isChecked = true
                }
            }
        }


        else if (v.id == R.id.lockWhenLayout) {

            SettingsMethods.showLockWhenDialogPicker(this.lifecycleActivity as Activity,
                    resources,
                    lockSettingsSharedPrefs,
                    settingsView.lockWhenValue)
        }
    }

}
