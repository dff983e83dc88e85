/*
 * transform copies only the comment and creation date of a ReviewItem into a new ReviewModel,
 * leaving author name and image null; map returns the model unchanged, as ReviewModel already
 * implements ReviewItem.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.ReviewItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class ReviewMapper implements Mapper<ReviewItem,ReviewModel> {
    @Override
    public ReviewModel transform(ReviewItem reviewItem) {
        ReviewModel reviewModel = new ReviewModel();
        reviewModel.setComment(reviewItem.getComment());
        reviewModel.setCreatedAt(reviewItem.getCreatedAt());
        return reviewModel;
    }

    @Override
    public ReviewItem map(ReviewModel reviewModel) {
        return reviewModel;
    }
}
