/*
 * Immutable SpotItem built by AddSpotPresenter from the user's choices. Plug, power, price, free
 * flag and the three option lists are stored as given. Ids, comments and names return null, while
 * type, currency, unit and status return fixed numbers and both flags return false. Nothing is
 * validated here; the presenter ensures a plug and non-empty access and usage lists before
 * creating one.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

class CreatableSpot implements SpotItem {

  private final PlugItem plug;
  private final Float power;
  private final Float price;
  private final Boolean isFree;
  private final List<PlugInfoElementItem> paymentOptions;
  private final List<PlugInfoElementItem> authenticationOptions;
  private final List<PlugInfoElementItem> usageOptions;

  /**
   * The lists are kept by reference, so the getters return the very lists the presenter built.
   */
  CreatableSpot(PlugItem plug, Float power, Float price, Boolean isFree, List<PlugInfoElementItem> paymentOptions, List<PlugInfoElementItem> authenticationOptions, List<PlugInfoElementItem> usageOptions) {
    this.plug = plug;
    this.power = power;
    this.price = price;
    this.isFree = isFree;
    this.paymentOptions = paymentOptions;
    this.authenticationOptions = authenticationOptions;
    this.usageOptions = usageOptions;
  }

  @Override
  public Integer getType() {
    return 15;
  }

  @Override
  public String getId() {
    return null;
  }

  @Override
  public String getStationId() {
    return null;
  }

  @Override
  public BigDecimal getPower() {
    // power must not be null. The float's own shortest decimal is taken, so 3.7f yields 3.7 as
    // typed.
    return new BigDecimal(power.toString());
  }

  @Override
  public BigDecimal getCurrent() {
    return null;
  }

  @Override
  public BigDecimal getVoltage() {
    return null;
  }

  @Override
  public Boolean isIsFree() {
    return isFree;
  }

  @Override
  public String getCosts() {
    // One decimal in US format whatever the device locale, so 12f gives "12.0"; a null price stays
    // null.
    return price == null ? null : String.format(Locale.US, "%.1f", price);
  }

  @Override
  public String getCostsComment() {
    return null;
  }

  @Override
  public Integer getCurrencyId() {
    return 1;
  }

  @Override
  public String getCurrencyName() {
    return null;
  }

  @Override
  public Boolean isHasRoaming() {
    return false;
  }

  @Override
  public String getRoamingComment() {
    return null;
  }

  @Override
  public Integer getUnitId() {
    return 1;
  }

  @Override
  public String getUnitName() {
    return null;
  }

  @Override
  public List<PlugInfoElementItem> getPaymentTypes() {
    return paymentOptions;
  }

  @Override
  public List<PlugInfoElementItem> getAccessTypes() {
    return authenticationOptions;
  }

  @Override
  public List<PlugInfoElementItem> getChargingClasses() {
    return usageOptions;
  }

  @Override
  public PlugItem getPlug() {
    return plug;
  }

  @Override
  public Integer getSpotStatusId() {
    return 1;
  }

  @Override
  public String getHubjectEvseId() {
    return null;
  }

  @Override
  public Boolean isIsPowerEstimated() {
    return false;
  }
}
