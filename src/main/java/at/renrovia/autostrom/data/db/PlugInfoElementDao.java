package at.renrovia.autostrom.data.db;

import java.util.List;

/**
 * Our data access Object for interacting with the database. This class defines the database
 * interactions; the implementation of this class is generated.
 */
public abstract class PlugInfoElementDao {
    /**
     * Get all plug info elements stored in the database.
     */
    public abstract List<DbPlugInfoElementEntity> getInfoElementPlugs();

    /**
     * Get the plug info elements for the charging classes.
     */
    public abstract List<DbPlugInfoElementEntity> getPlugInfoElementsForChargingClasses();

    /**
     * Get the plug info elements for the payment types.
     */
    public abstract List<DbPlugInfoElementEntity> getPlugInfoElementsForPaymentTypes();

    /**
     * Get the plug info elements for the access types.
     */
    public abstract List<DbPlugInfoElementEntity> getPlugInfoElementsForAccessTypes();

    /**
     * Get the PluginfoElements for an infoType.
     *
     * @param infoType The type we want the value for.
     * @return A list of all PlugInfoElements for the type.
     */
    public abstract List<DbPlugInfoElementEntity> getPlugInfoElementsForInfoType(Integer infoType);

    /**
     * Delete all DbPlugInfoElementEntity stored in the database.
     */
    public abstract void deletaAll();

    /**
     * Insert a list of DbPlugInfoElementEntity in the database.
     *
     * @param plugs The {@link DbPlugInfoElementEntity} to be inserted.
     */
    public abstract void insertPlugInfoElements(List<DbPlugInfoElementEntity> plugs);

    /**
     * Insert an array of DbPlugInfoElementEntity in the database.
     *
     * @param plugs The DbPlugInfoElementEntity to be inserted.
     */
    public abstract void insertMultiplePlugInfoElements(DbPlugInfoElementEntity... plugs);

    /**
     * Insert a DbPlugInfoElementEntity in the database.
     *
     * @param plugs The DbPlugInfoElementEntity to be inserted.
     */
    public abstract void insertPlugInfoElement(DbPlugInfoElementEntity plugs);

    /**
     * Delete a list of DbPlugInfoElementEntity.
     *
     * @param plugs The DbPlugInfoElementEntity to be deleted.
     */
    public abstract void deletePlugInfoElements(List<DbPlugInfoElementEntity> plugs);

    /**
     * Delete an array of DbPlugInfoElementEntity.
     *
     * @param event The DbPlugInfoElementEntity to be deleted.
     */
    public abstract void deleteMultiplePlugInfoElements(DbPlugInfoElementEntity... event);

    /**
     * Delete a DbPlugInfoElementEntity.
     *
     * @param plugs The DbPlugInfoElementEntity to be deleted.
     */
    public abstract void deletePlugInfoElement(DbPlugInfoElementEntity plugs);
}
