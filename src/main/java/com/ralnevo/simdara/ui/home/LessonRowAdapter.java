/*
 * Shows a list of Lesson items in a RecyclerView, one grid cell layout per item. onBindViewHolder
 * fills the title and images, then picks the price labels from the item's id, category type, free
 * flag, paid flag and seen flag. Each cell's two buttons carry the bound Lesson as a view tag.
 * ViewHolder.onClick reads that tag to tell the shared SnapAdapter.OnClickListner which lesson was
 * opened, or to show showPopupMenu, whose items report open, buy or favorite actions back to the
 * same listener.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.CurrencyFormater;
import com.ralnevo.tools.Debug;

import java.util.List;

public class LessonRowAdapter extends RecyclerView.Adapter<LessonRowAdapter.ViewHolder> {

    private boolean mHorizontal;
    private boolean mPager;

    /**
     * Shared with every ViewHolder and the popup menus; when it is null, clicks and menu choices
     * are ignored, but the popup still opens.
     */
    private SnapAdapter.OnClickListner onClickListner;
    /**
     * The list is held as given, not copied, so later changes to it appear only after the adapter
     * is notified.
     */
    private List<Lesson> mItems;

    public LessonRowAdapter(boolean horizontal, boolean pager,  List<Lesson> items
            , SnapAdapter.OnClickListner onClickListner) {
        mHorizontal = horizontal;
        mItems = items;
        mPager = pager;
        this.onClickListner = onClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        {
            // getItemViewType defers to RecyclerView.Adapter, whose default gives 0 for every
            // position, so a single cell layout is inflated and viewType is not consulted.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_lesson_for_grid, parent, false);
            return new ViewHolder(view, this.onClickListner);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lesson item = mItems.get(position);
        // Both buttons carry the bound item under R.string.key1; the click handlers and popup menu
        // read it from there instead of from the adapter position.
        holder.btn.setTag(R.string.key1, item);
        holder.btnMore.setTag(R.string.key1, item);
        holder.tvName.setText(item.getTitle());
        UiUtils.loadImageV1(holder.imageView, item.getImage());
        UiUtils.loadImageBlur(holder.imgBlur, item.getImage());
        // This particular lesson is shown without price, menu or "new" badge
        if(item.getId().longValue() == Key.LESSON_STORE_EMPTY_ID){
            holder.btnMore.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.GONE);
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.imgNew.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so the menu button and tag color hidden or changed for the special
        // lesson above are restored here.
        holder.btnMore.setVisibility(View.VISIBLE);
        holder.tvPriceTag.setTextColor(ContextCompat.getColor(holder.tvPriceTag.getContext(), R.color.gray50));
        // For a package item both price views are hidden, and the tag shows the item's tag text,
        // or is hidden when that text is null or empty.
        if(item.getCategoryType() != null && item.getCategoryType().equalsIgnoreCase("package")){
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            Debug.log(new Exception(), item.getCategoryType() + "  " + item.getDescription() + "  " + item.getTag());
            if(item.getTag() != null && item.getTag().length() > 0) {
                holder.tvPriceTag.setVisibility(View.VISIBLE);
                holder.tvPriceTag.setText(item.getTag());
            }else{
                holder.tvPriceTag.setVisibility(View.GONE);
            }
        }
        // For a store item the label is the buy string with the formatted price, followed by the
        // buy2 string with the formatted promotion price when that price is above zero. For
        // example, promotionPrice 0 leaves only the buy part. The joined text is rendered as HTML.
        if(item.getCategoryType() != null && item.getCategoryType().equalsIgnoreCase("store") ){
            String strPriceOrig = "";
            String strOrigBuyNow = "";
            String strPriceDiscount = "";
            String strText = "";
            String strDiscountBuyNow = "";
            strPriceOrig = CurrencyFormater.getPriceDisplay(item.getPrice());
            strOrigBuyNow = String.format(holder.tvPriceAfterDiscount.getContext().getString(R.string.buy), strPriceOrig);
            if(item.getPromotionPrice() > 0){
                strPriceDiscount = CurrencyFormater.getPriceDisplay(item.getPromotionPrice());
                strDiscountBuyNow = String.format(holder.tvPriceAfterDiscount.getContext().getString(R.string.buy2), strPriceDiscount);
            }
            strText = strOrigBuyNow + strDiscountBuyNow;
            holder.tvPriceAfterDiscount.setText(Html.fromHtml(strText));
            holder.tvPriceAfterDiscount.setVisibility(View.VISIBLE);
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.GONE);
        }

        // A free flag of 1 overrides whatever the category branches showed and replaces the price
        // with the free label. A paid flag of 1 does the same with the paid label, but is checked
        // only when the item is not free.
        if (item.getIsFree() == 1) {
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.VISIBLE);
            holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.free));
        }else if(item.getHasPaid() == 1){
            holder.tvPriceOrigine.setVisibility(View.GONE);
            holder.tvPriceAfterDiscount.setVisibility(View.GONE);
            holder.tvPriceTag.setVisibility(View.VISIBLE);
            holder.tvPriceTag.setText(holder.tvPriceTag.getContext().getString(R.string.paid));
        }
        // The "new" badge appears only while the seen flag is exactly 0.
        holder.imgNew.setVisibility((item.getSeen() == 0)? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mItems != null ? mItems.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvName, tvPriceTag, tvPriceOrigine, tvPriceAfterDiscount;
        public ImageView imageView, imgBlur, imgNew;
        public View btn, btnMore;
        public SnapAdapter.OnClickListner onClickListner;

        /**
         * Looks up every view of the cell once and makes this holder the click handler for both
         * buttons.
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
            btnMore.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                case R.id.btn:
                    // Reports the lesson tagged by onBindViewHolder, if a listener was supplied.
                    if(onClickListner != null){
                        Lesson l = (Lesson) v.getTag(R.string.key1);
                        onClickListner.onClickLesson(l);
                    }
                    break;
                case R.id.btnMore:
                    // The menu button always opens the popup, whether or not a listener exists;
                    // the listener is only checked once a menu item is chosen.
                    Lesson l = (Lesson) v.getTag(R.string.key1);
                    showPopupMenu(v, l.getCategoryType(), l);
                    break;
            }
        }
    }

    /**
     * Builds a popup anchored to the clicked button. An unpaid store lesson gets the store menu,
     * with its buy item retitled to the buy_now string; every other case gets the plain grid menu.
     */
    public void showPopupMenu(View v, String categoryType, Lesson lesson) {
        final Context context = v.getContext();
        final PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();

        // A null categoryType falls to the grid menu; a store lesson whose paid flag is anything
        // but 0 does too.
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
                            // Reads the lesson from the anchor view's tag instead of using the
                            // lesson parameter.
                            Lesson l = (Lesson) v.getTag(R.string.key1);
                            onClickListner.onClickLesson(l);
                        }
                        return true;
                    case R.id.menuBuy:
                        // Buy and favorite both go to onClickAction, and the menu item id tells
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
                    // Returning false leaves unknown items to other handlers; the ids handled
                    // above return true even without a listener.
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }
}
