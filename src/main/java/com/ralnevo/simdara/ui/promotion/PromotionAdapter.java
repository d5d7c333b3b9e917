/*
 * Backs a vertical promotion list in which each row shows a title, the first image from the
 * promotion's JSON image list and a formatted expiry date. All rows share one click listener,
 * which reads the promotion back from the button's tag and passes it to the OnClickListener given
 * at construction. The host sets the items and the image height. setItems does not notify, so the
 * host must call notifyDataSetChanged after it.
 */
package com.ralnevo.simdara.ui.promotion;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistPromotionBinding;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.DateTimeUtil;
import com.google.gson.Gson;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {
    /**
     * Overwritten by each onCreateViewHolder call. Each ViewHolder keeps its own binding, so this
     * field holds only the most recently created one.
     */
    protected ItemlistPromotionBinding binding;
    private List<Promotion> mItems;
    /**
     * Image height in pixels, applied when a row is created. It must be set before rows exist,
     * because later changes do not resize existing rows.
     */
    protected int height;

    public void setHeight(int height) {
        this.height = height;
    }

    protected OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(Promotion item);
    }

    PromotionAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItems(List<Promotion> list) {
        this.mItems = list;
    }

    @Override
    public PromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.itemlist_promotion, parent, false);
        // One listener serves every row and finds the row's promotion through the tag set in
        // onBindViewHolder.
        binding.btn.setOnClickListener(onClickListener_);
        binding.img.getLayoutParams().height = height;
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Promotion item = mItems.get(position);
        // The tags are reset on every bind, so a recycled row reports its current item rather than
        // the one it was created for.
        holder.binding.btn.setTag(R.string.key1, item);
        holder.binding.btn.setTag(R.string.key2, position);
        holder.updateUI(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistPromotionBinding binding;

        ViewHolder(ItemlistPromotionBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
        protected void updateUI(Promotion item) {
            binding.tvTitle.setText(item.getTitle());
            String images = item.getImages();
            // The images field holds a JSON array of strings, and only its first entry is
            // displayed.
            String[] arr = new Gson().fromJson(images, String[].class);
            if (arr != null && arr.length > 0)
                UiUtils.loadImage_(binding.img, arr[0]);
            // Converts the stored year-month-day text into day, short month name and year for the
            // expire_date template.
            String expireDate = DateTimeUtil.FormatDate("yyyy-MM-dd", "dd MMM yyyy", item.getExpiredDate());
            String s = String.format(binding.getRoot().getContext().getString(R.string.expire_date), expireDate);
            binding.tvExpireDate.setText(s);
        }
    }

    View.OnClickListener onClickListener_ = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                Promotion item_ = (Promotion) v.getTag(R.string.key1);
                onClickListener.onItemClick(item_);
            }
        }
    };
}
