/*
 * Sets up one of two screens, chosen by the integer stored under FRAGMENT_REASON_KEY in the
 * arguments. onViewCreated builds an ActionCrop or an ActionUseImage on the newly inflated binding
 * and calls setup, and updateColor later refreshes the image in the use-image case. The binding
 * exists only from onCreateView to onDestroyView, so every action must run within that window.
 */
package com.taldelia.waagent.scrapping.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taldelia.waagent.databinding.LayoutContentsScrappingFragmentBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.scrapping.ActionCrop
import com.taldelia.waagent.scrapping.ActionUseImage
import com.taldelia.waagent.scrapping.FRAGMENT_REASON_KEY
import com.taldelia.waagent.scrapping.FragmentsReasons

class ContentsFragment : Fragment() {

    private var _binding: LayoutContentsScrappingFragmentBinding? = null
    /**
     * Made on each use with the current binding, so a recreated view is the one set up. Each use
     * must fall between onCreateView and onDestroyView, or binding throws.
     */
    private val actionUseImage: ActionUseImage get() = ActionUseImage(this, binding)

    private fun log(msg: () -> String) = debugLog("con_fr", msg)

    /**
     * Null when no arguments are set, as with newInstance alone, and -1 when the key is missing,
     * so neither reason check matches in those cases.
     */
    private val reason: Int?
        get() = arguments?.getInt(FRAGMENT_REASON_KEY, -1)

    // 1 = crop, 2 = use image
    private fun isReasonCrop() = reason == FragmentsReasons.REASON_CROP
    private fun isReasonUseImage() = reason == FragmentsReasons.REASON_USE_IMAGE

    internal val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LayoutContentsScrappingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no reason matches, no action is set up and the view stays as inflated.
        when {
            isReasonCrop() -> ActionCrop(this).setup()
            isReasonUseImage() -> actionUseImage.setup()
        }
    }


     fun updateColor() {
        // Acts only in the use-image case and builds a new ActionUseImage on each call, so it
        // throws if called when no view exists.
        arguments?.getInt(FRAGMENT_REASON_KEY)?.let {
            if (it == FragmentsReasons.REASON_USE_IMAGE)
                actionUseImage.setBitmap()
        }
    }





    companion object {

        fun newInstance() = ContentsFragment()
    }


}
