/*
 * Shows FeatureItem images as ViewPager pages and inflates a bound card for each page when the
 * pager asks for it. addCardItem keeps mData and mViews the same length; instantiateItem fills a
 * page's CardView slot and destroyItem clears it, so getCardViewAt gives null for pages that are
 * not created. A tap on an image reads the item back from the view tag and passes it to the
 * RecyclerViewHandler.
 */
package com.ralnevo.simdara.ui.event.photo;

import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.AdapterPhotoBinding;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.home.Feature.FeatureAdapter;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter implements FeatureAdapter{

    private float mBaseElevation;
    private List<FeatureItem> mData = new ArrayList<FeatureItem>();
    /**
     * Runs parallel to mData; an entry stays null while its page is not instantiated.
     */
    private List<CardView> mViews = new ArrayList<CardView>();
    /**
     * Binding of the page inflated last; bind reads it instead of its rootView argument, so it
     * must be set before bind runs.
     */
    AdapterPhotoBinding mBinding;
    RecyclerViewHandler recyclerViewHandler;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set in bind; this listener passes 0 as the position, so the handler gets
            // the item only through the object argument.
            FeatureItem item = (FeatureItem) v.getTag();
            if(recyclerViewHandler!=null){
                recyclerViewHandler.onItemClick(0,v,item);
            }


        }
    };

    View.OnClickListener onClickListenerFavorite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeatureItem item = (FeatureItem) v.getTag();
            if(recyclerViewHandler!=null){
                recyclerViewHandler.onItemClick(0,v,item);
            }
        }
    };

    public List<FeatureItem> getmData() {
        return mData;
    }

    public PhotoPagerAdapter(RecyclerViewHandler recyclerViewHandler){
        this.recyclerViewHandler = recyclerViewHandler;
    }

    public void removeAllItem(){
        // Both lists are replaced rather than cleared, so a list obtained earlier from getmData
        // keeps its old items, and the pager is not notified here.
        mData = new ArrayList<FeatureItem>();
        mViews = new ArrayList<CardView>();
    }
    public void addCardItem(FeatureItem item) {
        // The null placeholder gives instantiateItem a slot to set at this position.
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
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.adapter_photo, container, false);
        container.addView(mBinding.getRoot());
        // bind has to follow the inflate call, because it works on mBinding, which now belongs to
        // this page.
        bind(mData.get(position), mBinding.getRoot());
        mViews.set(position, mBinding.cardView);
        mBinding.imgFeature.setOnClickListener(onClickListener);
        return mBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The list can be shorter than the pager's page positions after removeAllItem, and set
        // would then throw IndexOutOfBoundsException.
        if (position < mViews.size()) {
            mViews.set(position, null);
        }
    }

    private void bind(FeatureItem item, final View rootView) {
        // A null or empty image address falls back to the bundled drawable.
        if (item.getImage() != null && item.getImage().length() > 0) {
            UiUtils.loadImage_(mBinding.imgFeature, item.getImage());
        } else {
            mBinding.imgFeature.setImageResource(R.drawable.logo_30degree_v2);
        }
        mBinding.imgFeature.setTag(item);

    }

    @Override
    public int getItemPosition( Object object ) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // replaced items show up.
        return POSITION_NONE;
    }

}
