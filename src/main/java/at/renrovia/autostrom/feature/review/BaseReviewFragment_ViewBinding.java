/*
 * Assigns fragment_review's nine views to BaseReviewFragment's fields and sends clicks on its five
 * buttons to the fragment's handler methods. The constructor finds each id in source, casts it and
 * stores it in the target. The button views are also kept in this object so that unbind can remove
 * their listeners after the target's fields are nulled. unbind clears target first, so a second
 * call throws.
 */
package at.renrovia.autostrom.feature.review;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds fragment_review's views and buttons to BaseReviewFragment, and so to any subclass.
 * findRequired* throws when an id is missing or has the wrong type.
 */
public class BaseReviewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, then null. That null value is what marks the bindings as
   * already cleared.
   */
  private BaseReviewFragment target;

  /**
   * The five view7f0a… fields hold the clickable buttons. unbind can still reach them after the
   * fragment's own fields have been set to null.
   */
  private View view7f0a0240;

  private View view7f0a0241;

  private View view7f0a0242;

  private View view7f0a0243;

  private View view7f0a0244;

  @UiThread
  public BaseReviewFragment_ViewBinding(final BaseReviewFragment target, View source) {
    this.target = target;

    // One local holds each button in turn: found, cast for the field, kept in a field and given a
    // listener.
    View view;
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_review_title, "field 'titleOut'", TextView.class);
    target.commentInputContainer = Utils.findRequiredViewAsType(source, R.id.container_review_comment_input, "field 'commentInputContainer'", TextInputLayout.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.input_review_comment, "field 'commentInput'", TextInputEditText.class);
    // The lookup and the cast are separate steps because the same view is both the field value and
    // the click source. Each description string names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.action_review_positive, "field 'positiveAction' and method 'onClickedPositive'");
    target.positiveAction = Utils.castView(view, R.id.action_review_positive, "field 'positiveAction'", MaterialButton.class);
    view7f0a0240 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables
    // listeners on the main thread. This blocks a burst of taps from reaching onClickedPositive
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedPositive();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_review_negative, "field 'negativeAction' and method 'onClickedNegative'");
    target.negativeAction = Utils.castView(view, R.id.action_review_negative, "field 'negativeAction'", MaterialButton.class);
    view7f0a0241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_review_neutral, "field 'neutralAction' and method 'onClickedNeutral'");
    target.neutralAction = Utils.castView(view, R.id.action_review_neutral, "field 'neutralAction'", MaterialButton.class);
    view7f0a0242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedNeutral();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_review_add_image, "field 'addImageAction' and method 'onClickedAddImage'");
    target.addImageAction = Utils.castView(view, R.id.action_review_add_image, "field 'addImageAction'", MaterialButton.class);
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_review_cancel, "field 'cancelAction' and method 'onClickedCancel'");
    target.cancelAction = Utils.castView(view, R.id.action_review_cancel, "field 'cancelAction'", MaterialButton.class);
    view7f0a0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCancel();
      }
    });
    // No cast here, since progress is declared as a plain View.
    target.progress = Utils.findRequiredView(source, R.id.container_review_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above throws on a repeated
    // unbind.
    this.target = null;

    target.titleOut = null;
    target.commentInputContainer = null;
    target.commentInput = null;
    target.positiveAction = null;
    target.negativeAction = null;
    target.neutralAction = null;
    target.addImageAction = null;
    target.cancelAction = null;
    target.progress = null;

    // Removing the listeners drops their reference to the fragment held through target. Each
    // stored view is then set to null.
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a0242.setOnClickListener(null);
    view7f0a0242 = null;
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
  }
}
