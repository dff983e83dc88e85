/*
 * Contract operations: listing, validity checks, label changes, invoices and charging logs. Each
 * method returns void and delivers its outcome through a callback. getContracts alone uses a list
 * callback. Invoice detail and logs both yield ChargingDetailsItem, looked up by bill number or by
 * contracts and date range.
 */
package at.renrovia.mobilitydatasource.source;

import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;
import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractLabelItem;
import at.renrovia.mobilitydatasource.domain.InvoiceItem;

import java.util.List;

public interface ContractDataSource {
  void getContracts(MobilityRepository.OnListResult<ContractItem> callback);
  /**
   * Takes full ContractItem objects; SimpleContract is a ContractItem that fills only the id and
   * pin.
   */
  void isContractDataValid(
      List<ContractItem> contracts,
      MobilityRepository.OnResult<ContractDataValidItem> callback);
  void addContractLabel(
      String evcoId,
      String label,
      MobilityRepository.OnResult<ContractLabelItem> callback);
  /**
   * Needs the current label as well as the new name, while add and delete take a single label.
   */
  void updateContractLabel(
      String evcoId,
      String label,
      String newLabelName,
      MobilityRepository.OnResult<ContractLabelItem> callback);
  void deleteContractLabel(
      String evcoId,
      String label,
      MobilityRepository.OnResult<ContractLabelItem> callback);
  /**
   * Takes no bill number, unlike getInvoiceDetail; paging is offset then limit.
   */
  void getInvoices(
      String evcoId,
      String pin,
      int offset,
      int limit,
      MobilityRepository.OnResult<InvoiceItem> callback);
  /**
   * Pass offset before limit; both are primitive ints.
   */
  void getInvoiceDetail(
      String billNumber,
      String evcoId,
      String pin,
      int offset,
      int limit,
      MobilityRepository.OnResult<ChargingDetailsItem> callback);
  /**
   * Accepts several contracts and a from-to string range; offset precedes limit, as in the invoice
   * methods.
   */
  void getLogs(
      List<ContractItem> contracts,
      String from,
      String to,
      int offset,
      int limit,
      MobilityRepository.OnResult<ChargingDetailsItem> callback);
}
