/*
 * Read-only view of one charging connection listed on a bill, with station address, energy, times
 * and bill data; times and dates come as plain strings with no parsed form.
 */
package at.renrovia.mobilitydatasource.domain;

public interface ChargingDetailsBillItem {
  String evseId();
  String chargingStationName();
  String street();
  Integer postalCode();
  String city();
  String state();
  Double consumedEnergy();
  Integer quantity();
  String connectionStart();
  String connectionEnd();
  String connectionDuration();
  String currency();
  String billNumber();
  String billCreatedDate();
  String renroviaProductId();
}
