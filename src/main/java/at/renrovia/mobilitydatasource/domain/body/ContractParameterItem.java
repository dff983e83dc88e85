/*
 * One contract's evcoId and pin, as sent in request bodies.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface ContractParameterItem {
  String evcoId();
  String pin();
}
