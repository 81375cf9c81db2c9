/*
 * Implements the ad statistics DAO against the ksm_ad_data table by binding entity fields to SQL
 * statement parameters itself. The constructor builds two reusable adapters, one for
 * insert-or-replace and one for update by uid, and the write methods hand them to
 * DBUtil.performBlocking along with the database. The lookup prepares its own SELECT, reads at
 * most one row into a new entity and closes the statement. Parameter and column order in each
 * adapter must match the column list in its SQL string.
 */
package com.galrelix.room.db.ad;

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
public final class KSMGAMEDBAdDao_Impl implements KSMGAMEDBAdDao {
  // Database that each DAO method passes to DBUtil.performBlocking.
  private final RoomDatabase db;

  // Binds all ten columns for insertUser; its SQL replaces any row that conflicts.
  private final EntityInsertAdapter<KSMGAMEDBAdEntity> __insertAdapterOfKSMGAMEDBAdEntity;

  // Binds the ten SET values plus the uid a second time for the WHERE clause used by update.
  private final EntityDeleteOrUpdateAdapter<KSMGAMEDBAdEntity> __updateAdapterOfKSMGAMEDBAdEntity;

  public KSMGAMEDBAdDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertAdapterOfKSMGAMEDBAdEntity = new EntityInsertAdapter<KSMGAMEDBAdEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final KSMGAMEDBAdEntity entity) {
        // Positions 1 to 10 follow the column list in createQuery; reordering one side without the
        // other writes values into the wrong columns.
        statement.bindLong(1, entity.uid);
        // A null placeId is bound as SQL NULL instead of as text.
        if (entity.placeId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.placeId);
        }
        statement.bindLong(3, entity.adType);
        statement.bindDouble(4, entity.lastRevenue);
        statement.bindDouble(5, entity.totalRevenue);
        statement.bindDouble(6, entity.total5Revenue);
        statement.bindLong(7, entity.total5Revenue_num);
        statement.bindLong(8, entity.mImpressionNum);
        statement.bindLong(9, entity.mVideoCompleteNum);
        statement.bindLong(10, entity.mClickNum);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns a new rowid; for example, a
        // fresh entity with uid 0 gets the next id, while an entity with uid 7 replaces row 7.
        return "INSERT OR REPLACE INTO `ksm_ad_data` (`uid`,`place_Id`,`ad_type`,`last_revenue`,`total_revenue`,`total_5_revenue`,`total_5_revenue_num`,`impression_num`,`video_complete_num`,`click_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfKSMGAMEDBAdEntity = new EntityDeleteOrUpdateAdapter<KSMGAMEDBAdEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final KSMGAMEDBAdEntity entity) {
        statement.bindLong(1, entity.uid);
        if (entity.placeId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.placeId);
        }
        statement.bindLong(3, entity.adType);
        statement.bindDouble(4, entity.lastRevenue);
        statement.bindDouble(5, entity.totalRevenue);
        statement.bindDouble(6, entity.total5Revenue);
        statement.bindLong(7, entity.total5Revenue_num);
        statement.bindLong(8, entity.mImpressionNum);
        statement.bindLong(9, entity.mVideoCompleteNum);
        statement.bindLong(10, entity.mClickNum);
        // Parameter 11 feeds the WHERE clause, so the row is matched by the entity's current uid;
        // if no row has that uid, nothing changes.
        statement.bindLong(11, entity.uid);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an error instead of
        // replacing rows.
        return "UPDATE OR ABORT `ksm_ad_data` SET `uid` = ?,`place_Id` = ?,`ad_type` = ?,`last_revenue` = ?,`total_revenue` = ?,`total_5_revenue` = ?,`total_5_revenue_num` = ?,`impression_num` = ?,`video_complete_num` = ?,`click_num` = ? WHERE `uid` = ?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a primitive or a String.
    return Collections.emptyList();
  }

  @Override
  public KSMGAMEDBAdEntity findByTypeAndPlaceId(final int ad_type, final String placeId) {
    final String _sql = "SELECT * FROM ksm_ad_data WHERE ad_type = ? AND place_Id = ?";
    // Runs as a blocking read-only call with no transaction; the lambda's return value becomes
    // this method's result.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ad_type);
        _argIndex = 2;
        if (placeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, placeId);
        }
        // Columns are looked up by name in the result, so the order of SELECT * does not matter; a
        // missing column throws.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfPlaceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place_Id");
        final int _columnIndexOfAdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ad_type");
        final int _columnIndexOfLastRevenue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_revenue");
        final int _columnIndexOfTotalRevenue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_revenue");
        final int _columnIndexOfTotal5Revenue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_5_revenue");
        final int _columnIndexOfTotal5RevenueNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_5_revenue_num");
        final int _columnIndexOfMImpressionNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "impression_num");
        final int _columnIndexOfMVideoCompleteNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_complete_num");
        final int _columnIndexOfMClickNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "click_num");
        final KSMGAMEDBAdEntity _result;
        // Only the first matching row is read; any further matches are ignored, and no match
        // returns null.
        if (_stmt.step()) {
          _result = new KSMGAMEDBAdEntity();
          // Integer columns are read as long and narrowed to int, so a stored value outside the
          // int range would wrap.
          _result.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          if (_stmt.isNull(_columnIndexOfPlaceId)) {
            _result.placeId = null;
          } else {
            _result.placeId = _stmt.getText(_columnIndexOfPlaceId);
          }
          _result.adType = (int) (_stmt.getLong(_columnIndexOfAdType));
          _result.lastRevenue = _stmt.getDouble(_columnIndexOfLastRevenue);
          _result.totalRevenue = _stmt.getDouble(_columnIndexOfTotalRevenue);
          _result.total5Revenue = _stmt.getDouble(_columnIndexOfTotal5Revenue);
          _result.total5Revenue_num = (int) (_stmt.getLong(_columnIndexOfTotal5RevenueNum));
          _result.mImpressionNum = (int) (_stmt.getLong(_columnIndexOfMImpressionNum));
          _result.mVideoCompleteNum = (int) (_stmt.getLong(_columnIndexOfMVideoCompleteNum));
          _result.mClickNum = (int) (_stmt.getLong(_columnIndexOfMClickNum));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  @Override
  public long insertUser(final KSMGAMEDBAdEntity user) {
    // Runs in a transaction and returns the rowid of the inserted or replacing row.
    return DBUtil.performBlocking(db, false, true, (_connection) -> {
      return __insertAdapterOfKSMGAMEDBAdEntity.insertAndReturnId(_connection, user);
    });
  }

  @Override
  public void update(final KSMGAMEDBAdEntity user) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // The result of handle is discarded, so the caller cannot tell whether any row was updated.
      __updateAdapterOfKSMGAMEDBAdEntity.handle(_connection, user);
      return null;
    });
  }
}
