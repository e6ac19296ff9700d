/*
 * Shows saved statuses from StatusesRetrieverAndroid11 in a three-column grid, after first asking
 * for folder access when StatusesFolderPermission reports none. onViewCreated either shows the
 * access request button or calls fetchAndUpdate, which loads the list through bringAndUse, keeps
 * it in initialList and hands it to useData to build the adapter. Tapping an item opens a dialog
 * whose download button saves the file on IO, shows the outcome in a snackbar and posts a fragment
 * result on success. The options menu flips the image and video flags in SharedPrefsHelper and
 * reloads.
 */
package com.taldelia.waagent.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.StatusModelsAdapter
import com.taldelia.waagent.databinding.FragmentStatusesPreviewBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.setupWithAdapter
import com.taldelia.waagent.extensions.snack
import com.taldelia.waagent.features.statusesSave.SavingFeedbacks
import com.taldelia.waagent.features.statusesSave.SharedPrefsHelper
import com.taldelia.waagent.features.statusesSave.StatusModel
import com.taldelia.waagent.features.statusesSave.StatusesRetrieverAndroid11
import com.taldelia.waagent.features.statusesSave.StatusesSaver
import com.taldelia.waagent.features.statusesSave.Tools
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.permissions.StatusesFolderPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.taldelia.waagent.extensions.lifecycleActivity

class StatusPreviewFragment : Fragment() {

    private var _binding: FragmentStatusesPreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun log(msg: () -> String) {
        debugLog("st_pr_fr", msg)
    }

    /**
     * Written only by fetchAndUpdate and null until the first fetch, so onResume does nothing
     * before the first load.
     */
    private var initialList: List<StatusModel>? = null
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val sharedPrefsHelper by lazy { SharedPrefsHelper(requireContext()) }

    private val statusesPermission by lazy { StatusesFolderPermission(this) }

    // reloads the statuses once the folder access has been granted
    private val launcher: ActivityResultLauncher<Intent> =
        statusesPermission.getFragmentLauncher { fetchAndUpdate() }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStatusesPreviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Redraws only when an item from the last fetch is missing from the new list. With uris
        // [a, b, c] before and [a, b] now, c is missing, so useData runs. With [a, b, c, d] now,
        // nothing is missing and the new item is not shown. initialList is not replaced here, so
        // later resumes keep comparing with the list from the last fetchAndUpdate.
        initialList?.let { list ->
            context?.let { ctx ->
                // The view's scope: a result that comes after the view is gone is dropped.
                viewLifecycleOwner.lifecycleScope.bringAndUse(
                    bring = { bringStatuses(ctx) },
                    use = { thisList ->
                        val urisNotContainedInCurList= this.initialList?.map { it.contentUri }?.filter { !thisList.map { it.contentUri }.contains(it) }
                        if (urisNotContainedInCurList?.isEmpty() == false){
                            useData(context = ctx, statuses = thisList)
                        }
                    }
                )
            }
        }
    }

    private fun fetchAndUpdate(){
        log { "fetch and update called" }
        // Puts the view into its loading state, and useData hides the progress bar again once the
        // list arrives.
        binding.onStartLoading()
        context?.let { ctx ->
            viewLifecycleOwner.lifecycleScope.bringAndUse(
                bring = {
                    val list = bringStatuses(ctx)
                    this@StatusPreviewFragment.initialList = list
                    log { "list size: ${list.size}" }
                    list
                },
                use = { thisList ->
                    useData(
                        context = ctx,
                        statuses = thisList
                    )
                }
            )
        }
    }

    /**
     * Builds a new adapter on every call, so each reload replaces the whole grid. An empty list
     * instead shows the no-data state, which takes the prefs helper.
     */
    private fun useData(context: Context, statuses: List<StatusModel>){
        binding.loadingProgress.visibility = View.GONE
        statuses.handleDataExistence(
            ifEmpty = { binding.onDoneLoadingNoData(context, sharedPrefsHelper) },
            ifDataExist = {
                binding.onDoneLoadingWithData()
                val adapter = StatusModelsAdapter(context = context, list = statuses) { status ->
                    // preview (click)
                    log { "item clicked" }
                    // Items with a null contentUri do nothing on click. This lookup uses the
                    // fragment's scope rather than the view's.
                    status.contentUri?.let { uri->
                        lifecycleScope.bringAndUse(
                            bring = { DocumentFile.fromSingleUri(context, uri) },
                            use = { docFile ->
                                showStatusDialog(docFile)
                            }
                        )
                    }
                }
                binding.statusesRecyclerView.setupWithAdapter(
                    context = context,
                    myAdapter = adapter,
                    isGridLayout = true,
                    spanCount = 3
                )

            }
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getNoAccess returns true when folder access is missing. In that case the list is not
        // loaded until the launcher's callback runs fetchAndUpdate.
        log { "we have access? ${statusesPermission.getNoAccess()}" }
        if (statusesPermission.getNoAccess()) {
            // Hides the empty view so that only the access request is visible.
            binding.emptyView.visibility = View.GONE
            binding.accessStorageRequestLayout.accessStorageRequest.let{
                it.visibility = View.VISIBLE
                it.text = getString(R.string.request_statuses_access)
                it.setOnClickListener {
                    statusesPermission.askForPermission(launcher)
                }

            }
        } else {
            fetchAndUpdate()
        }
    }

    private fun bringStatuses(context: Context): List<StatusModel> =
        StatusesRetrieverAndroid11(context).getStatuses()

    private fun showStatusDialog(status: DocumentFile) {
        context?.let { ctx ->
            Tools.showStatusDialog(
                context = ctx,
                status = status,
                positiveText = ctx.getString(R.string.download_btn_text),
                negativeText = ctx.getString(R.string.close_btn_text),
                neutralText = null,
                positiveListener = getPositiveListener(status),
                negativeListener = getNegativeListener(),
                neutralListener = null
            )
        }
    }

    private fun actionDownload(context: Context, status: DocumentFile) {
        // Starts loading the interstitial before the save, so it can be shown from the saved
        // snackbar's action.
        FlavorsFeatures.loadInterstitial(context)
        val statusesSaver = StatusesSaver(context)
        // Saving runs on IO, and all snackbars and binding access switch back to Main, in the
        // view's scope so that a view gone meanwhile is not touched. A result code outside 1, 2, 3
        // and -1 shows no message and sends no result.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val feedback = statusesSaver.saveStatus(status)
            log { "is saved: $feedback" }
            withContext(Dispatchers.Main) {
                when (feedback) {
                    SavingFeedbacks.FEEDBACK_SAVED -> binding.root.snack(
                        R.string.status_download_confirm_toast_msg,
                        onclickAction = {
                            this@StatusPreviewFragment.lifecycleActivity?.let { activity ->
                                FlavorsFeatures.showInterstitial(activity)
                            }
                        }
                    )

                    SavingFeedbacks.FEEDBACK_ERROR, SavingFeedbacks.FEEDBACK_UNDEFINED -> binding.root.snack(
                        R.string.status_download_error_feedback
                    )
                    SavingFeedbacks.FEEDBACK_ALREADY_EXIST -> binding.root.snack(
                        R.string.status_already_saved_feedback
                    )
                }

                // The bundle is empty, so listeners learn only that a save succeeded, not which
                // file was saved.
                if (feedback == SavingFeedbacks.FEEDBACK_SAVED) {
                    val bundle = Bundle()
                    informDownloadedAStatus(
                        bundle = bundle
                    )
                }
            }
        }
    }


    private fun informDownloadedAStatus(bundle: Bundle) {
        // Delivered through the parent's FragmentManager to any listener registered under this
        // key.
        parentFragmentManager.setFragmentResult(
            "on_status_downloaded_key",
            bundle
        )
    }

    private fun getPositiveListener(status: DocumentFile): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, i ->
            actionDownload(requireContext(), status)
            dialogInterface.dismiss()
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // Removes any items already in the menu before inflating, so that only this menu's items
        // show and none are doubled.
        menu.clear()
        inflater.inflate(R.menu.options_menu_statuses_saving, menu)
        // The check marks reflect the stored prefs each time the menu is built.
        menu.findItem(R.id.images_check).apply {
            isChecked = sharedPrefsHelper.isShowImage
        }
        menu.findItem(R.id.video_check).apply {
            isChecked = sharedPrefsHelper.isShowVideo
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.images_check -> {
                // Android does not toggle checkable options items itself, so the new state is set
                // by hand and then saved.
                item.isChecked = !item.isChecked
                sharedPrefsHelper.isShowImage = item.isChecked
            }
            R.id.video_check -> {
                item.isChecked = !item.isChecked
                sharedPrefsHelper.isShowVideo = item.isChecked
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only after one of the two filter items changes, so the list is reloaded under
        // the new flags.
        fetchAndUpdate()

        return true
    }

    private fun getNegativeListener(): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        }

}
