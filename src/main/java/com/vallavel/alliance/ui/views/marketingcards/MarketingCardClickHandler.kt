/*
 * Turns taps on marketing card content into view intents and tracking events. Each link handler
 * reads a nullable URL from the card or group and wraps that object in a one-entry map keyed by
 * its runtime simple class name. It passes the URL and map to UriProvider.parseUri and hands the
 * resulting ACTION_VIEW intent to PackageUtils.safeLaunchIntent. Tracking differs by entry point:
 * card taps track even without a URL, header image taps track only when a link exists, CTA taps
 * never track, and TM module taps only track and launch nothing.
 */
package com.vallavel.alliance.ui.views.marketingcards

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.vallavel.alliance.data.jsback.Placeholder
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.tracking.MarketingCardClicked
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.android.PackageUtils
import timber.log.Timber

object MarketingCardClickHandler {

    /**
     * Handles marketing card clicks.
     */
    @JvmStatic
    fun handleMarketingCardClick(context: Context?, item: MarketingCard, group: MarketingCardGroup) {
        // Read once into a local so the null check covers the exact value passed to parseUri; a
        // null URL skips the launch, but the click is still tracked below.
        val url = item.url
        if (url != null) {
            try {
                // The key is the simple name of the item's runtime class, e.g. an item whose class
                // is exactly MarketingCard yields the map {MarketingCard -> item}, while a
                // subclass instance would be keyed by its own name.
                val wrappedItems = HashMap<String, Any>().apply {
                    val key = item::class.java.simpleName
                    put(key, item)
                }
                PackageUtils.safeLaunchIntent(
                    context, Intent(
                        Intent.ACTION_VIEW,
                        UriProvider.parseUri(url, wrappedItems)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught; anything else thrown while parsing or
                // launching reaches the caller, and the tracking call below is then skipped.
                Timber.v("No activity to handle intent with uri: ${item.url}")
            }
        }

        // Runs after any launch attempt that returns normally, so the event combines the card's
        // own analytics fields with those of its group.
        TrackingManager.track(
            MarketingCardClicked(
                id = item.analyticsId,
                title = item.analyticsTitle,
                screenName = group.screenName,
                marketingCardGroupAnalyticsTitle = group.analyticsTitle,
                marketingCardGroupAnalyticsId = group.analyticsId,
                marketingCardCode = item.code,
                marketingCardGroupPosition = group.position,
                marketingCardOrder = item.order,
                marketingCardGroupAnalyticsCardSize = group.analyticsCardSize
            )
        )
    }

    /**
     * Handles marketing card CTA.
     */
    @JvmStatic
    fun handleMarketingCardCTAClink(context: Context?, group: MarketingCardGroup) {
        //Handle link
        val ctaUrl = group.ctaUrl
        // Same launch path as a card tap, but the map is keyed on the group and no tracking event
        // is sent.
        if (ctaUrl != null) {
            try {
                val wrappedItems = HashMap<String, Any>().apply {
                    val key = group::class.java.simpleName
                    put(key, group)
                }
                PackageUtils.safeLaunchIntent(
                    context, Intent(
                        Intent.ACTION_VIEW,
                        UriProvider.parseUri(ctaUrl, wrappedItems)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Timber.v("Device cannot handle intent: No activity found for url $ctaUrl")
            }
        }

    }

    /**
     * Handles marketing cards header image click.
     */
    @JvmStatic
    fun handleMarketingCardHeaderImageClick(context: Context?, group: MarketingCardGroup) {
        val headerImageLink = group.headerImageLink
        // Tracking sits inside this check, so a group without a header image link records nothing.
        // The event has no card of its own: id and code are empty, order is 0, and the title gets
        // a suffix, e.g. a group title of Summer becomes Summer (CTA).
        if (headerImageLink != null) {
            try {
                val wrappedItems = HashMap<String,Any>().apply {
                    val key = group::class.java.simpleName
                    put(key, group)
                }
                PackageUtils.safeLaunchIntent(
                    context, Intent(
                        Intent.ACTION_VIEW,
                        UriProvider.parseUri(headerImageLink, wrappedItems)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Timber.v("Device cannot handle intent: No activity found for url: $headerImageLink")
            }
            //Fire tracking click event
            TrackingManager.track(
                MarketingCardClicked(
                    title = group.analyticsTitle + " (CTA)",
                    id = "",
                    screenName = group.screenName,
                    marketingCardGroupAnalyticsTitle = group.analyticsTitle,
                    marketingCardGroupAnalyticsId = group.analyticsId,
                    marketingCardCode = "",
                    marketingCardGroupPosition = group.position,
                    marketingCardOrder = 0,
                    marketingCardGroupAnalyticsCardSize = group.analyticsCardSize
                )
            )
        }
    }

    /**
     * Handles tracking of marketing card clicks on TM modules.
     */
    @JvmStatic
    fun handleTMModuleMarketingClick(placeholder: Placeholder) {
        // Nothing is tracked when the placeholder carries no group.
        val group = placeholder.wrappedGroup
        if (group != null) {
            // Only the first card is reported. With an empty card list, card is null, so id,
            // title, code and order are passed as null while the group fields are still filled in.
            val card = group.cards.firstOrNull()
            TrackingManager.track(
                MarketingCardClicked(
                    id = card?.analyticsId,
                    title = card?.analyticsTitle,
                    screenName = group.screenName,
                    marketingCardGroupAnalyticsTitle = group.analyticsTitle,
                    marketingCardGroupAnalyticsId = group.analyticsId,
                    marketingCardCode = card?.code,
                    marketingCardGroupPosition = group.position,
                    marketingCardOrder = card?.order,
                    marketingCardGroupAnalyticsCardSize = group.analyticsCardSize
                )
            )
        }
    }

}
