/*
 * Lets the user take a photo with the camera or pick one from the gallery, and hands the chosen
 * image's URI to whatever listens for MAIN_FRAGMENT_RESULT_REQUEST_KEY as a fragment result. Each
 * button first goes through PermissionsUtils, which either calls the start function directly or
 * asks for permissions and calls it once they are granted. The start functions launch activities
 * whose OK results come back to the onReceiving handlers, and these pass a URI to
 * startCroppingFragment. The camera path keeps its file path in filePath between the launch and
 * the result.
 */
package com.taldelia.waagent.scrapping.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.taldelia.waagent.databinding.LayoutMainScrappingFragmentBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.scrapping.CameraIntentProvider
import com.taldelia.waagent.scrapping.MAIN_FRAGMENT_RESULT_KEY
import com.taldelia.waagent.scrapping.MAIN_FRAGMENT_RESULT_REQUEST_KEY
import com.taldelia.waagent.scrapping.PermissionsUtils
import java.io.File

class MainFragment : Fragment(){

    private var _binding: LayoutMainScrappingFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Must be declared before the launchers below, because their initializers use it and
     * properties initialize in declaration order. Registering in initializers also keeps every
     * registration before the fragment is created.
     */
    private val permissionsUtils= PermissionsUtils(this)


    private var filePath: String? = null

    private val cameraPermissionLauncher = permissionsUtils.getPermissionsLauncher { startCamera() }
    private val storagePermissionLauncher = permissionsUtils.getPermissionsLauncher { startChooseFromGallery() }
    private val pickPhotoLauncher = getActivityResultLauncher {
        onReceivingPhotoFromGallery(it)
        log  { "supposed photo received, is activity result " }
    }
    private val cameraLauncher = getActivityResultLauncher { onReceivingPhotoFromCamera() }

    private fun log(msg: () -> String) = debugLog("ma_fr", msg)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutMainScrappingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gallery access needs both storage permissions granted, and any denial shows the toast
        // and skips the picker.
        binding.openGalleyBtn.setOnClickListener {
            permissionsUtils.checkPermissions(storagePermissionLauncher, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { startChooseFromGallery() }
        }

        binding.openCameraBtn.setOnClickListener {
            permissionsUtils.checkPermissions(cameraPermissionLauncher, arrayOf(Manifest.permission.CAMERA)) { startCamera() }
        }
    }

    /** Boilerplate code to reduce use of [ActivityResultLauncher]. */
    private fun getActivityResultLauncher(action: (ActivityResult) -> Unit) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cancelled or failed results are dropped, so the handlers never see them.
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                action(it)
            }
        }

    fun startChooseFromGallery() {
        Intent().apply {
            action = Intent.ACTION_PICK
            type = "image/*" // only pick images
        }.also {
            pickPhotoLauncher.launch(it)
        }
    }

    fun startCamera() {
        // Requires the host activity to be an AppCompatActivity. The callback stores whatever path
        // the provider reports, which onReceivingPhotoFromCamera later turns into a file URI.
        val takePictureIntent = CameraIntentProvider(activity as AppCompatActivity) {
            filePath = it
        }.getTakePictureIntent()

        // A null intent launches nothing.
        takePictureIntent?.also {
            cameraLauncher.launch(it)
        }
    }

    private fun onReceivingPhotoFromCamera() {
        // Without a stored path, the camera result is ignored.
        filePath?.let { path ->
            val file = File(path)
            val uri = Uri.fromFile(file)
            startCroppingFragment(uri)
        }
    }

    private fun onReceivingPhotoFromGallery(result: ActivityResult) {
        // A result with no intent or no data URI is ignored.
        result.data?.data?.let { uri ->
            startCroppingFragment(uri)
        }
    }

    private fun startCroppingFragment(uri: Uri) {
        log { "send to activity" }
        val b = Bundle()
        // The URI travels in string form under MAIN_FRAGMENT_RESULT_KEY.
        b.putString(MAIN_FRAGMENT_RESULT_KEY, uri.toString())
        setFragmentResult(MAIN_FRAGMENT_RESULT_REQUEST_KEY, b)
    }

}
