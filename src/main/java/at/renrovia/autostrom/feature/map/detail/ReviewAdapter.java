/*
 * Lists station reviews in a RecyclerView, and each row shows the author's image, name, formatted
 * date and comment. The adapter holds a copy of every review it was given, but shows at most two
 * until setShowAll(true) expands the list; setShowAll(false) collapses it again. Both setters
 * redraw the whole list.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.DateFormat;
import at.renrovia.etfdatasource.domain.ReviewItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.RatingViewHolder> {
    private static final String TAG = ReviewAdapter.class.getSimpleName();

    private final List<ReviewItem> ratings = new ArrayList<>();
    /**
     * Starts false, so a new adapter shows no more than the first two reviews.
     */
    private boolean showAll = false;

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_rating, parent, false));
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position) {
        holder.setData(ratings.get(position));
    }

    @Override
    public int getItemCount() {
        if (!showAll) {
            // Capped view: 5 reviews give 2 rows, 1 review gives 1 row and 0 give 0, so only the
            // first two list entries are ever bound.
            return ratings.size() < 2 ? ratings.size() : 2;
        } else {
            return ratings.size();
        }
    }

    public void setData(List<ReviewItem> data) {
        // A null list is ignored and the previous reviews stay on screen; an empty list clears
        // them.
        if (data == null) {
            return;
        }
        ratings.clear();
        ratings.addAll(data);
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    static class RatingViewHolder extends RecyclerView.ViewHolder {

        private ReviewItem rating;

        @BindView(R.id.image_profile)
        protected RoundedImageView userImage;

        @BindView(R.id.out_name)
        protected TextView nameOut;

        @BindView(R.id.out_date)
        protected TextView dateOut;

        @BindView(R.id.out_header)
        protected TextView headerOut;

        @BindView(R.id.out_text)
        protected TextView textOut;

        public RatingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setData(ReviewItem rating) {
            this.rating = rating;
            // A null item returns here and leaves the row's views as they were from their last
            // binding.
            if (this.rating == null) return;
            // Loads the author image scaled to fill the rounded view and cropped to its centre;
            // the default image shows while it loads and if the load fails.
            Picasso.get()
                    .load(this.rating.getAuthorImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.defaultimage)
                    .error(R.drawable.defaultimage)
                    .into(userImage);

            // Each field is set to null when its value is empty, so a recycled row never keeps
            // text from the review bound to it before.
            if (!TextUtils.isEmpty(this.rating.getAuthorName())) {
                nameOut.setText(this.rating.getAuthorName());
            } else {
                nameOut.setText(null);
            }
            if (!TextUtils.isEmpty(this.rating.getCreatedAt())) {
                // createdAt is parsed with the pattern yyyy-MM-dd' 'hh:mm:ss and shown again as
                // day, month and year in dd.MM.yyyy form.
                dateOut.setText(new DateFormat().util("yyyy-MM-dd' 'hh:mm:ss").getDisplayDate(
                        this.rating.getCreatedAt(), "dd.MM.yyyy"));
            } else {
                dateOut.setText(null);
            }
            if (!TextUtils.isEmpty(this.rating.getComment())) {
                textOut.setText(this.rating.getComment());
            } else {
                textOut.setText(null);
            }
        }
    }
}
