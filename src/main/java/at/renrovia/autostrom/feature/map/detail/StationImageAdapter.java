/*
 * Shows a list of station image URLs in a RecyclerView, one row per URL. Each row loads its image
 * with Picasso, fitted and center-cropped. setData replaces the adapter's own copy of the list and
 * refreshes every row, and each holder binds its image view when it is created.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StationImageAdapter extends RecyclerView.Adapter<StationImageAdapter.StationImageViewHolder> {

  private static final String TAG = StationImageAdapter.class.getSimpleName();

  /**
   * The adapter's own copy of the URLs. Its contents change only through setData, so later changes
   * to the caller's list have no effect.
   */
  private final List<String> images = new ArrayList<>();


  @Override
  public StationImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_images, parent, false);
    return new StationImageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull StationImageViewHolder holder, int position) {
    holder.setData(images.get(position));
  }

  @Override
  public int getItemCount() {
    return images.size();
  }

  public void setData(List<String> images) {
    // A null list keeps the current images rather than clearing them; pass an empty list to clear.
    if (images == null) {
      return;
    }

    this.images.clear();
    this.images.addAll(images);
    // Refreshes the whole list, since no per-item change information is kept.
    notifyDataSetChanged();
  }

  static class StationImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    protected ImageView image;

    public StationImageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private void setData(String imageUrl) {
      // A null URL cancels any pending load and clears the view, so a recycled holder shows no
      // earlier image.
      if (imageUrl != null) {
        // fit() sizes the image to the view's measured bounds, and centerCrop() fills those
        // bounds, cropping any overflow.
        Picasso.get().load(imageUrl).fit().centerCrop().into(image);
      } else {
        Picasso.get().cancelRequest(image);
        image.setImageDrawable(null);
      }
    }
  }

}
