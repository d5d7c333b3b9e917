/*
 * Fragment-backed pager adapter holding a list of card fragments, five of them built up front. It
 * answers the FeatureAdapter card lookups from whichever fragment is live at each position.
 * instantiateItem keeps that list in step with the fragments the pager really shows.
 */
package com.ralnevo.simdara.ui.home.Feature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通过继承FragmentStatePagerAdapter 让 ViewPager 能够像ListView一样支持一串数据的显示
 */

public class FeatureFragmentPagerAdapter extends FragmentStatePagerAdapter implements
        FeatureAdapter {

    private List<FeatureFragment> mFragments;
    private float mBaseElevation;

    public FeatureFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mFragments = new ArrayList<>();
        mBaseElevation = baseElevation;

        // Fixed page count of five, since getCount follows the list size.
        for (int i = 0; i < 5; i++) {
            addCardFragment(new FeatureFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The superclass may hand back a fragment restored by the FragmentManager instead of the
        // one built here. Replacing the list entry keeps getCardViewAt pointing at the card on
        // screen.
        mFragments.set(position, (FeatureFragment) fragment);
        return fragment;
    }

    public void addCardFragment(FeatureFragment fragment) {
        mFragments.add(fragment);
    }
}
