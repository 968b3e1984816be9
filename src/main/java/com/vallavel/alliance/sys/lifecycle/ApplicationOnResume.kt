/*
 * Field-less LifecycleEvent subclass; a plain class, so instances compare by reference.
 */
package com.vallavel.alliance.sys.lifecycle

class ApplicationOnResume() : LifecycleEvent()
