/*
 * Wires BaseSearchActivity's annotated fields and handlers to the inflated layout. The constructor
 * looks up each view by id, throws when a required one is missing, stores the typed views in the
 * activity's fields and installs the listeners. unbind reverses all of this. The one-argument
 * constructor searches the window's decor view, so it only finds the views after the layout is
 * set. Text changes reach onSearchInputTextChanged, and clicks on the location and back actions
 * reach their handlers.
 */
package at.renrovia.autostrom.feature.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class BaseSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and refused.
     */
    private BaseSearchActivity target;

    /**
     * These views are kept only so that unbind can remove the listeners added here. The activity's
     * own fields are cleared separately.
     */
    private View searchInputView;
    private TextWatcher searchInputTextWatcher;
    private View myLocationActionView;
    private View backActionView;

    public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
        this.target = target;

        target.searchInputContainer = Utils.findRequiredViewAsType(source, R.id.container_search_input, "field 'searchInputContainer'", TextInputLayout.class);
        View view;
        // If the id is missing from the layout, the lookup throws and the message names this field
        // and method.
        view = Utils.findRequiredView(source, R.id.input_search_input, "field 'searchInput' and method 'onSearchInputTextChanged'");
        target.searchInput = Utils.castView(view, R.id.input_search_input, "field 'searchInput'", EditText.class);
        searchInputView = view;
        searchInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The text is cast to Editable, which holds because an EditText's text is
                // editable. The other two watcher callbacks are empty, so the handler runs only
                // from onTextChanged.
                target.onSearchInputTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onSearchInputTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(searchInputTextWatcher);
        view = Utils.findRequiredView(source, R.id.action_search_my_location, "field 'myLocationAction' and method 'onClickedUserLocation'");
        target.myLocationAction = Utils.castView(view, R.id.action_search_my_location, "field 'myLocationAction'", Button.class);
        myLocationActionView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
        // permission checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedUserLocation();
            }
        });
        target.favoritesGroup = Utils.findRequiredViewAsType(source, R.id.group_search_favorites, "field 'favoritesGroup'", Group.class);
        target.favoritesList = Utils.findRequiredViewAsType(source, R.id.list_search_my_favorites, "field 'favoritesList'", RecyclerView.class);
        target.proposalsList = Utils.findRequiredViewAsType(source, R.id.list_search_proposals, "field 'proposalsList'", RecyclerView.class);
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.progress_search, "field 'searchProgress'", ProgressBar.class);
        // The back action is bound for its click handler only and gets no field.
        view = Utils.findRequiredView(source, R.id.action_search_back, "method 'onClickedBack'");
        backActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSearchActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing these fields stops the activity from keeping the views after unbinding.
        target.searchInputContainer = null;
        target.searchInput = null;
        target.myLocationAction = null;
        target.favoritesGroup = null;
        target.favoritesList = null;
        target.proposalsList = null;
        target.searchProgress = null;

        ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
        searchInputTextWatcher = null;
        searchInputView = null;
        // Removing the click listeners stops these views from keeping the activity reachable
        // through them.
        myLocationActionView.setOnClickListener(null);
        myLocationActionView = null;
        backActionView.setOnClickListener(null);
        backActionView = null;
    }
}
