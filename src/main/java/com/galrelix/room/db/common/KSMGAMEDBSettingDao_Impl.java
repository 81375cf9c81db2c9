/*
 * Maps rows of the ksm_setting_data table to KSMGAMEDBSettingEntity objects and back using Room.
 * The constructor builds three statement adapters once, and insert, delete and update each hand an
 * entity to one of them inside DBUtil.performBlocking, which supplies the connection. The three
 * finders and the four single-column updaters instead prepare their own SQL on that connection,
 * bind parameters, step the statement and close it in a finally block. The type column holds an
 * enum constant name as text, converted in both directions by the two private helpers, and
 * booleans are stored as the integers 1 and 0.
 */
package com.galrelix.room.db.common;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.galrelix.room.util.KSMGAMEDBValueType;

import java.util.Collections;
import java.util.List;

public final class KSMGAMEDBSettingDao_Impl implements KSMGAMEDBSettingDao {
   /**
    * Database whose connections every method borrows through DBUtil.performBlocking.
    */
   private final RoomDatabase __db;
   /**
    * Insert adapter; the placeholders in its createQuery SQL and the positions used in its bind
    * method must match column for column.
    */
   private final EntityInsertAdapter<KSMGAMEDBSettingEntity> __insertAdapterOfKSMGAMEDBSettingEntity;
   private final EntityDeleteOrUpdateAdapter<KSMGAMEDBSettingEntity> __deleteAdapterOfKSMGAMEDBSettingEntity;
   private final EntityDeleteOrUpdateAdapter<KSMGAMEDBSettingEntity> __updateAdapterOfKSMGAMEDBSettingEntity;

   /**
    * All three adapters are built here once and reused by every call, so each SQL string is fixed
    * for the life of this object.
    */
   public KSMGAMEDBSettingDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfKSMGAMEDBSettingEntity = new EntityInsertAdapter<KSMGAMEDBSettingEntity>() {
         // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity with id 0 lets SQLite
         // pick the row id when id is an integer primary key, while an id of 7 is inserted as 7;
         // OR ABORT makes a constraint violation such as a duplicate id abort the statement and
         // raise an error instead of replacing the row.
         protected String createQuery() {
            return "INSERT OR ABORT INTO `ksm_setting_data` (`id`,`mKey`,`type`,`value_bool`,`value_int`,`value_string`,`value_double`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         // Positions 1 to 7 follow the INSERT column list in order, and each nullable field binds
         // SQL NULL when null so the column is stored as NULL.
         protected void bind(SQLiteStatement statement, KSMGAMEDBSettingEntity entity) {
            statement.bindLong(1, entity.id);
            if (entity.mKey == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.mKey);
            }

            if (entity.type == null) {
               statement.bindNull(3);
            } else {
               // The null check above is required because the helper switches on the enum, and
               // switching on a null enum throws NullPointerException.
               statement.bindText(3, KSMGAMEDBSettingDao_Impl.this.__KSMGAMEDBValueType_enumToString(entity.type));
            }

            // Boolean.TRUE binds 1, Boolean.FALSE binds 0 and null binds SQL NULL, matching how
            // the finders read value_bool back.
            Integer _tmp_1 = entity.boolValue == null ? null : (entity.boolValue ? 1 : 0);
            if (_tmp_1 == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, _tmp_1);
            }

            if (entity.intValue == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.intValue);
            }

            if (entity.stringValue == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.stringValue);
            }

            if (entity.doubleValue == null) {
               statement.bindNull(7);
            } else {
               statement.bindDouble(7, entity.doubleValue);
            }
         }
      };
      // Delete matches on id alone; the other fields of the entity are ignored, and an id with no
      // row deletes nothing.
      this.__deleteAdapterOfKSMGAMEDBSettingEntity = new EntityDeleteOrUpdateAdapter<KSMGAMEDBSettingEntity>() {
         protected String createQuery() {
            return "DELETE FROM `ksm_setting_data` WHERE `id` = ?";
         }

         protected void bind(SQLiteStatement statement, KSMGAMEDBSettingEntity entity) {
            statement.bindLong(1, entity.id);
         }
      };
      this.__updateAdapterOfKSMGAMEDBSettingEntity = new EntityDeleteOrUpdateAdapter<KSMGAMEDBSettingEntity>() {
         protected String createQuery() {
            // Every column is overwritten from the entity, including nulls, so a partly filled
            // entity clears the columns it leaves null.
            return "UPDATE OR ABORT `ksm_setting_data` SET `id` = ?,`mKey` = ?,`type` = ?,`value_bool` = ?,`value_int` = ?,`value_string` = ?,`value_double` = ? WHERE `id` = ?";
         }

         protected void bind(SQLiteStatement statement, KSMGAMEDBSettingEntity entity) {
            statement.bindLong(1, entity.id);
            if (entity.mKey == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.mKey);
            }

            if (entity.type == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, KSMGAMEDBSettingDao_Impl.this.__KSMGAMEDBValueType_enumToString(entity.type));
            }

            Integer _tmp_1 = entity.boolValue == null ? null : (entity.boolValue ? 1 : 0);
            if (_tmp_1 == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, _tmp_1);
            }

            if (entity.intValue == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.intValue);
            }

            if (entity.stringValue == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.stringValue);
            }

            if (entity.doubleValue == null) {
               statement.bindNull(7);
            } else {
               statement.bindDouble(7, entity.doubleValue);
            }

            // The eighth placeholder is the WHERE id and binds the same id as position 1, so the
            // matched row keeps its key; an id with no row updates nothing.
            statement.bindLong(8, entity.id);
         }
      };
   }

   public void insert(final KSMGAMEDBSettingEntity user) {
      // The flags false and true ask for a writable connection inside a transaction; the lambda
      // returns null because the method has no result.
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         this.__insertAdapterOfKSMGAMEDBSettingEntity.insert(_connection, user);
         return null;
      });
   }

   public void delete(final KSMGAMEDBSettingEntity user) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         this.__deleteAdapterOfKSMGAMEDBSettingEntity.handle(_connection, user);
         return null;
      });
   }

   public void update(final KSMGAMEDBSettingEntity user) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         this.__updateAdapterOfKSMGAMEDBSettingEntity.handle(_connection, user);
         return null;
      });
   }

   /**
    * Reads the row whose id is fixed at 1, returning null when that row does not exist.
    */
   public KSMGAMEDBSettingEntity findByUid1() {
      String _sql = "SELECT * FROM ksm_setting_data WHERE id = 1";
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            // Columns are found by name because SELECT * gives no fixed order in the code; a
            // column missing from the table throws here before any row is read.
            int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfMKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mKey");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _columnIndexOfBoolValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_bool");
            int _columnIndexOfIntValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_int");
            int _columnIndexOfStringValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_string");
            int _columnIndexOfDoubleValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_double");
            KSMGAMEDBSettingEntity _result = null;
            // step() returns false when no row matched, leaving _result null; at most one row is
            // ever read.
            if (_stmt.step()) {
               _result = new KSMGAMEDBSettingEntity();
               // The stored id is read as a long and narrowed to int.
               _result.id = (int)_stmt.getLong(_columnIndexOfUid);
               if (_stmt.isNull(_columnIndexOfMKey)) {
                  _result.mKey = null;
               } else {
                  _result.mKey = _stmt.getText(_columnIndexOfMKey);
               }

               if (_stmt.isNull(_columnIndexOfType)) {
                  _result.type = null;
               } else {
                  // Text that is not one of the four known names makes the helper throw
                  // IllegalArgumentException, which propagates out of this finder.
                  _result.type = this.__KSMGAMEDBValueType_stringToEnum(_stmt.getText(_columnIndexOfType));
               }

               Integer _tmp;
               if (_stmt.isNull(_columnIndexOfBoolValue)) {
                  _tmp = null;
               } else {
                  _tmp = (int)_stmt.getLong(_columnIndexOfBoolValue);
               }

               if (_tmp == null) {
                  _result.boolValue = null;
               } else {
                  // Any nonzero integer reads as true, so stored 1 or 5 gives true and 0 gives
                  // false.
                  _result.boolValue = _tmp != 0;
               }

               if (_stmt.isNull(_columnIndexOfIntValue)) {
                  _result.intValue = null;
               } else {
                  _result.intValue = (int)_stmt.getLong(_columnIndexOfIntValue);
               }

               if (_stmt.isNull(_columnIndexOfStringValue)) {
                  _result.stringValue = null;
               } else {
                  _result.stringValue = _stmt.getText(_columnIndexOfStringValue);
               }

               if (_stmt.isNull(_columnIndexOfDoubleValue)) {
                  _result.doubleValue = null;
               } else {
                  _result.doubleValue = _stmt.getDouble(_columnIndexOfDoubleValue);
               }
            }

            return _result;
         } finally {
            // Closing in finally releases the statement even when column lookup or mapping throws.
            _stmt.close();
         }
      });
   }

   /**
    * A null key binds SQL NULL, and mKey = NULL is never true in SQL, so the result is then always
    * null; when several rows share a key, the first row stepped is returned, in an order the query
    * does not set.
    */
   public KSMGAMEDBSettingEntity findByKey(final String key) {
      String _sql = "SELECT * FROM ksm_setting_data WHERE mKey = ?";
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            if (key == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, key);
            }

            int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfMKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mKey");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _columnIndexOfBoolValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_bool");
            int _columnIndexOfIntValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_int");
            int _columnIndexOfStringValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_string");
            int _columnIndexOfDoubleValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_double");
            KSMGAMEDBSettingEntity _result = null;
            if (_stmt.step()) {
               _result = new KSMGAMEDBSettingEntity();
               _result.id = (int)_stmt.getLong(_columnIndexOfUid);
               if (_stmt.isNull(_columnIndexOfMKey)) {
                  _result.mKey = null;
               } else {
                  _result.mKey = _stmt.getText(_columnIndexOfMKey);
               }

               if (_stmt.isNull(_columnIndexOfType)) {
                  _result.type = null;
               } else {
                  _result.type = this.__KSMGAMEDBValueType_stringToEnum(_stmt.getText(_columnIndexOfType));
               }

               Integer _tmp;
               if (_stmt.isNull(_columnIndexOfBoolValue)) {
                  _tmp = null;
               } else {
                  _tmp = (int)_stmt.getLong(_columnIndexOfBoolValue);
               }

               if (_tmp == null) {
                  _result.boolValue = null;
               } else {
                  _result.boolValue = _tmp != 0;
               }

               if (_stmt.isNull(_columnIndexOfIntValue)) {
                  _result.intValue = null;
               } else {
                  _result.intValue = (int)_stmt.getLong(_columnIndexOfIntValue);
               }

               if (_stmt.isNull(_columnIndexOfStringValue)) {
                  _result.stringValue = null;
               } else {
                  _result.stringValue = _stmt.getText(_columnIndexOfStringValue);
               }

               if (_stmt.isNull(_columnIndexOfDoubleValue)) {
                  _result.doubleValue = null;
               } else {
                  _result.doubleValue = _stmt.getDouble(_columnIndexOfDoubleValue);
               }
            }

            return _result;
         } finally {
            _stmt.close();
         }
      });
   }

   /**
    * Same mapping as findByUid1, but with the id supplied by the caller; an id with no row gives
    * null.
    */
   public KSMGAMEDBSettingEntity findByUid2(final int uid) {
      String _sql = "SELECT * FROM ksm_setting_data WHERE id = ?";
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            _stmt.bindLong(1, uid);
            int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfMKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mKey");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _columnIndexOfBoolValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_bool");
            int _columnIndexOfIntValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_int");
            int _columnIndexOfStringValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_string");
            int _columnIndexOfDoubleValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value_double");
            KSMGAMEDBSettingEntity _result = null;
            if (_stmt.step()) {
               _result = new KSMGAMEDBSettingEntity();
               _result.id = (int)_stmt.getLong(_columnIndexOfUid);
               if (_stmt.isNull(_columnIndexOfMKey)) {
                  _result.mKey = null;
               } else {
                  _result.mKey = _stmt.getText(_columnIndexOfMKey);
               }

               if (_stmt.isNull(_columnIndexOfType)) {
                  _result.type = null;
               } else {
                  _result.type = this.__KSMGAMEDBValueType_stringToEnum(_stmt.getText(_columnIndexOfType));
               }

               Integer _tmp;
               if (_stmt.isNull(_columnIndexOfBoolValue)) {
                  _tmp = null;
               } else {
                  _tmp = (int)_stmt.getLong(_columnIndexOfBoolValue);
               }

               if (_tmp == null) {
                  _result.boolValue = null;
               } else {
                  _result.boolValue = _tmp != 0;
               }

               if (_stmt.isNull(_columnIndexOfIntValue)) {
                  _result.intValue = null;
               } else {
                  _result.intValue = (int)_stmt.getLong(_columnIndexOfIntValue);
               }

               if (_stmt.isNull(_columnIndexOfStringValue)) {
                  _result.stringValue = null;
               } else {
                  _result.stringValue = _stmt.getText(_columnIndexOfStringValue);
               }

               if (_stmt.isNull(_columnIndexOfDoubleValue)) {
                  _result.doubleValue = null;
               } else {
                  _result.doubleValue = _stmt.getDouble(_columnIndexOfDoubleValue);
               }
            }

            return _result;
         } finally {
            _stmt.close();
         }
      });
   }

   /**
    * Changes only value_bool on every row whose mKey equals key, writing 1 for true and 0 for
    * false; the type column and the other value columns are left as they are, and a key with no
    * row, or a null key, changes nothing without an error.
    */
   public void updateBoolValue(final String key, final boolean value) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         String _sql = "UPDATE ksm_setting_data SET value_bool = ? WHERE mKey = ?";
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            _stmt.bindLong(1, value ? 1 : 0);
            if (key == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindText(2, key);
            }

            // Stepping runs the UPDATE; the changed-row count is not read, so callers cannot tell
            // whether any row matched.
            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   /**
    * Same pattern as updateBoolValue, writing value_int only.
    */
   public void updateIntValue(final String key, final int value) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         String _sql = "UPDATE ksm_setting_data SET value_int = ? WHERE mKey = ?";
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            _stmt.bindLong(1, value);
            if (key == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindText(2, key);
            }

            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   /**
    * Same pattern, writing value_string only; a null value stores SQL NULL.
    */
   public void updateStringValue(final String key, final String value) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         String _sql = "UPDATE ksm_setting_data SET value_string = ? WHERE mKey = ?";
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            if (value == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, value);
            }

            if (key == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindText(2, key);
            }

            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   /**
    * Same pattern, writing value_double only.
    */
   public void updateDoubleValue(final String key, final double value) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         String _sql = "UPDATE ksm_setting_data SET value_double = ? WHERE mKey = ?";
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            _stmt.bindDouble(1, value);
            if (key == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindText(2, key);
            }

            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   /**
    * Writes the constant's own name, for example INTEGER becomes "INTEGER"; these names must stay
    * identical to the cases in the reverse helper or stored rows stop reading back.
    */
   private String __KSMGAMEDBValueType_enumToString(KSMGAMEDBValueType _value) {
      switch (_value) {
         case BOOLEAN:
            return "BOOLEAN";
         case INTEGER:
            return "INTEGER";
         case STRING:
            return "STRING";
         case DOUBLE:
            return "DOUBLE";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + String.valueOf(_value));
      }
   }

   /**
    * Matching is exact and case-sensitive, so "integer" throws IllegalArgumentException; callers
    * check the column for NULL first because switching on a null String throws
    * NullPointerException.
    */
   private KSMGAMEDBValueType __KSMGAMEDBValueType_stringToEnum(String _value) {
      switch (_value) {
         case "BOOLEAN":
            return KSMGAMEDBValueType.BOOLEAN;
         case "INTEGER":
            return KSMGAMEDBValueType.INTEGER;
         case "STRING":
            return KSMGAMEDBValueType.STRING;
         case "DOUBLE":
            return KSMGAMEDBValueType.DOUBLE;
         default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
   }

   /**
    * Reports that this class needs no type converter classes; the enum column is mapped by the two
    * private helpers above.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
