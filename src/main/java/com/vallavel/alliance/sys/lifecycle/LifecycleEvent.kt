/*
 * Sealed base for lifecycle events; subclasses must share this package, enabling exhaustive when.
 */
package com.vallavel.alliance.sys.lifecycle

sealed class LifecycleEvent
