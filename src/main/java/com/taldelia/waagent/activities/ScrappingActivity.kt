/*
 * Shows MainFragment in a frame under a toolbar with a back arrow, and calls
 * FlavorsFeatures.loadInterstitial on create. When MainFragment posts a result under
 * MAIN_FRAGMENT_RESULT_REQUEST_KEY carrying a URI string, a ContentsFragment is added with that
 * URI and the crop reason. startFragmentToUseImage adds one with the use-image reason and no URI.
 * A back press, from the system or from the toolbar arrow, calls FlavorsFeatures.showInterstitial
 * before normal back handling.
 */
package com.taldelia.waagent.activities

import android.os.Bundle
import android.view.MenuItem
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityScrappingBinding
import com.taldelia.waagent.extensions.addFragment
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.scrapping.FRAGMENT_REASON_KEY
import com.taldelia.waagent.scrapping.FragmentsReasons
import com.taldelia.waagent.scrapping.IMAGE_URI_INTENT_KEY
import com.taldelia.waagent.scrapping.MAIN_FRAGMENT_RESULT_KEY
import com.taldelia.waagent.scrapping.MAIN_FRAGMENT_RESULT_REQUEST_KEY
import com.taldelia.waagent.scrapping.fragments.ContentsFragment
import com.taldelia.waagent.scrapping.fragments.MainFragment

class ScrappingActivity : BaseActivity() {
    private lateinit var binding: ActivityScrappingBinding
    private fun log(msg: () -> String) = debugLog("scr_act", msg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScrappingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.includedToolbar.myToolbar
        setupToolbar(toolbar, R.string.wa_scrapping_nav_text, withBackArrow = true)
        // The listener is registered before MainFragment is added. With this activity as lifecycle
        // owner, results are delivered only while it is at least started.
        setFragmentListener()
        addFragment(
            binding.fragmentFrame.id, MainFragment(), false
        )
        FlavorsFeatures.loadInterstitial(this)
    }

    private fun setFragmentListener() {
        supportFragmentManager.setFragmentResultListener(
            MAIN_FRAGMENT_RESULT_REQUEST_KEY, this
        ) { _, bundle ->
            val result = bundle.getString(MAIN_FRAGMENT_RESULT_KEY, null)
            // A bundle without the key, or with a null value, adds nothing.
            if (result != null) addContentsFragment(result, FragmentsReasons.REASON_CROP)
        }
    }

    private fun addContentsFragment(uriString: String? = null, reason: Int) {
        val bundle = Bundle()
        // The URI is stored only when given, so the use-image path leaves IMAGE_URI_INTENT_KEY out
        // and ContentsFragment tells the two cases apart by the reason.
        if (uriString != null) bundle.putString(IMAGE_URI_INTENT_KEY, uriString)
        bundle.setFragmentReason(reason)

        with(ContentsFragment.newInstance()) {
            arguments = bundle
            // Clears whatever views the frame holds before the new fragment is added into it.
            this@ScrappingActivity.binding.fragmentFrame.removeAllViews()
            this@ScrappingActivity.addFragment(this@ScrappingActivity.binding.fragmentFrame.id, this)
        }
    }

    private fun Bundle.setFragmentReason(reason: Int) = putInt(FRAGMENT_REASON_KEY, reason)

    fun startFragmentToUseImage() = addContentsFragment(reason = FragmentsReasons.REASON_USE_IMAGE)

    override fun onBackPressed() {
        FlavorsFeatures.showInterstitial(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        // Returns true for every item, so items other than home are consumed without any action.
        return true
    }
}
