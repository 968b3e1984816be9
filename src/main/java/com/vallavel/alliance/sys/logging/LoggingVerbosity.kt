/*
 * Defines the ordered verbosity levels that LogStash compares by number against its remote
 * threshold and whose lowercase names it passes to the remote logger, and parses those names back
 * from text.
 */
package com.vallavel.alliance.sys.logging

/**
 * Logging levels, each with a numeric level and its name.
 */
enum class LoggingVerbosity(val levelInt: Int, val level: String) {
    /**
     * Numbers rise with severity; a threshold of N admits every level numbered N or higher.
     */
    VERBOSE(2, "verbose"),
    DEBUG(3, "debug"),
    INFO(4, "info"),
    WARNING(5, "warn"),
    ERROR(6, "error"),
    ASSERT(7, "assert"),
    NONE(8, "none");

    override fun toString(): String {
        return level
    }

    companion object {
        /**
         * Matching ignores case and also accepts "warning"; null or unknown text returns
         * defaultValue, so "Info" gives INFO and "trace" gives ERROR.
         */
        fun valueFromString(value: String?, defaultValue: LoggingVerbosity = ERROR): LoggingVerbosity {
            return try {
                when(value?.lowercase()) {
                    VERBOSE.level -> VERBOSE
                    DEBUG.level -> DEBUG
                    INFO.level -> INFO
                    WARNING.level, "warning" -> WARNING
                    ERROR.level -> ERROR
                    ASSERT.level -> ASSERT
                    NONE.level -> NONE
                    else -> defaultValue
                }
            } catch (e: Exception) {
                defaultValue
            }
        }
    }
}
