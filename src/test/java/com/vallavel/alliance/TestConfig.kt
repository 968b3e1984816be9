/*
 * Extends Fixtures.start with the providers, user state, Firebase and Picasso set-up that app
 * screens expect. It also builds themed activities and admin configuration the way the app reads
 * them. start can run before every test: the Firebase and Picasso steps allow for an earlier
 * set-up, and the user's Firebase data is cleared so none carries over.
 */
package com.vallavel.alliance

import android.app.Activity
import android.content.Intent
import androidx.appcompat.R
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import org.robolectric.Robolectric

/** Test fixtures: the app context the providers read, and a configuration as the admin server sends it. */
object TestConfig {
    fun start() {
        val app = Fixtures.start()
        ProviderManager.init(app)
        UserProvider.user.firebaseUserData.clear()
        // what AllianceApplication and the merged manifest's Picasso provider set up
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // setSingletonInstance throws once a singleton exists, so runCatching lets a repeat start
        // in the same process go on.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
    }

    /** Builds [cls] with an AppCompat theme, which the app's manifest leaves to the white-label app. */
    fun <T : Activity> activity(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()

    fun component(key: String, guid: String? = null, webLink: String? = null, vararg cfg: Pair<String, String>): Component =
        Component.box(ComponentModel(lookup_key = key, group_uuid = guid, web_link = webLink,
            configurations = cfg.map { ConfigurationModel(system_name = it.first, value = it.second) }))!!

    /** Makes [components] the release's and [personaComponents] the current persona's. */
    fun load(components: List<Component>, personaComponents: List<Component> = emptyList(), initialDeepLink: String? = null) {
        // Both values are replaced outright, so a later load drops whatever an earlier one set.
        AppPersonaProvider.appStoreRelease = AppStoreRelease().apply { this.components = components.toMutableList() }
        AppPersonaProvider.currentPersona = Persona.box(PersonaModel(lookup_key = "home", initial_deep_link = initialDeepLink))!!
            .also { it.components.addAll(personaComponents) }
    }
}
