package at.renrovia.autostrom.data.db;

import java.util.List;

/**
 * Data access object of the cached plug types; the implementation is PlugDao_Impl.
 */
public abstract class PlugDao {

    /**
     * Inserts replace an existing row with the same id.
     */
    public abstract void insertPlug(DbPlugEntity plug);

    public abstract void insertMultiplePlugs(DbPlugEntity... plugs);

    public abstract void insertPlugs(List<DbPlugEntity> plugs);

    /**
     * Deletes match the id only.
     */
    public abstract void deletePlug(DbPlugEntity plug);

    public abstract void deleteMultiplePlugs(DbPlugEntity... plugs);

    public abstract void deletePlugs(List<DbPlugEntity> plugs);

    /**
     * Delete all DbPlugEntity stored in the database.
     */
    public abstract void deletaAll();

    public abstract List<DbPlugEntity> getPlugs();
}
