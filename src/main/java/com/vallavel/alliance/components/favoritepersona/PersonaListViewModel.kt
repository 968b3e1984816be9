/*
 * Loads the release's team personas into results, optionally filtered by one persona property. It
 * reloads whenever the admin data changes, and it records the persona the user taps. setFilter
 * must run before loadData for the filter to apply.
 */
package com.vallavel.alliance.components.favoritepersona

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.util.ReflectionUtil

/**
 * The personas of one favorite_persona_selector tab. results holds the release's team personas
 * whose filter property equals the filter value (all of them when no filter is set);
 * mChosenPersona gets the persona the user taps.
 */
class PersonaListViewModel : ViewModel() {

    val results = MutableLiveData<List<Persona>>()
    val mChosenPersona = MutableLiveData<Persona?>()

    private var mFilterOn: String? = null
    private var mFilterValue: String? = null

    fun setFilter(filterOn: String?, filterValue: String?) {
        mFilterOn = filterOn
        mFilterValue = filterValue
    }

    fun loadData() {
        // Local copies give a stable value for the null checks and the filter lambda.
        val filterOn = mFilterOn
        val filterValue = mFilterValue
        val personas = AppPersonaProvider.appStoreRelease.getTeamPersonas()
        results.postValue(
            if (filterOn.isNullOrBlank() || filterValue == null) {
                personas
            } else {
                personas.filter {
                    // The property is resolved by its name. With filter "conference" and value
                    // "east", a persona that resolves to "East" is kept, and one that resolves to
                    // null is dropped.
                    ReflectionUtil.resolveParameterWithItem(it, filterOn).equals(filterValue, ignoreCase = true)
                }
            }
        )
    }

    /**
     * Reloads the list whenever the admin data (release and persona) changes while owner is alive.
     */
    fun addInternalDataObserver(owner: LifecycleOwner) {
        // Each admin data change triggers a full reload with the filter already set.
        AppPersonaProvider.observableAdminData.observe(owner) {
            loadData()
        }
    }

    fun choosePersona(persona: Persona) {
        // Set with value, so this must be called on the main thread.
        mChosenPersona.value = persona
    }
}
