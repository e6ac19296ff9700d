/*
 * Holder for a loading row; it wraps the inflated root and binds nothing.
 */
package com.taldelia.waagent.adapters

import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowItemLoadingBinding

class LoadingProgressVH(binding: OneRowItemLoadingBinding): RecyclerView.ViewHolder(binding.root)
