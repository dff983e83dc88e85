/*
 * Holds the rows of the news list and lets subclasses choose a holder by the row type each item
 * reports. setData replaces the rows and addData appends to them, and each ends in one full
 * refresh. NewsViewHolder renders a news row and passes taps on it to the NewsInteractionListener.
 */
package at.renrovia.autostrom.feature.info.news;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.DateFormat;
import at.renrovia.etfdatasource.domain.NewsItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<NewsAdapterItem> data = new ArrayList<>();
    protected final NewsInteractionListener interactionListener;

    public BaseNewsAdapter(final NewsInteractionListener listener) {
        interactionListener = listener;
    }

    public void setData(final List<NewsAdapterItem> data) {
        // Clearing before addData means a replace sends a single change notification instead of
        // two.
        this.data.clear();
        addData(data);
    }

    public void addData(final List<NewsAdapterItem> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The item's Type constant serves as the view type, so NewsAdapter can create an ad holder
        // or a news holder for each row.
        return data.get(position).type();
    }

    static final class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.out_news_date) protected TextView newsDateOut;
        @BindView(R.id.out_news_title) protected TextView newsTitleOut;
        @BindView(R.id.out_news_message) protected TextView newsMessageOut;
        @BindView(R.id.divider) protected View divider;

        private final NewsInteractionListener interactionListener;

        private NewsItem newsItem;

        NewsViewHolder(final View itemView, final NewsInteractionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.interactionListener = listener;
        }

        public void setData(final NewsItem newsItem, final boolean isLast) {
            this.newsItem = newsItem;
            this.newsDateOut.setText(new DateFormat().util("yyyy-MM-dd' 'hh:mm:ss").getDisplayDate(newsItem.getPublishedAt(), "dd.MMM yyyy"));
            this.newsTitleOut.setText(newsItem.getTitle());
            // The HTML description is reduced to plain text, and then one leading line break is
            // dropped. Example: a text that starts with two line breaks keeps one of them.
            String text = Html.fromHtml(newsItem.getDescription()).toString();
            String trimmedText = text.startsWith("\n") ? text.replaceFirst("\n", "") : text;
            this.newsMessageOut.setText(trimmedText);
            // The last row hides its divider, so the list does not end in a separator line.
            this.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        @OnClick(R.id.container_news)
        void onClickedNewsItem() {
            // Passes the item from the latest setData; before any setData it is null.
            interactionListener.onClickedNewsItem(newsItem);
        }
    }

    public interface NewsInteractionListener {

        void onClickedNewsItem(NewsItem item);
    }
}
