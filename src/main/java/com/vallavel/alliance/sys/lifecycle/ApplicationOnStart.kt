/*
 * Marker event without payload, handed to listeners as a LifecycleEvent.
 */
package com.vallavel.alliance.sys.lifecycle

class ApplicationOnStart() : LifecycleEvent()
