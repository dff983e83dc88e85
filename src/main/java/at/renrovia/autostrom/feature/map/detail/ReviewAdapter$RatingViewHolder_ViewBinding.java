/*
 * Binds the profile image and four text views of one review row to its holder, and unbind clears
 * them again. Any missing id makes construction throw, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.View;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class ReviewAdapter$RatingViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.RatingViewHolder target;

  public ReviewAdapter$RatingViewHolder_ViewBinding(ReviewAdapter.RatingViewHolder target, View source) {
    this.target = target;

    // The profile view must be a RoundedImageView in the row layout, or the typed lookup throws.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'userImage'", RoundedImageView.class);
    target.nameOut = Utils.findRequiredViewAsType(source, R.id.out_name, "field 'nameOut'", TextView.class);
    target.dateOut = Utils.findRequiredViewAsType(source, R.id.out_date, "field 'dateOut'", TextView.class);
    target.headerOut = Utils.findRequiredViewAsType(source, R.id.out_header, "field 'headerOut'", TextView.class);
    target.textOut = Utils.findRequiredViewAsType(source, R.id.out_text, "field 'textOut'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.RatingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.nameOut = null;
    target.dateOut = null;
    target.headerOut = null;
    target.textOut = null;
  }
}
