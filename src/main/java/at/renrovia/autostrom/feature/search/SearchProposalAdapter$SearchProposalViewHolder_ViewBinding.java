/*
 * Binds each proposal row's button to the view holder's field and routes its clicks, debounced, to
 * onClickedProposal. unbind clears the field and the listener and throws if it is called a second
 * time.
 */
package at.renrovia.autostrom.feature.search;

import android.view.View;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public final class SearchProposalAdapter$SearchProposalViewHolder_ViewBinding implements Unbinder {
    private SearchProposalAdapter.SearchProposalViewHolder target;

    private View proposalActionView;

    public SearchProposalAdapter$SearchProposalViewHolder_ViewBinding(SearchProposalAdapter.SearchProposalViewHolder target,
            View source) {
        this.target = target;

        View view;
        // The row layout must contain action_proposal, or this lookup throws with a message naming
        // the field and method.
        view = Utils.findRequiredView(source, R.id.action_proposal, "field 'proposalAction' and method 'onClickedProposal'");
        target.proposalAction = Utils.castView(view, R.id.action_proposal, "field 'proposalAction'", MaterialButton.class);
        proposalActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedProposal();
            }
        });
    }

    @Override
    public void unbind() {
        SearchProposalAdapter.SearchProposalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.proposalAction = null;

        proposalActionView.setOnClickListener(null);
        proposalActionView = null;
    }
}
