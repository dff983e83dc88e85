package at.renrovia.autostrom.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.renrovia.autostrom.data.db.converter.BigDecimalConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the favorite stations in the DbChargingStationEntity table. lat and lng are
 * stored as REAL (BigDecimalConverter), the address as its JSON text; every write runs in its own
 * transaction.
 */
public final class FavoriteDao_Impl extends FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbChargingStationEntity> __insertionAdapterOfDbChargingStationEntity;

  private final EntityDeletionOrUpdateAdapter<DbChargingStationEntity> __deletionAdapterOfDbChargingStationEntity;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbChargingStationEntity = new EntityInsertionAdapter<DbChargingStationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DbChargingStationEntity` (`id`,`type`,`name`,`lat`,`lng`,`icon`,`address`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChargingStationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final Double _tmp = BigDecimalConverter.bigDecimalToDouble(value.getLat());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp);
        }
        final Double _tmp_1 = BigDecimalConverter.bigDecimalToDouble(value.getLng());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, _tmp_1);
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.address() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.address());
        }
      }
    };
    this.__deletionAdapterOfDbChargingStationEntity = new EntityDeletionOrUpdateAdapter<DbChargingStationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DbChargingStationEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChargingStationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertFavorite(DbChargingStationEntity station) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbChargingStationEntity.insert(station);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavorite(DbChargingStationEntity station) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbChargingStationEntity.handle(station);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbChargingStationEntity> getFavorites() {
    final String _sql = "SELECT * FROM DbChargingStationEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DbChargingStationEntity> _result = new ArrayList<DbChargingStationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readStation(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbChargingStationEntity getFavoriteById(String id) {
    final String _sql = "SELECT * FROM DbChargingStationEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readStation(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current row; NULL lat or lng stay null.
   */
  private static DbChargingStationEntity readStation(Cursor _cursor) {
    final DbChargingStationEntity _item = new DbChargingStationEntity();
    _item.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    _item.setType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
    _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    _item.setLat(BigDecimalConverter.doubleToBigDecimal(_cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getDouble(_cursorIndexOfLat)));
    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    _item.setLng(BigDecimalConverter.doubleToBigDecimal(_cursor.isNull(_cursorIndexOfLng) ? null : _cursor.getDouble(_cursorIndexOfLng)));
    _item.setIcon(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon")));
    _item.setAddress(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")));
    return _item;
  }
}
