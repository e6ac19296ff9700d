/*
 * Extension helpers for views: a Snackbar builder with an optional action, colors and a timeout
 * callback, text picked by a flag, one-call RecyclerView setup, margin setters in pixels or dp,
 * and an oval background for image views. Each function works only on its receiver and arguments
 * and keeps no shared state. Only updateMargin goes through the private dpToPx conversion.
 */
package com.taldelia.waagent.extensions

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.helpers.AdapterItemTouchHelperCallback

/**
 * msgRes is a string resource id resolved through the view's resources. withBgColor is passed to
 * getColorFromAttr and withTextColor to getColorFromRes, so the two color parameters are looked up
 * in different ways.
 */
fun View.snack(
    msgRes: Int,
    length: Int = Snackbar.LENGTH_LONG,
    withBgColor: Int? = null,
    withTextColor: Int? = null,
    onclickAction: (() -> Unit)? = null,
    onDismissed: (() -> Unit)? = null
) {
    val snackbar = Snackbar.make(this, resources.getString(msgRes), length)
    val context = this.context ?: snackbar.context
    if (onclickAction != null)
        // The action runs the caller's lambda and then dismisses the bar, so that dismissal is not
        // a timeout and onDismissed below does not fire after a tap.
        snackbar.setAction(R.string.fix_txt) {
            onclickAction.invoke()
            snackbar.dismiss()
        }
    if (withBgColor != null) snackbar.setBackgroundTint(context.getColorFromAttr(withBgColor))
    // One resolved color is applied to both the action text and the message text.
    if (withTextColor != null) context.getColorFromRes(withTextColor).apply {
        snackbar.setActionTextColor(this)
        snackbar.setTextColor(this)
    }

    // only a timed-out dismissal triggers the callback
    if (onDismissed != null) {
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                if (event == DISMISS_EVENT_TIMEOUT)
                    onDismissed.invoke()
            }
        })
    }
    snackbar.show()
}

fun TextView.setTextAsCondition(
    condition: Boolean,
    positiveString: String,
    negativeString: String
) {
    this.text = (if (condition) positiveString else negativeString)
}

fun RecyclerView.setupWithAdapter(
    context: Context,
    myAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    isGridLayout: Boolean = false,
    spanCount: Int? = null,
    stackFromEnd: Boolean = false,
    scrollListener: RecyclerView.OnScrollListener? = null,
    touchesHelperCallback: AdapterItemTouchHelperCallback? = null
) {

    // The scroll listener is added before the layout manager is chosen, so a grid call without
    // spanCount throws after the listener is already attached.
    if (scrollListener != null)
        this.addOnScrollListener(scrollListener)
    val layoutManager = if (isGridLayout)
        GridLayoutManager(
            context,
            spanCount ?: throw RuntimeException(" --> Span count must be specified with grid layout <-- ")
        ) else LinearLayoutManager(context)

    // The property can be set on either branch because GridLayoutManager extends
    // LinearLayoutManager.
    layoutManager.stackFromEnd = stackFromEnd
    this.layoutManager = layoutManager
    itemAnimator = DefaultItemAnimator()
    if (touchesHelperCallback != null) {
        ItemTouchHelper(touchesHelperCallback).attachToRecyclerView(this)
    }
    this.adapter = myAdapter
}

/**
 * Values are raw pixels, taken in left, right, top, bottom order and reordered for setMargins. The
 * cast throws ClassCastException when the params are not MarginLayoutParams, while updateMargin
 * does nothing in that case. Assigning layoutParams back makes the view request a new layout.
 */
fun View.setMargin(left: Int, right: Int, top: Int, bottom: Int) {
    val margin = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left,top,right,bottom)
    }
    layoutParams = margin
}

/**
 * applyDimension scales by the display density and toInt truncates. For example, 3 dp at density
 * 2.625 gives 7.875, which becomes 7.
 */
private fun dpToPx(context: Context, dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Only non-null arguments change a margin, and each is converted from dp first. The other margins
 * keep their values, and a view whose params have no margins is left untouched. The params object
 * is changed in place and is not reassigned.
 */
fun View.updateMargin(
    context: Context,
    leftMarginDp: Int? = null,
    topMarginDP: Int? = null,
    rightMarginDP: Int? = null,
    bottomMarginDP: Int? = null
) {

    val layoutParams = this.layoutParams

    if (layoutParams is ViewGroup.MarginLayoutParams) {
        if (leftMarginDp != null)
            layoutParams.leftMargin = dpToPx(context, leftMarginDp)
        if (rightMarginDP != null)
            layoutParams.rightMargin = dpToPx(context, rightMarginDP)
        if (topMarginDP != null)
            layoutParams.topMargin = dpToPx(context, topMarginDP)
        if (bottomMarginDP != null)
            layoutParams.bottomMargin = dpToPx(context, bottomMarginDP)
    }
}

// when setting background per code, it automatically overrides the xml if specified, so pass only the color
fun ImageView.setRoundBackground(color: Int){
    val drawable = GradientDrawable().apply {
        setColor(color)
        shape = GradientDrawable.OVAL
        gradientType = GradientDrawable.RADIAL_GRADIENT
        // The radius comes from the current width, which is 0 before the view has been laid out.
        gradientRadius = width / 2f
    }
    this.background = drawable
}

private fun log(msg : ()->String) = debugLog("vie_ex",msg)
