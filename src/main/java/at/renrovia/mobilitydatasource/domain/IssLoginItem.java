/*
 * Login response carrying the customer's salutation, title, two name parts and contract list.
 */
package at.renrovia.mobilitydatasource.domain;

import java.util.List;

public interface IssLoginItem extends MobilityResponse {
  String ISS_LOGIN_NAME = "IssLoginResult";
  String customerSalutation();
  String customerTitle();
  String customerName1();
  String customerName2();
  List<ContractItem> contracts();
}
