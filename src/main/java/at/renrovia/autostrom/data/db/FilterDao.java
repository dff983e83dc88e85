package at.renrovia.autostrom.data.db;

/**
 * Data access object of the saved map filter (one row); the implementation is FilterDao_Impl.
 */
public abstract class FilterDao {

    /**
     * Replaces an existing row with the same id.
     */
    public abstract void insertFilter(DbFilterEntity filter);

    /**
     * Delete all DbFilterEntity stored in the database.
     */
    public abstract void deletaAll();

    /**
     * The saved filter, or null when none is stored.
     */
    public abstract DbFilterEntity getFilter();
}
