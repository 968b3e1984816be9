/*
 * Date helpers for the UI.
 */
package com.vallavel.alliance.ui.util

import java.util.Date

/**
 * true when the date is later than now; a null date is not in the future.
 */
fun isInFuture(date: Date?): Boolean {
    // Compares with the clock at call time, so a date equal to now is not in the future.
    return date != null && date.after(Date())
}

/**
 * The date written with a SimpleDateFormat pattern in the device's locale and time zone.
 */
fun Date.output(pattern: String): String {
    return java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(this)
}
