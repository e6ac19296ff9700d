package com.taldelia.waagent.services

class ArraySizeLogMessage(private val array: Array<String>?) : () -> String {

    override fun invoke(): String {
        // A null array prints "array size: null", distinct from an empty one's 0.
        return "array size: ${array?.size}"
    }
}
