// Stand-in for the Rover SDK's io.rover.sdk.notifications.communicationhub.navigation.HubNavigation (where the hub is asked to go).
package io.rover.sdk.notifications.communicationhub.navigation

sealed class HubNavigation {
    data class Post(val postId: String) : HubNavigation()

    object Inbox : HubNavigation()

    object Home : HubNavigation()
}
