// Stand-in for the Rover SDK's communication hub sync cursors DAO (io.rover.sdk.notifications.communicationhub.data.database.dao.CursorsDao); CursorsDao_Impl is its implementation in Room's generated form.
package io.rover.sdk.notifications.communicationhub.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import io.rover.sdk.notifications.communicationhub.data.database.entities.CursorEntity

@Dao
interface CursorsDao {
    @Upsert
    suspend fun upsertCursor(cursor: CursorEntity)

    @Query("SELECT * FROM cursors WHERE roverEntity = :roverEntity")
    suspend fun getCursor(roverEntity: String): CursorEntity?
}
