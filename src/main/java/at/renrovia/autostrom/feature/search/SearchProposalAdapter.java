/*
 * Shows autocomplete predictions as a list with one button per prediction, each labelled with the
 * prediction's full text. A tap reports that row's prediction to the listener, and
 * BaseSearchActivity passes it on to the presenter. setData swaps in a new list and redraws every
 * row.
 */
package at.renrovia.autostrom.feature.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

class SearchProposalAdapter extends RecyclerView.Adapter<SearchProposalAdapter.SearchProposalViewHolder> {

    /**
     * This list belongs to the adapter and is refilled by setData. The caller's list is not kept,
     * and passing null makes addAll throw.
     */
    private final List<AutocompletePrediction> data = new ArrayList<>();
    private final SearchProposalInteractionListener interactionListener;

    SearchProposalAdapter(final SearchProposalInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    void setData(final List<AutocompletePrediction> data) {
        this.data.clear();
        this.data.addAll(data);
        // Redraws every row, since it gives no finer change information.
        notifyDataSetChanged();
    }

    @Override
    public SearchProposalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new SearchProposalViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_proposal, parent, false),
                interactionListener
        );
    }

    @Override
    public void onBindViewHolder(final SearchProposalViewHolder holder, final int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class SearchProposalViewHolder extends RecyclerView.ViewHolder {

        private final SearchProposalInteractionListener interactionListener;

        /**
         * Replaced on every bind, so a recycled holder reports the prediction of the row it
         * currently shows.
         */
        private AutocompletePrediction proposal;

        @BindView(R.id.action_proposal)
        protected MaterialButton proposalAction;

        SearchProposalViewHolder(final View itemView, final SearchProposalInteractionListener interactionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.interactionListener = interactionListener;
        }

        void setData(final AutocompletePrediction data) {
            this.proposal = data;
            // A null style returns the text with no highlighting of the matched parts.
            proposalAction.setText(proposal.getFullText(null));
        }

        @OnClick(R.id.action_proposal)
        void onClickedProposal() {
            interactionListener.onClickedProposal(proposal);
        }
    }

    interface SearchProposalInteractionListener {
        void onClickedProposal(final AutocompletePrediction prediction);
    }
}
