/*
 * Supplies persona rows to a selector list through livePersonaItems and turns clicks into deep
 * links on onClickDeepLink. The list is built once in init and posted asynchronously, so
 * getItemList returns an empty list until the first post lands. selectedPersona and allowClicks
 * carry selection state from one click to the next.
 */
package com.vallavel.alliance.components.persona

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.viewmodel.ConfigViewModel
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.ui.views.drawabletoolbox.DrawableBuilder

class PersonaSelectorViewModel : ConfigViewModel() {
    val livePersonaItems = MutableLiveData<List<Any>>()
    var selectedPersona : PersonaItem? = null
    var allowClicks = true
    /**
     * Built once; getPersonaBackground returns this same instance on every call.
     */
    private val personaBackground = DrawableBuilder()
        .rectangle()
        .cornerRadius(8)
        .solidColor(Color.WHITE)
        .build()
    /**
     * Computed once at construction from the release's persona count.
     */
    var hasMultiplePersonas = AppPersonaProvider.appStoreRelease.personas.size > 1

    fun getPersonaBackground() : Drawable {
        return personaBackground
    }

    private fun getPersonaItemsFromPersonaList(items: Collection<Persona>?) : List<PersonaItem> {
        val personas = mutableListOf<PersonaItem>()
        if (items != null) {
            for (persona in items) {
                personas.add(PersonaItem(persona))
            }
        }
        return personas
    }

    /**
     * With the favorite selector component present, the list puts the favorite first, then the
     * left-rail personas, then the chooser. It is deduplicated by lookupKey, keeping first
     * occurrences: favorite A with rail [A, B] yields [A, B, chooser]. Without the component, only
     * left-rail personas are posted and no chooser row is added.
     */
    init {
        val personaComponent = ComponentProvider.releaseComponent("favorite_persona_selector")
        if (personaComponent != null) {
            AppPersonaProvider.getFavoritePersona { persona: Persona ->
                val list: MutableList<PersonaItem> = mutableListOf(PersonaItem(persona))
                for (p in AppPersonaProvider.appStoreRelease.getLeftRailPersonas()) {
                    list.add(PersonaItem(p))
                }
                // Chooser entry at the end of the list
                list.add(PersonaItem())
                val mylist = list.distinctBy { it.lookupKey }
                val finalList = mylist.toMutableList()
                livePersonaItems.postValue(finalList)

            }
        } else {
            val list: MutableList<Any> = mutableListOf()
            list.addAll(getPersonaItemsFromPersonaList(AppPersonaProvider.appStoreRelease.getLeftRailPersonas()))
            livePersonaItems.postValue(list)
        }
    }

    /**
     * allowClicks stays true only when the clicked item matches the current selection, so after
     * switching persona further clicks are ignored until something resets it. The chooser resets
     * it at once and emits a chooser Uri instead of a deep link.
     */
    override fun handleItemClick(item: Any) {


        if (item is PersonaItem && allowClicks) {
            allowClicks = selectedPersona?.lookupKey == item.lookupKey

            if (item.isChooser){
                onClickDeepLink.value = Uri.parse("chooser")
                allowClicks = true
            } else {
                selectedPersona?.setIsSelected(false)
                selectedPersona = item
                item.setIsSelected(true)

                item.deepLink?.let {
                    onClickDeepLink.value = UriProvider.parseUri(it)
                }
            }


        }
    }

    override fun getItemList(): List<Any> {
        return livePersonaItems.value ?: emptyList()
    }
}
