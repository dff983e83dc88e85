package at.renrovia.autostrom.data;

import at.renrovia.autostrom.data.db.ETFDatabaseDataSource;
import at.renrovia.autostrom.data.db.MobilityDatabaseDataSource;
import at.renrovia.autostrom.data.source.MapsDataSource;
import at.renrovia.etfdatasource.ETFRepository;
import at.renrovia.mobilitydatasource.MobilityRepository;

/**
 * A central Data Source API to access any data of the app.
 */
public interface Repository extends ETFRepository, MapsDataSource, ETFDatabaseDataSource,
        MobilityRepository, MobilityDatabaseDataSource {

    /**
     * Are we currently logged in.
     */
    boolean isLoggedIn();

    /**
     * Log the current user out.
     */
    void logout();
}
