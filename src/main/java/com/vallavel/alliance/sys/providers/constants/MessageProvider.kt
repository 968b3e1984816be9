package com.vallavel.alliance.sys.providers.constants

/** The SDK an inbox message comes from. */
enum class MessageProvider {
    ROVER,
    LAVA,
    SFMC
}
