/*
 * Shows the saved intruder selfies in a swipeable pager, with the shown photo's last-modified time
 * as a label and toolbar actions to share or delete that photo. The file list is read from
 * IntruderImagesSavingUtils when the pager is set up and again after each deletion. The pager
 * opens on the file passed in the intent, and each page selection refreshes the date label so it
 * stays in step with the visible photo.
 */
package com.taldelia.waagent.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.ImagesPagerAdapter
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityDisplayImagesBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getTodayYesterdayOrDatePlusTime
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.intruders.IntruderImagesSavingUtils
import java.io.File

class DisplayIntruderSelfieActivity : BaseActivity() {

    private lateinit var binding: ActivityDisplayImagesBinding
    private var imagesPagerAdapter: ImagesPagerAdapter? = null

    /**
     * Created on first access, which happens in onCreate, so the activity is already usable as its
     * context.
     */
    private val intruderImagesSavingUtils: IntruderImagesSavingUtils by lazy {IntruderImagesSavingUtils(this)}

    private fun log(msg: () -> String) {
        debugLog("di_in_ac", msg)
    }


    /**
     * Reads the file the activity was opened with. It does not follow later swipes.
     */
    private fun getFileInDisplay() =
        intent?.extras?.get(getString(R.string.intent_extra_file_intruder_image)) as File?

    /** The selfie on the given page, as the pager shows it. */
    private fun shownFile(position: Int = binding.pager.currentItem) = imagesPagerAdapter?.data?.getOrNull(position)

    /**
     * Reads the list from storage again on every call instead of returning the adapter's copy.
     */
    fun getFileList(): List<File> {
        return intruderImagesSavingUtils.getSavedImages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisplayImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(
            binding.include3.myToolbar,
            R.string.intruders_activity_title,
            withBackArrow = true
        )
        // The label is filled from the intent's file before the pager exists, so a date shows even
        // before any swipe.
        setImageDateText(getFileInDisplay())
        setupViewPager()

    }

    private fun setupViewPager() {
        val fileList = intruderImagesSavingUtils.getSavedImages()
        imagesPagerAdapter = ImagesPagerAdapter(this, fileList)
        binding.pager.adapter = imagesPagerAdapter

        val fileInDisplay = getFileInDisplay()
        if (fileInDisplay != null) {
            // Position within the list just read; the intent's file must equal one of its entries
            // (File equality compares paths).
            val index = fileList.indexOf(fileInDisplay)
            binding.pager.setCurrentItem(index, true)
        }
        // Only onPageSelected does work here; the other two callbacks are required by the
        // interface and left empty.
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                setImageDateText(shownFile(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


        override fun onCreateOptionsMenu(menu: Menu?): Boolean {

            menuInflater.inflate(R.menu.options_menu_intruder_image, menu)
            return true
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {

            // Each handled branch returns true to mark the item consumed; any other item goes to
            // the superclass.
            return when (item.itemId) {
                R.id.share_intruder_image -> {
                    // When the current page has no file, nothing is shared, yet the item still
                    // counts as handled.
                    shownFile()?.let {
                        it.share(
                            this
                        )
                    }
                    return true
                }
                R.id.delete_intruder_image -> {
                    showConfirmDeletionDialog()
                    return true
                }
                android.R.id.home -> {
                    super.onBackPressed()
                    return true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }

    /**
     * Deletion runs only from the OK button; Cancel just dismisses the dialog.
     */
    private fun showConfirmDeletionDialog() {
        val builder =
            AlertDialog.Builder(this)

        builder.setTitle(getString(R.string.confirm_delete_intruder_image_title))
        builder.setMessage(getString(R.string.confirm_delete_intruder_image_msg))
        builder.setPositiveButton(
            getString(R.string.OK_btn_text)
        ) { _, _ ->
            deleteFileAndUpdateAdapter()
        }
        builder.setNegativeButton(
            getString(R.string.cancel_btn_text)
        ) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    private fun deleteFileAndUpdateAdapter() {
        val currentItem = binding.pager.currentItem
        log { "current VP item: ${currentItem}" }

        // The pager's index is applied to a freshly read list, so it hits the shown photo only
        // while that list keeps the adapter's order; an out-of-range index gives null and nothing
        // is deleted.
        getFileList().getOrNull(currentItem)?.let {
            try {
                it.delete()
            } catch (e: Exception) {
                // a file that cannot be deleted is left in place
            }
        }
        // Reloading from storage drops the removed file, then the label is set for whichever page
        // the pager now shows.
        imagesPagerAdapter?.updateAdapter(getFileList())
        binding.pager.invalidate()
        setImageDateText(shownFile())
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


        /**
         * A null file yields null text, which clears the label; otherwise the file's last-modified
         * milliseconds are formatted by the extension.
         */
        private fun setImageDateText(file: File?) {
            binding.imageDate.text = file?.let {
                it.lastModified().getTodayYesterdayOrDatePlusTime(
                    this
                )
            }
        }



    }
