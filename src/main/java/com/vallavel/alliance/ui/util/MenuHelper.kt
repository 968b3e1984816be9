/*
 * Builds toolbar menus from MenuTreeItem lists and sends their clicks to deep links. Right-side
 * items go into an Android Menu, either as custom action views (animated or large) that are given
 * their deep link, or as tinted icons whose click listener handles the link here. Left-side items
 * become custom views added to a LinearLayout. Icon clicks go through handleItemClick, which sends
 * hosts containing "share" to ShareHelper and checks other links with validateMenuItemDeeplink
 * before opening them as ACTION_VIEW intents. The account-center helpers set a badge count on the
 * first inbox item and then pass the same list to a callback.
 */
package com.vallavel.alliance.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.PushProvider
import com.vallavel.alliance.sys.util.ShareHelper
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.views.menu.ICustomMenuItem
import com.vallavel.alliance.ui.views.menu.LargeAnimatedMenuItem
import com.vallavel.alliance.ui.views.menu.LargeMenuItem
import com.vallavel.alliance.ui.views.menu.SmallMenuItem
import java.net.URISyntaxException

object MenuHelper {
    private const val SHARE_ITEM = "share"

    fun createToolbarMenu(context: Context?, menu: Menu, menuItems: List<MenuTreeItem>?) {
        // Walks the list from last to first and skips any id already in the menu, so repeated
        // calls add nothing twice and, when two entries share an id, only the later entry in the
        // list is added.
        menuItems?.reversed()?.forEach {
            if (menu.findItem(it.id.toInt()) == null) {
                createToolbarMenuItem(context, menu, it)
            }
        }
    }

    @SuppressLint("MenuItemsManualCreation")
    fun createPhotoDetailShareMenuItem(context: Context?, menu: Menu) {
        // Adds the item with group 0, a fixed item id and order 0, and takes the title from
        // LanguageProvider under the share key.
        val menuItem = menu.add(
            0,
            "573".toInt(),
            0,
            LanguageProvider.getString(SHARE_ITEM)
        )
        menuItem.contentDescription = ContentDescriptionHelper.getTraitedLabel(
            SHARE_ITEM,
            ContentDescriptionHelper.ADATrait.BUTTON
        )

        // With a null context the item keeps only its title and description: no icon, no
        // show-as-action flag and no click listener.
        context?.let {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            // getIdentifier returns 0 when no drawable of that name exists; the item then has no
            // icon, and tintMenuIcon does nothing because item.icon is null.
            val identifer: Int =
                context.resources.getIdentifier(SHARE_ITEM, "drawable", context.packageName)
            if (identifer != 0) {
                menuItem.setIcon(identifer)
            }
            tintMenuIcon(
                context,
                menuItem,
                ColorProvider.getColor("style_config.top_bar_icon_tint")
            )

            // Uri.parse gives this link the host "photo_share", which contains "share", so
            // handleItemClick passes it to ShareHelper and never launches an intent. The braced
            // placeholders are left as written.
            menuItem.setOnMenuItemClickListener {
                handleItemClick(
                    context,
                    "alliance-new-sandbox://photo_share?content_type=photo&analytics_title={Photo.analytics_title}&analytics_id={Photo.analytics_id}" +
                            "&share_url={Photo.imageUrl}&image_url={Photo.imageUrl}&click_tracking_name=Share"
                )
                return@setOnMenuItemClickListener true
            }
        }
    }

    private fun createToolbarMenuItem(context: Context?, menu: Menu, item: MenuTreeItem) {
        val menuItem =
            menu.add(Menu.NONE, item.id.toString().toInt(), item.position, item.displayName)

        // An http prefix also matches https links; those labels get the external-browser phrase
        // appended to the button label.
        menuItem.contentDescription = when {
            item.deepLink.startsWith("http") -> (
                    ContentDescriptionHelper.getTraitedLabel(
                        item.displayName,
                        ContentDescriptionHelper.ADATrait.BUTTON
                    )) + LanguageProvider.getString(R.string.open_in_external_browser)
            else -> ContentDescriptionHelper.getTraitedLabel(
                item.displayName,
                ContentDescriptionHelper.ADATrait.BUTTON
            )
        }

        context?.let {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            // Animated takes precedence over large. In both custom-view branches the view receives
            // the deep link itself, and no click listener is set on the MenuItem.
            if (item.imageIsAnimated) {
                menuItem.actionView = LargeAnimatedMenuItem(context).apply {
                    setIdentifier(item.iconIdentifier)
                    setDeepLink(item.deepLink)
                    this.contentDescription = ContentDescriptionHelper.getTraitedLabel(
                        item.displayName,
                        ContentDescriptionHelper.ADATrait.BUTTON
                    )
                }
            } else if (item.iconIsLarge) {
                menuItem.actionView = LargeMenuItem(context).apply {
                    setIdentifier(item.iconIdentifier)
                    setDeepLink(item.deepLink)
                    this.contentDescription = when {
                        item.deepLink.startsWith("http") -> (
                                ContentDescriptionHelper.getTraitedLabel(
                                    item.displayName,
                                    ContentDescriptionHelper.ADATrait.BUTTON
                                )) + LanguageProvider.getString(R.string.open_in_external_browser)
                        else -> ContentDescriptionHelper.getTraitedLabel(
                            item.displayName,
                            ContentDescriptionHelper.ADATrait.BUTTON
                        )
                    }
                }
            } else {
                // Same drawable lookup as the share item: a result of 0 means the item is shown
                // without an icon.
                val identifer =
                    context.resources.getIdentifier(
                        item.iconIdentifier,
                        "drawable",
                        context.packageName
                    )
                if (identifer != 0) {
                    menuItem.setIcon(identifer)
                }
                // Tinting runs after setIcon so that it acts on the icon just set; when there is
                // no icon it does nothing.
                tintMenuIcon(
                    context,
                    menuItem,
                    ColorProvider.getColor("style_config.top_bar_icon_tint")
                )
                // Returning true marks the click as consumed.
                menuItem.setOnMenuItemClickListener {
                    handleItemClick(context, item)
                    return@setOnMenuItemClickListener true
                }
            }
        }
    }

    fun createToolbarLeftMenu(
        context: Context?,
        menu: LinearLayout,
        menuItems: List<MenuTreeItem>?
    ) {
        // Clearing first means each call replaces the previous left menu instead of appending to
        // it. A null list leaves the layout empty.
        menu.removeAllViews()
        if (menuItems != null) {
            for (item in menuItems) {
                createToolbarLeftMenuItem(context, menu, item)
            }
        }
        menu.invalidate()
    }

    private fun createToolbarLeftMenuItem(
        context: Context?,
        menu: LinearLayout,
        item: MenuTreeItem
    ) {
        context?.let {
            // Uses the same precedence as the right-side menu: animated, then large, then small.
            val itemView = when {
                item.imageIsAnimated -> LargeAnimatedMenuItem(context)
                item.iconIsLarge -> LargeMenuItem(context)
                else -> SmallMenuItem(context)
            }
            (itemView as ICustomMenuItem).apply {
                tintColor = ColorProvider.getColor("style_config.top_bar_icon_tint")
                (this as View).contentDescription = when {
                    item.deepLink.startsWith("http") -> (ContentDescriptionHelper.getTraitedLabel(
                        item.displayName,
                        ContentDescriptionHelper.ADATrait.BUTTON
                    )) + LanguageProvider.getString(R.string.open_in_external_browser)
                    else -> ContentDescriptionHelper.getTraitedLabel(
                        item.displayName,
                        ContentDescriptionHelper.ADATrait.BUTTON
                    )
                }
                tintColor = ColorProvider.getColor("style_config.top_bar_icon_tint")
                setIdentifier(item.iconIdentifier)
                setDeepLink(item.deepLink)
            }
            menu.addView(itemView as View)
        }
    }

    private fun tintMenuIcon(context: Context?, item: MenuItem, color: Int) {
        item.icon?.let {
            // The drawable is wrapped so DrawableCompat can tint it, and the wrapped copy is set
            // back as the item's icon.
            val wrapDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrapDrawable, color)
            item.setIcon(wrapDrawable)
        }
    }

    private fun handleItemClick(context: Context?, item: MenuTreeItem) {
        handleItemClick(context, item.deepLink)
    }

    private fun handleItemClick(context: Context?, uri: String?) {
        // A null or empty deep link makes the click do nothing.
        if (uri.isNullOrEmpty()) {
            return
        }

        val parsedUri = Uri.parse(uri)

        // The host is matched as a case-insensitive substring, so any host containing "share" goes
        // to ShareHelper without the webview check. A null context drops the click.
        if (parsedUri.host?.contains("share", true) == true) {
            ShareHelper.handleShareItem(context ?: return, parsedUri)
        } else {
            // A link that fails validation is ignored without any message.
            if (validateMenuItemDeeplink(uri)) {
                PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, parsedUri))
            }
        }
    }

    // Webview deep links are only valid when they carry the parameter their destination needs
    fun validateMenuItemDeeplink(urlString: String?): Boolean {
        if (urlString.isNullOrEmpty()) return false

        return try {
            val uri = Uri.parse(urlString)

            when (uri.host) {
                "open_webview" -> !uri.getQueryParameter("link").isNullOrEmpty()
                "open_alliance_webview" -> !uri.getQueryParameter("component_lookup_key")
                    .isNullOrEmpty()
                else -> true // No checks for other deep links
            }
        } catch (e: URISyntaxException) {
            false // Could not parse urlString as a Uri
        }
    }

    fun shouldCheckForMiniMenuInboxCount(
        items: List<MenuTreeItem>,
        provider: PushProvider?
    ): Boolean {
        // A null provider or one without inbox-count support gives false, even when an inbox item
        // exists.
        return provider?.supportsInboxCount == true && items.any { it.isInboxItem }
    }

    fun loadAccountCenterMiniMenuWithInboxCount(
        items: List<MenuTreeItem>,
        provider: PushProvider?,
        callback: (List<MenuTreeItem>) -> Unit
    ) {
        if (shouldCheckForMiniMenuInboxCount(items, provider)) {
            // The callback runs inside the provider's count callback, so when it runs depends on
            // the provider. The list is changed in place, and only its first inbox item gets the
            // badge.
            provider?.getUnreadMessageCount { count: Int ->
                val inboxEntry = items.firstOrNull { it.isInboxItem }
                inboxEntry?.badgeCount = count
                callback(items)
            }
        } else {
            // Without a count lookup, the list reaches the callback unchanged.
            callback(items)
        }
    }

    /**
     * This overload uses a known count and skips the provider checks. If no item is an inbox item,
     * the list passes through unchanged.
     */
    fun loadAccountCenterMiniMenuWithInboxCount(
        items: List<MenuTreeItem>,
        count: Int,
        callback: (List<MenuTreeItem>) -> Unit
    ) {
        val inboxEntry = items.firstOrNull { it.isInboxItem }
        inboxEntry?.badgeCount = count
        callback(items)
    }
}
