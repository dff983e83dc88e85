/*
 * Room database declaration exposing one DAO for each stored kind: plugs, plug info elements,
 * filter, favorites and contracts.
 */
package at.renrovia.autostrom.data.db;

import androidx.room.RoomDatabase;

public abstract class ETFMobilityDatabase extends RoomDatabase {

	public static final int VERSION = 1;

	public abstract PlugDao plugDao();

	public abstract PlugInfoElementDao plugInfoElementDao();

	public abstract FilterDao filterDao();

	public abstract FavoriteDao favoriteDao();

	public abstract ContractDao contractDao();

}
