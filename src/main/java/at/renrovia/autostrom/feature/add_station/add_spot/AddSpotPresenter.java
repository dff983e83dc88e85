/*
 * Drives the add and edit spot screen: it keeps the user's plug, payment, authentication and usage
 * choices, loads the plug catalogue and then the option catalogue through UseCaseHandler, and
 * turns the choices into a CreatableSpot. takeView must come first; it preloads an edited spot's
 * values, then builds the plug list from cache or via loadPlugs, which chains to
 * createPlugAdapterItems and loadPlugInfos before the three option lists are built. Loaded
 * catalogues and selections live in one static instance, so they survive dropView and are cleared
 * only by reset or by a new instance after destroy. The selection handlers, createSpotItem and the
 * async callbacks do nothing while no view is attached.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import android.os.Handler;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.plugs.LoadPlugOptions;
import at.renrovia.autostrom.domain.plugs.LoadPlugs;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectImageAdapterItem;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.autostrom.feature.add_station.add_spot.AddSpotContract.PlugId;
import at.renrovia.autostrom.feature.add_station.add_spot.AddSpotContract.PowerLevel;
import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AddSpotPresenter implements AddSpotContract.Presenter {

  /**
   * Shared instance handed out by get; only destroy clears it.
   */
  private static AddSpotContract.Presenter instance;
  private final RenroviaUiNavigator navigator;
  private final Connectivity connectivity;
  /**
   * Plug catalogue from LoadPlugs; while it is empty, takeView calls loadPlugs instead of reusing
   * it.
   */
  private final List<PlugItem> loadedPlugs = new ArrayList<>();
  /**
   * The three option catalogues are filled together by loadPlugInfos; if any of them is empty, all
   * three are fetched again.
   */
  private final List<PlugInfoElementItem> loadedPaymentOptions = new ArrayList<>();
  private final List<PlugInfoElementItem> loadedAuthenticationOptions = new ArrayList<>();
  private final List<PlugInfoElementItem> loadedUsageOptions = new ArrayList<>();
  /**
   * Items the user has ticked, matched by id against the loaded catalogues when createSpotItem
   * runs.
   */
  private final List<AddSpotCheckableAdapterItem> checkedPaymentOptions = new ArrayList<>();
  private final List<AddSpotCheckableAdapterItem> checkedAuthenticationOptions = new ArrayList<>();
  private final List<SelectableImageAdapterItem> selectedUsageOptions = new ArrayList<>();
  private AddSpotContract.View view;
  /**
   * Spot being edited, read by takeView and the create*AdapterItems methods to preselect its
   * values; set to null once the option lists are built.
   */
  private SpotItem spotToEdit;
  /**
   * -1 means adding; any other value means edit mode and is passed on to spotCreated.
   */
  private int spotToEditPosition = -1;
  /**
   * The single plug item shown as selected; plugs are single choice, unlike usage items.
   */
  private SelectableImageAdapterItem selectedPlug;

  private AddSpotPresenter(RenroviaUiNavigator navigator, Connectivity connectivity) {
    this.navigator = navigator;
    this.connectivity = connectivity;
  }

  /**
   * Lazily creates the shared presenter; after the first call the arguments are ignored until
   * destroy nulls the instance.
   */
  static AddSpotContract.Presenter get(RenroviaUiNavigator navigator, Connectivity connectivity) {
    if (instance == null) {
      instance = new AddSpotPresenter(navigator, connectivity);
    }
    return instance;
  }

  @Override
  public void reset() {
    selectedPlug = null;
    checkedPaymentOptions.clear();
    checkedAuthenticationOptions.clear();
    selectedUsageOptions.clear();
    spotToEdit = null;
    spotToEditPosition = -1;
  }

  @Override
  public void destroy() {
    instance = null;
  }

  @Override
  public void setSpotItem(SpotItem spotToEdit, int position) {
    this.spotToEdit = spotToEdit;
    spotToEditPosition = position;
  }

  @Override
  public void selectedPlugItem(SelectableImageAdapterItem item, int position) {
    if (view == null) {
      return;
    }

    if (!item.isSelected()) {
      if (selectedPlug != null) {
        selectedPlug.setSelected(false);
      }
      item.setSelected(true);
      selectedPlug = item;

      updatePlugPower();
    }

    // update the plug list after a short delay; a view dropped meanwhile gets the list again at takeView
    new Handler().postDelayed(() -> {
      if (view != null) {
        view.updatePlugItems();
      }
    }, 200);
  }

  /**
   * Called only after view and selectedPlug are known to be non-null. Groups plug ids into preset
   * PowerLevel values; any id not listed falls to LEVEL_UNKNOWN.
   */
  private void updatePlugPower() {
    switch (selectedPlug.itemId()) {
      case PlugId.CEE_3:
      case PlugId.SCHUKO:
      case PlugId.TYP_E:
      case PlugId.TYP_G:
      case PlugId.TYP_J:
        view.setChargingPower(PowerLevel.LEVEL_370);
        return;
      case PlugId.CEE_5:
      case PlugId.CEE_7:
      case PlugId.TYP_2:
      case PlugId.TYP_1:
      case PlugId.TYP1:
      case PlugId.TYP_3:
        view.setChargingPower(PowerLevel.LEVEL_1100);
        return;
      case PlugId.XLR:
        view.setChargingPower(PowerLevel.LEVEL_50);
        return;
      case PlugId.CHADEMO:
      case PlugId.CSS:
        view.setChargingPower(PowerLevel.LEVEL_5000);
        return;
      case PlugId.INDUCTIVE_SMALL:
      case PlugId.INDUCTIVE_LARGE:
        view.setChargingPower(PowerLevel.LEVEL_660);
        return;
      case PlugId.AVCON:
      case PlugId.NEMA_5_20:
        view.setChargingPower(PowerLevel.LEVEL_240);
        return;
      case PlugId.TESLA_ROADSTER:
        view.setChargingPower(PowerLevel.LEVEL_1680);
        return;
      case PlugId.TESLA_SUPERCHARGER:
        view.setChargingPower(PowerLevel.LEVEL_15000);
        return;
      default:
        view.setChargingPower(PowerLevel.LEVEL_UNKNOWN);
        return;
    }
  }

  @Override
  public void checkedPaymentOption(AddSpotCheckableAdapterItem item, int position) {
    if (view == null) {
      return;
    }

    item.setChecked(!item.isChecked());

    if (item.isChecked()) {
      checkedPaymentOptions.add(item);
    } else {
      checkedPaymentOptions.remove(item);
    }
  }

  @Override
  public void checkedAuthenticationOption(AddSpotCheckableAdapterItem item, int position) {
    if (view == null) {
      return;
    }

    item.setChecked(!item.isChecked());

    if (item.isChecked()) {
      checkedAuthenticationOptions.add(item);
    } else {
      checkedAuthenticationOptions.remove(item);
    }
  }

  @Override
  public void selectedUsageItem(SelectableImageAdapterItem item, int position) {
    if (view == null) {
      return;
    }

    item.setSelected(!item.isSelected());

    if (item.isSelected()) {
      selectedUsageOptions.add(item);
    } else {
      selectedUsageOptions.remove(item);
    }

    view.updateUsageItem(position);
  }

  @Override
  public void cancelAddSpot() {
    navigator.backPressed();
  }

  @Override
  public void createSpotItem(float power, boolean isFree, Float costs) {
    if (view == null) {
      return;
    }

    if (selectedPlug == null) {
      view.noPlugSelected();
      return;
    }

    // Resolves the selected adapter item to its full PlugItem by id; this is null if the catalogue
    // no longer holds that id.
    PlugItem plug = matchSelectedPlug();
    if (plug == null) {
      view.noPlugSelected();
      return;
    }

    List<PlugInfoElementItem> paymentOptions = new ArrayList<>();
    // Payment is required only for spots that are not free.
    if (!isFree) {
      if (checkedPaymentOptions.isEmpty()) {
        view.noPaymentSelected();
        return;
      }
      paymentOptions = matchPaymentOptions();
      if (paymentOptions.isEmpty()) {
        view.noPaymentSelected();
        return;
      }
    }

    if (checkedAuthenticationOptions.isEmpty()) {
      view.noAuthenticationSelected();
      return;
    }
    List<PlugInfoElementItem> authenticationOptions = matchAuthenticationOptions();
    if (authenticationOptions.isEmpty()) {
      view.noAuthenticationSelected();
      return;
    }

    if (selectedUsageOptions.isEmpty()) {
      view.noUsageSelected();
      return;
    }
    List<PlugInfoElementItem> usages = matchUsageOptions();
    if (usages.isEmpty()) {
      view.noUsageSelected();
      return;
    }

    // on edit the position of the edited spot item is passed along, otherwise -1
    SpotItem spotItem =
        new CreatableSpot(
            plug,
            power,
            costs,
            isFree,
            isFree ? new ArrayList<>() : paymentOptions,
            authenticationOptions,
            usages);

    // The new spot is reported to the view before the screen is left.
    view.spotCreated(spotItem, spotToEditPosition);
    navigator.backPressed();
  }

  /**
   * Linear search by id; the first match wins.
   */
  private PlugItem matchSelectedPlug() {
    for (PlugItem item : loadedPlugs) {
      if (selectedPlug.itemId().equals(item.getId())) {
        return item;
      }
    }
    return null;
  }

  /**
   * Result order follows tick order, not catalogue order; an id listed twice in the catalogue is
   * added twice.
   */
  private List<PlugInfoElementItem> matchPaymentOptions() {
    List<PlugInfoElementItem> list = new ArrayList<>();

    for (AddSpotCheckableAdapterItem item : checkedPaymentOptions) {
      for (PlugInfoElementItem info : loadedPaymentOptions) {
        if (item.itemId().equals(info.getId())) {
          list.add(info);
        }
      }
    }
    return list;
  }

  /**
   * Same id matching as matchPaymentOptions, over the authentication catalogue.
   */
  private List<PlugInfoElementItem> matchAuthenticationOptions() {
    List<PlugInfoElementItem> list = new ArrayList<>();

    for (AddSpotCheckableAdapterItem item : checkedAuthenticationOptions) {
      for (PlugInfoElementItem info : loadedAuthenticationOptions) {
        if (item.itemId().equals(info.getId())) {
          list.add(info);
        }
      }
    }
    return list;
  }

  /**
   * Same id matching, over the usage catalogue.
   */
  private List<PlugInfoElementItem> matchUsageOptions() {
    List<PlugInfoElementItem> list = new ArrayList<>();

    for (SelectableImageAdapterItem item : selectedUsageOptions) {
      for (PlugInfoElementItem info : loadedUsageOptions) {
        if (item.itemId().equals(info.getId())) {
          list.add(info);
        }
      }
    }

    return list;
  }

  @Override
  public void takeView(AddSpotContract.View view) {
    this.view = view;

    // For an edit, the plug selection is rebuilt as a selected item so createPlugAdapterItems
    // shows it selected; costs are set with a null price.
    if (spotToEdit != null) {
      selectedPlug =
          new SelectImageAdapterItem(
              spotToEdit.getPlug().getId(),
              spotToEdit.getPlug().getIconUrl(),
              spotToEdit.getPlug().getName(),
              true);
      view.setCosts(spotToEdit.isIsFree(), null);
      // Two decimals in US format, so power 3.7 shows as "3.70"; the edited spot's power must be
      // non-null here.
      view.setChargingPower(String.format(Locale.US, "%.2f", spotToEdit.getPower().floatValue()));
    }

    // Edit mode follows the position, not spotToEdit.
    view.setEditView(spotToEditPosition != -1);
    view.showProgress(true);
    // Plugs are fetched only when the cache is empty; otherwise the cached list is rebuilt right
    // away.
    if (loadedPlugs.isEmpty()) {
      loadPlugs();
    } else {
      createPlugAdapterItems();
    }
  }

  /**
   * Going offline aborts with an error and leaves loadedPlugs empty, so the next takeView tries
   * again.
   */
  private void loadPlugs() {
    if (view == null) {
      return;
    }

    if (connectivity.isOffline()) {
      view.showProgress(false);
      view.showOfflineError();
      return;
    }

    UseCaseHandler.getInstance()
        .execute(
            new LoadPlugs(),
            new LoadPlugs.RequestValues(),
            new UseCase.UseCaseCallback<LoadPlugs.ResponseValues>() {
              @Override
              public void onSuccess(LoadPlugs.ResponseValues responseValue) {
                // A result arriving after dropView is discarded; the cache stays empty and is
                // fetched again later.
                if (view == null) {
                  return;
                }

                // Clearing before addAll keeps a repeated load from duplicating entries.
                loadedPlugs.clear();
                loadedPlugs.addAll(responseValue.plugs());
                createPlugAdapterItems();
              }

              @Override
              public void onError(LoadPlugs.ResponseValues responseValue) {
                if (view == null) {
                  return;
                }

                // On failure the progress indicator stops here; on success it stops in
                // createPlugAdapterItems or loadPlugInfos.
                view.showProgress(false);
                view.listLoadingError();
              }
            });
  }

  /**
   * Needs a non-null view, which both callers guarantee. The existing selectedPlug object goes
   * into the list instead of a new item, so later selection changes act on the object that is
   * shown.
   */
  private void createPlugAdapterItems() {
    List<SelectableImageAdapterItem> list = new ArrayList<>();

    for (PlugItem item : loadedPlugs) {
      // add the selected item to the list if the id equals the current plug of the spot item
      if (selectedPlug != null && item.getId().equals(selectedPlug.itemId())) {
        list.add(selectedPlug);
      } else {
        list.add(
            new SelectImageAdapterItem(item.getId(), item.getIconUrl(), item.getName(), false));
      }
    }
    view.plugListLoaded(list);

    // The option catalogues are reused only if all three are present.
    if (loadedPaymentOptions.isEmpty()
        || loadedAuthenticationOptions.isEmpty()
        || loadedUsageOptions.isEmpty()) {
      loadPlugInfos();
    } else {
      view.showProgress(false);
      createPaymentAdapterItems();
      createAuthenticationAdapterItems();
      createUsageAdapterItems();
      // Edit preselection is applied once; later rebuilds rely on the checked lists instead.
      spotToEdit = null;
    }
  }

  /**
   * Same offline and dropped-view handling as loadPlugs.
   */
  private void loadPlugInfos() {
    if (view == null) {
      return;
    }

    if (connectivity.isOffline()) {
      view.showProgress(false);
      view.showOfflineError();
      return;
    }

    UseCaseHandler.getInstance()
        .execute(
            new LoadPlugOptions(),
            new LoadPlugOptions.RequestValues(),
            new UseCase.UseCaseCallback<LoadPlugOptions.ResponseValues>() {
              @Override
              public void onSuccess(LoadPlugOptions.ResponseValues responseValue) {
                if (view == null) {
                  return;
                }

                // All three catalogues are replaced together from one response and then their
                // lists are built; clearing spotToEdit afterwards keeps edit values from being
                // ticked twice.
                view.showProgress(false);
                loadedPaymentOptions.clear();
                loadedAuthenticationOptions.clear();
                loadedUsageOptions.clear();
                loadedPaymentOptions.addAll(responseValue.plugInfo().getPaymentTypes());
                loadedAuthenticationOptions.addAll(responseValue.plugInfo().getAccessTypes());
                loadedUsageOptions.addAll(responseValue.plugInfo().getChargingClasses());
                createPaymentAdapterItems();
                createAuthenticationAdapterItems();
                createUsageAdapterItems();
                spotToEdit = null;
              }

              @Override
              public void onError(LoadPlugOptions.ResponseValues responseValue) {
                if (view == null) {
                  return;
                }

                view.showProgress(false);
                view.listLoadingError();
              }
            });
  }

  /**
   * An option is ticked if the edited spot offers it, and is then also recorded as checked;
   * otherwise it is ticked only if its id is already checked. Example: editing a spot with payment
   * ids a and b against a catalogue a, b, c ticks a and b and adds two items to
   * checkedPaymentOptions; with no edit and nothing checked, every option comes out unticked.
   */
  private void createPaymentAdapterItems() {
    List<AddSpotCheckableAdapterItem> list = new ArrayList<>();

    // each option
    for (PlugInfoElementItem item : loadedPaymentOptions) {
      // select the items which are available at the spot
      if (spotToEdit != null && spotContainsOption(spotToEdit.getPaymentTypes(), item)) {
        AddSpotCheckableAdapterItem newItem =
            new AddSpotCheckboxAdapterItem(item.getId(), item.getTitle(), true);
        list.add(newItem);

        // also add them to their "selected" list
        checkedPaymentOptions.add(newItem);
      } else {
        if (!checkedPaymentOptions.isEmpty()) {
          list.add(
              new AddSpotCheckboxAdapterItem(
                  item.getId(),
                  item.getTitle(),
                  alreadyChecked(checkedPaymentOptions, item)));
        } else {
          list.add(new AddSpotCheckboxAdapterItem(item.getId(), item.getTitle(), false));
        }
      }
    }

    view.paymentListLoaded(list);
  }

  /**
   * Same three-way rule as createPaymentAdapterItems, using the spot's access types and
   * checkedAuthenticationOptions.
   */
  private void createAuthenticationAdapterItems() {
    List<AddSpotCheckableAdapterItem> list = new ArrayList<>();

    // each option
    for (PlugInfoElementItem item : loadedAuthenticationOptions) {
      // select the items which are available at the spot
      if (spotToEdit != null && spotContainsOption(spotToEdit.getAccessTypes(), item)) {
        AddSpotCheckableAdapterItem newItem =
            new AddSpotCheckboxAdapterItem(item.getId(), item.getTitle(), true);
        list.add(newItem);

        // also add them to their "selected" list
        checkedAuthenticationOptions.add(newItem);
      } else {
        if (!checkedAuthenticationOptions.isEmpty()) {
          list.add(
              new AddSpotCheckboxAdapterItem(
                  item.getId(),
                  item.getTitle(),
                  alreadyChecked(checkedAuthenticationOptions, item)));
        } else {
          list.add(new AddSpotCheckboxAdapterItem(item.getId(), item.getTitle(), false));
        }
      }
    }

    view.authenticationListLoaded(list);
  }

  /**
   * Matches by id; an empty checked list yields false.
   */
  private boolean alreadyChecked(List<AddSpotCheckableAdapterItem> checked, PlugInfoElementItem item) {
    for (AddSpotCheckableAdapterItem checkedItem : checked) {
      if (checkedItem.itemId().equals(item.getId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule for usage, with each item also given an icon from matchUsageIdWithImageRes.
   */
  private void createUsageAdapterItems() {
    List<SelectableImageAdapterItem> list = new ArrayList<>();

    // each option
    for (PlugInfoElementItem item : loadedUsageOptions) {
      // select the items which are available at the spot
      if (spotToEdit != null && spotContainsOption(spotToEdit.getChargingClasses(), item)) {
        SelectImageAdapterItem newItem =
            new SelectImageAdapterItem(
                item.getId(), matchUsageIdWithImageRes(item.getId()), item.getTitle(), true);
        list.add(newItem);

        // also add them to their "selected" list
        selectedUsageOptions.add(newItem);
      } else {
        if (!selectedUsageOptions.isEmpty()) {
          list.add(
              new SelectImageAdapterItem(
                  item.getId(),
                  matchUsageIdWithImageRes(item.getId()),
                  item.getTitle(),
                  alreadySelected(selectedUsageOptions, item)));
        } else {
          list.add(
              new SelectImageAdapterItem(
                  item.getId(), matchUsageIdWithImageRes(item.getId()), item.getTitle(), false));
        }
      }
    }

    view.usageListLoaded(list);
  }

  /**
   * Catalogue ids are compared as strings; any id outside "1" to "5" gets the fallback icon.
   */
  private int matchUsageIdWithImageRes(String id) {
    switch (id) {
      case "1":
        // car
        return R.drawable.tankstelle_anlegen_car;
      case "2":
        // ebike
        return R.drawable.tankstelle_anlegen_ebike;
      case "3":
        // bike
        return R.drawable.tankstelle_anlegen_bike;
      case "4":
        // eboat
        return R.drawable.tankstelle_anlegen_eboat;
      case "5":
        // car battery
        return R.drawable.tankstelle_anlegen_akku;
      default:
        return R.drawable.tankstelle_anlegen_fallback;
    }
  }

  /**
   * True if any of the spot's options shares the item's id; the spot's list must be non-null.
   */
  private boolean spotContainsOption(List<PlugInfoElementItem> list, PlugInfoElementItem item) {
    for (PlugInfoElementItem listItem : list) {
      if (listItem.getId().equals(item.getId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Matches by id against the selected usage items, mirroring alreadyChecked.
   */
  private boolean alreadySelected(List<SelectableImageAdapterItem> list, PlugInfoElementItem item) {
    for (SelectableImageAdapterItem listItem : list) {
      if (listItem.itemId().equals(item.getId())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void dropView() {
    this.view = null;
  }
}
