/*
 * Hosts a preview tab and a downloaded tab in a ViewPager2 and links them to a TabLayout through
 * TabLayoutMediator. The binding exists only while the fragment's view does, and the tabs are
 * built once the view is created.
 */
package com.taldelia.waagent.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.StatusesTabsAdapter
import com.taldelia.waagent.databinding.FragmentGlobalStatusSaverBinding

class StatusSaverParentFragment : Fragment() {

    private var _binding: FragmentGlobalStatusSaverBinding? = null
    /**
     * This non-null accessor throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view hierarchy.
        _binding = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGlobalStatusSaverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customizeTabs()
    }

    private fun customizeTabs() {
        // Titles are resolved lazily, on the mediator's first request. Position 0 gets the preview
        // title and position 1 the downloaded title, matching the fragment order below.
        val tabsNames = lazy { arrayOf(
            getString(R.string.fragment_status_preview_title),
            getString(R.string.fragment_status_downloaded_title)
        ) }
        // New child fragments are created each time the view is rebuilt.
        val fragments = listOf(StatusPreviewFragment(), StatusesDownloadedFragment())
        val adapter = StatusesTabsAdapter(this, fragments)
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabsNames.value[position]
        }
        // The adapter has to be set before attach, because TabLayoutMediator refuses to attach to
        // a ViewPager2 that has no adapter.
        binding.viewpager.adapter = adapter

        TabLayoutMediator(binding.tabsLayout, binding.viewpager, strategy).attach()
    }

}
