/*
 * Binds one Lesson to a row of the store list and sends taps on its two buttons to the adapter's
 * OnClickListner. render keeps the lesson on the holder and on both buttons' tags, then sets which
 * price, tag and badge views are visible. onClick and the popup-menu callback later read that kept
 * lesson, so render has to run before any tap is handled. Price text is built from
 * CurrencyFormater output and resource format strings, then rendered as HTML. A static helper
 * turns a days/hours/minutes triple into one countdown string.
 */
package com.ralnevo.simdara.ui.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.CurrencyFormater;
import com.ralnevo.tools.Debug;

public class LessonStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageView, imgNew, imgBlur;
    public TextView tvName, tvPriceTag, tvPriceAfterDiscount, tvPriceOrigine;
    public View btn, btnMore;
    /**
     * Receives lesson taps and menu actions. When it is null, taps on btn and every menu choice do
     * nothing beyond closing the menu.
     */
    LessonStoreRowAdapter.OnClickListner onClickListner;
    /**
     * The lesson last passed to render. onClick and the menu callback read it, so it is null until
     * the first render.
     */
    Lesson item;

    public LessonStoreViewHolder(View view, LessonStoreRowAdapter.OnClickListner onClickListener) {
        super(view);
        this.onClickListner = onClickListener;
        imageView = (ImageView) view.findViewById(R.id.imageView);
        imgNew = (ImageView) view.findViewById(R.id.imgNew);
        imgBlur = (ImageView) view.findViewById(R.id.imgBlur);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPriceTag = (TextView) view.findViewById(R.id.tvPriceTag);
        tvPriceAfterDiscount = (TextView) view.findViewById(R.id.tvPriceAfterDiscount);
        tvPriceOrigine = (TextView) view.findViewById(R.id.tvPriceOrigine);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        btn = view.findViewById(R.id.btn);
        btnMore = view.findViewById(R.id.btnMore);
        // The holder handles both buttons itself and tells them apart by view id in onClick.
        btn.setOnClickListener(this);
        btnMore.setOnClickListener(this);
    }

    /**
     * Every view whose visibility changes gets a value on each path through this method, so a
     * recycled row does not carry over the previous lesson's state.
     */
    public void render(Lesson item) {
        this.item = item;
        Debug.log(new Exception(), this.item);

        //if tag is assigned
        if (this.item.getTag() != null && this.item.getTag().length() > 0) {
            tvPriceTag.setVisibility(View.VISIBLE);
            tvPriceTag.setText(this.item.getTag());
        } else {
            tvPriceTag.setVisibility(View.GONE);
        }


        imgNew.setVisibility(this.item.getNewly() == 1 ? View.VISIBLE : View.GONE);
        // The lesson is also stored on each button under key1, so code that holds only the clicked
        // view can get it back.
        btn.setTag(R.string.key1, this.item);
        btnMore.setTag(R.string.key1, this.item);

        tvName.setText(this.item.getTitle());
        UiUtils.loadImageV1(imageView, this.item.getImage());
        UiUtils.loadImageBlur(imgBlur, this.item.getImage());

        // One fixed lesson id gets the coming-soon layout: only the name and the two images stay
        // visible. btnMore is hidden, so the popup menu cannot be opened for that lesson.
        if (this.item.getId() == 6253219122511872L) {

            ///coming soon item
            btnMore.setVisibility(View.GONE);
            tvPriceTag.setVisibility(View.GONE);
            tvPriceOrigine.setVisibility(View.GONE);
            tvPriceAfterDiscount.setVisibility(View.GONE);
            imgNew.setVisibility(View.GONE);
        } else {

            ///normal item
            btnMore.setVisibility(View.VISIBLE);

            //Original price
            String originePrice = CurrencyFormater.getPriceDisplay(this.item.getPrice());
            // Both format strings are filled with one formatted price each, and the joined text
            // goes through Html.fromHtml, so any markup in the resources is rendered. For example,
            // a price of 5 with a promotion of 3 gives the buy text for 5 followed by the buy2
            // text for 3.
            originePrice = String.format(tvPriceAfterDiscount.getContext().getString(R.string.buy), originePrice);

            //discount price
            String discountPrice = "";
            // A promotion price of zero or less means there is no discount, so discountPrice stays
            // empty and only the original-price text is shown.
            if (this.item.getPromotionPrice() > 0.0f) {
                String str = CurrencyFormater.getPriceDisplay(this.item.getPromotionPrice());
                discountPrice = String.format(tvPriceAfterDiscount.getContext().getString(R.string.buy2), str);
            }

            String text = originePrice + discountPrice;
            tvPriceAfterDiscount.setText(Html.fromHtml(text));
            tvPriceAfterDiscount.setVisibility(View.VISIBLE);
            // These override the tag shown earlier in render. For normal items, only the free and
            // paid branches make the tag visible again.
            tvPriceOrigine.setVisibility(View.GONE);
            tvPriceTag.setVisibility(View.GONE);

            //free get this lesson for free
            if (this.item.getIsFree() == 1) {
                tvPriceOrigine.setVisibility(View.GONE);
                tvPriceAfterDiscount.setVisibility(View.GONE);
                tvPriceTag.setVisibility(View.VISIBLE);
                tvPriceTag.setText(tvPriceTag.getContext().getString(R.string.free));
            }//if bought
            else if (this.item.getHasPaid() == 1) {
                tvPriceOrigine.setVisibility(View.GONE);
                tvPriceAfterDiscount.setVisibility(View.GONE);
                tvPriceTag.setVisibility(View.VISIBLE);
                tvPriceTag.setText(tvPriceTag.getContext().getString(R.string.paid));
            }

            // For normal items the badge follows getSeen rather than getNewly: 0 (unseen) shows
            // it, and any other value hides it.
            imgNew.setVisibility(this.item.getSeen() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // btn opens the lesson straight away through the listener. btnMore only opens the menu,
        // and the menu's choices reach the listener later.
        switch (view.getId()) {
            case R.id.btnMore:
                showPopupMenu(view);
                break;
            case R.id.btn:
                if (onClickListner != null)
                    onClickListner.onClickLesson(item);
                break;
        }
    }

    /**
     * Builds a new PopupMenu anchored to the tapped view on each call. It reads the lesson held by
     * the holder, so it depends on an earlier render.
     */
    public void showPopupMenu(View view) {
        // inflate menu
        Context context = view.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.lesson_store_list, popup.getMenu());

        String myString = view.getContext().getString(R.string.buy_now);
        popup.getMenu().findItem(R.id.menuBuy).setTitle(myString);
        // Lessons already bought lose the buy entry, so this menu cannot send menuBuy for them.
        if (item.getHasPaid() == 1)
            popup.getMenu().findItem(R.id.menuBuy).setVisible(false);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Inside this callback, item is the MenuItem, and the lesson is reached as
                // LessonStoreViewHolder.this.item. Favorite and buy go to onClickAction with the
                // menu id, and open goes to onClickLesson just as btn does. Returning true marks
                // the choice handled; unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.menuFavorite:
                        if (onClickListner != null)
                            onClickListner.onClickAction(LessonStoreViewHolder.this.item, item.getItemId());
                        return true;
                    case R.id.menuBuy:
                        if (onClickListner != null)
                            onClickListner.onClickAction(LessonStoreViewHolder.this.item, R.id.menuBuy);
                        return true;
                    case R.id.menuOpen:
                        if (onClickListner != null)
                            onClickListner.onClickLesson(LessonStoreViewHolder.this.item);
                        return true;
                }
                return false;
            }
        });
        popup.show();
    }

    @Nullable
    public static String getPromotionPriceDateLeft(Context context, int daysLeft, int hoursLeft, int minsLeft) {

        if (daysLeft > 0) {
            return String.format(context.getString(R.string.x_days_left_for_this_price_kh), "" + daysLeft);
        } else if (hoursLeft > 0) {
            return String.format(context.getString(R.string.x_hours_left_for_this_price_kh), "" + hoursLeft);
        } else if (minsLeft > 0) {
            return String.format(context.getString(R.string.x_mins_left_for_this_price_kh), "" + minsLeft);
        } else
            return null;
    }
}
