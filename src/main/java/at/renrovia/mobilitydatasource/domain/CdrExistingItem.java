/*
 * Response to the cdrForSessionExists check; cdrFound is a boxed Boolean, so it can be null.
 */
package at.renrovia.mobilitydatasource.domain;

public interface CdrExistingItem extends MobilityResponse {
  String CDR_EXISTING_NAME = "CdrForSessionExistsResult";
  Boolean cdrFound();
}
