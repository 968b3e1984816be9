// Stand-in for the Rover SDK's generated PostsDao_Impl, written by hand in Room 2.7's generated form (no Room annotation processor runs here).
package io.rover.sdk.notifications.communicationhub.`data`.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.rover.sdk.notifications.communicationhub.`data`.database.RoverEngageTypeConverters
import io.rover.sdk.notifications.communicationhub.`data`.database.entities.PostEntity
import io.rover.sdk.notifications.communicationhub.`data`.database.entities.PostWithSubscription
import io.rover.sdk.notifications.communicationhub.`data`.database.entities.SubscriptionEntity
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "CLASS_NAME_INCORRECT"])
public class PostsDao_Impl(
  __db: RoomDatabase,
) : PostsDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfPostEntity: EntityUpsertAdapter<PostEntity>

  private val __roverEngageTypeConverters: RoverEngageTypeConverters = RoverEngageTypeConverters()
  init {
    this.__db = __db
    this.__upsertAdapterOfPostEntity = EntityUpsertAdapter<PostEntity>(object : EntityInsertAdapter<PostEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `posts` (`id`,`subject`,`previewText`,`receivedAt`,`url`,`isRead`,`coverImageURL`,`subscription_id`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PostEntity) {
        __bindPost(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<PostEntity>() {
      protected override fun createQuery(): String = "UPDATE `posts` SET `id` = ?,`subject` = ?,`previewText` = ?,`receivedAt` = ?,`url` = ?,`isRead` = ?,`coverImageURL` = ?,`subscription_id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PostEntity) {
        __bindPost(statement, entity)
        statement.bindText(9, entity.id)
      }
    })
  }

  public override suspend fun upsertPosts(posts: List<PostEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPostEntity.upsert(_connection, posts)
  }

  public override suspend fun getPostWithSubscriptionById(id: String): PostWithSubscription? {
    val _sql: String = "SELECT * FROM posts WHERE id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _collectionSubscription = __collectSubscriptions(_connection, _stmt)
        val _result: PostWithSubscription?
        if (_stmt.step()) {
          _result = __readPostWithSubscription(_stmt, _collectionSubscription)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getPostsWithSubscriptions(): Flow<List<PostWithSubscription>> {
    val _sql: String = "SELECT * FROM posts ORDER BY receivedAt DESC"
    return createFlow(__db, true, arrayOf("subscriptions", "posts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _collectionSubscription = __collectSubscriptions(_connection, _stmt)
        val _result: MutableList<PostWithSubscription> = mutableListOf()
        while (_stmt.step()) {
          val _item: PostWithSubscription = __readPostWithSubscription(_stmt, _collectionSubscription)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUnreadCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM posts WHERE isRead = 0"
    return createFlow(__db, false, arrayOf("posts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAsRead(id: String) {
    val _sql: String = "UPDATE posts SET isRead = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM posts WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the post in the statement's current row and joins the subscription fetched for it.
   */
  private fun __bindPost(statement: SQLiteStatement, entity: PostEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.subject)
    statement.bindText(3, entity.previewText)
    val _tmp: Long? = __roverEngageTypeConverters.dateToTimestamp(entity.receivedAt)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
    val _tmpUrl: String? = entity.url
    if (_tmpUrl == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpUrl)
    }
    val _tmp_1: Int = if (entity.isRead) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    val _tmpCoverImageURL: String? = entity.coverImageURL
    if (_tmpCoverImageURL == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpCoverImageURL)
    }
    val _tmpSubscriptionId: String? = entity.subscriptionId
    if (_tmpSubscriptionId == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpSubscriptionId)
    }
  }

  /** Reads the subscription ids of the statement's rows, loads those subscriptions, and rewinds it. */
  private fun __collectSubscriptions(_connection: SQLiteConnection, _stmt: SQLiteStatement): MutableMap<String, SubscriptionEntity?> {
    val _collectionSubscription: MutableMap<String, SubscriptionEntity?> = mutableMapOf()
    val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscription_id")
    while (_stmt.step()) {
      val _tmpKey: String?
      if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
        _tmpKey = null
      } else {
        _tmpKey = _stmt.getText(_columnIndexOfSubscriptionId)
      }
      if (_tmpKey != null) {
        _collectionSubscription.put(_tmpKey, null)
      }
    }
    _stmt.reset()
    __fetchRelationshipsubscriptionsAsSubscriptionEntity(_connection, _collectionSubscription)
    return _collectionSubscription
  }

  private fun __readPostWithSubscription(_stmt: SQLiteStatement, _collectionSubscription: MutableMap<String, SubscriptionEntity?>): PostWithSubscription {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
    val _columnIndexOfPreviewText: Int = getColumnIndexOrThrow(_stmt, "previewText")
    val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "receivedAt")
    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
    val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
    val _columnIndexOfCoverImageURL: Int = getColumnIndexOrThrow(_stmt, "coverImageURL")
    val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscription_id")
    val _tmpPost: PostEntity
    val _tmpId: String
    _tmpId = _stmt.getText(_columnIndexOfId)
    val _tmpSubject: String
    _tmpSubject = _stmt.getText(_columnIndexOfSubject)
    val _tmpPreviewText: String
    _tmpPreviewText = _stmt.getText(_columnIndexOfPreviewText)
    val _tmpReceivedAt: Date
    val _tmp: Long?
    if (_stmt.isNull(_columnIndexOfReceivedAt)) {
      _tmp = null
    } else {
      _tmp = _stmt.getLong(_columnIndexOfReceivedAt)
    }
    val _tmp_1: Date? = __roverEngageTypeConverters.fromTimestamp(_tmp)
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.util.Date', but it was NULL.")
    } else {
      _tmpReceivedAt = _tmp_1
    }
    val _tmpUrl: String?
    if (_stmt.isNull(_columnIndexOfUrl)) {
      _tmpUrl = null
    } else {
      _tmpUrl = _stmt.getText(_columnIndexOfUrl)
    }
    val _tmpIsRead: Boolean
    val _tmp_2: Int
    _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
    _tmpIsRead = _tmp_2 != 0
    val _tmpCoverImageURL: String?
    if (_stmt.isNull(_columnIndexOfCoverImageURL)) {
      _tmpCoverImageURL = null
    } else {
      _tmpCoverImageURL = _stmt.getText(_columnIndexOfCoverImageURL)
    }
    val _tmpSubscriptionId: String?
    if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
      _tmpSubscriptionId = null
    } else {
      _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
    }
    _tmpPost = PostEntity(_tmpId, _tmpSubject, _tmpPreviewText, _tmpReceivedAt, _tmpUrl, _tmpIsRead, _tmpCoverImageURL, _tmpSubscriptionId)
    val _tmpSubscription: SubscriptionEntity?
    val _tmpKey_1: String?
    if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
      _tmpKey_1 = null
    } else {
      _tmpKey_1 = _stmt.getText(_columnIndexOfSubscriptionId)
    }
    if (_tmpKey_1 != null) {
      _tmpSubscription = _collectionSubscription.get(_tmpKey_1)
    } else {
      _tmpSubscription = null
    }
    return PostWithSubscription(_tmpPost, _tmpSubscription)
  }

  private fun __fetchRelationshipsubscriptionsAsSubscriptionEntity(_connection: SQLiteConnection, _map: MutableMap<String, SubscriptionEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchMap(_map, false) { _tmpMap ->
        __fetchRelationshipsubscriptionsAsSubscriptionEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`description`,`optIn`,`status` FROM `subscriptions` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfDescription: Int = 2
      val _columnIndexOfOptIn: Int = 3
      val _columnIndexOfStatus: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SubscriptionEntity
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
          _item_1 = SubscriptionEntity(_tmpId, _tmpName, _tmpDescription, _tmpOptIn, _tmpStatus)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>> = emptyList()
  }
}
