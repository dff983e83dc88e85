/*
 * Drives an EndlessRecyclerViewOnScrollListener with threshold 5 on a real RecyclerView inside a
 * Robolectric activity. Each onLoadMore call is recorded as page@itemCount. The rows are 100 px
 * tall in a 1000 px list, so ten rows are visible at once. The adapter reads its count from the
 * mutable rows field, which the test raises from 20 to 30 before announcing the insert.
 */
package com.melvitra.android.library.recyclerviewutils.endless;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Paging of a real RecyclerView: ten rows fit on screen, the list asks for more five rows before its end. */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerViewOnScrollListenerTest {

    private final List<String> pages = new ArrayList<>();
    /**
     * getItemCount returns this field, so raising it and then notifying the adapter stands for a
     * loaded page.
     */
    private int rows = 20;

    @Test
    public void loadMoreFiresOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new Rows();
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessRecyclerViewOnScrollListener(5) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page + "@" + totalItemsCount);
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(500, 1000));
        layout(list);
        // Laying out the first ten rows alone must not ask for more.
        assertEquals(List.of(), pages);

        list.scrollBy(0, 1000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        // With 20 rows of 100 px the content is 2000 px, so scrolling 1000 px reaches row 19,
        // within 5 of the end, and page 1 is asked for with 20 items. Scrolling up and back down
        // must not ask again while the count is still 20.
        assertEquals(List.of("1@20"), pages);

        rows = 30;
        adapter.notifyItemRangeInserted(20, 10);
        // Lays out again so the ten new rows exist before the next scrolls.
        layout(list);
        list.scrollBy(0, 1000);
        list.scrollBy(0, 100);
        // After the count grows to 30, scrolling to the new end gives exactly one more call, for
        // page 2 with 30 items.
        assertEquals(List.of("1@20", "2@30"), pages);
    }

    private static void layout(RecyclerView list) {
        list.measure(500, 1000);
        list.layout(0, 0, 500, 1000);
        // Runs work the RecyclerView posted to the main looper during measure and layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The fixed 100 px height is what makes exactly ten rows fill the 1000 px list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    }
}
