/*
 * Concrete Room database that creates the ad, setting and pay tables on a fresh install and lazily
 * hands out one DAO of each kind. On every open it rebuilds the schema it expects, table by table,
 * and compares it with what SQLite reports. Room drives the open delegate: createAllTables runs
 * for a new file, onPreMigrate and the registered migrations run for an older version, and then
 * onValidateSchema decides whether the file is accepted. onOpen starts the invalidation tracker
 * over the same three tables that clearAllTables empties.
 */
package com.galrelix.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.galrelix.room.db.ad.KSMGAMEDBAdDao;
import com.galrelix.room.db.ad.KSMGAMEDBAdDao_Impl;
import com.galrelix.room.db.common.KSMGAMEDBSettingDao;
import com.galrelix.room.db.common.KSMGAMEDBSettingDao_Impl;
import com.galrelix.room.db.pay.KSMGAMEDBPayDao;
import com.galrelix.room.db.pay.KSMGAMEDBPayDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KSMGAMEAppDatabase_Impl extends KSMGAMEAppDatabase {
  // Each DAO field is volatile, so a DAO published by the locked getters below is seen fully built
  // by other threads.
  private volatile KSMGAMEDBAdDao _kSMGAMEDBAdDao;

  private volatile KSMGAMEDBSettingDao _kSMGAMEDBSettingDao;

  private volatile KSMGAMEDBPayDao _kSMGAMEDBPayDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 2 must equal the version declared on the abstract database. The first string is the
    // identity hash that createAllTables stores in room_master_table, and Room compares the stored
    // value with it on later opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "588f2e1a888fac046f7875ea04a1f75a", "264de8078c2b20fd345b54c7235973a8") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The counter columns carry DEFAULT 0. Validation below expects exactly that default, so a
        // table missing it would be rejected.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ksm_ad_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_Id` TEXT, `ad_type` INTEGER NOT NULL, `last_revenue` REAL NOT NULL, `total_revenue` REAL NOT NULL, `total_5_revenue` REAL NOT NULL, `total_5_revenue_num` INTEGER NOT NULL DEFAULT 0, `impression_num` INTEGER NOT NULL DEFAULT 0, `video_complete_num` INTEGER NOT NULL DEFAULT 0, `click_num` INTEGER NOT NULL DEFAULT 0)");
        // Composite index over ad type then place, matching the pair of values the manager looks
        // ad rows up by.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_ksm_ad_data_ad_type_place_Id` ON `ksm_ad_data` (`ad_type`, `place_Id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_ksm_ad_data_place_Id` ON `ksm_ad_data` (`place_Id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ksm_setting_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mKey` TEXT, `type` TEXT, `value_bool` INTEGER, `value_int` INTEGER, `value_string` TEXT, `value_double` REAL)");
        // Unique index: at most one setting row per mKey. The manager keeps to this by finding a
        // key before it inserts.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_ksm_setting_data_mKey` ON `ksm_setting_data` (`mKey`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ksm_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
        // Non-unique index: it speeds up order_id lookups but does not itself prevent duplicate
        // orders.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_ksm_pay_data_order_id` ON `ksm_pay_data` (`order_id`)");
        // Room's bookkeeping table holds a single row, id 42. INSERT OR REPLACE overwrites that
        // row rather than adding another when this runs again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '588f2e1a888fac046f7875ea04a1f75a')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the three entity tables; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ksm_ad_data`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ksm_setting_data`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ksm_pay_data`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts the invalidation tracker on this connection, so observers of the three tables are
        // notified when they change.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Room removes its full-text sync triggers before migrations run and changes tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read of the
      // live table. The first mismatch returns failure with both descriptions, and Room then
      // refuses to open the database.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsKsmAdData = new HashMap<String, TableInfo.Column>(10);
        // TableInfo.Column arguments are name, SQL type, not-null flag, primary-key position (1
        // here, 0 for non-key columns), default value and origin.
        _columnsKsmAdData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("place_Id", new TableInfo.Column("place_Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("ad_type", new TableInfo.Column("ad_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("last_revenue", new TableInfo.Column("last_revenue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("total_revenue", new TableInfo.Column("total_revenue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("total_5_revenue", new TableInfo.Column("total_5_revenue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "0" and must match the DEFAULT clause in the CREATE
        // statement.
        _columnsKsmAdData.put("total_5_revenue_num", new TableInfo.Column("total_5_revenue_num", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("impression_num", new TableInfo.Column("impression_num", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("video_complete_num", new TableInfo.Column("video_complete_num", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmAdData.put("click_num", new TableInfo.Column("click_num", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKsmAdData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKsmAdData = new HashSet<TableInfo.Index>(2);
        // TableInfo.Index arguments are name, unique flag, columns and their sort orders.
        _indicesKsmAdData.add(new TableInfo.Index("index_ksm_ad_data_ad_type_place_Id", false, Arrays.asList("ad_type", "place_Id"), Arrays.asList("ASC", "ASC")));
        _indicesKsmAdData.add(new TableInfo.Index("index_ksm_ad_data_place_Id", false, Arrays.asList("place_Id"), Arrays.asList("ASC")));
        final TableInfo _infoKsmAdData = new TableInfo("ksm_ad_data", _columnsKsmAdData, _foreignKeysKsmAdData, _indicesKsmAdData);
        final TableInfo _existingKsmAdData = TableInfo.read(connection, "ksm_ad_data");
        // Equality covers columns, foreign keys and indices, so a missing index fails validation
        // as surely as a missing column does.
        if (!_infoKsmAdData.equals(_existingKsmAdData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ksm_ad_data(com.galrelix.room.db.ad.KSMGAMEDBAdEntity).\n"
                  + " Expected:\n" + _infoKsmAdData + "\n"
                  + " Found:\n" + _existingKsmAdData);
        }
        final Map<String, TableInfo.Column> _columnsKsmSettingData = new HashMap<String, TableInfo.Column>(7);
        _columnsKsmSettingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmSettingData.put("mKey", new TableInfo.Column("mKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmSettingData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every setting value column is nullable, since a row normally fills only the column for
        // its own value type.
        _columnsKsmSettingData.put("value_bool", new TableInfo.Column("value_bool", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmSettingData.put("value_int", new TableInfo.Column("value_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmSettingData.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmSettingData.put("value_double", new TableInfo.Column("value_double", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKsmSettingData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKsmSettingData = new HashSet<TableInfo.Index>(1);
        // The unique flag here must match the UNIQUE in the CREATE INDEX statement.
        _indicesKsmSettingData.add(new TableInfo.Index("index_ksm_setting_data_mKey", true, Arrays.asList("mKey"), Arrays.asList("ASC")));
        final TableInfo _infoKsmSettingData = new TableInfo("ksm_setting_data", _columnsKsmSettingData, _foreignKeysKsmSettingData, _indicesKsmSettingData);
        final TableInfo _existingKsmSettingData = TableInfo.read(connection, "ksm_setting_data");
        if (!_infoKsmSettingData.equals(_existingKsmSettingData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ksm_setting_data(com.galrelix.room.db.common.KSMGAMEDBSettingEntity).\n"
                  + " Expected:\n" + _infoKsmSettingData + "\n"
                  + " Found:\n" + _existingKsmSettingData);
        }
        final Map<String, TableInfo.Column> _columnsKsmPayData = new HashMap<String, TableInfo.Column>(4);
        _columnsKsmPayData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmPayData.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmPayData.put("pay_id", new TableInfo.Column("pay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKsmPayData.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKsmPayData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKsmPayData = new HashSet<TableInfo.Index>(1);
        // This index is declared non-unique, matching both the fresh-install SQL and the 1→2
        // migration.
        _indicesKsmPayData.add(new TableInfo.Index("index_ksm_pay_data_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
        final TableInfo _infoKsmPayData = new TableInfo("ksm_pay_data", _columnsKsmPayData, _foreignKeysKsmPayData, _indicesKsmPayData);
        final TableInfo _existingKsmPayData = TableInfo.read(connection, "ksm_pay_data");
        if (!_infoKsmPayData.equals(_existingKsmPayData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ksm_pay_data(com.galrelix.room.db.pay.KSMGAMEDBPayEntity).\n"
                  + " Expected:\n" + _infoKsmPayData + "\n"
                  + " Found:\n" + _existingKsmPayData);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views, so both maps stay empty and only the three named
    // tables are tracked.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "ksm_ad_data","ksm_setting_data","ksm_pay_data");
  }

  @Override
  public void clearAllTables() {
    // The false argument tells Room that no foreign keys are declared, so it can delete from the
    // tables in any order.
    super.performClear(false, "ksm_ad_data", "ksm_setting_data", "ksm_pay_data");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation reports needing.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KSMGAMEDBAdDao.class, KSMGAMEDBAdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KSMGAMEDBSettingDao.class, KSMGAMEDBSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KSMGAMEDBPayDao.class, KSMGAMEDBPayDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs; upgrades rely solely on the manual migrations passed to the
    // builder.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: there are no auto-migrations, only the manual 1→2 migration.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking on this database: the unlocked volatile read serves the common case,
  // and the locked recheck builds the DAO once even when threads race on first use.
  @Override
  public KSMGAMEDBAdDao adUserDao() {
    if (_kSMGAMEDBAdDao != null) {
      return _kSMGAMEDBAdDao;
    } else {
      synchronized(this) {
        if(_kSMGAMEDBAdDao == null) {
          _kSMGAMEDBAdDao = new KSMGAMEDBAdDao_Impl(this);
        }
        return _kSMGAMEDBAdDao;
      }
    }
  }

  @Override
  public KSMGAMEDBSettingDao userDicDao() {
    // Same lazy, locked construction as adUserDao, for the settings DAO.
    if (_kSMGAMEDBSettingDao != null) {
      return _kSMGAMEDBSettingDao;
    } else {
      synchronized(this) {
        if(_kSMGAMEDBSettingDao == null) {
          _kSMGAMEDBSettingDao = new KSMGAMEDBSettingDao_Impl(this);
        }
        return _kSMGAMEDBSettingDao;
      }
    }
  }

  @Override
  public KSMGAMEDBPayDao payDao() {
    // Same lazy, locked construction as adUserDao, for the pay DAO.
    if (_kSMGAMEDBPayDao != null) {
      return _kSMGAMEDBPayDao;
    } else {
      synchronized(this) {
        if(_kSMGAMEDBPayDao == null) {
          _kSMGAMEDBPayDao = new KSMGAMEDBPayDao_Impl(this);
        }
        return _kSMGAMEDBPayDao;
      }
    }
  }
}
