// Stand-in for the Rover SDK's communication hub entities (io.rover.sdk.notifications.communicationhub.data.database.entities): posts, subscriptions, sync cursors and a post with its subscription.
package io.rover.sdk.notifications.communicationhub.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation
import java.util.Date

@Entity(
    tableName = "posts",
    foreignKeys = [
        ForeignKey(
            entity = SubscriptionEntity::class,
            parentColumns = ["id"],
            childColumns = ["subscription_id"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("subscription_id")]
)
data class PostEntity(
    @PrimaryKey val id: String,
    val subject: String,
    val previewText: String,
    val receivedAt: Date,
    val url: String?,
    val isRead: Boolean,
    val coverImageURL: String?,
    @ColumnInfo(name = "subscription_id") val subscriptionId: String?,
)

@Entity(tableName = "subscriptions")
data class SubscriptionEntity(
    @PrimaryKey val id: String,
    val name: String,
    val description: String,
    val optIn: Boolean,
    val status: String,
)

@Entity(tableName = "cursors")
data class CursorEntity(
    @PrimaryKey val roverEntity: String,
    val cursor: String?,
)

data class PostWithSubscription(
    @Embedded val post: PostEntity,
    @Relation(parentColumn = "subscription_id", entityColumn = "id")
    val subscription: SubscriptionEntity?,
)
