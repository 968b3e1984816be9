/*
 * Parses and formats dates and turns timestamps into "time ago" text. Three shared formatters are
 * pinned to UTC, so the parse methods read strings without a zone as UTC, while formatting for
 * display uses the device zone. Both parse methods return the current time instead of failing when
 * the input is missing or unparseable. getTimeAgo sorts the elapsed time into buckets and fetches
 * localized text through getTimeSinceString, which falls back to built-in English text.
 */
package com.vallavel.alliance.ui.util

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    const val CONFIG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val AWS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
    const val AWS_DATE_FORMAT_SECONDS = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    const val CONFIG_DATE_FORMAT_23 = "yyyy-MM-dd HH:mm:ss"
    /**
     * The Z pattern matches offsets such as +0000, whereas the XXX patterns above expect +00:00 or
     * Z.
     */
    const val AWS_DATE_FORMAT_23 = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val AWS_DATE_FORMAT_SECONDS_23 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    const val SECOND_MILLIS = 1000L
    const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    const val DAY_MILLIS = 24 * HOUR_MILLIS
    /**
     * A month is taken as 30 days, which is 2,592,000,000 ms.
     */
    const val MONTH_MILLIS = 30 * DAY_MILLIS

    /**
     * Shared instances whose time zone is set once in init, so callers parsing with them get UTC
     * unless they change the zone.
     */
    var configDateFormatter: SimpleDateFormat = SimpleDateFormat(CONFIG_DATE_FORMAT)
    var awsDateFormatter: SimpleDateFormat = SimpleDateFormat(AWS_DATE_FORMAT)
    var awsDateFormatterSeconds: SimpleDateFormat = SimpleDateFormat(AWS_DATE_FORMAT_SECONDS)

    init {
        configDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        awsDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        awsDateFormatterSeconds.timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmStatic
    fun getOutputDateString(d: Date?, format: String, locale: Locale? = Locale.US): String {
        return if (d != null) {
            val formatter = SimpleDateFormat(format, locale)
            formatter.timeZone = TimeZone.getDefault()
            formatter.format(d)
        } else {
            ""
        }
    }

    @JvmStatic
    fun parseConfigDate(dateString: String?): Date {
        return if (dateString != null) {
            try {
                configDateFormatter.parse(dateString)
            } catch (e: ParseException) {
                Date()
            } ?: Date()
        } else {
            Date()
        }
    }

    @JvmStatic
    fun parseISO8601Date(dateString: Any?): Date {
        var dateResult: Date? = null
        // Input that is not a String, including null, gives the current time.
        val ds = dateString as? String
        if (ds != null) {
            try {
                // A "." is taken as marking fractional seconds, which selects the millisecond
                // pattern.
                dateResult =  if (ds.contains(".")) {
                    awsDateFormatterSeconds.parse(ds)
                } else {
                    awsDateFormatter.parse(ds)
                }
            } catch (e: ParseException) {

            }
        }
        return dateResult ?: Date()
    }

    @JvmStatic
    fun addTimeToDate(d: Date?, timeunit: Int, amount: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = d
        cal.add(timeunit, amount)
        return cal.time
    }

    @JvmStatic
    fun getTimeAgo(time: Long): String {
        var modifiedTime = time
        // Values below this threshold are treated as seconds rather than milliseconds
        if (modifiedTime < 1000000000000L) {
            // For example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms.
            modifiedTime *= SECOND_MILLIS
        }
        val diff = System.currentTimeMillis() - modifiedTime
        // Buckets are checked in order, and counts use integer division; for example, a diff of
        // 150 minutes is past 90 minutes but under a day, so it reports 150/60 = 2 hours.
        return when {
            diff < MINUTE_MILLIS -> {
                getTimeSinceString(R.string.just_now, "posted just now")
            }
            diff < 2 * MINUTE_MILLIS -> {
                getTimeSinceString(R.string.minute_ago, "posted a minute ago")
            }
            diff < 50 * MINUTE_MILLIS -> {
                // Covers 2 to 49 minutes, because 50 to 89 minutes are reported as one hour.
                getTimeSinceString(diff / MINUTE_MILLIS, R.string.minutes_ago, "posted ${diff / MINUTE_MILLIS} minutes ago")
            }
            diff < 90 * MINUTE_MILLIS -> {
                getTimeSinceString(R.string.hour_ago, "posted one hour ago")
            }
            diff < DAY_MILLIS -> {
                getTimeSinceString(diff / HOUR_MILLIS, R.string.hours_ago, "posted ${diff / HOUR_MILLIS} hours ago")
            }
            diff < 48 * HOUR_MILLIS -> {
                getTimeSinceString(R.string.day_ago, "posted one day ago")
            }
            diff < MONTH_MILLIS -> {
                getTimeSinceString(diff / DAY_MILLIS, R.string.days_ago, "posted ${diff / DAY_MILLIS} days ago")
            }
            // Covers 30 to 59 days.
            diff < 60 * DAY_MILLIS -> {
                getTimeSinceString(diff / MONTH_MILLIS, R.string.month_ago, "posted one month ago")
            }
            else -> {
                getTimeSinceString(diff / MONTH_MILLIS, R.string.months_ago, "posted ${diff / MONTH_MILLIS} days ago")
            }
        }
    }

    @JvmStatic
    private fun getTimeSinceString(resId: Int, defText: String): String {
        return try {
            CoreModule.appContext.getString(resId)
        } catch (e: Exception) {
            defText
        }
    }

    @JvmStatic
    private fun getTimeSinceString(time: Long, resId: Int, defText: String): String {
        return try {
            // The localized string carries a {time} placeholder that is replaced by the count.
            CoreModule.appContext.getString(resId).replace("{time}", "$time")
        } catch (e: Exception) {
            defText
        }
    }
}
