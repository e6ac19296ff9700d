/*
 * Wraps a view that has no bound data, such as a placeholder row.
 */
package com.taldelia.waagent.whatsAppMedia

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
