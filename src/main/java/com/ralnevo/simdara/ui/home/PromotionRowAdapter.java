/*
 * Shows a list of Promotion items in a RecyclerView using a promotion grid cell. onBindViewHolder
 * sets the title and images and tags the buttons with the bound item. Only the item with one fixed
 * id shows its name; for every other promotion the name, price views, menu button and badge are
 * hidden. A tap on the main button reads the tagged Promotion and passes it to the shared
 * SnapAdapter.OnClickListner. showPopupMenu builds a lesson menu like LessonRowAdapter's and
 * reports Lesson values read from the anchor's tag.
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
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class PromotionRowAdapter extends RecyclerView.Adapter<PromotionRowAdapter.ViewHolder> {

    private boolean mHorizontal;
    private boolean mPager;

    /**
     * Shared with every ViewHolder; when null, taps on cells are ignored.
     */
    private SnapAdapter.OnClickListner onClickListner;
    private List<Promotion> mItems;

    public PromotionRowAdapter(boolean horizontal, boolean pager,  List<Promotion> items, SnapAdapter.OnClickListner onClickListner) {
        mHorizontal = horizontal;
        mItems = items;
        mPager = pager;
        this.onClickListner = onClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        {
            // The default getItemViewType gives 0 for every position, so one cell layout serves
            // all items.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_promotion_for_grid, parent, false);
            return new ViewHolder(view, this.onClickListner);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Promotion item = mItems.get(position);
        // The main button carries the bound Promotion under R.string.key1, and onClick reads it
        // from there.
        holder.btn.setTag(R.string.key1, item);
        holder.btnMore.setTag(R.string.key1, item);
        holder.tvName.setText(item.getTitle());
        UiUtils.loadImageV1(holder.imageView, item.getImage());
        UiUtils.loadImageBlur(holder.imgBlur, item.getImage());
        // This particular item is shown without price, menu or "new" badge
        if(item.getId().longValue() == 6253219122511872L){
            holder.tvName.setVisibility(View.VISIBLE);
            holder.btnMore.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.GONE);
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.imgNew.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so every view the special branch shows or hides is reset
        // explicitly for all other promotions, leaving only the images visible.
        holder.tvName.setVisibility(View.GONE);
        holder.btnMore.setVisibility(View.GONE);
        holder.tvPriceTag.setTextColor(ContextCompat.getColor(holder.tvPriceTag.getContext(), R.color.gray50));
        holder.tvPriceTag.setVisibility(View.GONE);
        holder.tvPriceOrigine.setVisibility(View.GONE);
        holder.tvPriceAfterDiscount.setVisibility(View.GONE);
        holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.free));
        holder.imgNew.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvName, tvPriceTag, tvPriceOrigine, tvPriceAfterDiscount;
        public ImageView imageView, imgBlur, imgNew;
        public View btn, btnMore;
        public SnapAdapter.OnClickListner onClickListner;

        /**
         * Finds every cell view once; only the main button gets this holder as its click listener,
         * so taps on btnMore are not handled here.
         */
        public ViewHolder(View v, SnapAdapter.OnClickListner onClickListner) {
            super(v);
            this.onClickListner = onClickListner;
            imageView = (ImageView) v.findViewById(R.id.imageView);
            imgNew = (ImageView) v.findViewById(R.id.imgNew);
            imgBlur = (ImageView) v.findViewById(R.id.imgBlur);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvPriceTag = (TextView) v.findViewById(R.id.tvPriceTag);
            tvPriceAfterDiscount= (TextView) v.findViewById(R.id.tvPriceAfterDiscount);
            tvPriceOrigine = (TextView) v.findViewById(R.id.tvPriceOrigine);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            btn = v.findViewById(R.id.btn);
            btnMore = v.findViewById(R.id.btnMore);
            btn.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                case R.id.btn:
                    // Reports the Promotion tagged by onBindViewHolder, if a listener was
                    // supplied.
                    if(onClickListner != null){
                        Promotion p = (Promotion) v.getTag(R.string.key1);
                        onClickListner.onClickPromotion(p);
                    }
                    break;
            }
        }
    }

    /**
     * Chooses the store menu, with its buy item retitled to buy_now, for an unpaid store lesson,
     * and the grid menu in every other case, including a null categoryType.
     */
    public void showPopupMenu(View v, String categoryType, Lesson lesson) {
        final Context context = v.getContext();
        final PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();

        if(categoryType != null && categoryType.equalsIgnoreCase("store") && lesson.getHasPaid() == 0){
            inflater.inflate(R.menu.lesson_store_list, popupMenu.getMenu());
            String strOrigBuyNow = v.getContext().getString(R.string.buy_now);
            popupMenu.getMenu().findItem(R.id.menuBuy).setTitle(strOrigBuyNow);
        }else{
            inflater.inflate(R.menu.lesson_on_grid, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menuOpen:
                        if(onClickListner != null){
                            // The chosen item's lesson is taken from the anchor view's tag cast to
                            // Lesson, not from the lesson parameter.
                            Lesson l = (Lesson) v.getTag(R.string.key1);
                            onClickListner.onClickLesson(l);
                        }
                        return true;
                    case R.id.menuBuy:
                        // Buy and favorite both call onClickAction, with the menu item id telling
                        // the listener which was chosen.
                        if(onClickListner != null){
                            Lesson l = (Lesson) v.getTag(R.string.key1);
                            onClickListner.onClickAction(l, item.getItemId());
                        }
                        return true;
                    case R.id.menuFavorite:
                        if(onClickListner != null){
                            Lesson l = (Lesson) v.getTag(R.string.key1);
                            onClickListner.onClickAction(l, item.getItemId());
                        }
                        return true;
                    // Unknown menu items return false so other handlers may take them.
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }
}
