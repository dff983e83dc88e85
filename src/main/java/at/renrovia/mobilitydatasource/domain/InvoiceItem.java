/*
 * Invoice list response used for both the plain and the date-range invoice queries.
 */
package at.renrovia.mobilitydatasource.domain;

import java.util.List;

public interface InvoiceItem extends MobilityResponse {
  String INVOICE_NAME = "GetInvoicesResult";
  String INVOICE_BY_DATE_RANGE_NAME = "GetInvoicesByDateRangeResult";
  List<InvoiceBillItem> bills();
}
