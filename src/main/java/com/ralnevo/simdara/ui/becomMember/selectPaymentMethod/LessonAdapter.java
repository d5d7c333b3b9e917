/*
 * Displays a list of Lesson items in two-column grid cells and reports taps back to an
 * OnClickListner supplied at construction. setData swaps in the list and redraws everything, and
 * onBindViewHolder stores each cell's Lesson as a tag on both of its buttons. When a button is
 * clicked, ViewHolder.onClick reads that tag back: the main button reports the lesson directly,
 * while the "more" button opens a popup menu whose items report it through onClickLesson or
 * onClickAction. When the listener is null, no callback is made.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {


    /**
     * Stays null until setData is called, so getItemCount guards against null and reports zero
     * rows.
     */
    private List<Lesson> items;
    /**
     * May be null; every click path checks it and then does nothing, although the "more" button
     * still opens its popup.
     */
    private OnClickListner onClickListner;

    Context context;

    public interface OnClickListner {
        void onClickLesson(Lesson lesson);

        void onClickAction(Lesson lesson, int itemId);

    }

    public LessonAdapter(OnClickListner onClickListner, Context context) {
        this.onClickListner = onClickListner;
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws all rows, because no finer change notification is
     * sent.
     */
    public void setData(List<Lesson> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_lesson_for_grid_2_colum, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, onClickListner, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Lesson lesson = items.get(position);
        // The lesson is stored on both buttons under R.string.key1, so the click handlers can
        // recover it from the clicked view without a position lookup. Rebinding a recycled holder
        // overwrites the tag with the new row's lesson.
        viewHolder.btn.setTag(R.string.key1, lesson);
        viewHolder.btnMore.setTag(R.string.key1, lesson);

        viewHolder.tvName.setText(lesson.getTitle());
        UiUtils.loadImageV1(viewHolder.imageView, lesson.getImage());
        // Only a newly value of exactly 1 shows the badge; 0 or any other value removes it from
        // the layout with GONE.
        viewHolder.imgNew.setVisibility(lesson.getNewly() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the cell's child views and acts as the click listener for both of its buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View btn, btnMore;
        public ImageView imgNew;
        public TextView tvName;
        public ImageView imageView;
        public OnClickListner onClickListner;
        Context context;

        public ViewHolder(View itemView, OnClickListner onClickListner, Context context) {
            super(itemView);
            this.onClickListner = onClickListner;
            this.context = context;
            this.btn = itemView.findViewById(R.id.btn);
            this.btnMore = itemView.findViewById(R.id.btnMore);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.imgNew = (ImageView) itemView.findViewById(R.id.imgNew);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);

            // Both buttons share this holder as their listener, and onClick tells them apart by
            // view id.
            btn.setOnClickListener(this);
            btnMore.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The lesson comes from the tag set in onBindViewHolder, so it always matches the row
            // currently bound to this holder.
            Lesson lesson = (Lesson) view.getTag(R.string.key1);
            if (onClickListner != null) {
                switch (view.getId()) {
                    case R.id.btn:
                        onClickListner.onClickLesson(lesson);
                        break;
                    case R.id.btnMore:
                        showPopupMenu(view);
                        break;
                }
            }
        }
    }

    /**
     * The menu actions read the lesson from the anchor view's tag, which is the "more" button that
     * opened the popup. Handled items return true and consume the click; any other item returns
     * false.
     */
    protected void showPopupMenu(View view) {
        Context context = view.getContext();

        PopupMenu dropDownMenu = new PopupMenu(context, view);
        // Inflate our menu to use in the dropdown
        MenuInflater inflater = dropDownMenu.getMenuInflater();
        inflater.inflate(R.menu.lesson_on_grid, dropDownMenu.getMenu());

        dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                    @Override
                                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                                        switch (menuItem.getItemId()) {
                                                            case R.id.menuOpen:
                                                                if (onClickListner != null) {
                                                                    Lesson lesson = (Lesson) view.getTag(R.string.key1);
                                                                    onClickListner.onClickLesson(lesson);
                                                                }
                                                                return true;
                                                            case R.id.menuFavorite:
                                                                if (onClickListner != null) {
                                                                    Lesson lesson = (Lesson) view.getTag(R.string.key1);
                                                                    // The menu item id is passed along so the receiver
                                                                    // can tell which action was chosen.
                                                                    onClickListner.onClickAction(lesson, menuItem.getItemId());
                                                                }
                                                                return true;
                                                        }
                                                        return false;
                                                    }
                                                }
        );
        dropDownMenu.show();
    }
}
