package com.taldelia.waagent.services

class ArrayItemAtIndexLogMessage(private val index: Int, private val s: String):() -> String {
    override fun invoke(): String {
        // Example: index 2 and s "hi" give "at index: 2 --> hi".
        return "at index: $index --> $s"
    }
}
