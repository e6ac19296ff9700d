/*
 * Switches the status preview screen between its loading, empty and filled states by changing view
 * visibility. It also decides whether a file's MIME type passes the user's filter preferences.
 */
package com.taldelia.waagent.fragments

import android.content.Context
import android.view.View
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.FragmentStatusesPreviewBinding
import com.taldelia.waagent.features.statusesSave.SharedPrefsHelper

fun FragmentStatusesPreviewBinding.onStartLoading() {
    loadingProgress.visibility = View.VISIBLE
    // The storage access request is hidden during loading. The two done states leave it as it is.
    arrayOf(statusesRecyclerView, emptyView, accessStorageRequestLayout.accessStorageRequest)
        .forEach { it.visibility = View.GONE }
}

fun FragmentStatusesPreviewBinding.onDoneLoadingNoData(
    context: Context, sharedPrefsHelper: SharedPrefsHelper
) {
    loadingProgress.visibility = View.GONE
    emptyView.let {
        it.visibility = View.VISIBLE
        it.text =
            if (sharedPrefsHelper.isShowNothing)
                context.getString(R.string.statuses_filter_not_applied)
            else
                context.getString(R.string.no_statuses_to_preview_empty_text)
    }
    statusesRecyclerView.visibility = View.GONE
}


fun FragmentStatusesPreviewBinding.onDoneLoadingWithData() {
    arrayOf(loadingProgress, emptyView).forEach { it.visibility = View.GONE }
    statusesRecyclerView.visibility = View.VISIBLE
}

fun filterMatches(mimeType: String, prefs: SharedPrefsHelper): Boolean =
    with(prefs) {
        // Branches are checked in order, so isShowAll wins. With isShowAll and isShowVideo both
        // true, "image/jpeg" still matches. Only exact "image/jpeg" and "video/mp4" can match, so
        // "image/png" never does.
        when {
            isShowAll ->
                mimeType == "image/jpeg" || mimeType == "video/mp4"

            isShowVideo ->
                mimeType == "video/mp4"

            isShowImage ->
                mimeType == "image/jpeg"

            else -> false
        }
    }
