package com.vallavel.alliance.sys.lifecycle

/**
 * Fired when the application has completed the onboarding lifecycle event.
 */
class ApplicationDidFinishOnBoarding() : LifecycleEvent()
