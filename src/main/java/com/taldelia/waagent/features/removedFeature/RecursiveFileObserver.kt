/*
 * Watches a directory tree by giving each eligible folder its own inner FileObserver, kept in a
 * map keyed by path and guarded by that map's lock. startWatching walks the tree on a background
 * thread. Each inner observer then adds watches for folders created later, drops its own entry on
 * DELETE_SELF, and passes MOVED_TO events and named DELETE events to the listener. getInstance
 * hands out one shared instance whose root path comes from the first call.
 */
package com.taldelia.waagent.features.removedFeature

import android.os.FileObserver
import android.util.Log
import com.taldelia.waagent.tools.MyThread
import java.io.File
import java.util.HashMap
import java.util.Stack

class RecursiveFileObserver : FileObserver {

    private val TAG = "rec_class"
    private var mMask: Int = 0
    private val myObservers = HashMap<String, FileObserver>()
    private var myPath: String? = null
    private var myEventListener: MyEventListener? = null

    constructor(path: String, mask: Int) : super(path, mask)

    interface MyEventListener {
        fun onEvent(event: Int, file: File)
    }

    private constructor(path: String, mask: Int, mEventListener: MyEventListener?) : super(path, mask) {
        myPath = path
        // Inner observers use this widened mask, so the creation, deletion and move events they
        // react to arrive whatever mask the caller gave; the outer super watch keeps the original
        // mask.
        mMask = mask or CREATE or DELETE or MOVED_TO or DELETE_SELF
        myEventListener = mEventListener
    }

    fun setMyEventListener(myEventListener: MyEventListener?) {
        this.myEventListener = myEventListener
    }

    fun setPath(p: String?) {
        myPath = p
    }

    private constructor(path: String, mEventListener: MyEventListener?) : this(path, ALL_EVENTS, mEventListener)

    private fun startWatching(path: String?) {
        if (path != null) {
            synchronized(myObservers) {
                // Any earlier observer on the same path is stopped first, so one path never holds
                // two live watches.
                var fs = myObservers.remove(path)
                fs?.stopWatching()
                fs = SingleFileObserver(path, mMask)
                fs.startWatching()
                myObservers[path] = fs

            }

        }

    }

    override fun startWatching() {
        // Returns at once; watches are added as the thread walks the tree depth-first with an
        // explicit stack. The root is watched even if its name would fail watch.
        object : MyThread() {
            override fun doRun() {
                val stack = Stack<String?>()
                stack.push(myPath)
                while (!stack.isEmpty()) {
                    val path = stack.pop()
                    this@RecursiveFileObserver.startWatching(path)
                    val fs = File(path).listFiles()
                    if (fs != null) {
                        for (f in fs) {
                            if (watch(f)) {
                                log("file is watchable -->> " + f.absolutePath)
                                stack.push(f.absolutePath)
                            }
                        }
                    }
                }
            }
        }.start()

    }

    /**
     * Only directories qualify; hidden names and the listed folder names are skipped, and so are
     * their whole subtrees.
     */
    private fun watch(file: File): Boolean {
        val name = file.name
        val firstLetter = name.substring(0, 1)
        return (file.isDirectory
                && name != "."
                && name != ".."
                && name != "Private"
                && name != "Sent"
                && name != "WallPaper"
                && name != "WhatsApp Profile Photos"
                && name != "WhatsApp Stickers"
                && firstLetter != "."
                && name != "Databases"
                && name != "Backups")
    }

    private fun stopWatching(path: String) {
        synchronized(myObservers) {
            val fs = myObservers.remove(path)
            fs?.stopWatching()

        }

    }

    override fun stopWatching() {
        synchronized(myObservers) {
            for (observer in myObservers.values) {
                observer.stopWatching()
            }
            myObservers.clear()
        }
    }

    override fun onEvent(event: Int, path: String?) {
        var file = if (path == null) File(myPath) else File(myPath, path)
        notify(event, file)
    }

    private fun notify(event: Int, file: File) {
        if (myEventListener != null) {
            myEventListener!!.onEvent(event and FileObserver.ALL_EVENTS, file)
        }
    }

    private fun log(msg: String) {
        Log.i(TAG, msg)
    }


    private inner class SingleFileObserver(private val filePath: String, mask: Int) : FileObserver(filePath, mask) {

        override fun onEvent(event: Int, path: String?) {
            val newFile = if (path == null) File(filePath) else File(filePath, path)


            // Masking here drops extra flag bits, so a new folder's CREATE still matches and
            // starts a watch.
            when (event and FileObserver.ALL_EVENTS) {
                FileObserver.CREATE -> {
                    if (watch(newFile)) {
                        startWatching(newFile.absolutePath)
                    }
                }
                FileObserver.DELETE_SELF -> stopWatching(filePath)
            }


            // Matched unmasked, so an event carrying flag bits outside ALL_EVENTS is not
            // forwarded. A DELETE with no name refers to the watched folder itself and is dropped.
            when (event) {
                FileObserver.MOVED_TO -> notify(event, newFile)
                FileObserver.DELETE -> if (path != null) {
                    notify(event, newFile)
                }
            }
        }
    }


    companion object {

        private var _instance: RecursiveFileObserver? = null

        /**
         * The path is used only when the instance is first built; later calls return the same
         * observer whatever path they pass.
         */
        @Synchronized
        fun getInstance(path: String): RecursiveFileObserver {
            if (_instance == null) {
                _instance = RecursiveFileObserver(path, null)
            }
            return _instance!!
        }
    }
}
