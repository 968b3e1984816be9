package io.rover.sdk.notifications.communicationhub.data.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters for the Rover database. Says how to convert/instantiate stored objects which
 * are not SQL primitives.
 *
 * Here a column stored as a timestamp in the database is represented as a [Date] object to the
 * end user.
 */
class RoverEngageTypeConverters {
    /**
     * Instantiates a [Date] object from the timestamp stored in the database
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // A NULL column stays null instead of becoming epoch 0. The value is milliseconds since
        // the epoch, e.g. 0 gives 1970-01-01T00:00:00Z.
        return value?.let { Date(value) }
    }

    /**
     * Instructs Room how to convert a [Date] into its SQL representation.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        // Inverse of fromTimestamp: stores epoch milliseconds, and a null date stays NULL.
        return date?.time
    }
}
