/*
 * Sets up the shared singletons and builds configuration objects through the same box functions
 * the app applies to admin models. start must run first, since it sets CoreModule.appContext and
 * initialises PreferenceUtil. component and persona only build objects; show writes them into
 * AppPersonaProvider.
 */
package com.vallavel.alliance

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.MenuItemModel
import com.vallavel.alliance.data.admin.MenuModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil

/** Admin data boxed as the loader boxes it, and the state CoreModule.start sets up. */
object Fixtures {
    const val SCHEME = "alliance-new-sandbox"

    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        CoreModule.appContext = app
        PreferenceUtil.init(app)
        return app
    }

    /** A component; each config is "name=value" or "name:color=value". */
    fun component(key: String, vararg configs: String): Component = Component.box(
        ComponentModel(lookup_key = key, configurations = configs.map {
            // limit = 2 splits at the first = only, so a value may itself contain =, while an
            // entry with no = throws here. team:color=#000000 gives the name team, the type color
            // and the value #000000; a name without a colon gets the type string.
            val (name, value) = it.split("=", limit = 2)
            ConfigurationModel(name.substringBefore(":"), value, name.substringAfter(":", "string"))
        })
    )!!

    fun persona(key: String, components: List<Component> = emptyList(), menuHosts: List<String> = emptyList()): Persona {
        val items = menuHosts.mapIndexed { i, host ->
            MenuItemModel(i, host, null, host, "$SCHEME://$host", null, false, i, false, null, null, null)
        }
        return Persona.box(PersonaModel(lookup_key = key), null, MenuModel(1, items))!!.also {
            it.components.addAll(components)
        }
    }

    /** Makes [persona] current in a loaded release holding [releaseComponents]. */
    fun show(persona: Persona, vararg releaseComponents: Component) {
        AppPersonaProvider.appStoreRelease = AppStoreRelease().apply { components = releaseComponents.toMutableList() }
        AppPersonaProvider.currentPersona = persona
    }
}
