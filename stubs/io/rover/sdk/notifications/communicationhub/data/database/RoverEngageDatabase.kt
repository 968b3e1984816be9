// Stand-in for the Rover SDK's communication hub Room database (io.rover.sdk.notifications.communicationhub.data.database.RoverEngageDatabase); RoverEngageDatabase_Impl is its generated implementation.
package io.rover.sdk.notifications.communicationhub.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.rover.sdk.notifications.communicationhub.data.database.dao.CursorsDao
import io.rover.sdk.notifications.communicationhub.data.database.dao.PostsDao
import io.rover.sdk.notifications.communicationhub.data.database.dao.SubscriptionsDao
import io.rover.sdk.notifications.communicationhub.data.database.entities.CursorEntity
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostEntity
import io.rover.sdk.notifications.communicationhub.data.database.entities.SubscriptionEntity

@Database(
    entities = [PostEntity::class, SubscriptionEntity::class, CursorEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(RoverEngageTypeConverters::class)
abstract class RoverEngageDatabase : RoomDatabase() {
    abstract fun postsDao(): PostsDao

    abstract fun subscriptionsDao(): SubscriptionsDao

    abstract fun cursorsDao(): CursorsDao

    companion object {
        const val DATABASE_NAME = "rover_engage.db"

        /** Opens the database file [name]; null keeps it in memory. */
        fun build(context: Context, name: String? = DATABASE_NAME): RoverEngageDatabase {
            val builder = if (name == null) {
                Room.inMemoryDatabaseBuilder(context, RoverEngageDatabase::class.java)
            } else {
                Room.databaseBuilder(context, RoverEngageDatabase::class.java, name)
            }
            return builder.build()
        }
    }
}
