/*
 * Holds a private coroutine Mutex and nothing else.
 */
package com.taldelia.waagent.extensions

import kotlinx.coroutines.sync.Mutex

class ListTest {

    private val myListMutex = Mutex()
}
