/*
 * Thread base class whose run method only calls the subclass's doRun, so that work runs on the
 * started thread.
 */
package com.taldelia.waagent.tools

abstract class MyThread : Thread() {

    abstract fun doRun()

    override fun run() {
        doRun()
    }
}
