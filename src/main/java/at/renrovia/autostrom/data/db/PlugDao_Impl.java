/*
 * Stores and reads plug records in the SQLite table `DbPlugEntity` through Room, as the concrete
 * form of PlugDao. The constructor builds three reusable statements against the same database: an
 * insert that overwrites rows by id, a delete keyed on id, and a delete of the whole table. Each
 * write method wraps its statement in a transaction that commits only if no exception escapes.
 * getPlugs maps every row back to an entity, restoring nullable integers as Integer and 0/1 flags
 * as Boolean.
 */
package at.renrovia.autostrom.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PlugDao_Impl extends PlugDao {
  private final RoomDatabase __db;

  /**
   * Shared by insertPlug, insertMultiplePlugs and insertPlugs, so all three bind fields in the
   * same column order.
   */
  private final EntityInsertionAdapter<DbPlugEntity> __insertionAdapterOfDbPlugEntity;

  private final EntityDeletionOrUpdateAdapter<DbPlugEntity> __deletionAdapterOfDbPlugEntity;

  /**
   * Clears the table; deletaAll borrows it with acquire and must hand it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletaAll;

  public PlugDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPlugEntity = new EntityInsertionAdapter<DbPlugEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an entity whose id already exists overwrite the old row instead of
        // failing. The six placeholders match bind indexes 1 to 6 below, so a column added here
        // needs a matching bind.
        return "INSERT OR REPLACE INTO `DbPlugEntity` (`id`,`type`,`name`,`iconUrl`,`isAc`,`isDc`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPlugEntity value) {
        // Each nullable field is bound as SQL NULL instead of being passed to bindString or
        // bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        // Booleans are stored as integers: true binds 1, false binds 0, and null binds NULL. For
        // example, isAc true puts 1 at index 5.
        final Integer _tmp;
        if (value.isIsAc() == null) {
          _tmp = null;
        } else {
          _tmp = value.isIsAc() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.isIsDc() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isIsDc() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfDbPlugEntity = new EntityDeletionOrUpdateAdapter<DbPlugEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows match by id only. An entity with a null id binds NULL, and `id = NULL` matches no
        // row in SQL, so nothing is deleted.
        return "DELETE FROM `DbPlugEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPlugEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeletaAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbPlugEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertPlug(DbPlugEntity plugEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. A
    // batch of many plugs is therefore stored entirely or not at all.
    try {
      __insertionAdapterOfDbPlugEntity.insert(plugEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiplePlugs(DbPlugEntity... plugsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty array inserts nothing but still opens and commits a transaction.
      __insertionAdapterOfDbPlugEntity.insert(plugsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPlugs(List<DbPlugEntity> plugsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbPlugEntity.insert(plugsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlug(DbPlugEntity plugEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here.
      __deletionAdapterOfDbPlugEntity.handle(plugEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMultiplePlugs(DbPlugEntity... plugsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbPlugEntity.handleMultiple(plugsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlugs(List<DbPlugEntity> plugsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbPlugEntity.handleMultiple(plugsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletaAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction. It goes back even when the delete throws.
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
  public List<DbPlugEntity> getPlugs() {
    final String _sql = "SELECT * FROM DbPlugEntity";
    // The argument 0 means the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop. The lookup throws if the table lacks
      // any of these six columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIsAc = CursorUtil.getColumnIndexOrThrow(_cursor, "isAc");
      final int _cursorIndexOfIsDc = CursorUtil.getColumnIndexOrThrow(_cursor, "isDc");
      // The list is presized to the row count so adding rows does not grow it.
      final List<DbPlugEntity> _result = new ArrayList<DbPlugEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbPlugEntity _item;
        _item = new DbPlugEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpType;
        // getInt cannot signal NULL, so isNull is checked first to keep a missing type as null
        // rather than a number.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final Boolean _tmpIsAc;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAc)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAc);
        }
        // Any nonzero value reads as true, so 2 becomes true, 0 becomes false, and NULL stays
        // null.
        _tmpIsAc = _tmp == null ? null : _tmp != 0;
        _item.setAc(_tmpIsAc);
        final Boolean _tmpIsDc;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDc)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDc);
        }
        _tmpIsDc = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDc(_tmpIsDc);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
