/*
 * Small scope helpers that run a block on each argument or on a non-null value, or pick between an
 * empty branch and a non-empty branch for a list.
 */
package com.taldelia.waagent.extensions

inline fun <T> withMulti(vararg types: T, block: T.() -> Unit) {
    types.forEach {
        block(it)
    }
}

inline fun <T> letWith(type: T?, block: T.() -> Unit) {
    type?.let {
        block(it)
    }
}

inline fun <T> List<T>.handleDataExistence(noinline ifEmpty: (() -> Unit)? = null, ifDataExist: () -> Unit) {
    if (this.isEmpty())
        ifEmpty?.invoke()
    else
        ifDataExist()
}
