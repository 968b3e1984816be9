/*
 * Builds the screen fragment for a string key, filling the caller's argument bundle along the way.
 * Callers go through the companion's static helpers, which create one process-wide instance on
 * first use. A component lookup picks a tabbed paging fragment or the main key switch, and a
 * smaller non-component switch is used when no component exists for the key. Providers registered
 * for a key take precedence over both switches. Media and schedule keys write a filter type into
 * the bundle before the listing fragment is created.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context
import android.os.Bundle
import com.vallavel.alliance.components.audioplayer3.ui.AudioPlayerFragment
import com.vallavel.alliance.components.cheerleaders.CheerleaderRosterFragment
import com.vallavel.alliance.components.coaches.CoachesListingFragment
import com.vallavel.alliance.components.games.GameListingFragment
import com.vallavel.alliance.components.games.ScheduleType
import com.vallavel.alliance.components.genericmessage.GenericMessageFragment
import com.vallavel.alliance.components.media.ArticleType
import com.vallavel.alliance.components.media.MediaListingFragment
import com.vallavel.alliance.components.media.galleries.GalleryDetailFragment
import com.vallavel.alliance.components.media.galleries.PhotoPagingFragment
import com.vallavel.alliance.components.roster.RosterListingFragment
import com.vallavel.alliance.compose.components.liquidtest.LiquidTestComposeFragment
import com.vallavel.alliance.compose.components.simplescreenbuilder.SimpleScreenBuilderComposeFragment
import com.vallavel.alliance.constants.WebviewType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment
import com.vallavel.alliance.ui.fragments.component.ComponentPagingFragment
import com.vallavel.alliance.ui.fragments.webview.AdvancedWebViewFragment
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import com.vallavel.alliance.ui.fragments.webview.PartnerWebViewFragment
import com.vallavel.alliance.ui.fragments.webview.SecureWebViewFragment
import timber.log.Timber

/**
 * The constructor is private, so instances come only from init or get in the companion.
 */
class FragmentProvider private constructor(c: Context) {
    /**
     * Keeps the application context so the long-lived instance holds no reference to an Activity.
     */
    var mContext: Context = c.applicationContext

    /**
     * Fragment providers registered to replace the built-in fragment for a key.
     */
    private val mOverrideKeys: MutableMap<String, IFragmentProvider> = mutableMapOf()

    companion object {
        // Set once by init; every access first checks isInitialized.
        private lateinit var instance: FragmentProvider

        @JvmStatic
        fun init(context: Context) {
            // Only the first call creates the instance; later calls with any context leave it
            // unchanged.
            if (!::instance.isInitialized) {
                instance = FragmentProvider(context.applicationContext)
            }
        }

        @JvmStatic
        fun get(c: Context): FragmentProvider {
            // Lazily initialises, so callers need not call init before get.
            if (!::instance.isInitialized) {
                init(c.applicationContext)
            }
            return instance
        }


        /**
         * Retrieves a fragment for a component key, storing the key in the bundle.
         */
        @JvmStatic
        fun getFragmentForComponentKey(
            context: Context,
            key: String,
            bundle: Bundle = Bundle()
        ): AllianceFragment {
            // Writes the key into the caller's bundle under component_lookup_key, so the bundle is
            // changed even if the caller keeps it; when no bundle is passed a fresh one is used
            // per call.
            bundle.putString("component_lookup_key", key)
            return get(context).getFragmentForComponentKey(key, bundle)
        }

        @JvmStatic
        fun getWebViewFragment(context: Context, extras: Bundle): AllianceFragment {
            return get(context).getWebViewFragment(extras)
        }
    }


    private fun getFragmentForComponentKey(key: String, arguments: Bundle = Bundle()): AllianceFragment {
        // Without a current persona no component lookup is done and an empty AllianceFragment is
        // returned.
        if (!AppPersonaProvider.hasCurrentPersona()) {
            Timber.d("FragmentProvider - No current Persona. This is a state that should not happen.")
            return AllianceFragment()
        }

        // A group_uuid in the bundle scopes the component lookup to that group; otherwise the key
        // alone is used.
        val component = if (arguments.containsKey("group_uuid")) {
            ComponentProvider.component(key, arguments.getString("group_uuid"))
        } else {
            ComponentProvider.component(key)
        }

        component?.let {
            // A component with tabs always gets a ComponentPagingFragment built from the same
            // bundle, skipping the key switch and any override.
            val fragment = if (it.hasTabs()) {
                ComponentPagingFragment.create(arguments)
            } else {
                getFragmentForKey(key, arguments)
            }

            if (fragment != null) {
                return fragment
            }
        }

        // Reached when no component is found for the key. Here open_webview maps to
        // PartnerWebViewFragment, while getFragmentForKey maps it to AllianceWebViewFragment, so
        // the result depends on whether a component exists.
        return getNonComponentFragmentForKey(key, arguments)
    }

    /**
     * Never returns null: an override wins, then the key switch, then an empty AllianceFragment.
     */
    fun getFragmentForKey(key: String, arguments: Bundle = Bundle()): AllianceFragment {
        if (isOverrideFragmentKey(key)) {
            return createOverrideFragment(key, arguments)
        }

        // Eight listing keys route to getMediaCollectionFragment and two schedule keys to
        // getGameListingFragment; several webview-like keys share AllianceWebViewFragment.
        when (key) {
            "video_listing" -> return getMediaCollectionFragment(key, arguments)
            "simple_screen" -> return SimpleScreenBuilderComposeFragment.create(arguments)
            "open_alliance_webview" -> return AllianceWebViewFragment.create(arguments)
            "streaks" -> return AllianceWebViewFragment.create(arguments)
            "audio_detail" -> return AudioPlayerFragment.create(arguments)
            "gallery_detail_grid" -> return GalleryDetailFragment.create(arguments)
            "article_listing" -> return getMediaCollectionFragment(key, arguments)
            "depth_chart" -> return AllianceWebViewFragment.create(arguments)
            "cheerleader_video_listing" -> return getMediaCollectionFragment(key, arguments)
            "cheerleader_listing" -> return CheerleaderRosterFragment.create(arguments)
            "secure_webview" -> return SecureWebViewFragment.create(arguments)
            "media_listing" -> return getMediaCollectionFragment(key, arguments)
            "team_stats" -> return AllianceWebViewFragment.create(arguments)
            "league_schedule" -> return getGameListingFragment(key, arguments)
            "roster" -> return RosterListingFragment.create(arguments)
            "gallery_listing" -> return getMediaCollectionFragment(key, arguments)
            "schedule_calendar" -> return AllianceWebViewFragment.create(arguments)
            "highlight_video_listing" -> return getMediaCollectionFragment(key, arguments)
            "teams" -> return AllianceWebViewFragment.create(arguments)
            "advanced_webview" -> return AdvancedWebViewFragment.create(arguments)
            "cheerleader_article_listing" -> return getMediaCollectionFragment(key, arguments)
            "audio_listing" -> return getMediaCollectionFragment(key, arguments)
            "live_audio_player" -> return AudioPlayerFragment.create(arguments)
            "coach_listing" -> return CoachesListingFragment.create(arguments)
            "liquid_test" -> return LiquidTestComposeFragment.create(arguments)
            "photo_detail" -> return PhotoPagingFragment.create(arguments)
            "cheerleader_gallery_listing" -> return getMediaCollectionFragment(key, arguments)
            "generic_message" -> return GenericMessageFragment.create(arguments)
            "open_webview" -> return AllianceWebViewFragment.create(arguments)
            "team_schedule" -> return getGameListingFragment(key, arguments)
            "standings" -> return AllianceWebViewFragment.create(arguments)
        }

        // Unknown keys yield an empty AllianceFragment rather than an error.
        return AllianceFragment()
    }

    /**
     * Handles only three webview keys plus overrides; any other key gets an empty
     * AllianceFragment.
     */
    private fun getNonComponentFragmentForKey(key: String, arguments: Bundle = Bundle()): AllianceFragment {
        if (isOverrideFragmentKey(key)) {
            return createOverrideFragment(key, arguments)
        }

        when (key) {
            "open_webview" -> return PartnerWebViewFragment.create(arguments)
            "advanced_webview" -> return AdvancedWebViewFragment.create(arguments)
            "open_alliance_webview" -> return AllianceWebViewFragment.create(arguments)
        }

        return AllianceFragment()
    }

    private fun getMediaCollectionFragment(key: String, arguments: Bundle): AllianceListFragment {
        // Any key containing cheerleader sets the flag, e.g. cheerleader_video_listing gets
        // is_cheerleader_media true plus VIDEO, while video_listing gets VIDEO only. The flag is
        // never set false, so a reused bundle keeps it.
        if (key.contains("cheerleader")) {
            arguments.putBoolean("is_cheerleader_media", true)
        }

        // Each key stores its ArticleType under article_filter_type, replacing any earlier value;
        // keys not listed fall to ALL.
        when (key) {
            "video_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.VIDEO
            )

            "article_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.ARTICLE
            )

            "cheerleader_video_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.VIDEO
            )

            "media_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.ALL
            )

            "gallery_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.GALLERY
            )

            "cheerleader_article_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.ARTICLE
            )

            "audio_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.AUDIO
            )

            "cheerleader_gallery_listing" -> arguments.putSerializable(
                "article_filter_type",
                ArticleType.GALLERY
            )

            else -> arguments.putSerializable("article_filter_type", ArticleType.ALL)
        }

        return MediaListingFragment.create(arguments)
    }

    private fun getGameListingFragment(key: String, arguments: Bundle): AllianceListFragment {
        // team_schedule and any unlisted key both store SCHEDULE; only league_schedule stores
        // LEAGUESCORES.
        when {
            key == "team_schedule" -> arguments.putSerializable(
                "schedule_type",
                ScheduleType.SCHEDULE
            )

            key == "league_schedule" -> arguments.putSerializable(
                "schedule_type",
                ScheduleType.LEAGUESCORES
            )

            else -> arguments.putSerializable("schedule_type", ScheduleType.SCHEDULE)
        }

        return GameListingFragment.create(arguments)
    }

    @Suppress("unused")
    private fun setParentComponentTrackingName(arguments: Bundle, trackingName: String) {
        arguments.putSerializable("parent_component_tracking_name", trackingName)
    }

    private fun isOverrideFragmentKey(key: String): Boolean {
        return mOverrideKeys.containsKey(key)
    }

    /**
     * The key is written under data_host before the provider runs. A provider returning null, or a
     * key with no provider, yields an empty AllianceFragment.
     */
    private fun createOverrideFragment(key: String, args: Bundle): AllianceFragment {
        mOverrideKeys[key]?.let { provider ->
            args.putString("data_host", key)
            return provider.create(args) ?: AllianceFragment()
        }
        return AllianceFragment()
    }

    /**
     * Passing null unregisters the key; registering again for the same key replaces the earlier
     * provider.
     */
    fun registerOverrideFragmentProvider(key: String, provider: IFragmentProvider?) {
        if (provider == null) {
            mOverrideKeys.remove(key)
        } else {
            mOverrideKeys[key] = provider
        }
    }

    /**
     * A bundle without webview_type gets an empty AllianceFragment, not a webview.
     */
    fun getWebViewFragment(extras: Bundle): AllianceFragment {
        if (extras.containsKey("webview_type")) {
            val type = extras.getSerializable("webview_type")
            return when {
                // Identity comparison works because enum constants are single instances; a missing
                // or non-enum value falls to the else branch.
                type === WebviewType.ALLIANCE -> AllianceWebViewFragment.create(extras)
                type === WebviewType.ADVANCED -> AdvancedWebViewFragment.create(extras)
                type === WebviewType.SECURE -> SecureWebViewFragment.create(extras)
                // Any other type falls back to the partner webview
                else -> PartnerWebViewFragment.create(extras)
            }
        }
        return AllianceFragment()
    }
}
