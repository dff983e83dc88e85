/*
 * Shows one step of a station review wizard in a single layout, where reviewType sets the title,
 * the comment field and the buttons. Each button press goes to a ReviewContract presenter along
 * with the typed comment and, on the charging step, the Hubject flag. onCreateView binds the
 * views, gives the presenter the station id and the carried-over comment, then sets up the step.
 * The presenter holds this fragment as its view from onResume to onPause, and the image-picker
 * callback attaches it again before uploading. Subclasses only choose the flow through
 * isEtfReview.
 */
package at.renrovia.autostrom.feature.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.PermissionsManager;
import at.renrovia.autostrom.common.RenroviaImageConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvitra.media.Media;
import com.melvitra.media.MediaPicker;

import java.util.List;

/**
 * One step of the review wizard, chosen by reviewType:
 * 0 – did charging work (with a comment),
 * 1 – is the station data right,
 * 2 – what is wrong (comment),
 * 3 – final step: add a photo, then close.
 * The presenter sends the answer and shows the next step.
 */
public abstract class BaseReviewFragment extends Fragment implements ReviewContract.View {

    /**
     * Step codes compared with reviewType in setupStep and in the click handlers. Any value other
     * than 0, 1 or 2 is shown as the final step, because TYPE_FINAL shares the default branch.
     */
    private static final int TYPE_CHARGING_WORKED = 0;
    private static final int TYPE_DATA_CORRECT = 1;
    private static final int TYPE_WHAT_IS_WRONG = 2;
    private static final int TYPE_FINAL = 3;

    @BindView(R.id.out_review_title)
    protected TextView titleOut;
    @BindView(R.id.container_review_comment_input)
    protected TextInputLayout commentInputContainer;
    @BindView(R.id.input_review_comment)
    protected TextInputEditText commentInput;
    @BindView(R.id.action_review_positive)
    protected MaterialButton positiveAction;
    @BindView(R.id.action_review_negative)
    protected MaterialButton negativeAction;
    @BindView(R.id.action_review_neutral)
    protected MaterialButton neutralAction;
    @BindView(R.id.action_review_add_image)
    protected MaterialButton addImageAction;
    @BindView(R.id.action_review_cancel)
    protected MaterialButton cancelAction;
    @BindView(R.id.container_review_progress)
    protected View progress;

    /**
     * Nothing in this class assigns these fields. They are read in onCreateView, so a value set
     * after the view exists does not reach setupStep or the presenter's station id.
     */
    int reviewType;
    String stationId;
    /**
     * Passed to the presenter only with charging-step answers: reviewSuccess, reviewFailed and
     * didNotLoad.
     */
    boolean isHubjectStation;
    /**
     * Text carried over from the previous step; may be null.
     */
    String comment;

    /**
     * Built when the fragment instance is constructed, so one presenter serves every view this
     * instance creates. isEtfReview is read here once and again in the click handlers, so both
     * readings must agree.
     */
    private final ReviewContract.Presenter presenter = new ReviewPresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity(),
            ETFMobilityApplication.get().repository(),
            isEtfReview());

    /**
     * True for the ETF flow, where a non-Hubject station goes on to the data check (step 1).
     * Called while the fields are initialised, so overrides must return a constant.
     */
    protected abstract boolean isEtfReview();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_review, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers through
        // BaseReviewFragment_ViewBinding. It must run before setupStep, which uses those fields.
        ButterKnife.bind(this, root);

        // Repeated each time the view is created, and before onResume hands the presenter this
        // view.
        presenter.setStationId(stationId);
        presenter.setComment(comment);
        setupStep();

        return root;
    }

    private void setupStep() {
        // Prefills the field with text from the previous step, so a comment typed on step 0 shows
        // again on step 2. A null comment leaves the field empty.
        commentInput.setText(comment);
        // Every branch sets the title, the comment visibility and all four answer and image
        // buttons. The cancel button only changes its label, so its visibility comes from the
        // layout.
        switch (reviewType) {
            case TYPE_CHARGING_WORKED:
                titleOut.setText(R.string.review_charging_worked_title);
                showComment(true);
                showAction(positiveAction, R.string.review_charging_worked_yes);
                showAction(negativeAction, R.string.review_charging_worked_no);
                showAction(neutralAction, R.string.review_charging_not_tried);
                addImageAction.setVisibility(View.GONE);
                cancelAction.setText(R.string.review_cancel);
                break;
            case TYPE_DATA_CORRECT:
                titleOut.setText(R.string.review_data_correct_title);
                showComment(false);
                showAction(positiveAction, R.string.review_data_correct_yes);
                showAction(negativeAction, R.string.review_data_correct_no);
                showAction(neutralAction, R.string.review_station_not_existing);
                addImageAction.setVisibility(View.GONE);
                cancelAction.setText(R.string.review_cancel);
                break;
            case TYPE_WHAT_IS_WRONG:
                titleOut.setText(R.string.review_what_is_wrong_title);
                showComment(true);
                showAction(positiveAction, R.string.review_send);
                // Step 2 offers only "send". The negative and neutral handlers have no case for
                // this step either.
                negativeAction.setVisibility(View.GONE);
                neutralAction.setVisibility(View.GONE);
                addImageAction.setVisibility(View.GONE);
                cancelAction.setText(R.string.review_cancel);
                break;
            case TYPE_FINAL:
            // An unknown reviewType, for example 7, falls through to the final step.
            default:
                titleOut.setText(R.string.review_final_title);
                showComment(false);
                positiveAction.setVisibility(View.GONE);
                negativeAction.setVisibility(View.GONE);
                neutralAction.setVisibility(View.GONE);
                addImageAction.setVisibility(View.VISIBLE);
                // The same cancel button becomes "done" here. It still calls presenter.cancel.
                cancelAction.setText(R.string.review_done);
                break;
        }
    }

    private void showComment(boolean show) {
        commentInputContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showAction(MaterialButton action, int textRes) {
        action.setVisibility(View.VISIBLE);
        action.setText(textRes);
    }

    /**
     * Attach in onResume and detach in onPause pair up, so the presenter keeps the view only while
     * the fragment is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        // The view is dropped before super.onPause, so presenter results during the pause are not
        // delivered to this fragment.
        presenter.dropView();
        super.onPause();
    }

    private String commentText() {
        // An empty field yields "" and a null Editable yields null. Either value goes to the
        // presenter as it is.
        return commentInput.getText() != null ? commentInput.getText().toString() : null;
    }

    @OnClick(R.id.action_review_positive)
    void onClickedPositive() {
        // There is no case for the final step, whose positive button is hidden.
        switch (reviewType) {
            case TYPE_CHARGING_WORKED:
                // The ETF flow sends the Hubject flag with reviewSuccess. The other flow calls
                // loadingSuccess with the comment only.
                if (isEtfReview()) {
                    presenter.reviewSuccess(commentText(), isHubjectStation);
                } else {
                    presenter.loadingSuccess(commentText());
                }
                break;
            case TYPE_DATA_CORRECT:
                presenter.verifyStation();
                break;
            case TYPE_WHAT_IS_WRONG:
                presenter.denyStation(commentText());
                break;
        }
    }

    @OnClick(R.id.action_review_negative)
    void onClickedNegative() {
        // Only steps 0 and 1 show the negative button, so only they have a case here.
        switch (reviewType) {
            case TYPE_CHARGING_WORKED:
                if (isEtfReview()) {
                    presenter.reviewFailed(commentText(), isHubjectStation);
                } else {
                    presenter.loadingFailed(commentText());
                }
                break;
            case TYPE_DATA_CORRECT:
                presenter.dataNotCorrect();
                break;
        }
    }

    @OnClick(R.id.action_review_neutral)
    void onClickedNeutral() {
        switch (reviewType) {
            case TYPE_CHARGING_WORKED:
                // Unlike the other two answers, this call is the same for both flows.
                presenter.didNotLoad(commentText(), isHubjectStation);
                break;
            case TYPE_DATA_CORRECT:
                presenter.stationNotExisting();
                break;
        }
    }

    /**
     * The camera is offered only when its permission is already granted; otherwise the gallery
     * alone.
     */
    @OnClick(R.id.action_review_add_image)
    void onClickedAddImage() {
        // The permission is checked once per click. It picks both the camera option and the
        // chooser title.
        final boolean withCamera = PermissionsManager.isCameraPermissionsGranted();
        Media.with(getActivity(), new MediaPicker.Callback() {
            @Override
            public void onPickFinish(final List<MediaPicker.Result> results) {
                // When nothing was picked, nothing is uploaded and the view is not attached again.
                if (results.isEmpty()) {
                    return;
                }

                // Only the first picked result is uploaded. Any further results are ignored.
                MediaPicker.Result result = results.get(0);
                // The picker screen paused this fragment, so the view is attached again first.
                presenter.takeView(BaseReviewFragment.this);
                presenter.uploadImage(result);
            }

            @Override
            public void onPickCancelled() {

            }
        }).pick(new RenroviaImageConfig(withCamera,
                getString(withCamera ? R.string.media_chooser_title : R.string.media_chooser_title_galery_only)));
    }

    @OnClick(R.id.action_review_cancel)
    void onClickedCancel() {
        presenter.cancel();
    }

    @Override
    public void showProgress(final boolean show) {
        // GONE, rather than INVISIBLE, removes the progress container from layout while it is
        // hidden.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfflineError() {
        // These messages use the fragment's context and Toast.LENGTH_SHORT, as do the other toasts
        // below.
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReviewFailed() {
        Toast.makeText(getContext(), R.string.review_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImageUploadFailed() {
        Toast.makeText(getContext(), R.string.review_image_upload_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImageUploadSuccess() {
        Toast.makeText(getContext(), R.string.review_image_upload_success, Toast.LENGTH_SHORT).show();
    }
}
