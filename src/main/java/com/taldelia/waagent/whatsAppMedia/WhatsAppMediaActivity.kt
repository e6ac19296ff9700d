/*
 * Hosts the three media tabs in a ViewPager2 under a toolbar with a back arrow, and ties
 * interstitial ads to this screen: one is loaded in onCreate, and showInterstitial is called
 * before the activity is left through back or the toolbar arrow.
 */
package com.taldelia.waagent.whatsAppMedia

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.tabs.TabLayoutMediator
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.LayouMediaActivityBinding
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.flavorsTools.FlavorsFeatures

class WhatsAppMediaActivity : BaseActivity(){

    private lateinit var binding: LayouMediaActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayouMediaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // add back arrow to toolbar
        val myToolbar = binding.toolbarLayout.myToolbar
        setupToolbar(myToolbar, R.string.media_activity_title, withBackArrow = true)
        // binding must be set before createTabs, which reads viewPager and tabsLayout from it.
        createTabs()
        FlavorsFeatures.loadInterstitial(this)
    }

    private fun createTabs() {
        val adapter = TabsAdapter(this)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(
            binding.tabsLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                // The titles are fixed English strings and must follow the page order in
                // TabsAdapter.createFragment.
                0 -> {"Images"}
                1 -> {"Videos"}
                2 -> {"Voice notes"}
                else -> {throw RuntimeException("tab position out of bound: $position")}
            }
        }.attach()
    }

    override fun onBackPressed() {
        FlavorsFeatures.showInterstitial(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the toolbar arrow through onBackPressed so it also calls showInterstitial; every
        // item is reported as handled, since true is returned for all.
        if(item.itemId == android.R.id.home) onBackPressed()
        return true

    }

}
