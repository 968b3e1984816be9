/*
 * Payload-free LifecycleEvent marker; being a plain class, each instance is distinct.
 */
package com.vallavel.alliance.sys.lifecycle

class SplashLaunchFinished() : LifecycleEvent()
