/*
 * One contract as id, pin, label and status; SimpleContract fills only the id and pin.
 */
package at.renrovia.mobilitydatasource.domain;

import com.melvitra.support.webservices.v2.domain.Item;

public interface ContractItem extends Item {
  String contractId();
  String contractPin();
  String contractLabel();
  ContractStatusItem contractStatus();
}
