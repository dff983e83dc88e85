/*
 * Request body for invoice queries, paged by offset and limit over a from-to range.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface InvoiceParameterItem {
  InvoiceRequestItem request();
  interface InvoiceRequestItem {
    String evcoId();
    String pin();
    int offset();
    int limit();
    String from();
    String to();
  }
}
