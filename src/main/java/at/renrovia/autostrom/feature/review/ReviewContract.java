/*
 * Pairs the review screen's View, which only shows progress, offline, failure and image-upload
 * states, with a Presenter that takes each user action for the current station. Each side refers
 * to the other through BaseView and BasePresenter.
 */
package at.renrovia.autostrom.feature.review;

import com.melvitra.media.MediaPicker;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

public interface ReviewContract {

    interface View extends BaseView<Presenter> {
        void showProgress(final boolean progress);

        void showOfflineError();

        void onReviewFailed();

        void showImageUploadFailed();

        void showImageUploadSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Must be called before any request method, since the presenter builds every request from
         * this id.
         */
        void setStationId(final String stationId);
        void reviewSuccess(final String text, final boolean isHubjectStation);

        void dataNotCorrect();

        void stationNotExisting();

        void denyStation(final String text);

        void reviewFailed(final String text, final boolean isHubjectStation);

        void verifyStation();

        void loadingSuccess(final String text);

        void loadingFailed(final String text);

        void didNotLoad(final String text, final boolean isHubjectStation);

        void uploadImage(MediaPicker.Result result);

        void setComment(final String comment);

        void cancel();
    }

}
