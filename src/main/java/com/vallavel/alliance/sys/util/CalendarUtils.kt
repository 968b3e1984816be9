package com.vallavel.alliance.sys.util

import com.vallavel.alliance.data.models.content.Game
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * This method is used to take a set of games
 * and return a list of months that are originally set
 * up by the games that were passed in
 *
 * It will return the months found in chronological order starting from the month
 * found in the first object in the list of games. So if the first game was
 * scheduled for May 2019 the month that would be returned would be "May"
 */
object CalendarUtils {

    /**
     * month is zero-based, as Calendar.MONTH returns it (0 = January). An index outside the symbol
     * array throws rather than returning a default.
     */
    @JvmStatic
    fun getMonthAbbr(month: Int): String {
        val dfs = DateFormatSymbols()
        val months = dfs.shortMonths
        return months[month]
    }
    @JvmStatic
    fun getMonth(month: Int): String {
        val dfs = DateFormatSymbols()
        val months = dfs.months
        return months[month]
    }

    /**
     * day follows Calendar.DAY_OF_WEEK numbering, 1 = Sunday through 7 = Saturday.
     */
    @JvmStatic
    fun getDayOfWeekAbbr(day: Int): String {
        val dfs = DateFormatSymbols()
        val days = dfs.shortWeekdays
        return days[day]
    }

    /**
     * Reads the field in the default calendar and time zone. Any type other than the three listed
     * falls through to the year.
     */
    @JvmStatic
    fun getDateField(
        date: Date,
        locale: Locale = Locale.getDefault(),
        type: Int
    ): String {
        val cal = Calendar.getInstance()
        cal.time = date
        return when (type) {
            Calendar.DAY_OF_WEEK -> getDayOfWeekAbbr(cal.get(type))
            Calendar.DAY_OF_MONTH -> cal.get(type).toString()
            Calendar.MONTH -> getMonthAbbr(cal.get(type))
            else -> cal.get(Calendar.YEAR).toString()
        }
    }

    /**
     * Uses only the first and last game as the range, so games must already be ordered by
     * startsAt. Each entry is (short month, year, full month).
     */
    @JvmStatic
    fun getScheduleMonths(games: List<Game>): List<Triple<String, String, String>> {
        val months = ArrayList<Triple<String, String, String>>()
        var endIndex : Int
        var startIndex: Int
        var startYear: Int
        var endYear: Int
        if (games.isNotEmpty()) {
            val cal = Calendar.getInstance()
            cal.time = games.last().startsAt
            endIndex = cal.get(Calendar.MONTH)
            cal.time = games.first().startsAt
            startIndex = cal.get(Calendar.MONTH)
            endYear = getDateField(games.last().startsAt, type = Calendar.YEAR).toInt()
            startYear = getDateField(games.first().startsAt, type = Calendar.YEAR).toInt()
            // A start month after the end month, or the same month in an earlier year, is read as
            // crossing a year boundary. This
            // gives the rest of the start year, every full year in between, then the end year
            // through its end month. Example: Sep 2019 to Feb 2021 gives Sep–Dec 2019, Jan–Dec
            // 2020, Jan–Feb 2021.
            if (startIndex > endIndex || (startIndex == endIndex && startYear < endYear)) {
                for (i in startIndex..11) {
                    months.add(Triple(getMonthAbbr(i), startYear.toString(), getMonth(i)))
                }
                for (y in startYear + 1 until endYear) {
                    for (i in 0..11) {
                        months.add(Triple(getMonthAbbr(i), y.toString(), getMonth(i)))
                    }
                }
                if (endIndex >= 0) {
                    for (i in 0..endIndex) {
                        months.add(Triple(getMonthAbbr(i), endYear.toString(), getMonth(i)))
                    }
                }
            } else {
                // All months here are labelled with the last game's year.
                for (i in startIndex..endIndex) {
                    months.add(Triple(getMonthAbbr(i), endYear.toString(), getMonth(i)))
                }

            }
        }

        // Drops repeated entries, e.g. a month and year emitted by both the start-year and
        // end-year loops.
        return months.distinct()
    }

    @JvmStatic
    fun getCurrentMonth(): String {
        val calendar = Calendar.getInstance()
        return getMonthAbbr(calendar.get(Calendar.MONTH))
    }

    @JvmStatic
    fun getCurrentYear(): String {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR).toString()
    }
}
