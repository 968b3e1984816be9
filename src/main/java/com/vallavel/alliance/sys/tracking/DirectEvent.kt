package com.vallavel.alliance.sys.tracking

/**
 * A tracking event that carries extra key/value parameters, such as [AdobeAction] and [AdobeView].
 */
interface DirectEvent {
    /**
     * Reassignable after construction; null and an empty map are distinct values.
     */
    var extraParams: Map<String, String>?
}
