package at.renrovia.autostrom.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The Room implementation of ETFMobilityDatabase (Room 2.6 API); Room.databaseBuilder finds it by
 * name. Tables and columns are those the DAO implementations read and write.
 */
public final class ETFMobilityDatabase_Impl extends ETFMobilityDatabase {
  private static final String IDENTITY_HASH = "etfmobility-schema-1";

  private static final String[] TABLES = {"DbPlugEntity", "DbPlugInfoElementEntity", "DbFilterEntity",
      "DbChargingStationEntity", "DbAdditionalContractEntity", "DbDeletedContractEntity", "DbActiveContractEntity"};

  private volatile PlugDao _plugDao;

  private volatile PlugInfoElementDao _plugInfoElementDao;

  private volatile FilterDao _filterDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile ContractDao _contractDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    final RoomOpenHelper.Delegate _delegate = new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbPlugEntity` (`id` TEXT NOT NULL, `type` INTEGER, `name` TEXT, `iconUrl` TEXT, `isAc` INTEGER, `isDc` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbPlugInfoElementEntity` (`uniqueId` TEXT NOT NULL, `id` TEXT, `type` INTEGER, `title` TEXT, `infoType` INTEGER, `imageUrl` TEXT, PRIMARY KEY(`uniqueId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbFilterEntity` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `plugs` TEXT, `power` INTEGER NOT NULL, `availableOnly` INTEGER NOT NULL, `isFreeOnly` INTEGER, `range` REAL, `onlyRenroviaStations` INTEGER, `userName` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DbChargingStationEntity` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `lat` REAL, `lng` REAL, `icon` TEXT, `address` TEXT, PRIMARY KEY(`id`))");
        for (String contractTable : new String[] {"DbAdditionalContractEntity", "DbDeletedContractEntity", "DbActiveContractEntity"}) {
          db.execSQL("CREATE TABLE IF NOT EXISTS `" + contractTable + "` (`id` TEXT NOT NULL, `pin` TEXT, `contractLabel` TEXT, `contractStatus` TEXT, PRIMARY KEY(`id`))");
        }
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, _delegate, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public PlugDao plugDao() {
    if (_plugDao == null) {
      synchronized (this) {
        if (_plugDao == null) {
          _plugDao = new PlugDao_Impl(this);
        }
      }
    }
    return _plugDao;
  }

  @Override
  public PlugInfoElementDao plugInfoElementDao() {
    if (_plugInfoElementDao == null) {
      synchronized (this) {
        if (_plugInfoElementDao == null) {
          _plugInfoElementDao = new PlugInfoElementDao_Impl(this);
        }
      }
    }
    return _plugInfoElementDao;
  }

  @Override
  public FilterDao filterDao() {
    if (_filterDao == null) {
      synchronized (this) {
        if (_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
      }
    }
    return _filterDao;
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao == null) {
      synchronized (this) {
        if (_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
      }
    }
    return _favoriteDao;
  }

  @Override
  public ContractDao contractDao() {
    if (_contractDao == null) {
      synchronized (this) {
        if (_contractDao == null) {
          _contractDao = new ContractDao_Impl(this);
        }
      }
    }
    return _contractDao;
  }
}
