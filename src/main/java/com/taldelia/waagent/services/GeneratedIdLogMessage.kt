package com.taldelia.waagent.services

class GeneratedIdLogMessage(private val generatedId: String): () -> String {
    override fun invoke(): String {
        // The string is built only when invoke runs, not at construction time.
        return "generated id: $generatedId"
    }
}
