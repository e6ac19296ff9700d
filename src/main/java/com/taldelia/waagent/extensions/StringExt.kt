/*
 * String helpers for clickable spans, comma-joined array storage and sharing plain text through
 * the system chooser.
 */
package com.taldelia.waagent.extensions

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import com.taldelia.waagent.R

const val ARRAY_SEPARATOR = ","

/**
 * part must occur in this string, and only its first occurrence becomes clickable.
 */
fun String.hyperLinkPartWithAction(part: String, actionWhenClicked: () -> Unit): SpannableString {
    val mySpannableString = SpannableString(this)
    val startIndexOfLink = this.indexOf(part)
    mySpannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            actionWhenClicked()
        }
    }, startIndexOfLink, startIndexOfLink + part.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return mySpannableString
}

/**
 * Removes every space, not just those at the ends, and null stays null.
 */
fun String?.removeSpaces(): String? {
    return this?.replace(" ", "")?.trim()
}

/**
 * Round trip with convertBackToArray: an element containing a comma comes back split in two, and
 * an empty array becomes "" and returns as one empty element.
 */
fun Array<String>?.convertToString(): String? {
    return this?.joinToString(separator = ARRAY_SEPARATOR)
}

fun String?.convertBackToArray(): Array<String>? {
    return this?.split(ARRAY_SEPARATOR)?.toTypedArray()
}

fun String.share(context: Context) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK

        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, this@share)
    }

    // The chooser is what is started, so it carries NEW_TASK as well.
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_to))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
