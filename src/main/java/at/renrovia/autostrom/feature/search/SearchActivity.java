/*
 * Concrete search screen: shows or hides the proposal list at the presenter's request and needs no
 * extra view setup.
 */
package at.renrovia.autostrom.feature.search;

import android.view.View;

public class SearchActivity extends BaseSearchActivity {

    @Override
    public void showProposals(final boolean show) {
        proposalsList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews() {
    }
}
