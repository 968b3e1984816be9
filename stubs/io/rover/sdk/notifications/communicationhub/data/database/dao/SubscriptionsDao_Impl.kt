// Stand-in for the Rover SDK's generated SubscriptionsDao_Impl, written by hand in Room 2.7's generated form (no Room annotation processor runs here).
package io.rover.sdk.notifications.communicationhub.`data`.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import io.rover.sdk.notifications.communicationhub.`data`.database.entities.SubscriptionEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "CLASS_NAME_INCORRECT"])
public class SubscriptionsDao_Impl(
  __db: RoomDatabase,
) : SubscriptionsDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfSubscriptionEntity: EntityUpsertAdapter<SubscriptionEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfSubscriptionEntity = EntityUpsertAdapter<SubscriptionEntity>(object : EntityInsertAdapter<SubscriptionEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `subscriptions` (`id`,`name`,`description`,`optIn`,`status`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        val _tmp: Int = if (entity.optIn) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.status)
      }
    }, object : EntityDeleteOrUpdateAdapter<SubscriptionEntity>() {
      protected override fun createQuery(): String = "UPDATE `subscriptions` SET `id` = ?,`name` = ?,`description` = ?,`optIn` = ?,`status` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        val _tmp: Int = if (entity.optIn) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.id)
      }
    })
  }

  public override suspend fun upsertSubscriptions(subscriptions: List<SubscriptionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSubscriptionEntity.upsert(_connection, subscriptions)
  }

  public override suspend fun getAllSubscriptions(): List<SubscriptionEntity> {
    val _sql: String = "SELECT * FROM subscriptions ORDER BY name"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfOptIn: Int = getColumnIndexOrThrow(_stmt, "optIn")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<SubscriptionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpOptIn: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOptIn).toInt()
          _tmpOptIn = _tmp != 0
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _item = SubscriptionEntity(_tmpId, _tmpName, _tmpDescription, _tmpOptIn, _tmpStatus)
          _result.add(_item)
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
