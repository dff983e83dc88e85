/*
 * Request body for the validity check, wrapping a list of evcoId and pin pairs.
 */
package at.renrovia.mobilitydatasource.domain.body;

import java.util.List;

public interface ContractValidParameterItem {
  interface ContractValidRequestItem {
    List<ContractParameterItem> contracts();
  }
  ContractValidRequestItem request();
}
