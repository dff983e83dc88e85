/*
 * Provides the shared station detail screen. It inflates the detail layout, binds the views,
 * prepares the plug, image, review and opening-time lists, and acts as the view of a
 * StationDetailPresenter. The presenter is attached on every resume and detached only in
 * onDestroy. It loads a station when asked and pushes results back through updateChargingStation,
 * updateDistance, updateFavorite, the review methods and the error methods. Subclasses supply
 * setStationCreator. Adding an image goes through the permissions dispatcher to a camera or
 * gallery-only picker, and returning from the review screen reloads the station.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.RenroviaImageConfig;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.feature.review.ReviewActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.ReviewItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melvitra.media.Media;
import com.melvitra.media.MediaPicker;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import static android.text.TextUtils.isEmpty;

public abstract class BaseStationDetailFragment extends Fragment implements StationDetailContract.View {

  private static final String TAG = "BaseStationDetailFrgmt";

  @BindView(R.id.view_draggable_indicator)
  protected View viewDraggable;
  @BindView(R.id.out_name)
  protected TextView nameOut;
  @BindView(R.id.out_address)
  protected TextView addressOut;
  @BindView(R.id.out_distance)
  protected TextView distanceOut;
  @BindView(R.id.group_distance)
  protected Group distanceGroup;
  @BindView(R.id.group_info)
  protected Group infoGroup;
  @BindView(R.id.out_info)
  protected TextView infoOut;
  @BindView(R.id.out_parking)
  protected TextView parkingOut;
  @BindView(R.id.out_time)
  protected TextView timeOut;
  @BindView(R.id.action_route)
  protected MaterialButton routeAction;
  @BindView(R.id.action_add_review)
  protected MaterialButton rateAction;
  @BindView(R.id.action_add_image)
  protected MaterialButton addImageAction;
  @BindView(R.id.image_ratings)
  protected ImageView ratingsImage;
  @BindView(R.id.progress_container)
  protected View progress;
  @BindView(R.id.action_favorite)
  protected ImageView favoriteAction;
  @BindView(R.id.group_phone)
  protected Group phoneGroup;
  @BindView(R.id.out_phone)
  protected TextView phoneOut;
  @BindView(R.id.out_creator_hubject)
  protected TextView creatorHubjectOut;
  @BindView(R.id.out_creator_owner)
  protected TextView creatorOwnerOut;
  @BindView(R.id.image_verified)
  protected ImageView verifiedImage;
  @BindView(R.id.out_verified)
  protected TextView verifiedOut;
  @BindView(R.id.group_verified)
  protected Group verifiedGroup;
  @BindView(R.id.scroll_station_detail)
  protected NestedScrollView scrollView;
  @BindView(R.id.list_plugs)
  protected RecyclerView plugList;
  @BindView(R.id.list_images)
  protected RecyclerView imagesList;
  @BindView(R.id.list_ratings)
  protected RecyclerView ratingsList;
  @BindView(R.id.list_opening_times)
  protected RecyclerView openingTimeList;
  @BindView(R.id.action_more_reviews)
  protected MaterialButton moreRatingsAction;

  /**
   * Built when the fragment object is constructed, so ETFMobilityApplication.get() must already
   * provide navigator, repository and connectivity at that moment. As a final field it survives
   * view recreation while the fragment instance lives.
   */
  private final StationDetailContract.Presenter presenter = new StationDetailPresenter(
      ETFMobilityApplication.get().navigator(),
      ETFMobilityApplication.get().repository(),
      ETFMobilityApplication.get().connectivity());

  /**
   * Recreated by setupViews each time the view is inflated. The update methods assume they already
   * exist.
   */
  private SpotAdapter spotAdapter;
  private StationImageAdapter imageAdapter;
  private ReviewAdapter reviewAdapter;
  private OpeningTimesAdapter openingTimesAdapter;

  /**
   * In case of an open station detail screen, this field holds the station id that was requested for detailed view.
   */
  protected String stationId;
  /**
   * Taken from the last loaded station (true only for creator code 1) and passed on to the review
   * screen. It stays false until a station has been shown.
   */
  private boolean isHubjectStation = false;
  /**
   * Null unless the fragment was made through the callback factory. It is passed unchanged to
   * presenter.planRoute.
   */
  protected NavigationPlanningCallback callback;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_station_detail, container, false);
    // Binding must come before setupViews, which reads the bound lists. Subclass overrides of
    // setupViews depend on the same order.
    ButterKnife.bind(this, rootView);
    setupViews();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Attaches the view on every resume. Only onDestroy detaches it.
    presenter.takeView(this);

    // Only a preset stationId triggers loading here, and the load repeats on each resume. In that
    // case the drag indicator is hidden and the scroll view loses its top padding.
    if (!isEmpty(stationId)) {
      viewDraggable.setVisibility(View.GONE);
      scrollView.setPadding(
          scrollView.getPaddingLeft(),
          0,
          scrollView.getPaddingRight(),
          scrollView.getPaddingBottom()
      );
      presenter.loadChargingStation(stationId);
    }
  }

  @Override
  public void onDestroy() {
    // Detached only here, which is later than onDestroyView removes the views.
    presenter.dropView();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to the dispatcher, which opens the camera or gallery-only picker for the
    // image request code.
    BaseStationDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(
        this, requestCode, grantResults);
  }

  protected void setupViews() {
    setupPlugs();
    setupImages();
    setupRatings();
    setupOpeningTimesList();
  }

  private void setupPlugs() {
    // A click on a plug row hands its item to the presenter. The index is not used.
    spotAdapter = new SpotAdapter(false, (item, index) -> presenter.showSpotDetail(item));
    plugList.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
        DividerItemDecoration.VERTICAL);
    plugList.addItemDecoration(decoration);
    plugList.setAdapter(spotAdapter);
  }

  private void setupImages() {
    imageAdapter = new StationImageAdapter();
    // Images scroll horizontally, while the other three lists are vertical.
    imagesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    imagesList.setAdapter(imageAdapter);
  }

  private void setupRatings() {
    reviewAdapter = new ReviewAdapter();
    ratingsList.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
        DividerItemDecoration.VERTICAL);
    ratingsList.addItemDecoration(decoration);
    ratingsList.setAdapter(reviewAdapter);
  }

  private void setupOpeningTimesList() {
    openingTimesAdapter = new OpeningTimesAdapter();
    openingTimeList.setLayoutManager(new LinearLayoutManager(getContext()));
    openingTimeList.setAdapter(openingTimesAdapter);
  }

  @Override
  public void updateChargingStation(ChargingStationItem item) {
    // Returns without touching any views when the item is null or the fragment is detached,
    // because the string and colour lookups below need a context.
    if (item == null) {
      return;
    }
    if (getContext() == null) {
      return;
    }

    // Name and address are overwritten only when non-empty. An empty value therefore keeps the
    // text shown for the previous station.
    if (!isEmpty(item.getName())) {
      nameOut.setText(item.getName());
    }

    String address = StringUtil.getAddressFromLocation(item.getAddress());
    if (!isEmpty(address)) {
      addressOut.setText(address);
    }

    parkingOut.setText(StringUtil.getParkingString(getContext(), item));

    if (!isEmpty(item.getComment())) {
      infoGroup.setVisibility(View.VISIBLE);

      // need to decode html entities
      String comment = item.getComment().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">");
      // Html.fromHtml renders the tags restored above, and LinkMovementMethod makes links in them
      // tappable. For example, &lt;b&gt;x&lt;/b&gt; becomes a bold x.
      infoOut.setText(Html.fromHtml(comment));
      infoOut.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      infoGroup.setVisibility(View.GONE);
    }

    // A non-empty summary string replaces the per-day list. Otherwise the days from
    // item.getOpeningTimes() go to the adapter, which relies on getOpeningTimes() being non-null
    // in that branch.
    String fromToString = StringUtil.getOpeningTimes(getContext(), item.getOpeningTimes(), item.getOpeningHoursAlt());
    if (!isEmpty(fromToString)) {
      timeOut.setVisibility(View.VISIBLE);
      openingTimeList.setVisibility(View.GONE);
      timeOut.setText(fromToString);
    } else {
      timeOut.setVisibility(View.GONE);
      openingTimeList.setVisibility(View.VISIBLE);
      openingTimesAdapter.setData(item.getOpeningTimes().getDays());
    }

    if (!isEmpty(item.getPhone())) {
      phoneGroup.setVisibility(View.VISIBLE);
      phoneOut.setText(item.getPhone());
      phoneOut.setLinksClickable(true);
      phoneOut.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      phoneGroup.setVisibility(View.GONE);
    }

    // The rate button is hidden when the station is marked as the user's own.
    rateAction.setVisibility(item.isIsMyStation() ? View.GONE : View.VISIBLE);

    spotAdapter.setData(item.getSpots());

    imageAdapter.setData(item.getImages());

    // Set before setStationCreator runs. It is later sent to the review screen.
    isHubjectStation = item.getStationCreator() == 1;

    setStationCreator(item.getStationCreator(), item.isIsVerified());
    // Runs last and picks the rating drawable from the feedback counts.
    updateRating(item.getPositiveFeedback(), item.getNegativeFeedback());
  }

  @Override
  public void updateDistance(Double distance) {
    if (distance == null) {
      // need distance group to avoid layout changes
      distanceGroup.setVisibility(View.INVISIBLE);
      return;
    }

    distanceGroup.setVisibility(View.VISIBLE);
    // Values below 1000 are rounded to a whole number, so 742.6 gives "743". From 1000 upward they
    // are divided by 1000 and printed with two decimals, so 1534 gives "1.53". Locale.US keeps the
    // dot as the decimal separator.
    if (distance < 1000) {
      distanceOut.setText(getString(R.string.station_detail_distance_m,
              String.format(Locale.US, "%d", Math.round(distance))));
    } else {
      distance = distance / 1000;
      distanceOut.setText(getString(R.string.station_detail_distance, String.format(Locale.US, "%.2f", distance)));
    }
  }

  @OnClick(R.id.action_favorite)
  void onClickedFavorite() {
    presenter.toggleFavorite();
  }

  @Override
  public void updateFavorite(boolean state) {
    // The icon changes only when the presenter reports a state here. A click on it just calls
    // toggleFavorite.
    favoriteAction.setImageDrawable(getResources()
        .getDrawable(state ? R.drawable.like_active : R.drawable.like));
  }

  @Override
  public void updateReviewList(List<ReviewItem> reviews) {
    ratingsList.setVisibility(View.VISIBLE);
    reviewAdapter.setData(reviews);
  }

  @Override
  public void updateLoadMoreReviewsAction(boolean showAction) {
    // A visible more button means the list is truncated, so setShowAll receives the opposite
    // value.
    moreRatingsAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
    reviewAdapter.setShowAll(!showAction);
  }

  @Override
  public void detailLoadingError() {
    Toast.makeText(getContext(), getString(R.string.station_detail_loading_failed), Toast.LENGTH_LONG).show();
  }

  @Override
  public void showProgress(boolean show) {
    progress.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showImageUploadFailed() {
    // The dialog builder needs a context, so nothing is shown while detached.
    if (getContext() == null) {
      return;
    }
    new MaterialAlertDialogBuilder(getContext())
        .setTitle(getString(R.string.station_image_upload_failed_title))
        .setMessage(getString(R.string.station_image_upload_failed_message))
        .setPositiveButton(getString(android.R.string.ok), null)
        .show();
  }

  @Override
  public void planRouteError() {
    Toast.makeText(getContext(), R.string.navigation_plan_route_error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showOfflineError() {
    Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
  }

  /**
   * Called from updateChargingStation with the station's creator code and verified flag.
   * Implementations decide which creator and verification views appear.
   */
  protected abstract void setStationCreator(Integer stationCreator, boolean isVerified);

  private void updateRating(Integer positiveFeedback, Integer negativeFeedback) {
    // Missing counts are treated as zero. When both are zero, bewertung_smilie_grau stays
    // selected.
    if (positiveFeedback == null) {
      positiveFeedback = 0;
    }
    if (negativeFeedback == null) {
      negativeFeedback = 0;
    }
    @DrawableRes int imageResource = R.drawable.bewertung_smilie_grau;
    if (positiveFeedback == 0 && negativeFeedback == 0) {
      imageResource = R.drawable.bewertung_smilie_grau;
    } else {
      int overall = positiveFeedback + negativeFeedback;
      // it can never be 0, since we check it before already
      Double rating = ((double) positiveFeedback)/overall;
      Log.v(TAG, "[updateRating] pos: " + positiveFeedback + ", neg: " + negativeFeedback + ", overall: " + overall + " = rating: " + rating);
      if (rating < 0.5) {
        imageResource = R.drawable.bewertung_smilie_rot;
      } else if (rating > 0.75) {
        imageResource = R.drawable.bewertung_smilie_gruen;
      } else {
        imageResource = R.drawable.bewertung_smilie_gelb;
      }
    }
    Picasso.get().load(imageResource).into(ratingsImage);
  }

  @OnClick(R.id.action_add_image)
  void onAddImageClicked() {
    // Logged-out users are sent to the authentication screen. Logged-in users go through the
    // camera permission check first.
    if (ETFMobilityApplication.get().repository().isLoggedIn()) {
      BaseStationDetailFragmentPermissionsDispatcher.pickImageWithPermissionCheck(this);
    } else {
      ETFMobilityApplication.get().navigator().startActivity(AuthenticationActivity.class, null);
    }
  }

  void pickImage() {
    // Offers camera and gallery. Only the first picked result is uploaded, and an empty result
    // list does nothing.
    Media.with(getActivity(), new MediaPicker.Callback() {
      @Override
      public void onPickFinish(final List<MediaPicker.Result> results) {
        if (results.isEmpty()) {
          return;
        }

        MediaPicker.Result result = results.get(0);
        // Re-attaches this fragment to the presenter before the upload starts, so the presenter
        // has this view to report to.
        presenter.takeView(BaseStationDetailFragment.this);
        presenter.uploadImage(result);
      }

      @Override
      public void onPickCancelled() {

      }
    }).pick(new RenroviaImageConfig(true, getString(R.string.media_chooser_title)));
  }

  /**
   * Same as pickImage, but the config turns the camera off and uses a gallery-only title. The
   * dispatcher calls it when the camera permission is not granted.
   */
  void pickImageWithoutCamera() {
    Media.with(getActivity(), new MediaPicker.Callback() {
      @Override
      public void onPickFinish(final List<MediaPicker.Result> results) {
        if (results.isEmpty()) {
          return;
        }

        MediaPicker.Result result = results.get(0);
        presenter.takeView(BaseStationDetailFragment.this);
        presenter.uploadImage(result);
      }

      @Override
      public void onPickCancelled() {

      }
    }).pick(new RenroviaImageConfig(false, getString(R.string.media_chooser_title_galery_only)));
  }

  @OnClick(R.id.action_add_review)
  void onAddReviewClicked() {
    if (ETFMobilityApplication.get().repository().isLoggedIn()) {
      Bundle data = new Bundle();
      // The review screen gets stationId, ReviewType 0 and isHubjectStation as extras. Its result
      // comes back through onActivityResult.
      data.putString("stationId", stationId);
      data.putInt("ReviewType", 0);
      data.putBoolean("isHubjectStation", isHubjectStation);
      Intent intent = new Intent(getContext(), ReviewActivity.class);
      intent.putExtras(data);
      startActivityForResult(intent, ReviewActivity.REQUEST_CODE);
    } else {
      ETFMobilityApplication.get().navigator().startActivity(AuthenticationActivity.class, null);
    }
  }

  @OnClick(R.id.action_more_reviews)
  protected void onMoreReviewsClicked() {
    // Reveals all reviews locally without asking the presenter again.
    moreRatingsAction.setVisibility(View.GONE);
    reviewAdapter.setShowAll(true);
  }

  @OnClick(R.id.action_route)
  protected void onRouteClicked() {
    // callback is null for fragments created with a station id.
    presenter.planRoute(callback);
  }

  /**
   * Needs bound views, because scrollView is used. It scrolls back to the top, then asks the
   * presenter for the new station.
   */
  public void setStationId(String stationId) {
    this.stationId = stationId;
    scrollView.fullScroll(ScrollView.FOCUS_UP);
    presenter.loadChargingStation(stationId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.v(TAG, "[onActivityResult] req: " + requestCode + ", result: " + resultCode);
    // Any result for the review request code reloads the station, whatever resultCode was
    // returned.
    if (requestCode == ReviewActivity.REQUEST_CODE) {
      presenter.loadChargingStation(stationId);
    }
  }

  /**
   * Handed to the presenter through planRoute. Its single method takes a SearchLocation.
   */
  public interface NavigationPlanningCallback {
    void onStationForPlanningSelected(SearchLocation location);
  }
}
