/*
 * Lists purchase-event sources, each overriding abbreviation(): FanReach gives "fr" while NoSource
 * yields null.
 */
package com.vallavel.alliance.sys.tracking

enum class PurchaseEventSource {
    FanReach {
        override fun abbreviation(): String? {
            return "fr"
        }
    },
    NoSource {
        override fun abbreviation(): String? {
            return null
        }
    };


    abstract fun abbreviation(): String?

}
