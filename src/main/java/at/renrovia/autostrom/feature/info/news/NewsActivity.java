/*
 * Runs the shared news list screen with isETFNewsList answering true.
 */
package at.renrovia.autostrom.feature.info.news;

public class NewsActivity extends BaseNewsActivity {

    @Override
    protected boolean isETFNewsList() {
        return true;
    }

}
