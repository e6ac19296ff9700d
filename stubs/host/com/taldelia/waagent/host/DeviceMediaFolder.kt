/*
 * Host stand-in (tests): the device's WhatsApp media folder at the fixed path the app checks with
 * java.io.File (/storage/emulated/0/WhatsApp/Media, with its voice notes folder). FolderPermUtils
 * fixes its folder URIs the first time any test touches it, and Robolectric keeps that state for the
 * whole run, so this surefire run listener (pom.xml) creates the (empty) folders before the first
 * test. Needs /storage to be writable on the host; the files themselves are served from elsewhere by
 * ExternalStorageDocuments.
 */
package com.taldelia.waagent.host

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.io.File

class DeviceMediaFolder : RunListener() {
    companion object {
        val PATH = File("/storage/emulated/0/WhatsApp/Media")

        fun create(): Boolean = File(PATH, "WhatsApp Voice Notes").mkdirs() || PATH.isDirectory
    }

    override fun testRunStarted(description: Description?) {
        create()
    }
}
