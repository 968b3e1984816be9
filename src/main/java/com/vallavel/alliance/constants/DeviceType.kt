/*
 * UNKNOWN is a separate value from NOT_SET, so a check for an unmeasured device must test NOT_SET.
 */
package com.vallavel.alliance.constants

/**
 * Screen class of the device. NOT_SET means it has not been measured yet.
 */
enum class DeviceType {
    NOT_SET,
    PHONE,
    TABLET,
    UNKNOWN;
}
