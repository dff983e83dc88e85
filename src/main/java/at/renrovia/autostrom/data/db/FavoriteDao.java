package at.renrovia.autostrom.data.db;

import java.util.List;

/**
 * Data access object of the favorite stations; the implementation is FavoriteDao_Impl.
 */
public abstract class FavoriteDao {

    /**
     * Replaces an existing favorite with the same id.
     */
    public abstract void insertFavorite(DbChargingStationEntity station);

    public abstract List<DbChargingStationEntity> getFavorites();

    /**
     * Deletes the favorite with the station's id.
     */
    public abstract void deleteFavorite(DbChargingStationEntity station);

    /**
     * The favorite with this id, or null.
     */
    public abstract DbChargingStationEntity getFavoriteById(String id);
}
