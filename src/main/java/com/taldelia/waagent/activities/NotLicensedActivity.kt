/*
 * Blocks the app behind a no-license screen, where the positive button calls
 * NavItemsActions.rateUs and the negative button is the only way out.
 */
package com.taldelia.waagent.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taldelia.waagent.databinding.ActivityNoLicenseLayoutBinding
import com.taldelia.waagent.navViewUtils.NavItemsActions
import kotlin.system.exitProcess

class NotLicensedActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNoLicenseLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoLicenseLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.positiveBtn.setOnClickListener {
            NavItemsActions(this@NotLicensedActivity).rateUs()
        }
        binding.negativeBtn.setOnClickListener {
            // finishAffinity also finishes the activities below this one in the task, and
            // exitProcess(0) then ends the whole process.
            finish()
            finishAffinity()
            exitProcess(0)
        }
    }

    override fun onBackPressed() {
        // empty, no back
    }
}
