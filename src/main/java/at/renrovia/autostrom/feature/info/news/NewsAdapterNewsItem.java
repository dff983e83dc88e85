/*
 * Wraps one NewsItem as a news row and reports the NEWS type, so the adapter gives it a news
 * holder.
 */
package at.renrovia.autostrom.feature.info.news;

import at.renrovia.etfdatasource.domain.NewsItem;

public class NewsAdapterNewsItem implements NewsAdapterItem {

    private final NewsItem newsItem;

    public NewsAdapterNewsItem(final NewsItem newsItem) {
        this.newsItem = newsItem;
    }

    @Override
    public int type() {
        return Type.NEWS;
    }

    @Override
    public NewsItem newsItem() {
        return newsItem;
    }
}
