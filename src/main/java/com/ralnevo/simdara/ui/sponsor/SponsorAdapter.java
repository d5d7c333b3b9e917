/*
 * Binds a list of Sponsor rows into a RecyclerView. Each row shows a title, the first image from a
 * JSON array and a formatted expiry date. A single shared click listener reads the sponsor stored
 * on the row's button and passes it to the OnClickListener given to the constructor.
 */
package com.ralnevo.simdara.ui.sponsor;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistSponsorBinding;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.DateTimeUtil;
import com.google.gson.Gson;

import java.util.List;

public class SponsorAdapter
        extends RecyclerView.Adapter<SponsorAdapter.ViewHolder> {

    /**
     * Stays null until setItems is called; getItemCount treats null as an empty list.
     */
    private List<Sponsor> mItems;
    protected ItemlistSponsorBinding binding;
    protected OnClickListener onClickListener;
    /**
     * Applied only in onCreateViewHolder, so it must be set before rows are created; holders that
     * already exist keep their old image height.
     */
    protected int height;

    public void setHeight(int h) {
        this.height = h;
    }

    SponsorAdapter(SponsorAdapter.OnClickListener onClickListener_) {
        this.onClickListener = onClickListener_;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so rows already shown stay
     * as they are until the adapter is notified.
     */
    public void setItems(List<Sponsor> items) {
        this.mItems = items;
    }

    /**
     * One instance serves every row; it finds the clicked sponsor through the key1 tag that
     * onBindViewHolder puts on the button, and does nothing when no listener was given.
     */
    View.OnClickListener onClickListener_ = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                final Sponsor sponsor = (Sponsor) v.getTag(R.string.key1);
                onClickListener.onItemClick(sponsor);
            }
        }
    };


    @Override
    public SponsorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // The binding field is overwritten on each inflate; each holder keeps its own reference,
        // which is the one used when binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.itemlist_sponsor,
                parent,
                false);

        binding.btn.setOnClickListener(onClickListener_);
        binding.img.getLayoutParams().height = height;

        SponsorAdapter.ViewHolder holder = new SponsorAdapter.ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(SponsorAdapter.ViewHolder holder, int position) {

        Sponsor method = mItems.get(position);
        // The tag must be set on each bind because RecyclerView reuses holders for different
        // positions.
        holder.binding.btn.setTag(R.string.key1, method);
        holder.binding.btn.setTag(R.string.key2, position);

        holder.updateUI(method);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is never called before setItems.
        if (mItems == null) return 0;
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemlistSponsorBinding binding;

        ViewHolder(ItemlistSponsorBinding binding_) {
            super(binding_.getRoot());
            this.binding = binding_;
        }

        protected void updateUI(Sponsor sponsor) {

            binding.tvTitle.setText(sponsor.getTitle());

            // load images
            String images = sponsor.getImages();
            Gson gson = new Gson();
            // images holds a JSON string array and only the first URL is shown. A null or empty
            // array clears the image view.
            String[] listImgs = gson.fromJson(images, String[].class);
            if (listImgs != null && listImgs.length > 0) {
                UiUtils.loadImage_(binding.img, listImgs[0]);
            } else {
                binding.img.setImageDrawable(null);
            }

            // load expired day
            String expSrcDate = DateTimeUtil.FormatDate("yyyy-MM-dd",
                    "dd MMM yyyy", sponsor.getExpiredDate());

            // The converted date fills the placeholder in the expire_date string resource.
            expSrcDate = String.format(
                    binding
                            .getRoot()
                            .getContext()
                            .getString(R.string.expire_date), expSrcDate);
            binding.tvExpireDate.setText(expSrcDate);
        }
    }


    public interface OnClickListener {
        void onItemClick(Sponsor obj);
    }
}
