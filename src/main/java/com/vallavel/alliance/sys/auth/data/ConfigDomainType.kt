/*
 * Four-value enum naming configuration domain kinds, including NONE.
 */
package com.vallavel.alliance.sys.auth.data

enum class ConfigDomainType {
    COOKIE,
    PROXY,
    HEADER,
    NONE
}
