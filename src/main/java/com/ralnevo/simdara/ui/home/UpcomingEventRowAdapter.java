/*
 * Shows a snap's upcoming events as cards inside the nested list built by SnapAdapter2, loading
 * each event's single image twice, plain and blurred. Binding tags the card's buttons with the
 * Event and hides the price, new and more views. A tap on the main button passes the tagged Event
 * to the shared click listener. The ViewHolder is an inner class so its more button can reach
 * showPopupMenu, which builds either a store menu or a grid menu and routes the chosen item back
 * to that same listener.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class UpcomingEventRowAdapter extends RecyclerView.Adapter<UpcomingEventRowAdapter.ViewHolder> {

    private List<Event> mItems;
    private boolean mHorizontal;
    private boolean mPager;
    private SnapAdapter.OnClickListner onClickListner;

    public UpcomingEventRowAdapter(boolean horizontal, boolean pager, List<Event> items, SnapAdapter.OnClickListner onClickListner) {
        mHorizontal = horizontal;
        mItems = items;
        mPager = pager;
        this.onClickListner = onClickListner;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the event grid layout; the ViewHolder expects it to contain every id looked up in
        // its constructor.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_event_for_grid, parent, false);
        return new ViewHolder(view, onClickListner);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Event item = mItems.get(position);

        // The tags let onClick recover this card's Event after the holder has been recycled.
        holder.btn.setTag(R.string.key1, item);
        holder.btnMore.setTag(R.string.key1, item);

        holder.tvName.setText(item.getTitle());

        // The same URL feeds both the sharp image and the blurred image behind it.
        UiUtils.loadImageV1(holder.imageView, item.getImage());
        UiUtils.loadImageBlur(holder.imgBlur, item.getImage());

        // One fixed event id takes this branch and gets every optional view hidden.
        if(item.getId() == 6253219122511872l) {
            //no setting for event to display
            holder.btnMore.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.GONE);
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.imgNew.setVisibility(View.GONE);

        }else {

            // Each later call overrides the earlier one, so btnMore ends hidden; the price tag
            // gets gray text and the free label but stays hidden, leaving the card looking the
            // same as in the branch above.
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.btnMore.setVisibility(View.GONE);
            holder.tvPriceTag.setTextColor(ContextCompat.getColor(holder.tvPriceTag.getContext(), R.color.gray50));
            holder.tvPriceTag.setVisibility(View.GONE);
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.free));
            holder.imgNew.setVisibility(View.GONE);

        }




    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty instead of throwing.
        return mItems != null ? mItems.size():0;
    }

    /**
     * Anchors a popup menu to the tapped view and picks the menu by category and paid state;
     * choices are handled through the shared click listener.
     */
    public void showPopupMenu(View view, String categoryType, Lesson lesson) {
        Context wrapper = view.getContext();
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        // The store menu appears only for a category equal to "store" ignoring case, such as
        // "Store", and an unpaid lesson (getHasPaid() == 0); getHasPaid is only called when the
        // category matches.
        if(categoryType != null && (categoryType.equalsIgnoreCase("store")) && lesson.getHasPaid() == 0) {
            menuInflater.inflate(R.menu.lesson_store_list, popupMenu.getMenu());

            String buy = view.getContext().getString(R.string.buy_now);
            // Sets the buy item's title from a string resource, whatever title the menu resource
            // gives it.
            MenuItem menuItemBuy = (MenuItem) popupMenu.getMenu().findItem(R.id.menuBuy);
            menuItemBuy.setTitle(buy);

        }else {
            menuInflater.inflate(R.menu.lesson_on_grid, popupMenu.getMenu());
        }

        // Each handler reads the Lesson from the anchor view's tag at click time, not from the
        // lesson parameter.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuOpen:
                        if(onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickLesson(lesson);
                        }
                        return true;
                    case R.id.menuBuy:
                        if(onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickAction(lesson, item.getItemId());
                        }
                        return true;
                    case R.id.menuFavorite:
                        if(onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickAction(lesson, item.getItemId());
                        }
                        return true;
                    // Returning false for unknown items leaves them to the menu's default
                    // handling, while the three cases above return true to mark the click as
                    // consumed.
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * Kept non-static so onClick can call the enclosing adapter's showPopupMenu.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ImageView imgNew;
        public ImageView imgBlur;
        public TextView tvName;
        public TextView tvPriceTag;
        public TextView tvPriceAfterDiscount;
        public TextView tvPriceOrigine;

        public View btn;
        public View btnMore;
        public SnapAdapter.OnClickListner onClickListner;

        public ViewHolder(View view, SnapAdapter.OnClickListner onClickListner) {
            super(view);

            this.onClickListner = onClickListner;

            imageView = (ImageView) view.findViewById(R.id.imageView);
            imgNew = (ImageView) view.findViewById(R.id.imgNew);
            imgBlur = (ImageView) view.findViewById(R.id.imgBlur);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPriceTag  = (TextView) view.findViewById(R.id.tvPriceTag);
            tvPriceAfterDiscount = (TextView) view.findViewById(R.id.tvPriceAfterDiscount);
            tvPriceOrigine = (TextView) view.findViewById(R.id.tvPriceOrigine);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            btn = (View) view.findViewById(R.id.btn);
            btnMore = (View) view.findViewById(R.id.btnMore);

            btn.setOnClickListener(this);
            btnMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Buttons are told apart by view id because both share this one listener.
            switch (v.getId()) {
                case R.id.btn:
                    if(onClickListner != null) {
                        Event event = (Event) v.getTag(R.string.key1);
                        onClickListner.onClickEvent(event);
                    }
                    break;
                // Takes the category type from the tagged object and opens the popup menu anchored
                // to the more button.
                case R.id.btnMore:
                    Lesson lesson = (Lesson) v.getTag(R.string.key1);
                    showPopupMenu(v, lesson.getCategoryType(), lesson);

                    break;
            }
        }

    }


}
