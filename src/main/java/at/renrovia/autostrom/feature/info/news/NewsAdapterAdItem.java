/*
 * Marks a list position for an ad banner; it carries no news item, so newsItem returns null.
 */
package at.renrovia.autostrom.feature.info.news;

import at.renrovia.etfdatasource.domain.NewsItem;

class NewsAdapterAdItem implements NewsAdapterItem {

    @Override
    public int type() {
        return Type.AD;
    }

    @Override
    public NewsItem newsItem() {
        return null;
    }
}
