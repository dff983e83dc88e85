/*
 * Creates the review fragment by filling inherited state from a static factory, and answers true
 * to isEtfReview.
 */
package at.renrovia.autostrom.feature.review;

public class ReviewFragment extends BaseReviewFragment {

    /**
     * Sets the inherited fields directly on the new instance; comment may be null.
     */
    public static ReviewFragment newInstance(final int reviewType, final String stationId, final boolean isHubjectStation, final String comment) {
        final ReviewFragment reviewFragment = new ReviewFragment();
        reviewFragment.reviewType = reviewType;
        reviewFragment.stationId = stationId;
        reviewFragment.isHubjectStation = isHubjectStation;
        reviewFragment.comment = comment;
        return reviewFragment;
    }

    @Override protected boolean isEtfReview() {
        return true;
    }


}
