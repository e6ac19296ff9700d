package com.taldelia.waagent.services

class NLSSaveMessage3(private val asFinalMessage: Boolean, private val asReplacement: Boolean): ()-> String {
    override fun invoke(): String {
        // Example: true, false renders "as final true, as replacement false".
        return "as final $asFinalMessage, as replacement $asReplacement"
    }
}
