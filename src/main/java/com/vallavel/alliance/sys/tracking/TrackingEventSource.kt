package com.vallavel.alliance.sys.tracking

/**
 * Sources for tracking events, where the event originated.
 *
 * [abbreviation] returns a short identifier string for the source. Every source currently
 * returns "fr".
 */
enum class TrackingEventSource {
    FanReach {
        override fun abbreviation(): String {
            return "fr"
        }
    },
    NoSource {
        override fun abbreviation(): String {
            return "fr"
        }
    },
    FanCatch {
        override fun abbreviation(): String {
            return "fr"
        }
    };

    /**
     * Each constant overrides this with its own body, so a new constant must supply one or the
     * enum won't compile.
     */
    abstract fun abbreviation(): String
}
