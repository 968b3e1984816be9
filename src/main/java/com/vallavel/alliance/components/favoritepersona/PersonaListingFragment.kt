/*
 * Shows one page of personas, filtered by a property and value taken from the fragment arguments,
 * and saves the user's pick as their favorite. The results LiveData feeds the adapter and sets the
 * loading and empty flags on the binding. The chosen-persona LiveData starts a chain: it updates
 * the notification topic, then the favorite persona, then the current persona. Only after both
 * updates does it record the choice and hand the updated persona to the host activity, when that
 * host is a PersonaPickerActivity. On the newest SDKs the list is also padded at the bottom by the
 * system bar and cutout insets.
 */
package com.vallavel.alliance.components.favoritepersona

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.user.helpers.UserPropertiesHelper
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment
import timber.log.Timber

class PersonaListingFragment : AllianceListFragment() {

    lateinit var mViewModel: PersonaListViewModel

    /**
     * Filter value for the view model; stays null when the argument is missing.
     */
    var mFilterValue: String? = null
    var mFilterOn: String? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): PersonaListingFragment {
            val fragment = PersonaListingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        arguments?.let {
            // These keys match the ones PersonaPickerActivity.getTabArguments writes for each tab.
            mFilterOn = it.getString("persona_filter_by")
            mFilterValue = it.getString("persona_filter_value")
        }
    }

    override fun setupViewModel() {
        mViewModel = ViewModelProvider(this).get(PersonaListViewModel::class.java)
        // Reads the filter fields, so handleArguments must already have filled them before this
        // runs.
        mViewModel.setFilter(mFilterOn, mFilterValue)
    }

    override fun loadAd() {
        // Intentionally empty
    }

    override fun loadData() {
        mViewModel.loadData()
    }

    override fun setupAdapter() {
        mAdapter = PersonaListBindingAdapter(mViewModel)
    }

    override fun setupViewModelListeners() {
        mViewModel.addInternalDataObserver(this)

        mViewModel.results.observe(this, Observer {
            mAdapter.submitList(mViewModel.results.value)
            binding.isLoading = false
            // A null list and an empty list both show the empty state; for example, 0 results
            // gives isEmpty true.
            binding.isEmpty = (it == null || it.isEmpty())
        })

        mViewModel.mChosenPersona.observe(this, Observer { persona ->
            Timber.d("User chose a persona ${persona?.lookupKey}")
            updateFavoritePersona(persona!!)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inset padding is applied only on API level 35 and above; older versions keep the
        // layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            handleInsets()
        }
    }

    private fun handleInsets() {
        // Pad the list so its end stays clear of the bottom system bar and display cutout
        val recyclerView = mRootViewGroup.findViewById<RecyclerView>(R.id.alliance_listview)
        if (recyclerView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(recyclerView) { v, insets ->
                val systemInsets =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout()
                    )
                // Only the bottom is padded, because the picker activity already pads the top of
                // the pager container.
                v.setPadding(0, 0, 0, systemInsets.bottom)
                // Return the insets so they continue to propagate down in the view hierarchy
                insets
            }
        }
    }

    private fun updateFavoritePersona(persona: Persona) {

        // Update the notification topic and the favorite persona with the selected persona
        NotificationUtil.updateFavoritePersonaTopicIfNeeded(persona)
        // The current-persona update starts only inside the favorite callback. The team code and
        // the next screen both use the persona returned by that first callback, not the tapped
        // item.
        AppPersonaProvider.updateFavoritePersonaIfNeeded(persona.lookupKey) { favoritePersonaUpdated ->

            AppPersonaProvider.updateCurrentPersonaIfNeeded(persona.lookupKey) { currentPersonaUpdated ->
                Timber.v("Current persona was updated to match favorite persona")
                // This flag is set only after both provider updates have called back.
                PreferenceUtil.put("has_user_chosen_favorite_persona", true)
                UserPropertiesHelper.updateFavoriteTeam(favoritePersonaUpdated.combinedTeamAndLeagueCode)
                (activity as? PersonaPickerActivity)?.loadNextActivity(favoritePersonaUpdated)
            }
        }
    }
}
