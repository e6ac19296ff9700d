/*
 * Host stand-in (tests): Android's FileObserver (inotify) as the app meets it when WhatsApp stores
 * media. WhatsApp writes a file elsewhere and moves the finished file into its media folder, which
 * Android reports as MOVED_TO; Robolectric's own ShadowFileObserver (Java's WatchService) has no
 * move event and reports it as CREATE. This shadow watches the same folders and reports a new file
 * as MOVED_TO, a new folder as CREATE and a removed entry as DELETE.
 * Registered for every test in src/test/resources/robolectric.properties; [watched] holds the
 * folders being watched, so a test can wait for a watch to begin.
 */
package com.taldelia.waagent.host

import android.os.FileObserver
import java.io.File
import java.nio.file.ClosedWatchServiceException
import java.nio.file.FileSystems
import java.nio.file.Path
import java.nio.file.StandardWatchEventKinds.ENTRY_CREATE
import java.nio.file.StandardWatchEventKinds.ENTRY_DELETE
import java.nio.file.WatchService
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(FileObserver::class)
class MovedInFileObserver {
    @RealObject
    private lateinit var real: FileObserver
    private var service: WatchService? = null
    private var folders: List<String> = emptyList()

    @Implementation
    protected fun startWatching() {
        if (service != null) return
        val files: List<File> = ReflectionHelpers.getField(real, "mFiles")
        val mask: Int = ReflectionHelpers.getField(real, "mMask")
        val watchService = FileSystems.getDefault().newWatchService()
        folders = files.filter { it.isDirectory }.map { it.absolutePath }
        folders.forEach { File(it).toPath().register(watchService, ENTRY_CREATE, ENTRY_DELETE) }
        service = watchService
        Thread {
            try {
                while (true) {
                    val key = watchService.take()
                    val dir = key.watchable() as Path
                    for (event in key.pollEvents()) {
                        val name = event.context() as? Path ?: continue
                        val code = when (event.kind()) {
                            ENTRY_CREATE ->
                                if (dir.resolve(name).toFile().isDirectory) FileObserver.CREATE else FileObserver.MOVED_TO
                            ENTRY_DELETE -> FileObserver.DELETE
                            else -> continue
                        }
                        if (code and mask != 0) real.onEvent(code, name.toString())
                    }
                    key.reset()
                }
            } catch (e: ClosedWatchServiceException) {
            } catch (e: InterruptedException) {
            }
        }.apply { isDaemon = true; start() }
        watched.addAll(folders)
    }

    @Implementation
    protected fun stopWatching() {
        service?.close()
        service = null
        watched.removeAll(folders.toSet())
    }

    companion object {
        val watched: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }
}
