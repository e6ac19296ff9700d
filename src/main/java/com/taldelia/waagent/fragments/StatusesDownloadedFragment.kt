/*
 * Loads the status files kept on the device, shows them as a three-column grid, and lets the user
 * share or delete each one through dialogs. Every full load goes through fetchAndUpdate: it reads
 * the models with bringAndUse in the view's lifecycle scope, stores them in initialList, and hands
 * them to showModels. showModels gives the adapter the first twelve items and gives the scroll
 * listener the whole list. The list reloads when a view is created, after a successful delete,
 * after a menu toggle, and when another fragment posts a result under ON_STATUS_DOWNLOADED_KEY;
 * onResume compares a fresh read with initialList to decide whether to redraw.
 */
package com.taldelia.waagent.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.StatusModelsAdapter
import com.taldelia.waagent.databinding.FragmentStatusesPreviewBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.extensions.setupWithAdapter
import com.taldelia.waagent.extensions.snack
import com.taldelia.waagent.features.statusesSave.DownloadedStatusesRetriever
import com.taldelia.waagent.features.statusesSave.SharedPrefsHelper
import com.taldelia.waagent.features.statusesSave.StatusModel
import com.taldelia.waagent.features.statusesSave.StatusesSaver
import com.taldelia.waagent.features.statusesSave.Tools
import java.io.File
import com.taldelia.waagent.extensions.lifecycleActivity

class StatusesDownloadedFragment : Fragment() {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView, so the fragment keeps
     * no reference to a destroyed view tree.
     */
    private var _binding: FragmentStatusesPreviewBinding? = null
    private val saveAndFetchStatuses: StatusesSaver by lazy { StatusesSaver(requireContext()) }
    /**
     * Built on first use, which must happen while the fragment is attached, because requireContext
     * throws otherwise.
     */
    internal val sharedPrefsHelper: SharedPrefsHelper by lazy { SharedPrefsHelper(requireContext()) }
    /**
     * The last list stored by fetchAndUpdate. It is null until the first load finishes, which
     * keeps onResume from comparing before there is anything to compare.
     */
    private var initialList: List<StatusModel>? = null
    val retriever: DownloadedStatusesRetriever by lazy { DownloadedStatusesRetriever(requireContext()) }

    private fun log(msg: () -> String) {
        debugLog("st_down_fr", msg)
    }

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so every
     * caller must run while the view exists.
     */
    internal val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered with the fragment as owner, so results arrive only while it is at least
        // STARTED. Any result reloads the list whatever its bundle holds.
        parentFragmentManager.setFragmentResultListener(ON_STATUS_DOWNLOADED_KEY, this) { _, _ ->
            log { "update received from other fragment" }
            fetchAndUpdate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStatusesPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Creates a new StatusesSaver from the given context on each call rather than using the lazy
     * field, and logs how many models came back.
     */
    private fun bringModels(context: Context) = StatusesSaver(context)
        .getStatusesModelsFromFiles()
        .also {
            log { "models size: " + it.size }
        }

    internal fun showModels(
        context: Context,
        list: List<StatusModel>
    ) {
        list.handleDataExistence(
            {
                binding.onDoneLoadingNoData(context, sharedPrefsHelper)
            },
            {
                binding.onDoneLoadingWithData()
                // Keeps indices 0 through 11, so the grid starts with at most twelve items: a list
                // of 30 yields 12, and a list of 5 yields all 5.
                val visibleStatuses = (list.indices).step(1).mapNotNull {
                    if (it <= 11) {
                        list[it]
                    } else null
                }.toMutableList<StatusModel?>()
                // The adapter and the scroll listener share this mutable list as shownData.
                val adapter = StatusModelsAdapter(context, visibleStatuses)
                { status: StatusModel ->
                    onClickStatusAction(status)
                }
                // The scroll listener gets a separate mutable copy of the whole list as allData,
                // while shownData is the same list object the adapter displays.
                binding.statusesRecyclerView.setupWithAdapter(
                    requireContext(),
                    adapter,
                    isGridLayout = true,
                    3,
                    scrollListener = StatusesScrollListener(
                        lifecycleScope,
                        adapter,
                        allData = list.toMutableList(),
                        shownData = visibleStatuses
                    )
                )
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Skips the check until fetchAndUpdate has stored a first result.
        if (initialList != null) {
            context?.let { ctx ->
                // The view's scope: a result that comes after the view is gone is dropped.
                viewLifecycleOwner.lifecycleScope.bringAndUse(
                    bring = { bringModels(ctx) },
                    use = {
                        /*if statuses are different from last one, update screen*/
                        val listToCompare = initialList?.map { sm -> sm.contentUri }
                            ?.filter { uri -> !it.map {status-> status?.contentUri }.contains(uri) }
                        if (!listToCompare.isNullOrEmpty()) {
                            // Redraws only when some contentUri from initialList is missing from
                            // the fresh list. Initial a, b, c against fresh a, c leaves b, so the
                            // grid is redrawn; fresh a, b, c, d leaves nothing, so the screen
                            // stays as is. initialList is not replaced here.
                            showModels(ctx, it)
                        }
                    }
                )
            }
        }
    }

    private fun fetchAndUpdate() {
        log { "fetch and update called" }
        // Puts the view in its loading state before the read; either branch of the emptiness check
        // below then ends that state.
        binding.onStartLoading()
        context?.let { ctx ->
            viewLifecycleOwner.lifecycleScope.bringAndUse(
                bring = {
                    bringModels(ctx).also { initialList = it }
                },
                use = { list ->
                    list.handleDataExistence(
                        {
                            binding.onDoneLoadingNoData(ctx, sharedPrefsHelper)
                        },
                        {
                            binding.onDoneLoadingWithData()
                            // showModels runs its own emptiness check on the same list, which here
                            // always takes the non-empty branch.
                            showModels(ctx, list)
                        }
                    )
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // First load for each new view, including a view recreated when the fragment returns from
        // the back stack.
        fetchAndUpdate()
    }

    internal fun onClickStatusAction(status: StatusModel) {
        Tools.showStatusDialog(
            requireContext(),
            status,
            positiveText = getString(R.string.share_btn_text),
            negativeText = getString(R.string.delete_btn_text),
            neutralText = getString(R.string.close_btn_text),
            positiveListener = getPositiveListener(requireContext(), status),
            negativeListener = getNegativeListener(status),
            neutralListener = getNeutralListener()
        )
    }

    private fun getPositiveListener(context: Context, status: StatusModel): DialogInterface.OnClickListener {
        // Without a fileUri, the share button only closes the dialog. Otherwise the File is built
        // from the uri's string form, so sharing depends on that string being a usable file path.
        val statusFile = status.fileUri?.let { File(it.toString()) } ?: return DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        log { "file length: ${statusFile.length()}, last modified: ${statusFile.lastModified().timeToSeconds}" }
        return DialogInterface.OnClickListener { dialogInterface, _ ->
            statusFile.share(context)
            dialogInterface.dismiss()
        }
    }

    private fun getNegativeListener(status: StatusModel): DialogInterface.OnClickListener {
        // Opens a second dialog; nothing is deleted until its OK button is pressed.
        return DialogInterface.OnClickListener { _, _ ->
            showDeletionConfirmationDialog(status)
        }
    }

    private fun getNeutralListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
    }

    private fun showDeletionConfirmationDialog(status: StatusModel) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.my_alert_dialog_style)
        // Inflated with a null parent because the dialog supplies its own container for the view.
        val view: View = LayoutInflater.from(lifecycleActivity).inflate(R.layout.dialog_layout_plain, null)
        view.findViewById<android.widget.TextView>(R.id.title).text = getString(R.string.confirm_delete_text_title)
        view.findViewById<android.widget.TextView>(R.id.msg).text = getString(R.string.confirm_delete_text_msg)
        val frameLayout = view.findViewById<FrameLayout?>(R.id.nativeAdFrame)

        builder.setView(view)
        builder.setPositiveButton(getString(R.string.OK_btn_text)) { _, _ ->
            actionDelete(status)
        }
        builder.setNegativeButton(getString(R.string.cancel_btn_text)) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        builder.create().show()
    }

    private fun actionDelete(status: StatusModel) {
        // delete reports success as a Boolean. Only on true is the list reloaded, so the removed
        // item leaves both the grid and initialList.
        val result = status.delete()
        log { "status deleted? $result" }
        if (result) {
            binding.root.snack(R.string.status_delete_confirm_toast_msg)
            fetchAndUpdate()
        } else {
            binding.root.snack(R.string.status_delete_error_feedback)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so only this fragment's menu resource is shown; the two check states are
        // read from the stored preferences.
        menu.clear()
        inflater.inflate(R.menu.options_menu_statuses_saving, menu)
        menu.findItem(R.id.images_check).isChecked = sharedPrefsHelper.isShowImage
        menu.findItem(R.id.video_check).isChecked = sharedPrefsHelper.isShowVideo
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.images_check -> {
                item.isChecked = !item.isChecked
                sharedPrefsHelper.isShowImage = item.isChecked
            }
            R.id.video_check -> {
                item.isChecked = !item.isChecked
                sharedPrefsHelper.isShowVideo = item.isChecked
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both toggles reach this reload after saving their new value; any other id returns
        // through super earlier and triggers no reload.
        fetchAndUpdate()
        return true
    }

    companion object {
        /**
         * Fragment result key other fragments use to request a refresh of this list.
         * */
        const val ON_STATUS_DOWNLOADED_KEY = "on_status_downloaded_key"
    }

}
