// Stand-in for the Rover SDK's communication hub posts DAO (io.rover.sdk.notifications.communicationhub.data.database.dao.PostsDao); PostsDao_Impl is its implementation in Room's generated form.
package io.rover.sdk.notifications.communicationhub.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostEntity
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import kotlinx.coroutines.flow.Flow

@Dao
interface PostsDao {
    @Upsert
    suspend fun upsertPosts(posts: List<PostEntity>)

    @Transaction
    @Query("SELECT * FROM posts WHERE id = :id")
    suspend fun getPostWithSubscriptionById(id: String): PostWithSubscription?

    @Transaction
    @Query("SELECT * FROM posts ORDER BY receivedAt DESC")
    fun getPostsWithSubscriptions(): Flow<List<PostWithSubscription>>

    @Query("SELECT COUNT(*) FROM posts WHERE isRead = 0")
    fun getUnreadCount(): Flow<Int>

    @Query("UPDATE posts SET isRead = 1 WHERE id = :id")
    suspend fun markAsRead(id: String)

    @Query("DELETE FROM posts WHERE id = :id")
    suspend fun deleteById(id: String)
}
