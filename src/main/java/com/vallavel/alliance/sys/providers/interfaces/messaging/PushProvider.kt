/*
 * Combines message receipt, base and versioning contracts, the default inbox members and push
 * tracking into one push-provider type, adding a channel manager, key and main-provider flag.
 */
package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider

public interface PushProvider : FirebaseMessageReceiver, ProviderBase, VersionableProvider, MessageInboxProvider, PushTrackable {

    var notificationChannelManager: NotificationChannelManager
    var providerKey: String
    var isMainProvider: Boolean

    // Called once push permissions are granted; does nothing by default
    fun onPermissionsGranted(permissions: ArrayList<String>) { }
}
