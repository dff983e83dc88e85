/*
 * Collects the relative service paths used by MobilityApi's annotations and the name of its one
 * path parameter. They are static final string literals so they can appear inside annotations.
 */
package at.renrovia.mobilitydatasource.data;

abstract class MobilityApiConstants {

  static class Method {

    /**
     * Paths have no leading slash, so Retrofit resolves them beneath the base URL's path instead
     * of replacing it.
     */
    static final String IS_CONTRACT_DATA_VALID = "ContractService.svc/REST/IsContractDataValid";
    /**
     * The {sessionId} placeholder must match Param.SESSION_ID exactly, or Retrofit rejects the
     * cdrForSessionExists method when it builds the call.
     */
    static final String CDR_FOR_SESSION_EXISTS = "ChargingService.svc/REST/CdrForSessionExists/{sessionId}";
    static final String CHARGING_STOP = "ChargingService.svc/REST/ChargingStop";
    static final String CHARGING_START = "ChargingService.svc/REST/ChargingStart";
    static final String GET_CHARGING_DETAILS_BY_CONTRACT_ID = "ContractService.svc/REST/GetChargingDetailsByContractId";
    static final String GET_CHARGING_DETAILS_BY_CONTRACT_ID_FILTERED = "ContractService.svc/REST/GetChargingDetailsByContractIdFiltered";
    static final String GET_CHARGING_DETAILS_BY_BILL_NUMBER = "ContractService.svc/REST/GetChargingDetailsByBillNumber";
    static final String ADD_CONTRACT_LABEL = "ContractService.svc/REST/AddContractLabel";
    static final String UPDATE_CONTRACT_LABEL = "ContractService.svc/REST/UpdateContractLabel";
    static final String DELETE_CONTRACT_LABEL = "ContractService.svc/REST/DeleteContractLabel";
    static final String GET_INVOICES = "ContractService.svc/REST/GetInvoices";
    static final String ISS_LOGIN = "ContractService.svc/REST/IssLogin";
  }

  static class Param {

    static final String SESSION_ID = "sessionId";
  }
}
