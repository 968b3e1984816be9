/*
 * Payload-free LifecycleEvent subtype that listeners recognise through its class alone.
 */
package com.vallavel.alliance.sys.lifecycle

class ApplicationOnStop() : LifecycleEvent()
