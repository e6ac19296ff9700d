/*
 * Wraps an optional completion callback; invoking it does nothing when the callback is null.
 */
package com.taldelia.waagent.services

class OnDoneSavingAction (private val onDoneSaving: (()->Unit)?): ()->Unit {
    override fun invoke(){
        onDoneSaving?.invoke()
    }
}
