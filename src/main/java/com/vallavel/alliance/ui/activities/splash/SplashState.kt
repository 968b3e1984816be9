package com.vallavel.alliance.ui.activities.splash

/**
 * How far the splash's start has come: the configuration update answered, the persona loaded,
 * Firestore set up. The splash resumes its load flow from here.
 */
class SplashState {
    var configUpdateLoaded: Boolean = false
    var personaLoaded: Boolean = false
    var firestoreLoaded: Boolean = false
}
