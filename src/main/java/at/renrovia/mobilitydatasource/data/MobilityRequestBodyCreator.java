/*
 * Builds the request entities that MobilityDataSource sends, one method per API operation. Each
 * method fills a nested request entity through its setters and then attaches it to a new outer
 * entity. Every call therefore returns a fresh object graph, and no state is kept between calls.
 * Where contracts arrive as a list, each ContractItem's id and pin are copied into the nested
 * request in list order.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ContractItem;

import java.util.List;

class MobilityRequestBodyCreator {

    /**
     * The invoice id becomes the bill number of the nested request; offset and limit are passed
     * through unchanged.
     */
    public ChargingDetailsBillParameterEntity invoiceDetailBody( String invoiceId, String evcoId, String pin, int offset, int limit, String ipAddress) {
        final ChargingDetailsBillParameterEntity.BillCdRequestEntity billCdRequest = new ChargingDetailsBillParameterEntity.BillCdRequestEntity();
        billCdRequest.setBillNumber(invoiceId);
        billCdRequest.setEvcoId(evcoId);
        billCdRequest.setPin(pin);
        billCdRequest.setIpAddress(ipAddress);
        billCdRequest.setOffset(offset);
        billCdRequest.setLimit(limit);
        final ChargingDetailsBillParameterEntity body = new ChargingDetailsBillParameterEntity();
        body.setBillCdRequest(billCdRequest);
        return body;
    }

    public ChargingDetailsContractParameterEntity logsBody(List<ContractItem> contracts, int offset, int limit, String ipAddress) {
        final ChargingDetailsContractParameterEntity.EvcoCdRequestEntity evcoCdRequest = new ChargingDetailsContractParameterEntity.EvcoCdRequestEntity();
        // Iterates the list directly, so a null list throws NullPointerException, while an empty
        // list yields a request with no contracts.
        for (ContractItem contract : contracts)
            evcoCdRequest.addContract(contract.contractId(), contract.contractPin());
        evcoCdRequest.setIpAddress(ipAddress);
        evcoCdRequest.setOffset(offset);
        evcoCdRequest.setLimit(limit);
        final ChargingDetailsContractParameterEntity body = new ChargingDetailsContractParameterEntity();
        body.setEvcoCdRequest(evcoCdRequest);
        return body;
    }

    /**
     * Uses the same nested entity type as logsBody plus the two dates, but attaches it through
     * setEvcoCdRequestFiltered, so it lands in a different slot of the outer body. The dates are
     * copied as given, including null or empty ones.
     */
    public ChargingDetailsContractParameterEntity logsFilteredBody(List<ContractItem> contracts, String actualLogDateFrom, String actualLogDateTo, int offset, int limit, String ipAddress) {
        final ChargingDetailsContractParameterEntity.EvcoCdRequestEntity evcoCdRequest = new ChargingDetailsContractParameterEntity.EvcoCdRequestEntity();
        for (ContractItem contract : contracts)
            evcoCdRequest.addContract(contract.contractId(), contract.contractPin());
        evcoCdRequest.setIpAddress(ipAddress);
        evcoCdRequest.setFromDate(actualLogDateFrom);
        evcoCdRequest.setToDate(actualLogDateTo);
        evcoCdRequest.setOffset(offset);
        evcoCdRequest.setLimit(limit);
        final ChargingDetailsContractParameterEntity body = new ChargingDetailsContractParameterEntity();
        body.setEvcoCdRequestFiltered(evcoCdRequest);
        return body;
    }

    /**
     * Identifies the session by evse id and session id only; unlike startChargingBody, no QR-code
     * identification or address is set.
     */
    public ChargingParameterEntity stopChargingBody(String evseId, String sessionId, String token) {
        final ChargingParameterEntity.RequestEntity request = new ChargingParameterEntity.RequestEntity();
        request.setEvseId(evseId);
        request.setSessionId(sessionId);
        final ChargingParameterEntity body = new ChargingParameterEntity();
        body.setToken(token);
        body.setRequest(request);
        return body;
    }

    /**
     * The contract id and pin sit two levels down, inside a QR-code identification inside the
     * request, while the address and token sit on the outer body next to the request.
     */
    public ChargingParameterEntity startChargingBody(String evcoId, String pin, String evseId, String ipAddress, String token) {
        final ChargingParameterEntity.QrCodeIdentificationEntity qrCode = new ChargingParameterEntity.QrCodeIdentificationEntity();
        qrCode.setEvcoId(evcoId);
        qrCode.setPin(pin);
        final ChargingParameterEntity.RequestEntity request = new ChargingParameterEntity.RequestEntity();
        request.setEvseId(evseId);
        request.setQrCodeIdentification(qrCode);

        final ChargingParameterEntity body = new ChargingParameterEntity();
        body.setIpAddress(ipAddress);
        body.setToken(token);
        body.setRequest(request);
        return body;
    }

    /**
     * The add, delete and update label bodies share one inner entity type and differ only in which
     * setter of the outer body receives it.
     */
    public ContractLabelParameterEntity addLabelBody(String evcoId, String label) {
        final ContractLabelParameterEntity.LabelRequestEntity labelRequest = new ContractLabelParameterEntity.LabelRequestEntity();
        labelRequest.setEvcoId(evcoId);
        labelRequest.setLabel(label);
        final ContractLabelParameterEntity body = new ContractLabelParameterEntity();
        body.setLabelToAdd(labelRequest);
        return body;
    }

    public ContractLabelParameterEntity deleteLabelBody(String evcoId, String label) {
        final ContractLabelParameterEntity.LabelRequestEntity labelRequest = new ContractLabelParameterEntity.LabelRequestEntity();
        labelRequest.setEvcoId(evcoId);
        labelRequest.setLabel(label);
        final ContractLabelParameterEntity body = new ContractLabelParameterEntity();
        body.setLabelToDelete(labelRequest);
        return body;
    }

    /**
     * The inner request names the label being replaced, and the new name goes on the outer body,
     * so swapping the two arguments would rename in the opposite direction.
     */
    public ContractLabelParameterEntity updateLabelBody(String evcoId, String oldLabel, String newLabel) {
        final ContractLabelParameterEntity.LabelRequestEntity labelRequest = new ContractLabelParameterEntity.LabelRequestEntity();
        labelRequest.setEvcoId(evcoId);
        labelRequest.setLabel(oldLabel);
        final ContractLabelParameterEntity body = new ContractLabelParameterEntity();
        body.setLabelToUpdate(labelRequest);
        body.setNewLabelName(newLabel);
        return body;
    }

    /**
     * Takes the whole contract list for the validity check; contractLoginBody produces the same
     * shape for a single pair.
     */
    public ContractValidParameterEntity contractDataValidBody(List<ContractItem> contracts, String ipAddress) {
        final ContractValidParameterEntity.CRequestEntity cRequest = new ContractValidParameterEntity.CRequestEntity();
        for (ContractItem contract : contracts)
            cRequest.addContract(contract.contractId(), contract.contractPin());
        cRequest.setIpAddress(ipAddress);
        final ContractValidParameterEntity body = new ContractValidParameterEntity();
        body.setCRequest(cRequest);
        return body;
    }

    public InvoiceParameterEntity invoiceBody(String evcoId, String pin, int offset, int limit, String ipAddress) {
        final InvoiceParameterEntity.BillRequestEntity billRequest = new InvoiceParameterEntity.BillRequestEntity();
        billRequest.setEvcoId(evcoId);
        billRequest.setPin(pin);
        billRequest.setIpAddress(ipAddress);
        billRequest.setOffset(offset);
        billRequest.setLimit(limit);
        final InvoiceParameterEntity body = new InvoiceParameterEntity();
        body.setBillRequest(billRequest);
        return body;
    }

    /**
     * The username is stored as the identification value.
     */
    public MobilityLoginParameterEntity issLoginBody(String username, String password, String ipAddress) {
        final MobilityLoginParameterEntity.LoginRequestEntity loginRequest = new MobilityLoginParameterEntity.LoginRequestEntity();
        loginRequest.setIdentification(username);
        loginRequest.setPassword(password);
        loginRequest.setIpAddress(ipAddress);
        final MobilityLoginParameterEntity body = new MobilityLoginParameterEntity();
        body.setLoginRequest(loginRequest);
        return body;
    }

    /**
     * Gives the same result as contractDataValidBody with a one-element list, without needing a
     * ContractItem.
     */
    public ContractValidParameterEntity contractLoginBody(String contractId, String contractPin, String ipAddress) {
        final ContractValidParameterEntity.CRequestEntity cRequest = new ContractValidParameterEntity.CRequestEntity();
        cRequest.addContract(contractId, contractPin);
        cRequest.setIpAddress(ipAddress);
        final ContractValidParameterEntity body = new ContractValidParameterEntity();
        body.setCRequest(cRequest);
        return body;
    }

}
