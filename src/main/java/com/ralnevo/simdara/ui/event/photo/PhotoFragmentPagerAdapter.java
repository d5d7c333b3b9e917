/*
 * Pages PhotoFragment instances through FragmentStatePagerAdapter and gives access to each page's
 * CardView through PhotoAdapter. The list starts with ten new fragments, and instantiateItem swaps
 * in whatever fragment the superclass hands back, so getCardViewAt asks the fragment that is
 * actually shown.
 */
package com.ralnevo.simdara.ui.event.photo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragmentPagerAdapter extends FragmentStatePagerAdapter implements PhotoAdapter {
    private float mBaseElevation;
    private List<PhotoFragment> mFragments = new ArrayList<>();

    public PhotoFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mBaseElevation = baseElevation;
        // Ten pages are created up front; getCount reports the list size, so each addCardFragment
        // call adds one more page.
        for (int i = 0; i < 10; i++) {
            addCardFragment(new PhotoFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // FragmentStatePagerAdapter can return a fragment restored from saved state instead of the
        // list's own one, and the list entry is replaced so getCardViewAt does not ask a fragment
        // that has no view.
        mFragments.set(position, (PhotoFragment) fragment);
        return fragment;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mFragments.get(position).getCardView();
    }

    public void addCardFragment(PhotoFragment fragment) {
        mFragments.add(fragment);
    }
}
