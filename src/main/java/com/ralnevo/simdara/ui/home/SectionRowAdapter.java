/*
 * Binds a list of Section objects to grid cells in a RecyclerView. Each cell shows the section's
 * title, its image with a blurred copy, and a saved watch progress and viewed flag for the current
 * user. The constructor reads the user id once, and every bind builds option keys from that id
 * plus the section's video. Taps on a cell's button go through the ViewHolder, which reads the
 * Section stored in the button's tag and hands it to the shared SnapAdapter.OnClickListner. A
 * popup menu path sends lesson actions to the same listener.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class SectionRowAdapter extends RecyclerView.Adapter<SectionRowAdapter.ViewHolder> {

    private List<Section> mItems;
    private SnapAdapter.OnClickListner onClickListner;
    /**
     * Stays empty when no user is returned, so the option keys then start with the video value
     * alone.
     */
    String userId = "";

    public SectionRowAdapter(List<Section> mItems, SnapAdapter.OnClickListner onClickListner) {
        this.mItems = mItems;
        this.onClickListner = onClickListner;
        Userprofile user = UserprofileUtil.getUser();
        // Appending an empty string turns the id into text. It is read only here, so a later user
        // change shows up only in a new adapter.
        if (user != null) userId = user.getId() + "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_section_for_grid, parent, false);
        return new ViewHolder(v, onClickListner);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Section obj = mItems.get(position);
        // Storing the Section on the button under R.string.key1 lets the click handler find the
        // item without keeping a position. Rebinding a recycled holder overwrites the tag.
        holder.btn.setTag(R.string.key1, obj);
        holder.tvName.setText(obj.getTitle());
        UiUtils.loadImageV1(holder.imageView, obj.getImage());
        UiUtils.loadImageBlur(holder.imgBlur, obj.getImage());
        // Example: user id 7 and video "abc" give the key "7abc", so the reads below use
        // "7abcprogress" and "7abcviewed".
        String key = userId + obj.getVideo();
        int progress = OptionUtil.getValueInt(key + "progress");
        int viewed = OptionUtil.getValueInt(key + "viewed");
        holder.pgb.setProgress(progress);
        // A progress of zero hides the bar with INVISIBLE rather than GONE, so the bar keeps its
        // space in the layout.
        holder.pgb.setVisibility(progress == 0 ? View.INVISIBLE : View.VISIBLE);
        // Any nonzero viewed value shows the viewed label, and zero hides it the same way.
        holder.tvViewed.setVisibility(viewed == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds one cell's views and the listener passed in by the adapter. Only the btn view gets
     * this holder as its click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public ImageView imageView, imgNew, imgBlur;
        public View btn;
        public ProgressBar pgb;
        public TextView tvViewed;
        public SnapAdapter.OnClickListner onClickListner;

        public ViewHolder(View v, SnapAdapter.OnClickListner onClickListner) {
            super(v);
            this.onClickListner = onClickListner;
            imageView = (ImageView) v.findViewById(R.id.imageView);
            imgNew = (ImageView) v.findViewById(R.id.imgNew);
            imgBlur = (ImageView) v.findViewById(R.id.imgBlur);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvViewed = (TextView) v.findViewById(R.id.tvViewed);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            pgb = (ProgressBar) v.findViewById(R.id.pgb);
            btn = v.findViewById(R.id.btn);

            btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btnMore://when more options tab for lesson
                    Lesson lesson = (Lesson) view.getTag(R.string.key1);
                    showPopupMenu(view, lesson.getCategoryType());
                    break;
                // The Section comes from the tag set in onBindViewHolder. With no listener, the
                // tap is ignored.
                case R.id.btn:
                    if (onClickListner != null) {
                        Section section = (Section) view.getTag(R.string.key1);
                        onClickListner.onClickSection(section);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a popup anchored at the view and shows it. A categoryType of "store", in any letter
     * case, picks the store menu, and null or any other value picks the grid menu. The Lesson is
     * read from the view's R.string.key1 tag only when an item is clicked.
     */
    public void showPopupMenu(final View view, String categoryType) {
        Context context = view.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater menuInflater = popup.getMenuInflater();

        if (categoryType != null && categoryType.equalsIgnoreCase("store")) {
            menuInflater.inflate(R.menu.lesson_store_detail, popup.getMenu());
        } else {
            menuInflater.inflate(R.menu.lesson_on_grid, popup.getMenu());
        }
        //using the PopupMenu.OnMenuItemClickListener to handle menu click events
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuFavorite:
                        if (onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickAction(lesson, item.getItemId());
                        }
                        // Returning true marks the item as handled. menuBuy is consumed with no
                        // action, and any other id returns false.
                        return true;
                    case R.id.menuOpen:
                        if (onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickLesson(lesson);
                        }
                        return true;
                    case R.id.menuBuy:
                        return true;
                }
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }
}
