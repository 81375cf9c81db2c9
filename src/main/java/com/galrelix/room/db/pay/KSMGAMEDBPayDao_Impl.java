/*
 * Implements the pay DAO by running each call synchronously through DBUtil.performBlocking on the
 * supplied RoomDatabase. The two reads prepare a statement, bind the order id, step once and close
 * the statement in a finally block. The two writes hand the entity to adapters that bind its four
 * columns to fixed SQL. Both adapters are built once in the constructor and reused, so every
 * insert or update from this DAO uses the same statement text.
 */
package com.galrelix.room.db.pay;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KSMGAMEDBPayDao_Impl implements KSMGAMEDBPayDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<KSMGAMEDBPayEntity> __insertAdapterOfKSMGAMEDBPayEntity;

  private final EntityDeleteOrUpdateAdapter<KSMGAMEDBPayEntity> __updateAdapterOfKSMGAMEDBPayEntity;

  public KSMGAMEDBPayDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds uid first and then the three nullable strings in column order,
    // matching the four placeholders of its INSERT text; a null field binds SQL NULL.
    this.__insertAdapterOfKSMGAMEDBPayEntity = new EntityInsertAdapter<KSMGAMEDBPayEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final KSMGAMEDBPayEntity entity) {
        statement.bindLong(1, entity.uid);
        if (entity.mOrderId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.mOrderId);
        }
        if (entity.mPayId == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.mPayId);
        }
        if (entity.mProductId == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.mProductId);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so an entity whose uid is still 0 gets a
        // generated row id. A nonzero uid hits the existing row and REPLACE overwrites it:
        // inserting with uid 5 replaces row 5. The entity declares no other unique column, so two
        // entities with the same order_id and uid 0 become two rows.
        return "INSERT OR REPLACE INTO `ksm_pay_data` (`uid`,`order_id`,`pay_id`,`product_id`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    // The update adapter binds the same four columns as the insert adapter, plus the uid a second
    // time as a fifth parameter for the WHERE clause.
    this.__updateAdapterOfKSMGAMEDBPayEntity = new EntityDeleteOrUpdateAdapter<KSMGAMEDBPayEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final KSMGAMEDBPayEntity entity) {
        statement.bindLong(1, entity.uid);
        if (entity.mOrderId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.mOrderId);
        }
        if (entity.mPayId == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.mPayId);
        }
        if (entity.mProductId == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.mProductId);
        }
        // Parameter 5 ties the update to the row whose uid equals the entity's uid; an entity with
        // uid 0 that was never read back matches no row, so nothing changes.
        statement.bindLong(5, entity.uid);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `ksm_pay_data` SET `uid` = ?,`order_id` = ?,`pay_id` = ?,`product_id` = ? WHERE `uid` = ?";
      }
    };
  }

  // This DAO maps only int and String columns, so it declares no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public KSMGAMEDBPayEntity getOrderById(final String orderId) {
    final String _sql = "SELECT * FROM ksm_pay_data WHERE order_id = ?";
    // Runs as a read-only call outside a transaction and blocks the calling thread until the
    // lambda returns its value.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null order id binds SQL NULL, and order_id = NULL is never true, so a null id always
        // yields a null result.
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, orderId);
        }
        // Column positions are resolved by name, so the mapping holds whatever order SELECT *
        // returns the columns in; a missing column throws.
        final int _cursorIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _cursorIndexOfMOrderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_id");
        final int _cursorIndexOfMPayId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pay_id");
        final int _cursorIndexOfMProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_id");
        final KSMGAMEDBPayEntity _result;
        // Only the first matching row is read, so other rows sharing the order id are ignored; no
        // match gives null.
        if (_stmt.step()) {
          _result = new KSMGAMEDBPayEntity();
          // uid is read as a long and narrowed to the entity's int field.
          _result.uid = (int) (_stmt.getLong(_cursorIndexOfUid));
          if (_stmt.isNull(_cursorIndexOfMOrderId)) {
            _result.mOrderId = null;
          } else {
            _result.mOrderId = _stmt.getText(_cursorIndexOfMOrderId);
          }
          if (_stmt.isNull(_cursorIndexOfMPayId)) {
            _result.mPayId = null;
          } else {
            _result.mPayId = _stmt.getText(_cursorIndexOfMPayId);
          }
          if (_stmt.isNull(_cursorIndexOfMProductId)) {
            _result.mProductId = null;
          } else {
            _result.mProductId = _stmt.getText(_cursorIndexOfMProductId);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement whether the mapping succeeds or throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final KSMGAMEDBPayEntity order) {
    // Runs as a write inside a transaction, so the insert commits as one unit.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfKSMGAMEDBPayEntity.insert(_connection, order);
      return null;
    });
  }

  @Override
  public boolean orderExists(final String orderId) {
    // EXISTS returns exactly one row holding 0 or 1, so the result is true only when at least one
    // row has this order id; a null id gives false, as in getOrderById.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM ksm_pay_data WHERE order_id = ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, orderId);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          // Fallback for the case where the statement produced no row at all.
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void update(final KSMGAMEDBPayEntity order) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle runs the UPDATE OR ABORT statement, and the count of changed rows it reports is not
      // passed back to the caller.
      __updateAdapterOfKSMGAMEDBPayEntity.handle(_connection, order);
      return null;
    });
  }
}
