package at.renrovia.autostrom.common;

/**
 * The running charging session as PreferenceStorage keeps it: the charging point (EVSE id) and
 * the session id the mobility service returned on start.
 */
public class ChargingParameterItem {

    private final String chargingPointNumber;
    private final String sessionId;

    public ChargingParameterItem(String chargingPointNumber, String sessionId) {
        this.chargingPointNumber = chargingPointNumber;
        this.sessionId = sessionId;
    }

    public String chargingPointNumber() {
        return chargingPointNumber;
    }

    public String sessionId() {
        return sessionId;
    }
}
