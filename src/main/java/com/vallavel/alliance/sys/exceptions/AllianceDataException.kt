package com.vallavel.alliance.sys.exceptions

/**
 * Exception thrown when there is an error in any of the Data providers
 */
class AllianceDataException(errorMessage: String): Exception(errorMessage) {
}
