/*
 * Drives the station review flow for ReviewContract.View. Each action is checked against an
 * attached view, a logged-in user and connectivity, then run as an AddReview, VerifyStation,
 * DenyStation or AddImage use case through the shared UseCaseHandler. The station id set earlier
 * goes into every request, and the stored comment fills in for an empty text in the next fragment.
 * On success most actions replace R.id.container with a ReviewFragment of review type 1, 2 or 3,
 * loadingSuccess and cancel end the screen, and image uploads only report back to the view. A 401
 * error logs the user out and opens authentication.
 */
package at.renrovia.autostrom.feature.review;

import android.text.TextUtils;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.common.ImageUtil;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.charging_station.AddImage;
import at.renrovia.autostrom.domain.charging_station.review.AddReview;
import at.renrovia.autostrom.domain.charging_station.review.DenyStation;
import at.renrovia.autostrom.domain.charging_station.review.VerifyStation;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;

import com.melvitra.media.MediaPicker;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

public class ReviewPresenter implements ReviewContract.Presenter {

    private static final String TAG = ReviewPresenter.class.getSimpleName();
    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;
    private final Repository repository;
    /**
     * In reviewSuccess, reviewFailed and didNotLoad, false sends every success to type 3 with the
     * hub flag set, as for a Hubject station.
     */
    private final boolean isEtfReview;
    /**
     * Null until takeView and after dropView; each use case callback checks it, so responses
     * arriving after the screen is gone do nothing.
     */
    private ReviewContract.View view = null;
    /**
     * Stays null until setStationId, and requests built before then carry a null id.
     */
    private String stationId;
    /**
     * Fallback text for the next fragment when the user's text is empty; verifyStation,
     * stationNotExisting and dataNotCorrect pass it unchanged.
     */
    private String comment;

    /**
     * Dependencies are injected; the view and station id stay unset until takeView and
     * setStationId.
     */
    ReviewPresenter(final RenroviaUiNavigator navigator, final Connectivity connectivity, final Repository repository, final boolean isEtfReview) {

        this.navigator = navigator;
        this.connectivity = connectivity;
        this.repository = repository;
        this.isEtfReview = isEtfReview;
    }

    @Override public void setStationId(final String stationId) {
        this.stationId = stationId;

    }

    /**
     * Sends the text as a review with a true flag. The guards run in order: no view does nothing,
     * a missing login opens authentication, and offline shows an error before progress starts. On
     * success with isHubjectStation false, isEtfReview true and text "Cable broken", the container
     * gets type 1, hub flag false and that text; an empty text passes the stored comment instead.
     */
    @Override
    public void reviewSuccess(final String text, final boolean isHubjectStation) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final AddReview.RequestValues requestValues = new AddReview.RequestValues(this.stationId, text, true);

        UseCaseHandler.getInstance().execute(new AddReview(), requestValues, new UseCase.UseCaseCallback<AddReview.ResponseValues>() {

            @Override public void onSuccess(final AddReview.ResponseValues response) {
                // The view may have been dropped while the request ran; then neither progress nor
                // navigation is touched.
                if (view == null) {
                    return;
                }

                view.showProgress(false);

                if (isHubjectStation || !isEtfReview) {
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // stored comment.
                    navigator.showFragment(ReviewFragment.newInstance(3, stationId, true, TextUtils.isEmpty(text) ? comment : text), R.id.container, false,
                            false);
                } else {
                    navigator.showFragment(ReviewFragment.newInstance(1, stationId, false, TextUtils.isEmpty(text) ? comment : text), R.id.container, false, false);
                }
            }

            @Override public void onError(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Returns true after starting AuthenticationActivity when the repository reports no login, so
     * callers can simply return; otherwise returns false with no side effects.
     */
    private boolean notLoggedIn() {
        if (!repository.isLoggedIn()) {
            navigator.startActivity(AuthenticationActivity.class, null);
            return true;
        }
        return false;
    }

    /**
     * Called only from callbacks that already returned on a null view, so view is set here. 401,
     * the HTTP unauthorized status, clears the login and restarts authentication; any other code
     * shows the generic review failure.
     */
    private void handleReviewResponseError(int errorCode) {
        if(errorCode == 401) {
            repository.logout();
            navigator.startActivity(AuthenticationActivity.class, null);
        } else {
            view.onReviewFailed();
        }
    }

    /**
     * Same guards and navigation as reviewSuccess, but the review is sent with a false flag.
     */
    @Override
    public void reviewFailed(final String text, final boolean isHubjectStation) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final AddReview.RequestValues requestValues = new AddReview.RequestValues(this.stationId, text, false);

        UseCaseHandler.getInstance().execute(new AddReview(), requestValues, new UseCase.UseCaseCallback<AddReview.ResponseValues>() {
            @Override public void onSuccess(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                if (isHubjectStation || !isEtfReview) {
                    navigator.showFragment(ReviewFragment.newInstance(3, stationId, true, TextUtils.isEmpty(text) ? comment : text), R.id.container, false,
                            false);
                } else {
                    navigator.showFragment(ReviewFragment.newInstance(1, stationId, false, TextUtils.isEmpty(text) ? comment : text), R.id.container, false, false);
                }
            }

            @Override public void onError(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends the text with a true flag like reviewSuccess, but on success closes the screen through
     * the navigator instead of showing another step.
     */
    @Override
    public void loadingSuccess(final String text) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final AddReview.RequestValues requestValues = new AddReview.RequestValues(this.stationId, text, true);

        UseCaseHandler.getInstance().execute(new AddReview(), requestValues, new UseCase.UseCaseCallback<AddReview.ResponseValues>() {

            @Override public void onSuccess(final AddReview.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);
                navigator.finish();
            }

            @Override public void onError(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends the text with a false flag; on success it always shows type 3 with the hub flag false,
     * whatever isEtfReview is.
     */
    @Override
    public void loadingFailed(final String text) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final AddReview.RequestValues requestValues = new AddReview.RequestValues(this.stationId, text, false);

        UseCaseHandler.getInstance().execute(new AddReview(), requestValues, new UseCase.UseCaseCallback<AddReview.ResponseValues>() {

            @Override public void onSuccess(final AddReview.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);
                navigator.showFragment(ReviewFragment.newInstance(3, stationId, false, TextUtils.isEmpty(text) ? comment : text), R.id.container, false,
                        false);
            }

            @Override public void onError(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends the text with a null flag, the only review request that uses neither true nor false;
     * success navigation matches reviewSuccess.
     */
    @Override
    public void didNotLoad(final String text, final boolean isHubjectStation) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final AddReview.RequestValues requestValues = new AddReview.RequestValues(this.stationId, text, null);

        UseCaseHandler.getInstance().execute(new AddReview(), requestValues, new UseCase.UseCaseCallback<AddReview.ResponseValues>() {

            @Override public void onSuccess(final AddReview.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);

                if (isHubjectStation || !isEtfReview) {
                    navigator.showFragment(ReviewFragment.newInstance(3, stationId, true, TextUtils.isEmpty(text) ? comment : text), R.id.container, false,
                            false);
                } else {
                    navigator.showFragment(ReviewFragment.newInstance(1, stationId, false, TextUtils.isEmpty(text) ? comment : text), R.id.container, false, false);
                }
            }

            @Override 
            public void onError(final AddReview.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends only the station id; on success it shows type 3 with the stored comment as is, since
     * there is no user text to prefer.
     */
    @Override public void verifyStation() {
        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final VerifyStation.RequestValues requestValues = new VerifyStation.RequestValues(this.stationId);

        UseCaseHandler.getInstance().execute(new VerifyStation(), requestValues, new UseCase.UseCaseCallback<VerifyStation.ResponseValues>() {

            @Override
            public void onSuccess(final VerifyStation.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                navigator.showFragment(ReviewFragment.newInstance(3, stationId, false, comment), R.id.container, false, false);
            }

            @Override public void onError(final VerifyStation.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends no request and skips the view, login and connectivity checks, moving straight to type
     * 2 with the stored comment.
     */
    @Override public void dataNotCorrect() {

        navigator.showFragment(ReviewFragment.newInstance(2, stationId, false, comment), R.id.container, false, false);
    }

    /**
     * Denies the station with a false flag and no text; on success it shows type 3 with the stored
     * comment.
     */
    @Override public void stationNotExisting() {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        final DenyStation.RequestValues requestValues = new DenyStation.RequestValues(this.stationId, false, null);

        UseCaseHandler.getInstance().execute(new DenyStation(), requestValues, new UseCase.UseCaseCallback<DenyStation.ResponseValues>() {

            @Override
            public void onSuccess(final DenyStation.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);
                navigator.showFragment(ReviewFragment.newInstance(3, stationId, false, comment), R.id.container, false, false);
            }

            @Override public void onError(final DenyStation.ResponseValues response) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Sends the same DenyStation request as stationNotExisting but with the user's text, which
     * replaces the stored comment in the next fragment unless it is empty.
     */
    @Override public void denyStation(final String text) {

        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);
        final DenyStation.RequestValues requestValues = new DenyStation.RequestValues(this.stationId, false, text);

        UseCaseHandler.getInstance().execute(new DenyStation(), requestValues, new UseCase.UseCaseCallback<DenyStation.ResponseValues>() {

            @Override
            public void onSuccess(final DenyStation.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);
                navigator.showFragment(ReviewFragment.newInstance(3, stationId, false, TextUtils.isEmpty(text) ? comment : text), R.id.container, false,
                        false);

            }

            @Override
            public void onError(final DenyStation.ResponseValues response) {

                if (view == null) {
                    return;
                }
                view.showProgress(false);
                handleReviewResponseError(response.errorCode);
            }
        });
    }

    /**
     * Ends the screen through the navigator without any checks or request.
     */
    @Override public void cancel() {
        navigator.finish();
    }

    /**
     * Turns the picked image's sharable URI into a request body through ImageUtil and posts it for
     * the stored station; both outcomes only report to the view, with no navigation.
     */
    @Override public void uploadImage(final MediaPicker.Result result) {
        if (view == null) {
            return;
        }
        if (notLoggedIn()) {
            return;
        }
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }
        view.showProgress(true);
        UseCaseHandler.getInstance()
            .execute(new AddImage(), new AddImage.RequestValues(stationId, ImageUtil.getUriAsRequestBody(result.sharableImageUri())), new UseCase.UseCaseCallback<AddImage.ResponseValues>() {

                @Override public void onSuccess(final AddImage.ResponseValues response) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    view.showImageUploadSuccess();
                }

                @Override public void onError(final AddImage.ResponseValues response) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    // The code is read through getErrorCode() as a boxed value; 401 is handled
                    // like handleReviewResponseError, and other codes show the upload failure.
                    if(response.getErrorCode().intValue() == 401) {
                        repository.logout();
                        navigator.startActivity(AuthenticationActivity.class, null);
                    } else {
                        view.showImageUploadFailed();
                    }
                }
            });
    }

    /**
     * Only stores the comment, which takes effect in the next fragment a request or dataNotCorrect
     * creates.
     */
    @Override public void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * Must run first; until it does, every action except dataNotCorrect and cancel returns at its
     * first check.
     */
    @Override public void takeView(final ReviewContract.View view) {
        this.view = view;
    }

    /**
     * Pending callbacks then return early, so a request that outlives the view changes no progress
     * and navigates nowhere.
     */
    @Override public void dropView() {
        view = null;
    }
}
