/*
 * Backs the notifications RecyclerView with an in-memory list: setData replaces its contents,
 * addData appends, and both redraw every row. Each row gets one NotificationItem and a flag
 * telling whether it is last, which hides the divider under the final row. The
 * showNotificationsDate flag is fixed at construction and handed to every holder to show or hide
 * the date.
 */
package at.renrovia.autostrom.feature.info.notifications;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.DateFormat;
import at.renrovia.etfdatasource.domain.NotificationItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {

    /**
     * The items of a caller's list are copied in; the caller's list itself is not kept.
     */
    @NonNull private final List<NotificationItem> data;
    private final boolean showNotificationsDate;

    public NotificationsAdapter(boolean showNotificationsDate) {
        data = new ArrayList<>();
        this.showNotificationsDate = showNotificationsDate;
    }

    public void setData(@NonNull List<NotificationItem> notifications) {
        // Clears and then reuses addData, so both paths end with the same full refresh.
        data.clear();
        addData(notifications);
    }

    public void addData(@NonNull List<NotificationItem> notifications) {
        data.addAll(notifications);
        // A full refresh rebinds every row, which also restores the divider on the former last row
        // when items are appended.
        notifyDataSetChanged();
    }

    @Override
    public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_notification, parent, false), showNotificationsDate);
    }

    @Override
    public void onBindViewHolder(NotificationsViewHolder holder, int position) {
        // With three items only position 2 gets last = true and loses its divider.
        holder.setData(data.get(position), position == data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class NotificationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.divider) protected View divider;

        @BindView(R.id.out_notifications_date) protected TextView notificationsDateOut;
        @BindView(R.id.out_notification_title) protected TextView notificationTitleOut;
        @BindView(R.id.out_notification_message) protected TextView notificationMessageOut;

        private final boolean showNotificationsDate;

        NotificationsViewHolder(View itemView, boolean showNotificationsDate) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.showNotificationsDate = showNotificationsDate;
        }

        void setData(@NonNull NotificationItem notification, boolean last) {
            notificationsDateOut.setVisibility(showNotificationsDate ? View.VISIBLE : View.GONE);
            // Parsed as yyyy-MM-dd and shown as day, short month and year; the text is set even
            // when the date view is hidden.
            notificationsDateOut.setText(new DateFormat().util("yyyy-MM-dd").getDisplayDate(notification.getDate(), "dd.MMM yyyy"));
            notificationTitleOut.setText(notification.getTitle());

            // plain text with collapsed blank lines and without a leading line break
            String html = Html.fromHtml(notification.getText()).toString().replaceAll("\n\n", "\n");
            // Only one leading line break is removed; because the matches above don't overlap, a
            // run of three breaks became two, so text starting with three breaks still starts with
            // one.
            html = html.startsWith("\n") ? html.replaceFirst("\n", "") : html;
            notificationMessageOut.setText(html);

            // Hides the separator under the final row only.
            divider.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }

}
