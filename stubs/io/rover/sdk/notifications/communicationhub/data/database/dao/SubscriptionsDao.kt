// Stand-in for the Rover SDK's communication hub subscriptions DAO (io.rover.sdk.notifications.communicationhub.data.database.dao.SubscriptionsDao); SubscriptionsDao_Impl is its implementation in Room's generated form.
package io.rover.sdk.notifications.communicationhub.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import io.rover.sdk.notifications.communicationhub.data.database.entities.SubscriptionEntity

@Dao
interface SubscriptionsDao {
    @Upsert
    suspend fun upsertSubscriptions(subscriptions: List<SubscriptionEntity>)

    @Query("SELECT * FROM subscriptions ORDER BY name")
    suspend fun getAllSubscriptions(): List<SubscriptionEntity>
}
