/*
 * Builds a log line saying whether the binding's empty view is shown; INVISIBLE and GONE both
 * count as not visible.
 */
package com.taldelia.waagent.fragments

import android.view.View
import com.taldelia.waagent.databinding.FragmentWaRemovedBinding

class EmptyViewVisibleLog(val binding: FragmentWaRemovedBinding): () -> String {
    override fun invoke(): String {
        val isVisible = binding.emptyView.visibility == View.VISIBLE
        return "is empty view visible? $isVisible"
    }
}
