/*
 * Formats millisecond durations as text, either as "m:ss" or as a spoken minutes-and-seconds
 * phrase.
 */
package com.vallavel.alliance.sys.util

object TimeUtils {
    /**
     * Minutes are not wrapped at 60, so 3725000 ms gives "62:05".
     */
    fun millisecondsToTime(millis: Long): String {
        val seconds = millis / 1000 % 60
        val minutes = millis / 1000 / 60

        return "$minutes:${formatSeconds(seconds)}"
    }

    fun readTime(millis: Long): String {
        val seconds = millis / 1000 % 60
        val minutes = millis / 1000 / 60 % 60

        return "$minutes minutes and  $seconds seconds"
    }

    fun formatSeconds(seconds: Long): String {
        return if (seconds > 9)
            seconds.toString()
        else
            "0$seconds"
    }

    fun printTime(millis: Long): String {
        return millisecondsToTime(millis)
    }
}
