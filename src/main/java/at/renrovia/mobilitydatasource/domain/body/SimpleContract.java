/*
 * Immutable ContractItem holding only an id and a pin.
 */
package at.renrovia.mobilitydatasource.domain.body;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

public class SimpleContract implements ContractItem {
  /**
   * Both fields are final and set once in the constructor, with no null check.
   */
  private final String contractId;
  private final String contractPin;

  public SimpleContract(String contractId, String contractPin) {
    this.contractId = contractId;
    this.contractPin = contractPin;
  }

  @Override
  public String contractId() {
    return contractId;
  }

  @Override
  public String contractPin() {
    return contractPin;
  }

  /**
   * Always returns null, as does contractStatus(), so any caller must handle both being absent.
   */
  @Override
  public String contractLabel() {
    return null;
  }

  @Override
  public ContractStatusItem contractStatus() {
    return null;
  }
}
