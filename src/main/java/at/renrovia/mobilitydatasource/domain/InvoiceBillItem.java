/*
 * One invoice entry: bill number, date, total amount, description and currency.
 */
package at.renrovia.mobilitydatasource.domain;

public interface InvoiceBillItem {
  String billNumber();
  String billDate();
  Double totalAmount();
  String description();
  String currency();
}
