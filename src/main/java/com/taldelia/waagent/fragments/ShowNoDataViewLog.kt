/*
 * Supplies the fixed log text that marks a call to show the no-data view.
 */
package com.taldelia.waagent.fragments

internal object ShowNoDataViewLog : () -> String {
    override fun invoke(): String = ("show no data view called")
}
