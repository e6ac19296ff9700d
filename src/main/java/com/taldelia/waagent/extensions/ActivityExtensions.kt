/*
 * Extension functions that give activities and lifecycle scopes shared helpers: running suspend
 * work off the main thread and handing results back to the UI, hiding the status bar, showing
 * dialogs and swapping fragments, setting up toolbars, opening a browser tab and reapplying a
 * theme. The sender toolbar helper looks up the sender's latest message on the IO dispatcher, then
 * switches to Main to show either the decoded picture or letter placeholders. The coroutine
 * helpers launch in a lifecycle scope, so their work is cancelled with the owning lifecycle.
 */
package com.taldelia.waagent.extensions

import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.ToolbarWithImageLayoutBinding
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bring runs on Dispatchers.IO and use runs on Main, but only when bring returns non-null; a null
 * result skips the callback without any signal.
 */
fun <T> LifecycleCoroutineScope.bringAndUse(bring: suspend () -> T?, use: (T) -> Unit) {
    launch(Dispatchers.IO) {
        val result = bring()
        withContext(Dispatchers.Main) {
            result?.let { use(it) }
        }
    }
}

/**
 * Nothing is handed back to the main thread here, so block must not touch views.
 */
fun LifecycleCoroutineScope.launchInBG(block: suspend () -> Unit) {
    launch (Dispatchers.IO) {
        block()
    }
}

@Suppress("DEPRECATION")
fun AppCompatActivity.hideStatusBar() {
    /* requestWindowFeature fails once content has been set,
     in that case fall back to the system UI visibility flags. */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        window?.insetsController?.hide(WindowInsets.Type.statusBars())
    else {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            // Assigning rather than OR-ing replaces any other system UI visibility flags already
            // set on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
/**
 * A dialog already shown under the same tag is removed first, so two copies never stack. Showing
 * waits until the activity is resumed, and isFinishing is checked again because the activity may
 * start finishing while it waits.
 */
fun AppCompatActivity.showDialog(dialogTag: String, dialogFragment: DialogFragment) {
    if (isFinishing) return

    val fm = supportFragmentManager
    var prev = fm.findFragmentByTag(dialogTag)
    if (prev != null) {
        val ft = fm.beginTransaction()
        ft.remove(prev).commit()
    }
    lifecycleScope.launchWhenResumed {

          if (!isFinishing) dialogFragment.show(fm, dialogTag)
      }
}
fun AppCompatActivity.setupToolbar(toolbar: Toolbar,
                                   titleResID: Int? = null, titleBody: String? = null, withBackArrow: Boolean = false) {
    // The resource id wins over titleBody; with neither given the title is null.
    val title = titleResID?.let { getString(it) } ?: titleBody
    toolbar.title = title
    setSupportActionBar(toolbar)
    if (withBackArrow) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the back arrow with the theme's toolbar title colour, using SRC_ATOP on both API
        // paths; this runs after home-as-up is enabled so the arrow icon exists to tint.
        val textColor = getColorFromAttr(R.attr.toolbar_title_text_color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.colorFilter = BlendModeColorFilter(textColor, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            toolbar.navigationIcon?.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}

fun AppCompatActivity.setupToolbarWithSenderInfo(toolbarBinding: ToolbarWithImageLayoutBinding,
                                                 passedSenderName: String? = null, passedMessageReceived: ReceivedWAMessage? = null) {
    setSupportActionBar(toolbarBinding.myToolbar)
    // An explicit name takes precedence over the message's display sender.
    val senderName = passedSenderName ?: passedMessageReceived?.getDisplaySender()
    toolbarBinding.titleToolbar.text = senderName
    toolbarBinding.backArrow.setOnClickListener {
        onBackPressed()
    }

    lifecycleScope.launchWhenStarted {
        withContext(Dispatchers.IO) {
            val dataRetriever = DataRetriever(this@setupToolbarWithSenderInfo)
            // A passed message is used as-is; the database is queried only when just a name was
            // given, and with neither the result is null.
            val latestSenderMessage = passedMessageReceived ?:
            passedSenderName?.let { dataRetriever.getLastSavedAnyMessageBySender(it) }

            withContext(Dispatchers.Main){
                // If the bitmap decodes, the letters layout is hidden; otherwise the picture
                // layout is hidden and letters derived from the sender name are shown, staying
                // empty when the name is null.
                val senderImageBitmap = Tools.getBitmapFromString(latestSenderMessage?.senderBitmapString)
                if (senderImageBitmap != null) {
                    toolbarBinding.firstLettersLayout.root.visibility = View.GONE
                    toolbarBinding.profilePicLayout.senderImage.setImageBitmap(senderImageBitmap)
                } else {
                    toolbarBinding.profilePicLayout.root.visibility = View.GONE
                    val lettersPlaceHolders = senderName?.let { Tools.getSenderLettersPlaceHolders(it) }
                    toolbarBinding.firstLettersLayout.firstLetter.text = lettersPlaceHolders
                }
            }
        }
    }
}

fun AppCompatActivity.addFragment(containerId: Int, fragment: Fragment, allowGettingBack :Boolean = true) {

    // This uses replace, so any fragment already in the container is removed. With
    // allowGettingBack the transaction joins the back stack and Back restores the previous
    // fragment.
    supportFragmentManager.beginTransaction()
            .replace(containerId, fragment).apply {
                if (allowGettingBack) addToBackStack(null)
            }.commit()
}
fun Activity.openPrivacyPolicyCustomTab() {
        val builder = CustomTabsIntent.Builder().build()
        builder.launchUrl(this, Uri.parse("https://privacy.example"))
}
/** applies the user's selected theme and recreates the activity if it differs from the active one */
fun Activity.updateThemeOnChange(activeTheme: Int) {
    val profileTheme = getUserSelectedTheme()
    // Theme resource ids are compared, so repeated calls stop recreating once the ids match.
    if (profileTheme != activeTheme) {
        setTheme(profileTheme)
        this.recreate()
    }
}
