/*
 * Carries out ContractDao on a RoomDatabase with SQLite statements over three tables that share
 * the columns id, pin, contractLabel and contractStatus. The constructor builds one insertion
 * adapter per table, id-based deletion adapters for the additional and deleted tables, and three
 * whole-table DELETE statements, which the methods then reuse. Every write runs inside a
 * transaction that commits only if the statement finishes without throwing. Reads run a SELECT,
 * look up the four column indices and copy each row into a fresh entity through its setters,
 * always closing the cursor and releasing the query.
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

/**
 * Each adapter and shared statement below is created once per DAO instance and reused on every
 * call.
 */
@SuppressWarnings("unchecked")
public final class ContractDao_Impl extends ContractDao {
  /**
   * The database every statement runs against, and whose transactions the write methods open and
   * close.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbAdditionalContractEntity> __insertionAdapterOfDbAdditionalContractEntity;

  private final EntityInsertionAdapter<DbDeletedContractEntity> __insertionAdapterOfDbDeletedContractEntity;

  private final EntityInsertionAdapter<DbActiveContractEntity> __insertionAdapterOfDbActiveContractEntity;

  /**
   * Delete by the entity's id alone; the other fields play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<DbAdditionalContractEntity> __deletionAdapterOfDbAdditionalContractEntity;

  private final EntityDeletionOrUpdateAdapter<DbDeletedContractEntity> __deletionAdapterOfDbDeletedContractEntity;

  /**
   * Whole-table DELETE statements without parameters, handed out through acquire and returned with
   * release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAdditionalContracts;

  private final SharedSQLiteStatement __preparedStmtOfClearDeletedContracts;

  private final SharedSQLiteStatement __preparedStmtOfRemoveActiveContract;

  public ContractDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 4 follow the column order in the query, so bind must use the same order:
    // id, pin, contractLabel, contractStatus.
    this.__insertionAdapterOfDbAdditionalContractEntity = new EntityInsertionAdapter<DbAdditionalContractEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique or primary key
        // replace that row instead of failing.
        return "INSERT OR REPLACE INTO `DbAdditionalContractEntity` (`id`,`pin`,`contractLabel`,`contractStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbAdditionalContractEntity value) {
        // bindString only ever receives non-null values; a null field is stored as SQL NULL.
        if (value.id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id());
        }
        if (value.pin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pin());
        }
        if (value.contractLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contractLabel());
        }
        // The stored string form of the status is bound, not the parsed status object.
        if (value.getContractStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContractStatus());
        }
      }
    };
    // Writes deleted contracts, binding the same four fields in the same order as for additional
    // contracts.
    this.__insertionAdapterOfDbDeletedContractEntity = new EntityInsertionAdapter<DbDeletedContractEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DbDeletedContractEntity` (`id`,`pin`,`contractLabel`,`contractStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDeletedContractEntity value) {
        if (value.id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id());
        }
        if (value.pin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pin());
        }
        if (value.contractLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contractLabel());
        }
        if (value.getContractStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContractStatus());
        }
      }
    };
    this.__insertionAdapterOfDbActiveContractEntity = new EntityInsertionAdapter<DbActiveContractEntity>(__db) {
      @Override
      public String createQuery() {
        // The status bound here is whatever getContractStatus holds, which is Gson JSON when the
        // entity was built from a ContractItem.
        return "INSERT OR REPLACE INTO `DbActiveContractEntity` (`id`,`pin`,`contractLabel`,`contractStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbActiveContractEntity value) {
        if (value.id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id());
        }
        if (value.pin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pin());
        }
        if (value.contractLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contractLabel());
        }
        if (value.getContractStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContractStatus());
        }
      }
    };
    this.__deletionAdapterOfDbAdditionalContractEntity = new EntityDeletionOrUpdateAdapter<DbAdditionalContractEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. A null id binds NULL, and `id` = NULL is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `DbAdditionalContractEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbAdditionalContractEntity value) {
        if (value.id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id());
        }
      }
    };
    // The same id-only delete, for the deleted-contracts table.
    this.__deletionAdapterOfDbDeletedContractEntity = new EntityDeletionOrUpdateAdapter<DbDeletedContractEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DbDeletedContractEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDeletedContractEntity value) {
        if (value.id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id());
        }
      }
    };
    this.__preparedStmtOfClearAdditionalContracts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM DbAdditionalContractEntity";
        return _query;
      }
    };
    this.__preparedStmtOfClearDeletedContracts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbDeletedContractEntity";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveActiveContract = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole active-contracts table, so removeActiveContract drops all saved active
        // contracts at once.
        final String _query = "DELETE FROM DbActiveContractEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertAdditionalContract(DbAdditionalContractEntity contract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back; the exception still reaches the caller.
    try {
      __insertionAdapterOfDbAdditionalContractEntity.insert(contract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDeletedUserContract(DbDeletedContractEntity userContract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbDeletedContractEntity.insert(userContract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveActiveContract(DbActiveContractEntity activeContractItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, saving an active contract that clashes on a key overwrites the
      // stored row.
      __insertionAdapterOfDbActiveContractEntity.insert(activeContractItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAdditionalContract(DbAdditionalContractEntity userContract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE; rows with other ids stay untouched.
      __deletionAdapterOfDbAdditionalContractEntity.handle(userContract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeDeletedUserContract(DbDeletedContractEntity userContract) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a contract that is not in the table changes nothing and does not throw.
      __deletionAdapterOfDbDeletedContractEntity.handle(userContract);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAdditionalContracts() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAdditionalContracts.acquire();
    __db.beginTransaction();
    try {
      // Deletes all rows; the count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAdditionalContracts.release(_stmt);
    }
  }

  @Override
  public void clearDeletedContracts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeletedContracts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDeletedContracts.release(_stmt);
    }
  }

  @Override
  public void removeActiveContract() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as the other clear methods.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveActiveContract.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveActiveContract.release(_stmt);
    }
  }

  @Override
  public List<DbAdditionalContractEntity> getAdditionalContracts() {
    final String _sql = "SELECT * FROM DbAdditionalContractEntity";
    // Zero bound arguments; the pooled query object is released in finally once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfContractLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "contractLabel");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contractStatus");
      // Sized to the row count so the list does not grow while filling; an empty table gives an
      // empty list, never null.
      final List<DbAdditionalContractEntity> _result = new ArrayList<DbAdditionalContractEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbAdditionalContractEntity _item;
        // Built with the no-argument constructor and filled through setters, one per column.
        _item = new DbAdditionalContractEntity();
        final String _tmpId;
        // getString returns null for a NULL column, so null fields come back as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        final String _tmpContractLabel;
        _tmpContractLabel = _cursor.getString(_cursorIndexOfContractLabel);
        _item.setContractLabel(_tmpContractLabel);
        final String _tmpContractStatus;
        _tmpContractStatus = _cursor.getString(_cursorIndexOfContractStatus);
        _item.setContractStatus(_tmpContractStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing happen in finally, so a failure while mapping rows leaks neither the
      // cursor nor the query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDeletedContractEntity> getDeletedContracts() {
    // The same read path as getAdditionalContracts, mapped into DbDeletedContractEntity.
    final String _sql = "SELECT * FROM DbDeletedContractEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfContractLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "contractLabel");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contractStatus");
      final List<DbDeletedContractEntity> _result = new ArrayList<DbDeletedContractEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDeletedContractEntity _item;
        _item = new DbDeletedContractEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        final String _tmpContractLabel;
        _tmpContractLabel = _cursor.getString(_cursorIndexOfContractLabel);
        _item.setContractLabel(_tmpContractLabel);
        final String _tmpContractStatus;
        _tmpContractStatus = _cursor.getString(_cursorIndexOfContractStatus);
        _item.setContractStatus(_tmpContractStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbActiveContractEntity getActiveContractById(String contractId) {
    // LIKE instead of = brings in SQLite's pattern rules: matching ignores ASCII case, and % or _
    // inside contractId act as wildcards. An id such as "ab%" therefore matches every id starting
    // with "ab" or "AB".
    final String _sql = "SELECT * FROM DbActiveContractEntity WHERE id LIKE ?";
    // One bound argument, for the single ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null contractId binds NULL; LIKE NULL is never true, so the method returns null.
    if (contractId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contractId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfContractLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "contractLabel");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contractStatus");
      final DbActiveContractEntity _result;
      // Only the first row is read; further matches are ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new DbActiveContractEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _result.setPin(_tmpPin);
        final String _tmpContractLabel;
        _tmpContractLabel = _cursor.getString(_cursorIndexOfContractLabel);
        _result.setContractLabel(_tmpContractLabel);
        final String _tmpContractStatus;
        // For active contracts this is the JSON status text; it is parsed only when
        // contractStatus() is called on the result.
        _tmpContractStatus = _cursor.getString(_cursorIndexOfContractStatus);
        _result.setContractStatus(_tmpContractStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbActiveContractEntity> getActiveSavedContracts() {
    // Returns every saved active contract, unlike getActiveContractById, which returns at most
    // one.
    final String _sql = "SELECT * FROM DbActiveContractEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfContractLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "contractLabel");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contractStatus");
      final List<DbActiveContractEntity> _result = new ArrayList<DbActiveContractEntity>(_cursor.getCount());
      // Each row becomes a new entity; its status stays raw JSON text until contractStatus()
      // parses it.
      while(_cursor.moveToNext()) {
        final DbActiveContractEntity _item;
        _item = new DbActiveContractEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        final String _tmpContractLabel;
        _tmpContractLabel = _cursor.getString(_cursorIndexOfContractLabel);
        _item.setContractLabel(_tmpContractLabel);
        final String _tmpContractStatus;
        _tmpContractStatus = _cursor.getString(_cursorIndexOfContractStatus);
        _item.setContractStatus(_tmpContractStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
