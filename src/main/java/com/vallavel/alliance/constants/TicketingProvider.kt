/*
 * One constant per ticketing provider the app distinguishes; code choosing a provider matches on
 * these constants.
 */
package com.vallavel.alliance.constants

enum class TicketingProvider {
    AXS,
    SEATGEEK,
    TICKETMASTER
}
