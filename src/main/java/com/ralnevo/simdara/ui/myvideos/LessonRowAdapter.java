/*
 * Binds a list of lessons to rows that show a title, images, a price area and a new badge, and
 * reports taps to a SnapAdapter.OnClickListner. During binding, each row's lesson is stored as a
 * tag on its two buttons. The holder's click handler and the popup menu then read the lesson from
 * the clicked view rather than from a position. Tapping the row button opens the lesson; tapping
 * the more button shows a menu whose open and favorite entries call the same listener. The price
 * display is rebuilt on every bind because rows are recycled.
 */
package com.ralnevo.simdara.ui.myvideos;

import android.content.Context;
import android.graphics.Paint;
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
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.store.LessonStoreViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LessonRowAdapter extends RecyclerView.Adapter<LessonRowAdapter.ViewHolder> {

    private List<Lesson> mItems;
    private boolean mHorizontal, mPager;

    /**
     * Passed to every holder and used by the popup menu. It may be null, in which case row taps do
     * nothing and menu choices are consumed without an action.
     */
    private SnapAdapter.OnClickListner onClickListner;

    public LessonRowAdapter(boolean horizontal, boolean pager, List<Lesson> items, SnapAdapter.OnClickListner onClickListner) {
        mHorizontal = horizontal;
        mItems = items;
        mPager = pager;
        this.onClickListner = onClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lesson_for_list, parent, false),onClickListner);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lesson item = mItems.get(position);

        //Set data to view
        holder.btn.setTag(R.string.key1, item);//save this item to view tager for use later
        // Both buttons carry the lesson, so onClick and showPopupMenu can recover it from the view
        // alone.
        holder.btnMore.setTag(R.string.key1, item);
        holder.tvName.setText(item.getTitle());
        UiUtils.loadImageV1(holder.imageView, item.getImage());
        UiUtils.loadImageBlur(holder.imgBlur, item.getImage());

        //set default
        holder.tvPriceTag.setTextColor(ContextCompat.getColor(holder.tvPriceTag.getContext(), R.color.gray50));
        // A recycled row may still show another lesson's prices. All three price views are hidden
        // and the tag color is reset before the cases below turn the needed ones back on.
        holder.tvPriceOrigine.setVisibility(View.GONE);
        holder.tvPriceAfterDiscount.setVisibility(View.GONE);
        holder.tvPriceTag.setVisibility(View.GONE);

        //for store
        if(item.getCategoryType() != null && item.getCategoryType().equalsIgnoreCase("store"))
        {
            // A promotion applies only when its price is nonzero and its expiry has not passed.
            // The original price is then shown struck through next to the promotion price.
            // Example: price 20 on promotion at 15 shows both amounts with the money sign, and the
            // 20 is crossed out.
            if (item.getPromotionPrice() != 0 && item.getPromotionPriceExpiredDate() >= System.currentTimeMillis()) {//has promotion price
                holder.tvPriceAfterDiscount.setVisibility(View.VISIBLE);
                holder.tvPriceOrigine.setVisibility(View.VISIBLE);

                holder.tvPriceOrigine.setText(holder.tvPriceOrigine.getContext().getString(R.string.money_sign) + "" + item.getPrice());
                holder.tvPriceAfterDiscount.setText(holder.tvPriceOrigine.getContext().getString(R.string.money_sign) + "" + item.getPromotionPrice());

                //set stroke
                int flag = holder.tvPriceOrigine.getPaintFlags();
                flag |= Paint.STRIKE_THRU_TEXT_FLAG;
                holder.tvPriceOrigine.setPaintFlags(flag);
            } else {//no has promotion price

                holder.tvPriceAfterDiscount.setVisibility(View.VISIBLE);
                holder.tvPriceAfterDiscount.setText(holder.tvPriceOrigine.getContext().getString(R.string.money_sign) + "" + item.getPrice());
                holder.tvPriceOrigine.setVisibility(View.GONE);
            }


            long expiredDate = item.getPromotionPriceExpiredDate();
            // The countdown needs an expiry strictly in the future and does not check whether a
            // promotion price is set.
            if (expiredDate > System.currentTimeMillis()) {
                Calendar calendarFuture = Calendar.getInstance();
                calendarFuture.setTimeInMillis(expiredDate);

                Calendar calendarNow = Calendar.getInstance();

                Date d1 = calendarFuture.getTime();
                Date d2 = calendarNow.getTime();


                //in minutes
                int minutes = (int) ((d1.getTime() - d2.getTime()) / 1000);
                // The millisecond gap becomes whole seconds, then whole minutes. Hours and days
                // are derived from that total and are cumulative, not remainders. Example: 2 days
                // 3 hours 10 minutes ahead gives minutes 3070, hours 51 and days 2, and all three
                // go to getPromotionPriceDateLeft.
                minutes /= 60;
                //in hours
                int hours = minutes / 60;
                //in days
                int days = hours / 24;

                String timeText = LessonStoreViewHolder.getPromotionPriceDateLeft(holder.tvPriceTag.getContext(),days, hours, minutes);
                holder.tvPriceTag.setVisibility(View.VISIBLE);
                holder.tvPriceTag.setText(timeText);
                if (item.getHasPaid() == 0) {//if no paid item course then price tag is red
                    holder.tvPriceTag.setTextColor(ContextCompat.getColor(holder.tvPriceTag.getContext(), R.color.red));
                }
            } else {//no sale
                holder.tvPriceTag.setVisibility(View.GONE);
            }
        }


        // Runs after the store block, so the free and paid states override any price or countdown
        // shown there. A lesson that is both free and paid is labelled free.
        if (item.getIsFree() == 1) {//for free
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.VISIBLE);
            holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.free));
        } else if (item.getHasPaid() == 1) {//for already paid
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.VISIBLE);
            holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.paid)); // set text paid for tag
        }

        // Lessons whose seen value is 0 show the new badge.
        holder.imgNew.setVisibility((item.getSeen() == 0)?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * view is the more button, whose tag holds the lesson set in onBindViewHolder. The favorite
     * entry passes its menu id to onClickAction so the listener can tell which action was chosen.
     */
    public void showPopupMenu(View view) {
        Context context = view.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.lesson_on_grid, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Open and favorite are consumed even without a listener. Any other item returns
                // false and stays unhandled.
                switch(item.getItemId()) {
                    case R.id.menuOpen:
                        if (onClickListner != null) {
                            Lesson item2 = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickLesson(item2);
                        }
                        return true;
                    case R.id.menuFavorite:
                        if (onClickListner != null) {
                            Lesson item2 = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickAction(item2, item.getItemId());
                        }
                        return true;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * A non-static inner class, so onClick can call the adapter's showPopupMenu.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public SnapAdapter.OnClickListner onClickListner;
        public ImageView imageView,imgNew;
        public ImageView imgBlur;
        public TextView tvName, tvPriceTag, tvPriceOrigine, tvPriceAfterDiscount;
        public View btn, btnMore;

        /**
         * Keeps its own reference to the same listener the adapter holds, for use by the row
         * button.
         */
        public ViewHolder(View view, SnapAdapter.OnClickListner onClickListner) {
            super(view);
            this.onClickListner = onClickListner;
            //view
            imageView = (ImageView) view.findViewById(R.id.imageView);
            imgNew = (ImageView) view.findViewById(R.id.imgNew);
            imgBlur = (ImageView) view.findViewById(R.id.imgBlur);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPriceTag = (TextView) view.findViewById(R.id.tvPriceTag);
            tvPriceAfterDiscount = (TextView) view.findViewById(R.id.tvPriceAfterDiscount);
            tvPriceOrigine = (TextView) view.findViewById(R.id.tvPriceOrigine);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            btn =  view.findViewById(R.id.btn);
            btnMore =  view.findViewById(R.id.btnMore);

            //click listner
            btn.setOnClickListener(this);
            // Both buttons route to this holder's onClick, which dispatches by view id.
            btnMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btn:
                    if (onClickListner != null) {
                        // The lesson comes from the tag set at bind time, so it matches the row
                        // currently shown even after recycling.
                        Lesson item = (Lesson) view.getTag(R.string.key1);
                        onClickListner.onClickLesson(item);
                    }
                    break;
                case R.id.btnMore:
                    showPopupMenu(view);
                    break;
                default:
                    break;
            }
        }
    }

}
