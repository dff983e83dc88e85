/*
 * Request body for charging details by several contracts over a from-to range with paging;
 * request() and requestFiltered() share one request type.
 */
package at.renrovia.mobilitydatasource.domain.body;

import java.util.List;

public interface ChargingDetailsContractParameterItem {
  ChargingDetailsContractRequestItem request();
  ChargingDetailsContractRequestItem requestFiltered();
  interface ChargingDetailsContractRequestItem {
    int offset();
    int limit();
    String from();
    String to();
    List<ContractParameterItem> contracts();
  }
}
