/*
 * RecyclerView adapter that shows one row per Notification, with its message, delivery date, a
 * divider, and an arrow for the four known types. Each holder stores its bound Notification as a
 * tag on the row button. A tap reads that tag back and hands it to the OnNotificationItemClick
 * listener given at construction. The activity replaces the whole list through setmItems.
 */
package com.ralnevo.simdara.ui.notification;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Notification;
import com.ralnevo.tools.DateTimeUtil;

import java.util.List;

public class NotificationRowAdapter extends RecyclerView.Adapter<NotificationRowAdapter.NotificationViewHolder> {
    private List<Notification> data;
    OnNotificationItemClick onNotificationItemClick;

    public interface OnNotificationItemClick {
        void onNotificationClick(Notification notification);
    }

    public NotificationRowAdapter(OnNotificationItemClick onNotificationItemClick) {
        this.onNotificationItemClick = onNotificationItemClick;
    }

    /**
     * Empties the previously held list in place before swapping, so any other holder of that old
     * reference sees it empty; then all rows are redrawn.
     */
    public void setmItems(List<Notification> data) {
        if (this.data != null) {
            this.data.clear();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_notification, parent, false);
        NotificationViewHolder vh = new NotificationViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        Notification n = data.get(position);
        holder.bind(n, position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setmItems is first called.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Inner class so that bind can read the adapter's current list size for the divider.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView tvDescription;
        public TextView tvDate;
        public View btn;
        public View line;
        public View imgNext;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            btn = itemView.findViewById(R.id.btn);
            line = itemView.findViewById(R.id.line);
            imgNext = itemView.findViewById(R.id.imgNext);
            // One listener lasts for the holder's lifetime. The row's Notification comes from the
            // tag set in bind, so a recycled holder clicks through to its latest item.
            btn.setOnClickListener(this);
        }

        public void bind(final Notification data, int position) {
            btn.setTag(R.string.key1, data);
            tvDescription.setText(data.getMessage());
            // The delivery date is turned into a string and formatted with DateTimeUtil's ddMMyyyy
            // format.
            final String date = DateTimeUtil.getDateTime(data.getDeliveryDate() + "", DateTimeUtil.DATE_FORMAT_ddMMyyyy);
            tvDate.setText(date);

            // The divider is hidden on the last row: with 3 items, position 2 gives 3 >= 3 and is
            // GONE, while positions 0 and 1 show it.
            line.setVisibility((position + 1) >= NotificationRowAdapter.this.data.size() ? View.GONE : View.VISIBLE);

            int indexType = -1;
            final String strType = data.getType();
            // Exact, case-sensitive match; the arrow shows only for the four types listed.
            switch (strType) {
                case "motivation": indexType = 0; break;
                case "event": indexType = 1; break;
                case "promotion": indexType = 2; break;
                case "lesson": indexType = 3; break;
            }
            switch (indexType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    imgNext.setVisibility(View.VISIBLE);
                    break;
                default:
                    imgNext.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            final Notification notification = (Notification) v.getTag(R.string.key1);
            // With a null listener, taps do nothing.
            if (onNotificationItemClick != null) {
                onNotificationItemClick.onNotificationClick(notification);
            }
        }
    }
}
