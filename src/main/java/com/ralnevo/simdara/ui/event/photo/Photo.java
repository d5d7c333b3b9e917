/*
 * Photo is a FeatureItem that only carries an ordering value and an image address; the other
 * FeatureItem getters return null, 0 or the fixed type 4.
 */
package com.ralnevo.simdara.ui.event.photo;

import com.ralnevo.simdara.ui.home.Feature.FeatureItem;

public class Photo implements FeatureItem {
    int ordering;
    /**
     * Starts empty rather than null; PhotoPagerAdapter.bind treats an empty image like a missing
     * one and shows its fallback drawable.
     */
    String photoUtl ="";

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public void setPhotoUtl(String photoUtl) {
        this.photoUtl = photoUtl;
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public int getOrderingFeature() {
        return ordering;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public long getModifiedDate() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getImage() {
        return photoUtl;
    }

    @Override
    public Object getObject() {
        return null;
    }
}
