package com.vallavel.alliance.sys.exceptions

/**
 * Exception for billing client errors
 */
class BillingClientException(errorMessage: String): Exception(errorMessage) {}
