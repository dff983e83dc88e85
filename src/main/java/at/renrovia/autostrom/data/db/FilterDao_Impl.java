/*
 * Stores and loads the saved map filter through Room: insertFilter lets an insertion adapter bind
 * the entity's nine fields into an INSERT OR REPLACE, deletaAll runs a shared DELETE over the
 * table, and getFilter maps the first row of a SELECT into a new DbFilterEntity. bindBoolean and
 * readBoolean carry nullable Booleans to integer columns and back, so a null flag comes back as
 * null.
 */
package at.renrovia.autostrom.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.renrovia.autostrom.data.db.converter.BigDecimalConverter;
import at.renrovia.autostrom.data.db.converter.PlugConverter;

/**
 * Room access to the DbFilterEntity table. The plugs are stored as JSON text (PlugConverter) and
 * the range as a REAL (BigDecimalConverter); every write runs in its own transaction.
 */
public final class FilterDao_Impl extends FilterDao {
  /**
   * The database that supplies statements, cursors and transactions to all three methods.
   */
  private final RoomDatabase __db;

  /**
   * Bound statement for insertFilter; bind fills the nine placeholders by position in the column
   * order of the query, so changing the column list means renumbering every bind index.
   */
  private final EntityInsertionAdapter<DbFilterEntity> __insertionAdapterOfDbFilterEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletaAll;

  public FilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFilterEntity = new EntityInsertionAdapter<DbFilterEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DbFilterEntity` (`id`,`type`,`plugs`,`power`,`availableOnly`,`isFreeOnly`,`range`,`onlyRenroviaStations`,`userName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFilterEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        // The converted plug list may be null, which is stored as NULL rather than as text.
        final String _tmp = PlugConverter.plugListToString(value.getPlugs());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getPower());
        stmt.bindLong(5, value.getAvailableOnly());
        bindBoolean(stmt, 6, value.isFreeOnly());
        final Double _tmp_1 = BigDecimalConverter.bigDecimalToDouble(value.getRange());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, _tmp_1);
        }
        bindBoolean(stmt, 8, value.isOnlyRenroviaStations());
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
      }
    };
    this.__preparedStmtOfDeletaAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbFilterEntity";
        return _query;
      }
    };
  }

  /**
   * Booleans are stored as 1 or 0, and null stays NULL.
   */
  private static void bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value ? 1 : 0);
    }
  }

  /**
   * Inverse of bindBoolean: NULL reads as null and any nonzero value as true, e.g. 1 or 2 give
   * true, 0 gives false.
   */
  private static Boolean readBoolean(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  @Override
  public void insertFilter(DbFilterEntity filter) {
    // Room check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbFilterEntity.insert(filter);
      // Marked successful only after the insert returns; if it throws, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletaAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletaAll.release(_stmt);
    }
  }

  @Override
  public DbFilterEntity getFilter() {
    // LIMIT 1 with no ORDER BY: if several rows with different ids exist, which one comes back is
    // up to SQLite.
    final String _sql = "SELECT * FROM DbFilterEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once; a column missing from the table throws instead of
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPlugs = CursorUtil.getColumnIndexOrThrow(_cursor, "plugs");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
      final int _cursorIndexOfAvailableOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOnly");
      final int _cursorIndexOfIsFreeOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeOnly");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final int _cursorIndexOfOnlyRenroviaStations = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyRenroviaStations");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final DbFilterEntity _result;
      // An empty table gives null instead of an entity with default values.
      if (_cursor.moveToFirst()) {
        _result = new DbFilterEntity();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setPlugs(PlugConverter.stringToPlugList(_cursor.getString(_cursorIndexOfPlugs)));
        _result.setPower(_cursor.getInt(_cursorIndexOfPower));
        _result.setAvailableOnly(_cursor.getInt(_cursorIndexOfAvailableOnly));
        _result.setFreeOnly(readBoolean(_cursor, _cursorIndexOfIsFreeOnly));
        // NULL is checked first so a missing range stays null instead of being read as a number.
        final Double _tmpRange = _cursor.isNull(_cursorIndexOfRange) ? null : _cursor.getDouble(_cursorIndexOfRange);
        _result.setRange(BigDecimalConverter.doubleToBigDecimal(_tmpRange));
        _result.setOnlyRenroviaStations(readBoolean(_cursor, _cursorIndexOfOnlyRenroviaStations));
        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run in finally, so the cursor is closed and the query returned to Room's pool even
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
