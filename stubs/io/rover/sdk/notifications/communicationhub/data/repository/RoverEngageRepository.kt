// Stand-in for the Rover SDK's communication hub repository (io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository): reads and changes the posts held in RoverEngageDatabase; syncing with Rover's server is not rebuilt.
package io.rover.sdk.notifications.communicationhub.data.repository

import io.rover.sdk.notifications.communicationhub.data.database.RoverEngageDatabase
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import kotlinx.coroutines.flow.Flow

class RoverEngageRepository(val database: RoverEngageDatabase) {
    suspend fun getPostWithSubscriptionById(postId: String): PostWithSubscription? =
        database.postsDao().getPostWithSubscriptionById(postId)

    /** All posts, newest first, sent again after every change. */
    fun getPostsWithSubscriptions(): Flow<List<PostWithSubscription>> =
        database.postsDao().getPostsWithSubscriptions()

    /** The number of unread posts, sent again after every change. */
    fun getUnreadCount(): Flow<Int> = database.postsDao().getUnreadCount()

    suspend fun markPostAsRead(postId: String) = database.postsDao().markAsRead(postId)

    suspend fun deletePost(postId: String) = database.postsDao().deleteById(postId)
}
