/*
 * Shows a snap's sponsors as cards inside the nested list built by SnapAdapter2, reusing the
 * lesson grid layout. Each bind stores the Sponsor as a tag on the card's buttons, sets the title,
 * loads the first image from a JSON-encoded list and hides the price, new and more views. A tap on
 * the main button reads the tag back and hands the Sponsor to the shared click listener.
 */
package com.ralnevo.simdara.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.ui.UiUtils;
import com.google.gson.Gson;

import java.util.List;

public class SponsorRowAdapter extends RecyclerView.Adapter<SponsorRowAdapter.ViewHolder> {

    private List<Sponsor> mItems;
    private boolean mHorizontal;
    private boolean mPager;
    private SnapAdapter.OnClickListner onClickListner;

    public SponsorRowAdapter(boolean horizontal, boolean pager, List<Sponsor> items, SnapAdapter.OnClickListner onClickListner) {
        mHorizontal = horizontal;
        mItems = items;
        mPager = pager;
        this.onClickListner = onClickListner;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sponsor cards inflate the lesson grid layout, so they take its look and view ids.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lesson_for_grid, parent, false);
        return new ViewHolder(view, onClickListner);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Sponsor item = mItems.get(position);

        // Tagging at bind time lets onClick recover the Sponsor of a recycled card without
        // tracking positions.
        holder.btn.setTag(R.string.key1, item);
        holder.btnMore.setTag(R.string.key1, item);

        holder.tvName.setText(item.getTitle());

        String images = item.getImages();
        // getImages holds a JSON array of strings; for example ["a.jpg","b.jpg"] loads a.jpg as
        // both the plain and the blurred image. Gson returns null for a null string, and throws on
        // text that is not valid JSON.
        String[] aImages = new Gson().fromJson(images, String[].class);

        if(aImages != null &&aImages.length > 0) {
            UiUtils.loadImageV1(holder.imageView, aImages[0]);
            UiUtils.loadImageBlur(holder.imgBlur, aImages[0]);
        }else {
            // The blur is cleared so a recycled card does not keep the previous sponsor's blurred
            // image.
            holder.imageView.setImageResource(R.drawable.loafailed);
            holder.imgBlur.setImageDrawable(null);
        }

        // Sponsors have no price, new badge or more menu, so these views are hidden on every bind.
        holder.btnMore.setVisibility(View.GONE);
        holder.tvPriceTag.setVisibility(View.GONE);
        holder.tvPriceOrigine.setVisibility(View.GONE);
        holder.tvPriceAfterDiscount.setVisibility(View.GONE);
        holder.imgNew.setVisibility(View.GONE);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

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

            // Both buttons route to onClick, which tells them apart by view id.
            btn.setOnClickListener(this);
            btnMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the main button has a case here; a click from btnMore matches no case and
            // nothing happens.
            switch (v.getId()) {
                case R.id.btn:
                    if(onClickListner != null) {
                        Sponsor sponsor = (Sponsor) v.getTag(R.string.key1);
                        onClickListner.onClickSponsor(sponsor);
                    }
                    break;
            }
        }

    }


}
