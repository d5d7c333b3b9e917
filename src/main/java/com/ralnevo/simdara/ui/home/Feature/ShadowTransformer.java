package com.ralnevo.simdara.ui.home.Feature;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card of the page in view above its neighbours. While the pager scrolls, the card
 * that leaves sinks to the adapter's base elevation and the card that arrives rises to
 * MAX_ELEVATION_FACTOR times it. Listens to the pager from construction on.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private final FeatureAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, FeatureAdapter adapter) {
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * amount 0 leaves the card at the base elevation, 1 raises it fully.
     */
    private void raise(int position, float amount) {
        if (position < 0 || position >= adapter.getCount()) return;
        CardView card = adapter.getCardViewAt(position);
        if (card == null) return;
        float base = adapter.getBaseElevation();
        card.setCardElevation(base + base * (FeatureAdapter.MAX_ELEVATION_FACTOR - 1) * amount);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        raise(position, 1 - positionOffset);
        raise(position + 1, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
