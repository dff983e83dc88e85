/*
 * Signed-in user: names, own and additional contract lists and an anonymous flag, on top of the
 * inherited auth data.
 */
package at.renrovia.mobilitydatasource.domain;

import com.melvitra.support.authentication.UserAuthData;

import java.util.List;

public interface MobilityUserItem extends UserAuthData {
  String firstName();
  String lastName();
  String salutation();
  List<ContractItem> userContracts();
  List<ContractItem> additionalContracts();
  boolean isAnonymous();
}
