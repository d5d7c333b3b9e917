/*
 * Builds ViewPager pages from a list of FeatureItem objects, inflating one bound card layout per
 * position. It keeps a parallel CardView list that FeatureAdapter callers read by position. Items
 * and card slots are added in pairs; instantiateItem fills a slot and destroyItem clears it. bind
 * styles each page by type and leaves the favorite icon visible only for LESSON, EVENT and SPONSOR
 * items. POSITION_NONE from getItemPosition forces every page to rebuild after a data change.
 */
package com.ralnevo.simdara.ui.home.Feature;

import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.AdapterFeatureBinding;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturePagerAdapterV2 extends PagerAdapter implements FeatureAdapter {

    private List<FeatureItem> mData = new ArrayList<>();
    /**
     * Same length as mData; an entry is null while its page is not built.
     */
    private List<CardView> mViews = new ArrayList<>();
    /**
     * Stays 0 until the first page is built, then holds that card's elevation.
     */
    private float mBaseElevation;
    RecyclerViewHandler recyclerViewHandler;


    public List<FeatureItem> getmData() {
        return mData;
    }

    public FeaturePagerAdapterV2(RecyclerViewHandler recyclerViewHandler) {
        this.recyclerViewHandler = recyclerViewHandler;
    }

    /**
     * Fresh lists replace the old ones, so a list earlier returned by getmData is left as it was.
     */
    public void removeAllItem() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(FeatureItem item) {
        // The null placeholder lets instantiateItem call set at the matching index.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        if (mData != null && mData.size() > 0)
            return mData.size();
        else return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Assigned before bind, which styles the views through this field rather than its view
        // argument.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                R.layout.adapter_feature, container, false);

        container.addView(mBinding.getRoot());
        bind(mData.get(position), mBinding.getRoot());

        // The first built card fixes the base; an elevation of 3 gives a maximum of 12 for all
        // later cards too.
        if (mBaseElevation == 0) {
            mBaseElevation = mBinding.cardView.getCardElevation();
        }

        mBinding.cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, mBinding.cardView);

        mBinding.imgFeature.setOnClickListener(onClickListener);
        mBinding.imgFavorite.setOnClickListener(onClickListenerFavorite);
        return mBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Guards against positions left over from before removeAllItem shrank the list.
        if (position < mViews.size())
            mViews.set(position, null);
    }

    AdapterFeatureBinding mBinding;

    /**
     * Visibility is decided in layers, and the last write wins. A DOCUMENT is hidden at the first
     * check, shown again by the PHOTO check's else branch, then hidden for good by the final else.
     * A PHOTO ends with the tag GONE and the favorite hidden.
     */
    private void bind(FeatureItem item, View view) {
        mBinding.tvTag.setText(item.getTag());
        if (item.getType() == FeatureItem.LESSON) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(item.getTitle());
        } else {
            mBinding.tvTitle.setVisibility(View.INVISIBLE);
        }

        if (item.getType() == FeatureItem.DOCUMENT) {
            mBinding.imgFavorite.setVisibility(View.INVISIBLE);
        } else {
            mBinding.imgFavorite.setVisibility(View.VISIBLE);
        }

        if (item.getType() == FeatureItem.PHOTO) {
            mBinding.imgFavorite.setVisibility(View.INVISIBLE);
            mBinding.tvTag.setVisibility(View.GONE);
        } else {
            mBinding.imgFavorite.setVisibility(View.VISIBLE);
            mBinding.tvTag.setVisibility(View.VISIBLE);
        }

        // LESSON and EVENT items must be their database classes for these casts; a favorite flag
        // of 1 shows the filled icon.
        if (item.getType() == FeatureItem.LESSON) {
            Lesson lesssonItem = (Lesson) item;
            if (lesssonItem.getIsFavorite() == 1)
                mBinding.imgFavorite.setImageResource(R.drawable.ic_favorite);
            else mBinding.imgFavorite.setImageResource(R.drawable.ic_unfavorite);
            mBinding.tvTag.setVisibility(View.VISIBLE);
            mBinding.tvTag.setText(view.getContext().getString(R.string.lesson_));
        } else if (item.getType() == FeatureItem.EVENT) {
            Event event = (Event) item;
            mBinding.tvTag.setVisibility(View.VISIBLE);
            if (event.getIsFavorite() == 1)
                mBinding.imgFavorite.setImageResource(R.drawable.ic_favorite);
            else mBinding.imgFavorite.setImageResource(R.drawable.ic_unfavorite);
            mBinding.tvTag.setText(view.getContext().getString(R.string.upcomming_event));
        } else if (item.getType() == FeatureItem.SPONSOR) {
            mBinding.tvTag.setVisibility(View.VISIBLE);
            mBinding.tvTag.setText(view.getContext().getString(R.string.sponsor));
        }else{
            mBinding.imgFavorite.setVisibility(View.INVISIBLE);
        }

        // A null or empty image path shows the bundled logo instead.
        if (item.getImage() != null && item.getImage().length() > 0)
            UiUtils.loadImage_(mBinding.imgFeature, item.getImage());
        else mBinding.imgFeature.setImageResource(R.drawable.logo_30degree_v2);


        // The click listeners recover the item from these tags.
        mBinding.imgFeature.setTag(item);
        mBinding.imgFavorite.setTag(item);

    }

    /**
     * Both listeners report position 0; the handler tells the taps apart by the clicked view and
     * its tagged item.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FeatureItem feature = (FeatureItem) view.getTag();
            if (recyclerViewHandler != null)
                recyclerViewHandler.onItemClick(0, view, feature);
        }
    };

    View.OnClickListener onClickListenerFavorite = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FeatureItem feature = (FeatureItem) view.getTag();
            if (recyclerViewHandler != null)
                recyclerViewHandler.onItemClick(0, view, feature);
        }
    };

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
