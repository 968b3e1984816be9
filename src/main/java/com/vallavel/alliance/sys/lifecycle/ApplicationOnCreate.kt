/*
 * Field-less lifecycle event; as a plain class, instances compare by identity.
 */
package com.vallavel.alliance.sys.lifecycle

class ApplicationOnCreate() : LifecycleEvent()
