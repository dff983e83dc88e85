/*
 * Attaches the station detail fragment to its inflated layout: the constructor looks up each view
 * by resource id, stores it in the matching fragment field and wires five click handlers, and
 * unbind reverses all of it. The fragment's view fields are usable only between construction and
 * unbind, and unbind may run only once. Each clickable view is also kept in a field of this
 * object, so its listener can still be removed after the fragment's own fields have been nulled.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public class BaseStationDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private BaseStationDetailFragment target;

  /**
   * This and the next four fields each keep one clickable view. unbind nulls the fragment's fields
   * first, so it needs these copies to detach each listener, and each listener captures the
   * fragment.
   */
  private View view7f0a004d;

  private View view7f0a0079;

  private View view7f0a0034;

  private View view7f0a0066;

  private View view7f0a0037;

  /**
   * Every lookup uses a required-view helper, so a layout missing any of these ids fails here with
   * an exception whose message carries the description string, instead of leaving a null field
   * behind. source must be the root view that holds all these ids.
   */
  public BaseStationDetailFragment_ViewBinding(final BaseStationDetailFragment target, View source) {
    this.target = target;

    // Scratch variable for each view that is both a field and a click target, so that view is
    // looked up once and then cast.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_station_detail, "field 'scrollView'", NestedScrollView.class);
    target.nameOut = Utils.findRequiredViewAsType(source, R.id.out_name, "field 'nameOut'", TextView.class);
    target.addressOut = Utils.findRequiredViewAsType(source, R.id.out_address, "field 'addressOut'", TextView.class);
    target.distanceOut = Utils.findRequiredViewAsType(source, R.id.out_distance, "field 'distanceOut'", TextView.class);
    target.distanceGroup = Utils.findRequiredViewAsType(source, R.id.group_distance, "field 'distanceGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.action_favorite, "field 'favoriteAction' and method 'onClickedFavorite'");
    // castView checks that the found view is an ImageView; any other widget under this id makes
    // binding throw rather than assign a wrongly typed field.
    target.favoriteAction = Utils.castView(view, R.id.action_favorite, "field 'favoriteAction'", ImageView.class);
    view7f0a004d = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself, so a
    // fast double tap calls onClickedFavorite only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedFavorite();
      }
    });
    target.verifiedOut = Utils.findRequiredViewAsType(source, R.id.out_verified, "field 'verifiedOut'", TextView.class);
    target.verifiedImage = Utils.findRequiredViewAsType(source, R.id.image_verified, "field 'verifiedImage'", ImageView.class);
    target.verifiedGroup = Utils.findRequiredViewAsType(source, R.id.group_verified, "field 'verifiedGroup'", Group.class);
    target.creatorHubjectOut = Utils.findRequiredViewAsType(source, R.id.out_creator_hubject, "field 'creatorHubjectOut'", TextView.class);
    target.creatorOwnerOut = Utils.findRequiredViewAsType(source, R.id.out_creator_owner, "field 'creatorOwnerOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_route, "field 'routeAction' and method 'onRouteClicked'");
    target.routeAction = Utils.castView(view, R.id.action_route, "field 'routeAction'", MaterialButton.class);
    view7f0a0079 = view;
    // Same pattern for the route button: looked up once, cast to MaterialButton, kept for unbind,
    // and clicks go through a debounced call to onRouteClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteClicked();
      }
    });
    target.plugList = Utils.findRequiredViewAsType(source, R.id.list_plugs, "field 'plugList'", RecyclerView.class);
    target.parkingOut = Utils.findRequiredViewAsType(source, R.id.out_parking, "field 'parkingOut'", TextView.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.out_time, "field 'timeOut'", TextView.class);
    target.imagesList = Utils.findRequiredViewAsType(source, R.id.list_images, "field 'imagesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_add_image, "field 'addImageAction' and method 'onAddImageClicked'");
    target.addImageAction = Utils.castView(view, R.id.action_add_image, "field 'addImageAction'", MaterialButton.class);
    view7f0a0034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClicked();
      }
    });
    target.ratingsImage = Utils.findRequiredViewAsType(source, R.id.image_ratings, "field 'ratingsImage'", ImageView.class);
    target.ratingsList = Utils.findRequiredViewAsType(source, R.id.list_ratings, "field 'ratingsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_more_reviews, "field 'moreRatingsAction' and method 'onMoreReviewsClicked'");
    target.moreRatingsAction = Utils.castView(view, R.id.action_more_reviews, "field 'moreRatingsAction'", MaterialButton.class);
    view7f0a0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreReviewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add_review, "field 'rateAction' and method 'onAddReviewClicked'");
    target.rateAction = Utils.castView(view, R.id.action_add_review, "field 'rateAction'", MaterialButton.class);
    view7f0a0037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddReviewClicked();
      }
    });
    // progress and viewDraggable are bound as plain View with no type check, so any widget may sit
    // behind these two ids.
    target.progress = Utils.findRequiredView(source, R.id.progress_container, "field 'progress'");
    target.infoOut = Utils.findRequiredViewAsType(source, R.id.out_info, "field 'infoOut'", TextView.class);
    target.infoGroup = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'infoGroup'", Group.class);
    target.phoneOut = Utils.findRequiredViewAsType(source, R.id.out_phone, "field 'phoneOut'", TextView.class);
    target.phoneGroup = Utils.findRequiredViewAsType(source, R.id.group_phone, "field 'phoneGroup'", Group.class);
    target.viewDraggable = Utils.findRequiredView(source, R.id.view_draggable_indicator, "field 'viewDraggable'");
    target.openingTimeList = Utils.findRequiredViewAsType(source, R.id.list_opening_times, "field 'openingTimeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared before any other work, so a second call
    // finds null and throws instead of clearing everything again.
    BaseStationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.nameOut = null;
    target.addressOut = null;
    target.distanceOut = null;
    target.distanceGroup = null;
    target.favoriteAction = null;
    target.verifiedOut = null;
    target.verifiedImage = null;
    target.verifiedGroup = null;
    target.creatorHubjectOut = null;
    target.creatorOwnerOut = null;
    target.routeAction = null;
    target.plugList = null;
    target.parkingOut = null;
    target.timeOut = null;
    target.imagesList = null;
    target.addImageAction = null;
    target.ratingsImage = null;
    target.ratingsList = null;
    target.moreRatingsAction = null;
    target.rateAction = null;
    target.progress = null;
    target.infoOut = null;
    target.infoGroup = null;
    target.phoneOut = null;
    target.phoneGroup = null;
    target.viewDraggable = null;
    target.openingTimeList = null;

    // Listeners are removed through the copies kept in this object; without this step the views
    // would keep a reference to the fragment through the anonymous listeners.
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
    view7f0a0034.setOnClickListener(null);
    view7f0a0034 = null;
    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
    view7f0a0037.setOnClickListener(null);
    view7f0a0037 = null;
  }
}
