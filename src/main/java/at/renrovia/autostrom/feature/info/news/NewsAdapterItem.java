/*
 * One row of the news list, either a news entry or an ad slot, identified by a Type constant.
 */
package at.renrovia.autostrom.feature.info.news;

import at.renrovia.etfdatasource.domain.NewsItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewsAdapterItem {

    @Type int type();

    NewsItem newsItem();

    /**
     * Source retention makes Type a compile-time check only; the values reach RecyclerView as
     * plain view-type ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int NEWS = 0;
        int AD = 1;
    }
}
