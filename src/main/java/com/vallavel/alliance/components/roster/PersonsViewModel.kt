/*
 * Loads the current persona's team people of the type in personType through the content GraphQL
 * client and posts them, converted by ConversionUtil.boxList, on results. personType is read
 * inside the coroutine, so a caller sets it before calling loadData. A failed query is logged and
 * posts an empty list, so observers get a value after every load, success or not.
 */
package com.vallavel.alliance.components.roster

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.vallavel.alliance.content.PersonsQuery
import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The persona team's people of one type (coaches or cheerleaders), in the order the server gives.
 */
class PersonsViewModel : ContentViewModel() {

    /**
     * Read when loadData's coroutine builds the query, so a change must come before loadData to
     * take effect; coaches unless set.
     */
    var personType: PersonType = PersonType.coach
    val results = MutableLiveData<List<Any>>()

    fun loadData(cachePolicy: FetchPolicy = FetchPolicy.CacheAndNetwork) {
        // The persona is captured before launching, so switching persona while the query runs does
        // not change which team this load asks for.
        val persona = AppPersonaProvider.currentPersona
        viewModelScope.launch {
            val list = try {
                val response = DataProvider.getContentGraphClient()
                    .query(PersonsQuery(leagueCode = persona.getLeagueCodeNN(), teamCode = persona.getTeamCodeNN(), personType = personType))
                    .fetchPolicy(cachePolicy)
                    .execute()
                ConversionUtil.boxList(response.data?.listPersons?.items)
            } catch (e: Exception) {
                Timber.e(e, "People could not be loaded")
                // Any exception ends here, and observers then see the same empty list as a team
                // with no people of this type.
                emptyList()
            }
            // postValue hands the list to the main thread; if two loads finish before delivery,
            // only the later list reaches observers.
            results.postValue(list)
        }
    }
}
