/*
 * Maps DbPlugInfoElementEntity objects to and from the DbPlugInfoElementEntity table through the
 * RoomDatabase passed to the constructor. Writes go through three helpers built once in the
 * constructor: a replace-on-conflict insertion adapter, a delete-by-uniqueId adapter and a shared
 * whole-table DELETE. Each write method wraps its helper in its own transaction, so a batch either
 * fully commits or rolls back. Reads run a SELECT, resolve the six column indices by name and copy
 * every row into a new entity, keeping NULL integer columns as null rather than 0. Three reads fix
 * infoType to 1, 2 or 3 in the SQL text, while getPlugInfoElementsForInfoType binds it as an
 * argument.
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

public final class PlugInfoElementDao_Impl extends PlugInfoElementDao {
    /**
     * Database that every statement and transaction here runs against; the adapters and the shared
     * statement below are bound to it as well.
     */
    private final RoomDatabase db;

    /**
     * Reused across calls; it binds one entity per execution, so a list or array runs the same
     * statement once per element.
     */
    private final EntityInsertionAdapter<DbPlugInfoElementEntity> insertionAdapter;

    /**
     * Deletes rows by uniqueId only; every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<DbPlugInfoElementEntity> deletionAdapter;

    /**
     * Whole-table delete with no parameters, acquired and released around each deletaAll call.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * The helpers built here only hold SQL and binding rules; transaction handling lives in each
     * DAO method below.
     */
    public PlugInfoElementDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<DbPlugInfoElementEntity>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict on a unique or primary key delete the existing row
                // and insert the new one instead of throwing, so inserting the same element twice
                // leaves one row holding the latest values. The column order here fixes bind
                // positions 1 to 6 below.
                return "INSERT OR REPLACE INTO `DbPlugInfoElementEntity`(`uniqueId`, `id`, `type`, `title`, `infoType`, `imageUrl`) VALUES (?, ?, ?, ?, ?, ?)";
            }

            // Fills the six placeholders from the entity's getters; each null getter result is
            // bound as SQL NULL, since binding a null string or unboxing a null Integer would
            // fail.
            @Override
            public void bind(SupportSQLiteStatement stmt, DbPlugInfoElementEntity value) {
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueId());
                }

                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }

                // type is an Integer widened to long for SQLite; for example, type 5 is stored as
                // the integer 5.
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getType());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }

                if (value.getInfoType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getInfoType());
                }

                if (value.getImageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUrl());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DbPlugInfoElementEntity>(db) {
            @Override
            public String createQuery() {
                // Only uniqueId identifies the row; SQL NULL never equals anything, so an entity
                // whose uniqueId is null deletes nothing.
                return "DELETE FROM `DbPlugInfoElementEntity` WHERE `uniqueId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbPlugInfoElementEntity value) {
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueId());
                }
            }
        };
        // Has no bound arguments, so one compiled statement can serve every deletaAll call.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DbPlugInfoElementEntity";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one row inside its own transaction.
     */
    @Override
    public void insertPlugInfoElement(DbPlugInfoElementEntity element) {
        // Rejects the call if the current thread is inside a suspending transaction, before any
        // transaction is opened here.
        this.db.assertNotSuspendingTransaction();
        // The transaction opens before the write so that setTransactionSuccessful below can commit
        // it; if the write throws, that mark is skipped.
        db.beginTransaction();
        try {
            this.insertionAdapter.insert(element);
            // Reached only when the write did not throw; without it, endTransaction would roll the
            // insert back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed: it commits if marked successful and
            // rolls back otherwise.
            db.endTransaction();
        }
    }

    /**
     * Inserts every element in one transaction: if any one fails, rows already written in this
     * call are rolled back too.
     */
    @Override
    public void insertMultiplePlugInfoElements(DbPlugInfoElementEntity... elements) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Runs the insert statement once per element in array order, so a later element with
            // the same key replaces an earlier one from the same call.
            this.insertionAdapter.insert(elements);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing insert as the varargs method, for a List; an empty list opens and
     * commits an empty transaction.
     */
    @Override
    public void insertPlugInfoElements(List<DbPlugInfoElementEntity> infoElements) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertionAdapter.insert(infoElements);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the row whose uniqueId matches the given entity; a missing row is not an error,
     * because the affected-row count from handle is discarded.
     */
    @Override
    public void deletePlugInfoElement(DbPlugInfoElementEntity element) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.deletionAdapter.handle(element);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes each element's row in one transaction; elements with no matching row are skipped
     * without error.
     */
    @Override
    public void deleteMultiplePlugInfoElements(DbPlugInfoElementEntity... elements) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(elements);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * List form of the batch delete, with the same transaction and matching rules.
     */
    @Override
    public void deletePlugInfoElements(List<DbPlugInfoElementEntity> elements) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(elements);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties the whole table in one transaction.
     */
    @Override
    public void deletaAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after it ends, so the shared
        // statement is held for the whole operation.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // In finally so the statement is returned even if the delete throws, letting the next
            // deletaAll reuse it.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns every row as a new entity; an empty table gives an empty list, not null.
     */
    @Override
    public List<DbPlugInfoElementEntity> getInfoElementPlugs() {
        final String _sql = "SELECT * FROM DbPlugInfoElementEntity";
        // Takes a pooled query object sized for zero bound arguments; it is handed back in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor into memory and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Indices are looked up by name once, before the loop, so the column order of SELECT *
            // does not matter; a missing column throws instead of reading the wrong field.
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            // Presized to the row count, so adding rows does not regrow the list.
            final List<DbPlugInfoElementEntity> _result = new ArrayList<DbPlugInfoElementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DbPlugInfoElementEntity _item;
                _item = new DbPlugInfoElementEntity();
                final String _tmpUniqueId;
                // getString returns null for a NULL column, so string fields need no null check.
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpType;
                // Integer columns are checked with isNull first because getInt cannot return null;
                // without the check, a NULL type would come back as 0.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Integer _tmpInfoType;
                if (_cursor.isNull(_cursorIndexOfInfoType)) {
                    _tmpInfoType = null;
                } else {
                    _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
                }
                _item.setInfoType(_tmpInfoType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // In finally so the cursor is freed and the pooled query returned even when a column
            // lookup or row read throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same row mapping as getInfoElementPlugs, filtered on an infoType given by the caller.
     */
    @Override
    public List<DbPlugInfoElementEntity> getPlugInfoElementsForInfoType(Integer infoType) {
        final String _sql = "SELECT * FROM DbPlugInfoElementEntity WHERE infoType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null infoType is bound as NULL, and infoType = NULL is never true in SQL, so the
        // result is an empty list rather than the rows whose infoType is NULL.
        if (infoType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, infoType);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final List<DbPlugInfoElementEntity> _result = new ArrayList<DbPlugInfoElementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DbPlugInfoElementEntity _item;
                _item = new DbPlugInfoElementEntity();
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Integer _tmpInfoType;
                if (_cursor.isNull(_cursorIndexOfInfoType)) {
                    _tmpInfoType = null;
                } else {
                    _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
                }
                _item.setInfoType(_tmpInfoType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows with infoType 1, the same filter getPlugInfoElementsForInfoType(1) applies, with the
     * value fixed in the SQL text.
     */
    @Override
    public List<DbPlugInfoElementEntity> getPlugInfoElementsForPaymentTypes() {
        final String _sql = "SELECT * FROM DbPlugInfoElementEntity WHERE infoType = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final List<DbPlugInfoElementEntity> _result = new ArrayList<DbPlugInfoElementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DbPlugInfoElementEntity _item;
                _item = new DbPlugInfoElementEntity();
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Integer _tmpInfoType;
                if (_cursor.isNull(_cursorIndexOfInfoType)) {
                    _tmpInfoType = null;
                } else {
                    _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
                }
                _item.setInfoType(_tmpInfoType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows with infoType 2; otherwise identical to the payment-type query.
     */
    @Override
    public List<DbPlugInfoElementEntity> getPlugInfoElementsForAccessTypes() {
        final String _sql = "SELECT * FROM DbPlugInfoElementEntity WHERE infoType = 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final List<DbPlugInfoElementEntity> _result = new ArrayList<DbPlugInfoElementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DbPlugInfoElementEntity _item;
                _item = new DbPlugInfoElementEntity();
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Integer _tmpInfoType;
                if (_cursor.isNull(_cursorIndexOfInfoType)) {
                    _tmpInfoType = null;
                } else {
                    _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
                }
                _item.setInfoType(_tmpInfoType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows with infoType 3, mapped the same way as every other read here.
     */
    @Override
    public List<DbPlugInfoElementEntity> getPlugInfoElementsForChargingClasses() {
        final String _sql = "SELECT * FROM DbPlugInfoElementEntity WHERE infoType = 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final List<DbPlugInfoElementEntity> _result = new ArrayList<DbPlugInfoElementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DbPlugInfoElementEntity _item;
                _item = new DbPlugInfoElementEntity();
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Integer _tmpInfoType;
                if (_cursor.isNull(_cursorIndexOfInfoType)) {
                    _tmpInfoType = null;
                } else {
                    _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
                }
                _item.setInfoType(_tmpInfoType);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releasing returns the query object to the shared pool for later reads.
            _cursor.close();
            _statement.release();
        }
    }
}
