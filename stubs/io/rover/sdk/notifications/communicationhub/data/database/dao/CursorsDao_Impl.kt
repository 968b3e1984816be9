// Stand-in for the Rover SDK's generated CursorsDao_Impl, written by hand in Room 2.7's generated form (no Room annotation processor runs here).
package io.rover.sdk.notifications.communicationhub.`data`.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.rover.sdk.notifications.communicationhub.`data`.database.entities.CursorEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "CLASS_NAME_INCORRECT"])
public class CursorsDao_Impl(
  __db: RoomDatabase,
) : CursorsDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfCursorEntity: EntityUpsertAdapter<CursorEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfCursorEntity = EntityUpsertAdapter<CursorEntity>(object : EntityInsertAdapter<CursorEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `cursors` (`roverEntity`,`cursor`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CursorEntity) {
        statement.bindText(1, entity.roverEntity)
        val _tmpCursor: String? = entity.cursor
        if (_tmpCursor == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCursor)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<CursorEntity>() {
      protected override fun createQuery(): String = "UPDATE `cursors` SET `roverEntity` = ?,`cursor` = ? WHERE `roverEntity` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CursorEntity) {
        statement.bindText(1, entity.roverEntity)
        val _tmpCursor: String? = entity.cursor
        if (_tmpCursor == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCursor)
        }
        statement.bindText(3, entity.roverEntity)
      }
    })
  }

  public override suspend fun upsertCursor(cursor: CursorEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCursorEntity.upsert(_connection, cursor)
  }

  public override suspend fun getCursor(roverEntity: String): CursorEntity? {
    val _sql: String = "SELECT * FROM cursors WHERE roverEntity = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roverEntity)
        val _columnIndexOfRoverEntity: Int = getColumnIndexOrThrow(_stmt, "roverEntity")
        val _columnIndexOfCursor: Int = getColumnIndexOrThrow(_stmt, "cursor")
        val _result: CursorEntity?
        if (_stmt.step()) {
          val _tmpRoverEntity: String
          _tmpRoverEntity = _stmt.getText(_columnIndexOfRoverEntity)
          val _tmpCursor: String?
          if (_stmt.isNull(_columnIndexOfCursor)) {
            _tmpCursor = null
          } else {
            _tmpCursor = _stmt.getText(_columnIndexOfCursor)
          }
          _result = CursorEntity(_tmpRoverEntity, _tmpCursor)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>> = emptyList()
  }
}
