/*
 * Account operations: mobilityUser() returns its user directly, while login and adding a contract
 * report through callbacks. addContract answers with the same ContractDataValidItem type that
 * isContractDataValid yields.
 */
package at.renrovia.mobilitydatasource.source;

import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;
import at.renrovia.mobilitydatasource.domain.IssLoginItem;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

public interface MobilityAccountDataSource {
  MobilityUserItem mobilityUser();
  void mobilityLogin(
      String identification,
      String password,
      MobilityRepository.OnResult<IssLoginItem> callback);
  void addContract(
      String evcoId,
      String pin,
      MobilityRepository.OnResult<ContractDataValidItem> callback);
}
