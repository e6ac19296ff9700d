/*
 * Builds a log line with both counts and whether they differ, for example 5 and 3 gives true.
 */
package com.taldelia.waagent.fragments

class CountDiffLog(private val allCount: Int, private val oldCount: Int): () -> String {
    override fun invoke(): String {

        return "all count: $allCount, old count: $oldCount, is differ? ${allCount != oldCount}"
    }
}
