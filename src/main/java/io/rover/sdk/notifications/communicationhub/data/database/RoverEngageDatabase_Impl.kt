/*
 * Defines a Room database over three tables, posts, subscriptions and cursors, and hands out DAOs
 * for them that are each built on first use and then reused. When the database opens, the delegate
 * creates any missing tables, turns on foreign key enforcement and starts the invalidation
 * tracker. Schema validation builds the expected column, foreign key and index sets for each
 * table, compares them with what SQLite reports, and rejects the first table that differs. The
 * same three table names are listed for creating, dropping, invalidation tracking and clearing, so
 * adding or renaming a table means changing every one of those lists together. No automatic
 * migrations or migration specs are supplied here.
 */
package io.rover.sdk.notifications.communicationhub.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import io.rover.sdk.notifications.communicationhub.data.database.dao.CursorsDao
import io.rover.sdk.notifications.communicationhub.data.database.dao.CursorsDao_Impl
import io.rover.sdk.notifications.communicationhub.data.database.dao.PostsDao
import io.rover.sdk.notifications.communicationhub.data.database.dao.PostsDao_Impl
import io.rover.sdk.notifications.communicationhub.data.database.dao.SubscriptionsDao
import io.rover.sdk.notifications.communicationhub.data.database.dao.SubscriptionsDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["CLASS_NAME_INCORRECT"])
public class RoverEngageDatabase_Impl : RoverEngageDatabase() {
  /**
   * Kotlin's default lazy mode is synchronized, so concurrent first calls to postsDao() still
   * share one PostsDao_Impl bound to this database.
   */
  private val _postsDao: Lazy<PostsDao> = lazy {
    PostsDao_Impl(this)
  }

  private val _subscriptionsDao: Lazy<SubscriptionsDao> = lazy {
    SubscriptionsDao_Impl(this)
  }

  private val _cursorsDao: Lazy<CursorsDao> = lazy {
    CursorsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The table definitions written by createAllTables must match the expectations built in
    // onValidateSchema, because validation compares the live schema against those expectations.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5fd036b69e12650a1377c8eccc3d5bc6", "48521a3ee3ea20ba0a76bbadb2e1325a") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Deleting a subscription keeps its posts and sets their subscription_id to NULL, while
        // changing a subscription id does not cascade to posts. Both rules only take effect
        // because onOpen enables foreign keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `subject` TEXT NOT NULL, `previewText` TEXT NOT NULL, `receivedAt` INTEGER NOT NULL, `url` TEXT, `isRead` INTEGER NOT NULL, `coverImageURL` TEXT, `subscription_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // Validation expects exactly this name, as a non-unique ascending index on
        // subscription_id.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_posts_subscription_id` ON `posts` (`subscription_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `optIn` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cursors` (`roverEntity` TEXT NOT NULL, `cursor` TEXT, PRIMARY KEY(`roverEntity`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under the fixed id, and the stored hash is the same
        // string passed as the first hash to the delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fd036b69e12650a1377c8eccc3d5bc6')")
      }

      // Only the three entity tables are dropped, and room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `posts`")
        connection.execSQL("DROP TABLE IF EXISTS `subscriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `cursors`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table is checked in turn: posts, then subscriptions, then cursors. On the first
      // mismatch it returns false with a message, and the later tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPosts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, notNull and primary key position, where 1 marks
        // the first key column and 0 a column outside the key, followed by the default value
        // (none).
        _columnsPosts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("previewText", TableInfo.Column("previewText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("receivedAt", TableInfo.Column("receivedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("coverImageURL", TableInfo.Column("coverImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPosts.put("subscription_id", TableInfo.Column("subscription_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPosts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The argument order is referenced table, onDelete, onUpdate, local columns, then
        // referenced columns, matching the ON DELETE SET NULL and ON UPDATE NO ACTION clauses in
        // createAllTables.
        _foreignKeysPosts.add(TableInfo.ForeignKey("subscriptions", "SET NULL", "NO ACTION", listOf("subscription_id"), listOf("id")))
        val _indicesPosts: MutableSet<TableInfo.Index> = mutableSetOf()
        // The false marks the index as non-unique, and listOf("ASC") gives the sort order for the
        // single column subscription_id.
        _indicesPosts.add(TableInfo.Index("index_posts_subscription_id", false, listOf("subscription_id"), listOf("ASC")))
        val _infoPosts: TableInfo = TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts)
        val _existingPosts: TableInfo = read(connection, "posts")
        if (!_infoPosts.equals(_existingPosts)) {
          // trimMargin strips everything up to each leading '|', so the message shows the expected
          // and found table descriptions on their own lines.
          return RoomOpenDelegate.ValidationResult(false, """
              |posts(io.rover.sdk.notifications.communicationhub.data.database.entities.PostEntity).
              | Expected:
              |${_infoPosts}
              | Found:
              |${_existingPosts}
              """.trimMargin())
        }
        val _columnsSubscriptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSubscriptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("optIn", TableInfo.Column("optIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubscriptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The subscriptions table declares no foreign keys or indices, so both expected sets stay
        // empty.
        val _indicesSubscriptions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSubscriptions: TableInfo = TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions)
        val _existingSubscriptions: TableInfo = read(connection, "subscriptions")
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |subscriptions(io.rover.sdk.notifications.communicationhub.data.database.entities.SubscriptionEntity).
              | Expected:
              |${_infoSubscriptions}
              | Found:
              |${_existingSubscriptions}
              """.trimMargin())
        }
        val _columnsCursors: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCursors.put("roverEntity", TableInfo.Column("roverEntity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The cursor column is the only nullable one here, because its notNull flag is false,
        // while roverEntity alone forms the primary key.
        _columnsCursors.put("cursor", TableInfo.Column("cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCursors: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCursors: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCursors: TableInfo = TableInfo("cursors", _columnsCursors, _foreignKeysCursors, _indicesCursors)
        val _existingCursors: TableInfo = read(connection, "cursors")
        if (!_infoCursors.equals(_existingCursors)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cursors(io.rover.sdk.notifications.communicationhub.data.database.entities.CursorEntity).
              | Expected:
              |${_infoCursors}
              | Found:
              |${_existingCursors}
              """.trimMargin())
        }
        // Reached only when all three tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The schema has no shadow tables and no views, so both maps are empty and only the three real
   * tables are observed for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "posts",
      "subscriptions",
      "cursors"
    )
  }

  public override fun clearAllTables() {
    // The true argument tells Room that the schema has foreign keys, which matters because posts
    // references subscriptions.
    super.performClear(true, "posts", "subscriptions", "cursors")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares as required, one
   * entry for each of the three DAOs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PostsDao::class, PostsDao_Impl.requiredConverters)
    _typeConvertersMap.put(SubscriptionsDao::class, SubscriptionsDao_Impl.requiredConverters)
    _typeConvertersMap.put(CursorsDao::class, CursorsDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: no auto-migration spec classes are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room gets no automatic migrations from this class whatever specs are
   * passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily built instance rather than creating a new DAO.
   */
  public override fun postsDao(): PostsDao = _postsDao.value

  public override fun subscriptionsDao(): SubscriptionsDao = _subscriptionsDao.value

  public override fun cursorsDao(): CursorsDao = _cursorsDao.value
}
