/*
 * Backs an account center drawer. On creation it reads the "app_config" component to decide
 * whether sign-in is on, loads two components, and builds the state and visuals from them.
 * Coroutines then fill the private menu-button and marketing-card lists. Observers, once
 * registered against a lifecycle owner, merge these into the public menuItems list. Click handlers
 * either launch intents directly or report through the LiveData channels that the view observes.
 */
package com.vallavel.alliance.components.accountcenter

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vallavel.alliance.components.inbox.InboxHelper
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.MenuHelper
import com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler
import com.apollographql.apollo3.cache.normalized.FetchPolicy

import kotlinx.coroutines.launch

import timber.log.Timber

class AccountCenterViewModel : ViewModel() {

    var accountCenterComponent: Component? = null
    protected var personaMenuComponent: Component? = null

    lateinit var state : AccountCenterState
    lateinit var design : AccountCenterVisuals

    private var authEnabled: Boolean

    // Handler Channels
    var onClickDeepLink = MutableLiveData<Uri>()
    var forceCloseDrawer = MutableLiveData<Int>()
    val menuItems = MutableLiveData<List<Any>>()

    private val menuButtons = MutableLiveData<List<MenuTreeItem>>()
    private val marketingItems = MutableLiveData<List<MarketingCard>>()

    init {
        val config = ComponentProvider.releaseComponent("app_config")
        val authProvider = config?.getStringConfigurationOrNull("auth_provider")
        // Sign-in counts as on only when the config exists and "auth_provider" is non-empty and is
        // not "none" in any case. For example, "None" gives false and any other non-empty name
        // gives true.
        authEnabled = !(config == null || authProvider == null) && !(authProvider.equals("none", ignoreCase = true) || authProvider.isEmpty())
        state = AccountCenterState()
        design = AccountCenterVisuals()
        // state and design have to be assigned before this call, because setupUI uses both
        // lateinit fields straight away.
        updateComponents()
        reloadMiniMenu()
    }

    fun updateComponents() {
        reloadComponent()
        setupUI()
        reloadMiniMenu()
    }

    fun setupUI() {
        // Both components stay null until reloadComponent has run, so state and design are built
        // from whatever that last lookup found.
        state.update(authEnabled, accountCenterComponent, personaMenuComponent)
        design.update(personaMenuComponent)
    }

    fun registerViewModelForObservation(observer: LifecycleOwner) {
        try {
            // Each observer rebuilds the merged list from the current value of both sources. So
            // the first emission may hold only menu buttons, or only cards, until the other source
            // arrives.
            menuButtons.observe(observer) {
                combineMenuAndMarketing()
            }

            marketingItems.observe(observer) {
                combineMenuAndMarketing()
            }

            // A user change rebuilds state and design from the components already held, without
            // looking them up again.
            UserProvider.observableUser.observe(observer) {
                setupUI()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun reloadMiniMenu() {
        // If the component has no "top_bar_links" menu, only the marketing cards are loaded and
        // menuButtons is never set.
        val backupNav = accountCenterComponent?.navigation("top_bar_links")?.menu
        if (backupNav != null) {
            viewModelScope.launch {
                // The cards are requested after this count is awaited, so in this branch they wait
                // on the inbox lookup.
                val totalInbox = InboxHelper.getCombinedInboxCount(viewModelScope)

                // Load mini menu with combined inbox count
                MenuHelper.loadAccountCenterMiniMenuWithInboxCount(backupNav, totalInbox) { menuButtons.value = it }

                // Load marketing cards for the menu
                reloadMarketingCards()
            }
        } else {
            reloadMarketingCards()
        }
    }

    private fun reloadMarketingCards() {
        viewModelScope.launch {
            try {
                val currentPersona = AppPersonaProvider.currentPersona
                val persona = currentPersona.lookupKey

                val marketingCardGroups = DataProvider.getMarketingCardGroups(
                    "persona_menu",
                    persona,
                    FetchPolicy.NetworkFirst
                )

                // Set the screen name on each group for tracking
                marketingCardGroups.forEach { group ->
                    if (group is MarketingCardGroup) {
                        // This stays null when the "persona_menu" component is missing.
                        group.screenName = personaMenuComponent?.trackingName
                    }
                }

                // Groups that are not MarketingCardGroup add no cards.
                val allCards = mutableListOf<MarketingCard>()
                marketingCardGroups.forEach { group ->
                    allCards.addAll((group as? MarketingCardGroup)?.cards ?: emptyList())
                }

                marketingItems.value = allCards

            } catch (e: Exception) {
                // On failure marketingItems keeps its previous value, and the exception itself is
                // not logged.
                Timber.w("Failed to load marketing cards for menu")
            }
        }
    }

    private fun combineMenuAndMarketing() {
        val combined = mutableListOf<Any>()
        // Menu buttons come first and cards after them. A list that was never set is skipped, so
        // the result can be empty.
        menuButtons.value?.let { combined.addAll(it) }
        marketingItems.value?.let { combined.addAll(it) }
        menuItems.postValue(combined)
    }

    private fun reloadComponent() {
        accountCenterComponent = ComponentProvider.component("account_center_config")
        personaMenuComponent = ComponentProvider.component("persona_menu")
    }

    fun handleAccountClick(context: Context?) {
        // Nothing is launched when sign-in is off, the component is missing, or it has no
        // "on_tap_deep_link" value.
        if (authEnabled && accountCenterComponent != null) {
            val deepLink : String? = accountCenterComponent?.getStringConfiguration("on_tap_deep_link")
            if (deepLink != null) {
                PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, UriProvider.parseUri(deepLink)))
            }
        }
    }

    fun handleMenuItemClick(item: Any) {
        // The item must be a MenuTreeItem. A MarketingCard from menuItems would make this cast
        // throw.
        val menuItem = item as MenuTreeItem
        onClickDeepLink.postValue(menuItem.deepLinkUri())
    }

    fun handleMarketingCardClick(context: Context, item: MarketingCard, group: MarketingCardGroup) {
        MarketingCardClickHandler.handleMarketingCardClick(context, item, group)
        // setValue is used here, so this handler must run on the main thread. It sends 1 on every
        // click.
        forceCloseDrawer.value = 1
    }
}
