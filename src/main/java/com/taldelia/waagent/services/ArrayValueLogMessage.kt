package com.taldelia.waagent.services

class ArrayValueLogMessage(private val index:Int, private val s: String): () -> String {
    override fun invoke(): String {
        // Example: index 0 and s "a" give text ending "value at 0 --> a".
        return " -----ARRAY VALUE ---------------- >value at $index --> $s"
    }
}
