/*
 * Builds the settings screen as a column of clickable rows, each filled in by the shared setup
 * helper from a title, an optional subtitle and an icon. Three rows report permission states:
 * notification listener access, battery optimization exemption and media folder access. Each of
 * their setup methods reads the current state, stores it in a field and renders it. onCreate
 * renders every row once, and onResume re-reads the three states and rebuilds only a row whose
 * stored value has changed. Granting folder access or closing the theme dialog calls recreate(),
 * which rebuilds the whole screen.
 */
package com.taldelia.waagent.settings.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityGlobalSettingsBinding
import com.taldelia.waagent.databinding.SettingItemTitleSubTitleIconBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getColorFromAttr
import com.taldelia.waagent.extensions.getDrawableFromRes
import com.taldelia.waagent.extensions.setMargin
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.navViewUtils.NavItemsActions
import com.taldelia.waagent.permissions.FolderPermUtils
import com.taldelia.waagent.permissions.NLSChecker
import com.taldelia.waagent.permissions.WhatsAppFolderPermission
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.settings.BatteryOptimizationUtils
import com.taldelia.waagent.settings.dialogs.ThemeSelectionDialog

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityGlobalSettingsBinding
    private val batteryOptimizationUtils by lazy { BatteryOptimizationUtils(this) }
    private val generalSharedPreferences by lazy { GeneralSharedPreferences(this) }
    private val folderPermission by lazy { WhatsAppFolderPermission(this) }
    /**
     * Created when the activity object is constructed, which forces the lazy folderPermission at
     * that moment. Its callback recreates the activity, so every row is redrawn with the new
     * folder state.
     */
    private val launcher = folderPermission.getActivityLauncher { recreate() }
    private val nLSChecker by lazy { NLSChecker(this) }


    /** holding active states from permissions layouts to compare if they have changed from last check **/

    private var isNlsGranted: Boolean? = null
    /**
     * Each field stays null until its matching setup method first runs, and null tells onResume
     * there is nothing to compare yet.
     */
    private var isBatteryOptimizationIgnored: Boolean? = null
    private var isFolderPermissionGranted: Boolean? = null


    private fun log(msg: () -> String) {
        debugLog("setti_ac", msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews, because every setup method writes into
        // its child layouts.
        binding = ActivityGlobalSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.myToolbar, R.string.nav_settings_category_title, null, true)
        setupViews()
    }


    /**
     * Also runs right after onCreate, when the stored and current values are equal, so nothing is
     * rebuilt then. Example: if isNlsGranted is false and the user grants access in system
     * settings and comes back, the check returns true and only that row is redrawn as granted.
     */
    override fun onResume() {
        super.onResume()
        updateOnValueChange(isNlsGranted, nLSChecker.isNotificationPermissionGranted()) { setupNotificationAccessLayout() }
        updateOnValueChange(isBatteryOptimizationIgnored, batteryOptimizationUtils.isIgnoringBatteryOptimizations()) { setupIgnoreBatteryLayout() }
        // The folder row skips the comparison while its field is null through ?.let. The other two
        // rows get the same effect from the null check inside updateOnValueChange.
        isFolderPermissionGranted?.let { updateOnValueChange(it, FolderPermUtils.gotMediaFolderAccess(contentResolver)) { setupFolderPermissionLayout() }}
    }

    /** executes if held state differ from current state **/

    private fun updateOnValueChange(value: Boolean?, compareValue: Boolean, actionIfChanged: () -> Unit) {
        // The action ignores compareValue, because each setup method queries its permission again
        // and stores that fresh result.
        if (value != null && value != compareValue) {
            actionIfChanged()
        }
    }

    private fun setupNotificationAccessLayout() {
        isNlsGranted = nLSChecker.isNotificationPermissionGranted()
        val summaryTxt = if (isNlsGranted!!) R.string.granted_text else R.string.denied_text
        val isDenied = !isNlsGranted!!
        setup(binding.notificationAccessLayout, titleRes = R.string.notification_access_title, subTitleRes = summaryTxt, warnForSubTitle = isDenied, iconRes = R.drawable.accessibility_icon) {
            // The result is picked up by onResume when the user returns from the system screen.
            startActivity(NLSChecker.getNLSSystemIntent)
        }
    }


    private fun setupIgnoreBatteryLayout() {
        isBatteryOptimizationIgnored = batteryOptimizationUtils.isIgnoringBatteryOptimizations()
        // Below API 23 the row is hidden, but the exemption state is still read and stored above.
        val isBatteryRowVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        val summaryTxt = if (isBatteryOptimizationIgnored!!) R.string.activated_text else R.string.deactivated_text
        val isDeactivated = !isBatteryOptimizationIgnored!!
        setup(binding.ignoreBatteryLayoutNew,  isVisible = isBatteryRowVisible ,titleRes = R.string.ignore_battery_opt_title, subTitleRes = summaryTxt, warnForSubTitle = isDeactivated, iconRes = R.drawable.battery_icon) {
            // Any change in exemption is reflected only when onResume next compares the stored
            // value.
            batteryOptimizationUtils.getBatteryOptimizationAskingDialog().show()
        }
    }

    private fun setupFolderPermissionLayout() {
        isFolderPermissionGranted = FolderPermUtils.gotMediaFolderAccess(contentResolver)
        val summaryTxt = if (isFolderPermissionGranted!!) R.string.granted_text else R.string.denied_text
        val isDenied = !isFolderPermissionGranted!!
        setup(binding.permissionLayout, titleRes = R.string.reInvokeFolderPermission, subTitleRes = summaryTxt, warnForSubTitle = isDenied, iconRes = R.drawable.permission_icon) {
            // The answer arrives through launcher, whose callback recreates the activity.
            FolderPermUtils.askForMediaDirectoryPermission(launcher)
        }
    }


    private fun setupViews() {
        setupNotificationAccessLayout()
        setupIgnoreBatteryLayout()
        setupFolderPermissionLayout()
        // Without warnForSubTitle, the subtitle always uses the secondary text colour.
        setup(binding.removedSettingsLayout, titleRes = R.string.removed_settings_title, subTitleRes = R.string.removed_settings_summary_text, iconRes = R.drawable.removed_settings_act_icon) {
            startActivity(Intent(this, ChatSettingsActivity::class.java))
        }
        // The subtitle is read from the stored theme preference only when the row is built. The
        // screen therefore shows a new choice only after recreate().
        setup(binding.themeSelectionLayout, titleRes = R.string.theme_selection_title, subTitleRes = if(generalSharedPreferences.isDarkTheme) R.string.dark_theme_text else R.string.light_theme_text, iconRes = R.drawable.theme_selection_icon) {
            // The dialog is opened only from inside the callback passed to onProFeatureClicked.
            FlavorsFeatures.onProFeatureClicked(this@SettingsActivity) {
                ThemeSelectionDialog(this) {
                    recreate()
                }.getDialog().show()
            }
        }
        // Passing no subtitle sends this row through the collapsed-title branch of setup.
        setup(binding.reportTranslationLayout, titleRes = R.string.report_translation_title, iconRes = R.drawable.report_translation_error_icon) {
            NavItemsActions(this).reportTranslationError()
        }
    }


    private fun setup(
        layout: SettingItemTitleSubTitleIconBinding,
        isVisible: Boolean = true,
        titleRes: Int,
        subTitleRes: Int? = null,
        warnForSubTitle: Boolean = false,
        iconRes: Int,
        onClickAction: () -> Unit,
    ) {
        // A hidden row gets no text, icon or click listener.
        if (!isVisible) {
            layout.root.visibility = View.GONE
            return
        }
        layout.title.text = getString(titleRes)
        // setTextColor returns Unit rather than null, so the run block below fires only when
        // subTitleRes itself is null.
        subTitleRes?.let {
            val subTitle = getString(it)
            layout.subTitle.text = subTitle
            layout.subTitle.setTextColor(if(warnForSubTitle)  getColorFromAttr(R.attr.red_warning_color) else getColorFromAttr(R.attr.secondary_text_color) )
        }?: run {
            layout.subTitle.visibility = View.GONE
            layout.title.apply {
                // Anchors the title's bottom to layoutParent and clears its margins, so the title
                // fills the space left by the gone subtitle.
                val lParam = (layoutParams as ConstraintLayout.LayoutParams).apply { bottomToBottom = layout.layoutParent.id }
                setMargin(0, 0, 0, 0)
                // Reassigning the params makes the view apply the changed constraint.
                layoutParams = lParam
            }
        }
        layout.icon.setImageDrawable(getDrawableFromRes(iconRes))
        // setOnClickListener replaces any earlier listener, so rebuilding a row on resume never
        // stacks click actions.
        layout.root.setOnClickListener { onClickAction() }
    }


    companion object
}
