/*
 * Charging operations that return void and hand each result to a callback instead. startCharging
 * takes the contract's evcoId and pin with an evse id. stopCharging and cdrForSessionExists take a
 * session id string, the same kind of value ChargingResultItem exposes.
 */
package at.renrovia.mobilitydatasource.source;

import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.CdrExistingItem;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;

public interface ChargingDataSource {
  void cdrForSessionExists(
      String sessionId,
      MobilityRepository.OnResult<CdrExistingItem> callback);
  void startCharging(
      String evcoId,
      String pin,
      String evseId,
      MobilityRepository.OnResult<ChargingResultItem> callback);
  void stopCharging(
      String evseId,
      String sessionId,
      MobilityRepository.OnResult<ChargingResultItem> callback);
}
