/*
 * Formats epoch-millisecond timestamps in the default locale and labels them relative to today. A
 * new SimpleDateFormat is built on each call, so none is shared between threads. The today and
 * yesterday checks go through DateUtils.isToday, and anything older falls back to the dd-MM-yy
 * date.
 */
package com.taldelia.waagent.extensions

import android.content.Context
import android.text.format.DateUtils

import com.taldelia.waagent.R

import java.text.SimpleDateFormat
import java.util.Locale

private fun Long.formatTimestamp(format: String): String {
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    return simpleDateFormat.format(this)
}

private const val FORMAT_TO_MINUTES = "dd-MM-yy HH:mm"
private const val FORMAT_TO_SECONDS = "dd-MM-yy HH:mm:ss"
private const val FORMAT_HH_MM = "HH:mm"
private const val FORMAT_TO_MILLI_SECONDS = "dd-MM-yy HH:mm:ss.SSS"
private const val FORMAT_TO_NORMAL_DATE = "dd-MM-yy"

val Long.timeToMinutes get() = formatTimestamp(FORMAT_TO_MINUTES)

val Long.timeToSeconds get() = formatTimestamp(FORMAT_TO_SECONDS)

val Long.normalDate get() = formatTimestamp(FORMAT_TO_NORMAL_DATE)

val Long.timeInsideDay get() = formatTimestamp(FORMAT_HH_MM)

val Long.timeUntilMillis get() = formatTimestamp(FORMAT_TO_MILLI_SECONDS)

/**
 * Shifts the time forward 24 hours and asks whether that lands today, so a stamp from yesterday
 * evening counts while one from two days ago does not.
 */
fun Long.isYesterday(): Boolean {
    val aDayInMillis = 24 * 60 * 60 * 1000
    return DateUtils.isToday(this + aDayInMillis)
}

fun Long.getTodayYesterdayOrDatePlusTime(context: Context): String {
    val todayYesterdayOrDate = this.getTodayYesterdayOrDate(context)
    val timeInsideDay = this.timeInsideDay
    return "$todayYesterdayOrDate $timeInsideDay"
}

fun Long.getTodayYesterdayOrDate(context: Context): String {
    return if (DateUtils.isToday(this)) {
        context.applicationContext.getString(R.string.is_today)
    } else if (this.isYesterday()) {
        context.applicationContext.getString(R.string.is_yesterday)
    } else {
        this.normalDate
    }
}

/**
 * Today shows only HH:mm, yesterday shows the localized label, and older days show the date
 * without a time.
 */
fun Long.getTodayTimeOrDay(context: Context): String {
    return if (DateUtils.isToday(this)) {
        timeInsideDay
    } else if (this.isYesterday()) {
        context.applicationContext.getString(R.string.is_yesterday)
    } else {
        this.normalDate
    }
}
