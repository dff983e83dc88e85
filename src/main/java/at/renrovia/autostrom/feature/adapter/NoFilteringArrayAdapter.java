/*
 * An ArrayAdapter whose filter leaves the shown items alone. ArrayAdapter's own filter would
 * narrow the displayed items to those matching the typed text. Here getFilter returns a filter
 * whose work step yields null and whose publish step does nothing, so the adapter keeps showing
 * exactly the objects it was given. Each constructor passes its arguments straight to the matching
 * ArrayAdapter constructor.
 */
package at.renrovia.autostrom.feature.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

public class NoFilteringArrayAdapter extends ArrayAdapter {
    public NoFilteringArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public NoFilteringArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public NoFilteringArrayAdapter(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
    }

    public NoFilteringArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public NoFilteringArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    public NoFilteringArrayAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    // Filter that does nothing, so the adapter's items stay as they were set
    @Override
    public Filter getFilter() {
        // A new filter instance is created on each call; it holds no state.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Returns null because publishResults never reads the results.
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            }
        };
    }
}
